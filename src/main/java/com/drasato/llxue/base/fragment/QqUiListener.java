/*
 * Base IUiListener that drops null and empty responses and hands any other response, cast to
 * JSONObject, to onJsonComplete for subclasses; errors and cancels do nothing.
 */
package com.drasato.llxue.base.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUiListener implements IUiListener {
	final WechatLoginFragment fragment;

	QqUiListener(WechatLoginFragment weChatLoginFragment) {
		fragment = weChatLoginFragment;
	}

	@Override
	public void onComplete(Object response) {
		if (null != response) {
			// An empty JSON response is ignored
			if (((JSONObject) response) == null
					|| ((JSONObject) response).length() == 0) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			onJsonComplete(jsonResponse);
		}
	}

	/**
	 * Called only with a JSONObject that has at least one key; does nothing here.
	 */
	protected void onJsonComplete(JSONObject response) {

	}

	@Override
	public void onError(UiError error) {

	}

	@Override
	public void onCancel() {

	}
}
