/*
 * A layout item that shows a titled list of key/value rows for one SchoolAchievement, backed by
 * SchoolDetailTypeThreeItemAdapter. Child views and the adapter are set up once after XML
 * inflation. setData stores the item and context and pushes the title and value list to the
 * adapter.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.listview.MttListView;
import com.drasato.llxue.detail.adapter.SchoolDetailTypeThreeItemAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;

public class SchoolDetailItemViewTypeThree extends LinearLayout implements View.OnClickListener {
    private Context context;
    private SchoolAchievement item;
    private MttListView listView;
    private TextView titleView;
    private SchoolDetailTypeThreeItemAdapter adapter;

    public SchoolDetailItemViewTypeThree(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailItemViewTypeThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailItemViewTypeThree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private boolean hideKey;

    /**
     * Child views are available only once inflation completes, so lookups happen here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        listView = (MttListView) findViewById(R.id.mtt_listview);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The adapter is built with the construction context. Contexts passed later to setData do
        // not reach it.
        adapter = new SchoolDetailTypeThreeItemAdapter(context);
        listView.setAdapter(adapter);
    }

    private void bindData() {
        // The achievement key doubles as the section title.
        titleView.setText(item.key);
        adapter.setItems(item.value_list, hideKey);
    }

    /**
     * Call only after inflation, because bindData reads titleView and adapter, which are null
     * before onFinishInflate.
     */
    public void setData(SchoolAchievement item, Context context) {
        this.item = item;
        this.context = context;
        bindData();
    }

    @Override
    public void onClick(View v) {

    }

}
