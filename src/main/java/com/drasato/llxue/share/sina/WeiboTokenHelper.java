/*
 * Writes a Weibo token to the private com_weibo_sdk_android preferences file. A null context or
 * token makes saveAccessToken return without writing anything.
 */
package com.drasato.llxue.share.sina;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存新浪微博授权得到的 token
 */
public class WeiboTokenHelper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void saveAccessToken(Context context, com.sina.weibo.sdk.a.b_2 token) {
        if (null == context || null == token) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.b());
        editor.putString("access_token", token.c());
        editor.putLong("expires_in", token.d());
        // commit writes synchronously on the calling thread and overwrites any values saved
        // earlier under these keys.
        editor.commit();
    }
}
