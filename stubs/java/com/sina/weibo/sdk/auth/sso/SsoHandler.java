// Stand-in for the Weibo SDK single-sign-on handler. Weibo is never installed on this host, so an
// authorization is answered "cancelled" at once and there is no activity result to take.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(com.sina.weibo.sdk.a.c_2 listener) {
        if (listener != null) listener.a();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
