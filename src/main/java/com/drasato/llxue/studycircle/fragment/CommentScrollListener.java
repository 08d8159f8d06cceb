package com.drasato.llxue.studycircle.fragment;

import android.widget.AbsListView;

import com.drasato.llxue.common.view.widget.dragtoplayout.ScrollEventFactory;

import a.a.a.EventBus;

/**
 * Tells the detail's drag layout whether the comment list is scrolled to its top.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {
    final CommentListFragment fragment;

    CommentScrollListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        EventBus.a().b(ScrollEventFactory.create(view));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
