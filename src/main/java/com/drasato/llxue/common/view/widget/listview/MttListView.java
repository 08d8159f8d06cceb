/*
 * Measures the list with an effectively unbounded height so it reports the full height of all its
 * rows.
 */
package com.drasato.llxue.common.view.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不可滑动的ListView：按全部行的高度测量，放在ScrollView中使用。
 */
public class MttListView extends ListView {

    public MttListView(Context context) {
        super(context);
    }

    public MttListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets ListView add up its rows. The shift keeps the value within
        // the bits a MeasureSpec reserves for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
