/*
 * Scroll view that tells ScrollViewContainer whether its content is scrolled to the top or bottom
 * edge.
 */
package com.drasato.llxue.common.view.widget.scrollviewcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollViewContainer中的一页，能报告是否滚到了顶部或底部。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean isAtTop() {
        return getScrollY() <= 0;
    }

    boolean isAtBottom() {
        // A view with no child counts as at the bottom. Example: scrollY 700 plus height 800
        // reaching a child of height 1500 is also at the bottom.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }
}
