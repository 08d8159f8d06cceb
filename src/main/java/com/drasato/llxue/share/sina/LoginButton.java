/*
 * A Weibo login button that registers itself as its own click listener. setUp must be called
 * first: until ssoHandler is set, clicks and forwarded activity results are both ignored. An
 * authorization started by a click completes only when the host forwards its onActivityResult
 * here.
 */
package com.drasato.llxue.share.sina;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 新浪微博登录按钮：点击后经 SsoHandler 发起授权，授权结果交给 setUp 传入的回调。
 */
public class LoginButton extends Button implements View.OnClickListener {

    private SsoHandler ssoHandler;

    private com.sina.weibo.sdk.a.c_2 authListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setUp(SsoHandler ssoHandler, com.sina.weibo.sdk.a.c_2 authListener) {
        this.ssoHandler = ssoHandler;
        this.authListener = authListener;
    }

    @Override
    public void onClick(View v) {
        if (ssoHandler != null) {
            // Each click starts a new authorization with the listener that setUp stored.
            ssoHandler.authorize(authListener);
        }
    }

    /**
     * 宿主的 onActivityResult 须转到这里，SSO 授权结果才能回到回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
