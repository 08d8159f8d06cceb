/*
 * Keeps one row's horizontal scroll view in step with another: each scroll change of the watched
 * view smooth-scrolls myListView to the same left and top offsets.
 */
package com.drasato.llxue.compare.adapter;

import com.drasato.llxue.common.view.widget.hscrollview.MyHScrollView;
import com.drasato.llxue.common.view.widget.hscrollview.OnHScrollListener;

class ScrollSyncListener implements OnHScrollListener {
    final SchoolCompareAdapter adapter;
    MyHScrollView myListView;

    public ScrollSyncListener(SchoolCompareAdapter adapter, MyHScrollView myListView) {
        this.adapter = adapter;
        this.myListView = myListView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        myListView.smoothScrollTo(l, t);
    }
}
