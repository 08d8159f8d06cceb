/*
 * A GridView that measures itself to its full content height, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.drasato.llxue.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不可滑动的GridView
 */
public class MttGridView extends GridView {

    public MttGridView(Context context) {
        super(context);
    }

    public MttGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MttGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits encode the mode; AT_MOST then lets the grid grow to fit every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
}
