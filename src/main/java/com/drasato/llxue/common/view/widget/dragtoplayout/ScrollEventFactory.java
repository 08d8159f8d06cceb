/*
 * Reads the list's current children, so the result reflects the scroll position at the moment of
 * the call; an empty list counts as being at the top.
 */
package com.drasato.llxue.common.view.widget.dragtoplayout;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动事件：true 表示列表停在最顶端（第一行完全露出），这时 DragTopLayout 才接管下拉。
 */
public class ScrollEventFactory {

    public static Boolean create(AbsListView listView) {
        if (listView.getChildCount() == 0) {
            return Boolean.TRUE;
        }
        View first = listView.getChildAt(0);
        // The first visible row must be item 0 and its top must not sit above the top padding, so
        // a row scrolled up by even 1 px gives false.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }
}
