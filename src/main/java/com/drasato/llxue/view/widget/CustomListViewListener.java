/*
 * Callbacks that CustomListView forwards from its own scroll listener.
 */
package com.drasato.llxue.view.widget;

import android.widget.AbsListView;

public interface CustomListViewListener {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
		void onScrollStateChanged();
}
