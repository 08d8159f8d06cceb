/*
 * Forwards each tap on the submit button to submitRegistration, which does all the validation and
 * posting.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final RegisterFragment owner;
	SubmitClickListener(RegisterFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View view) {
		owner.submitRegistration(view);
	}
}
