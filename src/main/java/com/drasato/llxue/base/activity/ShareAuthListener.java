/*
 * Listener given to the QQ and Qzone share calls; all three overrides have empty bodies, so this
 * class acts on no outcome.
 */
package com.drasato.llxue.base.activity;

class ShareAuthListener implements com.tencent.tauth.b_2 {

	final BaseShareActivity activity;

	ShareAuthListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {

	}

	@Override
	public void a(Object response) {

	}

	@Override
	public void a(com.tencent.tauth.d error) {

	}
}
