/*
 * Calls dismissPopups on the host fragment each time its popup window is dismissed.
 */
package com.drasato.llxue.home.fragment;

import android.widget.PopupWindow;

class MaskPopupDismissListener implements PopupWindow.OnDismissListener {
	final HomeFragment host;
	
	MaskPopupDismissListener(HomeFragment host){
		this.host = host;
	}
	
	@Override
	public void onDismiss() {
		host.dismissPopups();
	}
	
}
