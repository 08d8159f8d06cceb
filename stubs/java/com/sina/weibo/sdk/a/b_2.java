// Stand-in for the Weibo SDK access token under its obfuscated name: a(Bundle) reads it from a sign-in answer, a() valid
// (a token that has not expired), b() user id, c() token, d() expiry time in ms.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b_2 {
    private final String token;
    private final String uid;
    private final long expires;

    private b_2(String token, String uid, long expires) {
        this.token = token;
        this.uid = uid;
        this.expires = expires;
    }

    public static b_2 a(Bundle values) {
        if (values == null) return null;
        String in = values.getString("expires_in");
        long expires = in == null || in.isEmpty() ? 0 : System.currentTimeMillis() + Long.parseLong(in) * 1000;
        return new b_2(values.getString("access_token", ""), values.getString("uid", ""), expires);
    }

    public boolean a() {
        return !token.isEmpty() && expires > System.currentTimeMillis();
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expires;
    }
}
