/*
 * One key/value row inside a list section: a key label and a value label filled from a
 * SchoolAchievementItem. Views are found after XML inflation. setData always shows the value, and
 * either shows the key or removes it from the layout.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;

public class SchoolDetailItemViewTypeThreeItem extends LinearLayout {
    private Context context;
    private TextView keyView;
    private TextView valueView;
    private SchoolAchievementItem item;
    private boolean hideKey;

    public SchoolDetailItemViewTypeThreeItem(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailItemViewTypeThreeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailItemViewTypeThreeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        keyView = (TextView) findViewById(R.id.tv_key);
        valueView = (TextView) findViewById(R.id.tv_value);
    }

    private void bindData() {
        // GONE rather than INVISIBLE, so a hidden key takes no room and the value fills the row.
        // The VISIBLE branch restores the key when a row that had it hidden is bound again.
        if (hideKey) {
            keyView.setVisibility(GONE);
        } else {
            keyView.setVisibility(VISIBLE);
            keyView.setText(item.key);
        }
        valueView.setText(item.value_string);
    }

    /**
     * Call after inflation, since bindData uses both label views.
     */
    public void setData(SchoolAchievementItem item, Context context, boolean hideKey) {
        this.item = item;
        this.context = context;
        this.hideKey = hideKey;
        bindData();
    }
}
