/*
 * Implements the SDK's c_2 interface for WechatLoginFragment. a(Bundle) builds a b_2 token from
 * the bundle and, when token.a() is true, saves it with WeiboTokenHelper and calls requestUserInfo
 * with fragment.weiboListener; a() and a(c_2) show toasts.
 */
package com.drasato.llxue.base.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.share.sina.WeiboTokenHelper;
import com.drasato.llxue.share.sina.WeiboUserRequest;

public class WeiboAuthListener2 implements com.sina.weibo.sdk.a.c_2 {
	final WechatLoginFragment fragment;

	WeiboAuthListener2(WechatLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(Bundle values) {
		com.sina.weibo.sdk.a.b_2 token = com.sina.weibo.sdk.a.b_2.a(values);
		if (token != null && token.a()) {

			WeiboTokenHelper.saveAccessToken(fragment.getActivity(), token);

			// Load the Weibo user's profile for the authorized uid
			long id  = Long.parseLong(token.b());
			new WeiboUserRequest(fragment.getActivity(), "YOUR_WEIBO_APP_KEY", token)
			.requestUserInfo(id,fragment.weiboListener);

		}
	}

	@Override
	public void a() {
		Toast.makeText(fragment.getActivity(), R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.sina.weibo.sdk.c.c_2 e) {
		Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
	}

}
