/*
 * Forwards get-code taps to the fragment only while canGetCode is true, so taps during a pending
 * request or a countdown do nothing.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

class GetCodeClickListener2 implements View.OnClickListener{
	final RegisterFragment owner;
	GetCodeClickListener2(RegisterFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View view) {
		if (owner.canGetCode) owner.requestVerifyCode(view);
	}
}
