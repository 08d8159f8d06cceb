/*
 * Receives the new offsets l and t and the old offsets oldl and oldt from MyHScrollView.
 */
package com.drasato.llxue.common.view.widget.hscrollview;

/**
 * MyHScrollView的横向滚动回调。
 */
public interface OnHScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
