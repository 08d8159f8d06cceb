/*
 * Passes taps on the get-code button to requestVerificationCode only while the page's
 * codeRequestEnabled gate is open, so taps during a pending request or a running countdown do
 * nothing.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

// 获取验证码点击事件
class GetCodeClickListener implements View.OnClickListener {
	final ForgetPasswordFragment page;

	GetCodeClickListener(ForgetPasswordFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		if (page.codeRequestEnabled) {
			page.requestVerificationCode(view);
		}
	}
}
