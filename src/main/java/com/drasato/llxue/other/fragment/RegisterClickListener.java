/*
 * Passes every tap on the submit button to ForgetPasswordFragment.register, which runs all the
 * checks itself; unlike the get-code tap, no gate is consulted.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

// 注册点击事件
class RegisterClickListener implements View.OnClickListener {
	final ForgetPasswordFragment page;

	RegisterClickListener(ForgetPasswordFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.register(view);
	}
}
