// Stand-in for the Weibo SDK open-API runner: Weibo's servers are outside this host and are never called, so every
// request is answered with an error.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Bundle;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, Bundle params, String httpMethod, RequestListener listener) {
        listener.onWeiboException(new com.sina.weibo.sdk.c.c_2("微博服务不可用"));
    }
}
