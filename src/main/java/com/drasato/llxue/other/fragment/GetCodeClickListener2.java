package com.drasato.llxue.other.fragment;

import android.view.View;

class GetCodeClickListener2 implements View.OnClickListener{
	final RegisterFragment owner;
	GetCodeClickListener2(RegisterFragment adapter) {
		owner = adapter;
	}
	@Override
	public void onClick(View view) {
		if (owner.canGetCode) owner.requestVerifyCode(view);
	}
}
