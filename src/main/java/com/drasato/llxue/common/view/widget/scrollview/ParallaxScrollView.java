/*
 * Forwards each scroll position change, with the previous position, to one optional ScrollListener
 * after the normal scroll handling runs.
 */
package com.drasato.llxue.common.view.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把每次滚动位置交给ScrollListener的ScrollView（个人主页据此渐变标题栏）。
 */
public class ParallaxScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // x and y are the new scroll offsets in pixels; oldx and oldy are the previous ones.
            scrollListener.parallaxOnScroll(x, y, oldx, oldy);
        }
    }
}
