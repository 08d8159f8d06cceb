/*
 * Runs the register screen's code countdown one tick per message, posting the next tick each
 * second until the count passes zero, then restores the get-code view.
 */
package com.drasato.llxue.other.fragment;

import android.os.Handler;
import android.os.Message;

/** 
 * 用Handler 来更新UI 
 */  
class CountdownHandler2 extends Handler{
	final RegisterFragment owner;
	CountdownHandler2(RegisterFragment fragment) {
		owner = fragment;
	}
	
	@Override  
	public void handleMessage(Message msg) {  
		super.handleMessage(msg);
		// The value is shown before it is decremented, so 60 appears first, and the tick that
		// leaves -1 resets at once.
		owner.getCodeView.setText((owner.countdownSeconds--) + "秒");
		if (owner.countdownSeconds < 0) {
			owner.countdownSeconds = 60;
			owner.getCodeView.setEnabled(true);
			owner.canGetCode = true;
			owner.getCodeView.setText("获取验证码");
		} else {
			owner.canGetCode = false;
			owner.handler.sendEmptyMessageDelayed(0, 1000);  
		}
	}
}
