/*
 * Callback CustomListView invokes when its last position is visible.
 */
package com.drasato.llxue.view.widget;

/**
 * @Description: 滑动到底部时的监听
 */
public abstract interface LoadMoreListener
{
	public abstract void onLoadMore();
}
