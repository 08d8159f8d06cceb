/*
 * Sends each non-empty JSON response to the static WechatLoginFragment.saveTokens; fragment2 holds
 * the same fragment as the inherited field.
 */
package com.drasato.llxue.base.fragment;

import org.json.JSONObject;

class QqLoginListener extends QqUiListener {
	final WechatLoginFragment fragment2;

	QqLoginListener(WechatLoginFragment fragment) {
		super(fragment);
		fragment2 = fragment;
	}

	@Override
	protected void onJsonComplete(JSONObject response) {
		WechatLoginFragment.saveTokens(response);
	}
}
