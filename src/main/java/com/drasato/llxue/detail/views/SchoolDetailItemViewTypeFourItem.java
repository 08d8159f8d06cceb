/*
 * A layout item that shows a titled list of key/value entries for one SchoolAchievementItem. Its
 * child views are looked up once after XML inflation. setData then fills the title and hands the
 * entry list and the hide-key flag to the list adapter.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.listview.MttListView;
import com.drasato.llxue.detail.adapter.SchoolDetailTypeTwoItemAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;

public class SchoolDetailItemViewTypeFourItem extends LinearLayout {
    private Context context;
    private TextView titleView;
    private SchoolAchievementItem item;
    private MttListView listView;
    private SchoolDetailTypeTwoItemAdapter adapter;
    private boolean hideKey;

    public SchoolDetailItemViewTypeFourItem(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailItemViewTypeFourItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailItemViewTypeFourItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Child views exist only after inflation finishes, so the list and adapter are wired here
     * rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (MttListView) findViewById(R.id.mtt_listview);
        adapter = new SchoolDetailTypeTwoItemAdapter(context);
        listView.setAdapter(adapter);
    }

    private void bindData() {
        titleView.setText(item.key);
        adapter.setItems(item.value_list, hideKey);
    }

    /**
     * Call only after onFinishInflate, since bindData uses titleView and adapter. The context
     * passed here replaces the one from construction, but the adapter keeps the construction
     * context.
     */
    public void setData(SchoolAchievementItem item, Context context, boolean hideKey) {
        this.item = item;
        this.context = context;
        this.hideKey = hideKey;
        bindData();
    }
}
