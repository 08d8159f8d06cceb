/*
 * Handles the list reaching its bottom: while more pages remain and no request is pending, it sets
 * the footer state to 1 and calls nextPage; when no pages remain, it sets the state to 0.
 */
package com.drasato.llxue.base.activity;

class ListLoadMoreListener implements com.drasato.llxue.view.widget.LoadMoreListener {

	final RefreshListViewActivity activity;

	ListLoadMoreListener(RefreshListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Screens without a footer ignore bottom events.
		if (!activity.hasFooter()) {
			return;
		}
		// 拉到最底部的处理
		if (!activity.canLoadMore()) {
			if (activity.shouldLoadMore()) {
				activity.listView.setHas(0);
			}
		} else {
			// Skips the event while a request is running, so repeated bottom hits do not advance
			// pageIndex twice.
			if (!activity.isResponding()) {
				activity.listView.setHas(1);
				activity.nextPage();
			}
		}
	}
}
