// Stand-in for the Weibo SDK request listener.
package com.sina.weibo.sdk.net;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(com.sina.weibo.sdk.c.c_2 e);
}
