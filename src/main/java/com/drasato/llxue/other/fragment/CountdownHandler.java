/*
 * Drives the resend countdown on ForgetPasswordFragment's code button. Each message updates the
 * label and schedules the next tick one second later until the shared countdownSeconds runs out,
 * then it restores the button and reopens the request gate.
 */
package com.drasato.llxue.other.fragment;

import android.os.Handler;
import android.os.Message;

// 倒计时
class CountdownHandler extends Handler {
	final ForgetPasswordFragment page;

	CountdownHandler(ForgetPasswordFragment page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The post-decrement shows the value before lowering it: from 60 the label reads 60, 59 …
		// 0, and the tick that shows 0 leaves -1, which ends the loop.
		page.getCodeButton.setText("重新发送（" + page.countdownSeconds-- + "）");
		if (page.countdownSeconds >= 0) {
			page.codeRequestEnabled = false;
			page.countdownHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			// Resets the counter to 60 so the next countdown starts fresh.
			page.countdownSeconds = 60;
			page.getCodeButton.setEnabled(true);
			page.codeRequestEnabled = true;
			page.getCodeButton.setText("获取验证码");
		}
	}
}
