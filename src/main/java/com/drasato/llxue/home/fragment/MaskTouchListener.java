/*
 * Dismisses the host's popups when a finger goes down on the view this listener is attached to.
 */
package com.drasato.llxue.home.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MaskTouchListener implements View.OnTouchListener {
	final HomeFragment host;
	
	MaskTouchListener(HomeFragment host){
		this.host = host;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			host.dismissPopups();
		}
		// Returning true consumes every touch event, so the views beneath never receive it.
		return true;
	}
}
