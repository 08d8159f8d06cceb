// Stand-in for the Weibo SDK single sign-on through the Weibo client: the client is never installed on this host, so every
// authorization is answered as cancelled and no result is ever pending.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(com.sina.weibo.sdk.a.c_2 listener) {
        if (listener != null) {
            listener.a();
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
