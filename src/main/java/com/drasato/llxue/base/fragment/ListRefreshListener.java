/*
 * Passes the list's refresh gesture to BaseListFragment.onRefreshData, which resets to page 1; the
 * CustomListView argument is not used.
 */
package com.drasato.llxue.base.fragment;

import com.drasato.llxue.view.widget.CustomListView;
import com.drasato.llxue.view.widget.RefreshListener;

class ListRefreshListener implements RefreshListener {
	final BaseListFragment listFragment;

	ListRefreshListener(BaseListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onRefresh(CustomListView v) {
		listFragment.onRefreshData();
	}
}
