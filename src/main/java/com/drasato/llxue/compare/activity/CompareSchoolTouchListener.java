/*
 * Forwards each touch on the list view or the top layout to the activity's headerScroll. It then
 * returns false, so the touched view still handles the event itself.
 */
package com.drasato.llxue.compare.activity;

import android.view.MotionEvent;
import android.view.View;

import com.drasato.llxue.R;

class CompareSchoolTouchListener implements View.OnTouchListener {

	CompareSchoolActivity activity;

	CompareSchoolTouchListener(CompareSchoolActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.toplayout:
			activity.headerScroll.onTouchEvent(event);
			break;
		case R.id.listView:
			activity.headerScroll.onTouchEvent(event);
			break;
		default:
		}
		return false;
	}
}
