/*
 * Forwards the close of the popup it is attached to into the host's dismissPopups.
 */
package com.drasato.llxue.home.fragment;

import android.widget.PopupWindow;

class MaskOuterDismissListener implements PopupWindow.OnDismissListener {
	final HomeFragment host;
	
	MaskOuterDismissListener(HomeFragment host){
		this.host = host;
	}
	
	@Override
	public void onDismiss() {
		host.dismissPopups();
	}

}
