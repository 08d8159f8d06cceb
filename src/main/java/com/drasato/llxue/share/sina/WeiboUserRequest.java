/*
 * Holds the app key and token given at construction. Each requestUserInfo call sends a GET with
 * source, access_token and uid through AsyncWeiboRunner, and the answer arrives asynchronously at
 * the RequestListener.
 */
package com.drasato.llxue.share.sina;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 新浪微博开放接口：按 uid 读取用户资料（users/show）
 */
public class WeiboUserRequest {

    private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private Context context;
    private String appKey;
    private com.sina.weibo.sdk.a.b_2 token;

    public WeiboUserRequest(Context context, String appKey, com.sina.weibo.sdk.a.b_2 token) {
        this.context = context;
        this.appKey = appKey;
        this.token = token;
    }

    public void requestUserInfo(long uid, RequestListener listener) {
        Bundle params = new Bundle();
        params.putString("source", appKey);
        // token.c() is the same value that WeiboTokenHelper stores under access_token.
        params.putString("access_token", token.c());
        params.putLong("uid", uid);
        new AsyncWeiboRunner(context).requestAsync(USER_SHOW_URL, params, "GET", listener);
    }
}
