/*
 * One key/value row in a list section, filled from a SchoolAchievementItem. The value label always
 * gets the item's value string, and the key label either shows the item key or is removed from the
 * layout. Views are looked up after XML inflation.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;

public class SchoolDetailItemViewTypeTwoItem extends LinearLayout {
    private Context context;
    private TextView keyView;
    private TextView valueView;
    private SchoolAchievementItem item;
    private boolean hideKey;

    public SchoolDetailItemViewTypeTwoItem(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailItemViewTypeTwoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailItemViewTypeTwoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Child views exist only once inflation has finished.
     */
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
        // GONE frees the key's space. The else branch makes the key visible again when the row was
        // hidden by an earlier bind.
        if (hideKey) {
            keyView.setVisibility(View.GONE);
        } else {
            keyView.setVisibility(View.VISIBLE);
            keyView.setText(item.key);
        }
        valueView.setText(item.value_string);
    }

    /**
     * Requires prior inflation, since bindData uses keyView and valueView.
     */
    public void setData(SchoolAchievementItem item, Context context, boolean hideKey) {
        this.item = item;
        this.context = context;
        this.hideKey = hideKey;
        bindData();
    }

}
