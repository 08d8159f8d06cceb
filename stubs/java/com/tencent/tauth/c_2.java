// Stand-in for the QQ (Tencent) SDK entry point under its obfuscated name: a(appId, context) makes it, a(requestCode, resultCode,
// data) takes activity results, login(activity, scope, listener) signs in, shareToQQ/shareToQzone share. QQ is never installed on this
// host: a sign-in is answered "cancelled" and no request is pending, so a result is never taken.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class c_2 {
    private String accessToken, expiresIn, openId;

    private c_2() {
    }

    public static c_2 a(String appId, Context context) {
        return new c_2();
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }

    /** Shares to a QQ chat; without QQ the request is cancelled. */
    public void shareToQQ(Activity activity, android.os.Bundle params, b_2 listener) {
        listener.b();
    }

    /** Shares to Qzone; without QQ the request is cancelled. */
    public void shareToQzone(Activity activity, android.os.Bundle params, b_2 listener) {
        listener.b();
    }
}
