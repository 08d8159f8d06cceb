/*
 * Turns the list's load-more event into a BaseCustomListFragment page request, and does nothing
 * when the fragment has no footer.
 */
package com.drasato.llxue.base.fragment;

import com.drasato.llxue.view.widget.LoadMoreListener;

class CustomLoadMoreListener implements LoadMoreListener {
	final BaseCustomListFragment listFragment;

	CustomLoadMoreListener(BaseCustomListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onLoadMore() {
		if (listFragment.isHasFooter()) {
			if (!listFragment.isDataHasMore()) {
				if (listFragment.isLoadMoreEnable()) {
					listFragment.listView.setHas(0);
				}
			} else if (!listFragment.isLoading()) {
				listFragment.listView.setHas(1);
				listFragment.onLoadMoreData();
			}
		}
	}
}
