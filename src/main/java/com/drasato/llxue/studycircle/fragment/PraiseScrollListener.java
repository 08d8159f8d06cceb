/*
 * Forwards list scrolling to other components. On each scroll callback it builds an event from the
 * list view with ScrollEventFactory and posts it on the default EventBus for any subscriber that
 * tracks scroll position. Both detail list fragments install it, and scroll state changes are
 * ignored.
 */
package com.drasato.llxue.studycircle.fragment;

import android.widget.AbsListView;

import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.common.view.widget.dragtoplayout.ScrollEventFactory;

import de.greenrobot.event.EventBus;

class PraiseScrollListener implements AbsListView.OnScrollListener {
    final BaseListFragment fragment;

    PraiseScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, so subscribers get a stream of events while the list
        // moves.
        EventBus.getDefault().post(ScrollEventFactory.create(view));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
