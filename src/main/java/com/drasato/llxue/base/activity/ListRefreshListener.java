/*
 * Pull-to-refresh hook that puts the activity back on page 1 in refresh mode and starts no request
 * itself.
 */
package com.drasato.llxue.base.activity;

import com.drasato.llxue.view.widget.CustomListView;

class ListRefreshListener implements com.drasato.llxue.view.widget.RefreshListener {

	final RefreshListViewActivity activity;

	ListRefreshListener(RefreshListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(CustomListView list) {
		activity.resetPage();
	}
}
