/*
 * Reads the indicator_type attribute once, when the layout is inflated, and keeps it for choosing
 * the indicator style.
 */
package com.drasato.llxue.common.autoviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drasato.llxue.StyleableIds;

/**
 * 首页顶部轮播区的容器，indicator_type 选择指示器样式。
 */
public class InfiniteIndicatorLayout extends FrameLayout {

    final int indicatorType;

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.InfiniteIndicatorLayout);
        // Defaults to 0 when the attribute is not set in XML.
        indicatorType = a.getInt(StyleableIds.InfiniteIndicatorLayout_indicator_type, 0);
        // The TypedArray has to be recycled once its values have been read.
        a.recycle();
    }
}
