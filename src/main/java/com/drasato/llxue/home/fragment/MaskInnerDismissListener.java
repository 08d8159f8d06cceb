/*
 * Calls the host fragment's dismissPopups whenever the popup this listener is attached to closes.
 */
package com.drasato.llxue.home.fragment;

import android.widget.PopupWindow;

class MaskInnerDismissListener implements PopupWindow.OnDismissListener {
	final HomeFragment host;
	
	MaskInnerDismissListener(HomeFragment host){
		this.host = host;
	}
	
	@Override
	public void onDismiss() {
		host.dismissPopups();
	}
}
