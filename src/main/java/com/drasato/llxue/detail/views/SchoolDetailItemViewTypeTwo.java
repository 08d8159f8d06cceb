/*
 * A layout item that shows a titled list for one SchoolAchievement through
 * SchoolDetailTypeTwoItemListAdapter, whose row keys can be hidden. Child views and the adapter
 * are set up once after XML inflation. Either setData overload stores the data and rebinds the
 * title and list.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.listview.MttListView;
import com.drasato.llxue.detail.adapter.SchoolDetailTypeTwoItemListAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;

public class SchoolDetailItemViewTypeTwo extends LinearLayout implements View.OnClickListener {
    private Context context;
    private SchoolAchievement item;
    private MttListView listView;
    private TextView titleView;
    private SchoolDetailTypeTwoItemListAdapter adapter;
    private boolean hideKey;

    public SchoolDetailItemViewTypeTwo(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailItemViewTypeTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailItemViewTypeTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Lookups wait for inflation to finish, when the child views exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        listView = (MttListView) findViewById(R.id.mtt_listview);
        titleView = (TextView) findViewById(R.id.tv_title);
        adapter = new SchoolDetailTypeTwoItemListAdapter(context);
        listView.setAdapter(adapter);
    }

    private void bindData() {
        titleView.setText(item.key);
        adapter.setItems(item.value_list, hideKey);
    }

    /**
     * Leaves hideKey unchanged, so it keeps the value from an earlier three-argument call, or
     * false if there was none.
     */
    public void setData(SchoolAchievement item, Context context) {
        this.item = item;
        this.context = context;
        bindData();
    }

    /**
     * Use this overload to choose whether row keys are hidden. Both overloads need the views found
     * in onFinishInflate.
     */
    public void setData(SchoolAchievement item, Context context, boolean hideKey) {
        this.item = item;
        this.context = context;
        this.hideKey = hideKey;
        bindData();
    }

    @Override
    public void onClick(View v) {

    }

}
