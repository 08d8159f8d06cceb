/*
 * A tab title view. bind stores the tab and refreshes the title, which then shows the tab's title
 * with a down-arrow drawable on its right. The title view is found after inflation, so bind must
 * follow it.
 */
package com.drasato.llxue.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.TabInfo;

public class SlidingTabSearchItem extends FrameLayout {

    private TabInfo tab;

    private TextView titleView;

    private Context context;

    public SlidingTabSearchItem(Context context) {
        super(context);
        this.context = context;
    }

    public SlidingTabSearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SlidingTabSearchItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.tv_title);
    }

    private void refreshTitle() {
        // A null tab leaves the title as it was.
        if (tab != null) {
            titleView.setText(tab.title);
            Drawable drawable= getResources().getDrawable(R.drawable.arrow_down_unselecte);
            // setCompoundDrawables draws using the drawable's existing bounds, and unset bounds
            // are empty. The bounds are therefore set to the drawable's minimum size first, or the
            // arrow would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void bind(TabInfo tab, Context context) {
        // Overwrites the context stored by the constructor.
        this.context = context;
        this.tab = tab;
        // The title is redrawn each time a tab is bound.
        refreshTitle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // titleView is assigned here, and a bind call before this point would fail in
        // refreshTitle.
        initViews();
    }
}
