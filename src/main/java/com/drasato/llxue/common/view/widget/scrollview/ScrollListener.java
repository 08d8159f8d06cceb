/*
 * Callback taking the new and previous scroll offsets of a ParallaxScrollView.
 */
package com.drasato.llxue.common.view.widget.scrollview;

/**
 * ParallaxScrollView的滚动回调。
 */
public interface ScrollListener {
    void parallaxOnScroll(int x, int y, int oldx, int oldy);
}
