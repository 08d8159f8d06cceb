/*
 * Forwards the list's refresh gesture to BaseCustomListFragment.onRefreshData and ignores the view
 * passed in; it is registered only when isRefreshEnable returns true.
 */
package com.drasato.llxue.base.fragment;

import com.drasato.llxue.view.widget.CustomListView;
import com.drasato.llxue.view.widget.RefreshListener;

class CustomRefreshListener implements RefreshListener {
	final BaseCustomListFragment listFragment;

	CustomRefreshListener(BaseCustomListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onRefresh(CustomListView v) {
		listFragment.onRefreshData();
	}
}
