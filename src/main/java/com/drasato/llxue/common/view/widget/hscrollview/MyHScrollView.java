/*
 * Passes each scroll change to every registered OnHScrollListener, after the default handling, in
 * the order the listeners were added.
 */
package com.drasato.llxue.common.view.widget.hscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把滚动位置通知给所有监听者的HorizontalScrollView，用来让对比表的各行同步横向滚动。
 */
public class MyHScrollView extends HorizontalScrollView {

    private final List<OnHScrollListener> listeners = new ArrayList<OnHScrollListener>();

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnHScrollListener(OnHScrollListener listener) {
        // Listeners can only be added, and one added twice is called twice.
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnHScrollListener listener : listeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
