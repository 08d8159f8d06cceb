/*
 * Receives swipe-menu open and close notifications for the compare list. Both handlers are empty,
 * so swiping alone changes no state.
 */
package com.drasato.llxue.compare.fragment;

import com.drasato.llxue.common.view.widget.swipe.OnMenuStateChangeListener;

class CompareSwipeListener implements OnMenuStateChangeListener {
	AddCompareSchoolFragment fragment;

	CompareSwipeListener(AddCompareSchoolFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMenuOpen(int position) {

	}

	@Override
	public void onMenuClose(int position) {

	}
}
