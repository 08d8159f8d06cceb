/*
 * Shows one titled SchoolAchievement as a list. The title comes from its key, and the entries come
 * from value_list, which goes to a SchoolDetailTypeFourItemAdapter created after inflation.
 * setData also carries an expanded flag, which is stored and forwarded to the adapter with the
 * items.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.listview.MttListView;
import com.drasato.llxue.detail.adapter.SchoolDetailTypeFourItemAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;

public class SchoolDetailItemViewTypeFour extends LinearLayout implements
		View.OnClickListener {
	private TextView titleView;
	private MttListView listView;
	private SchoolDetailTypeFourItemAdapter adapter;
	private SchoolAchievement achievement;
	private boolean expanded;

	private Context context;

	public SchoolDetailItemViewTypeFour(Context context) {
		super(context);
		this.context = context;
	}

	public SchoolDetailItemViewTypeFour(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SchoolDetailItemViewTypeFour(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (MttListView) findViewById(R.id.mtt_listview);
		adapter = new SchoolDetailTypeFourItemAdapter(context);
		listView.setAdapter(adapter);
	}

	/**
	 * Reads the achievement that setData has just stored, so it needs setData to have stored a
	 * non-null achievement first.
	 */
	private void bindData() {
		titleView.setText(achievement.key);
		adapter.setItems(achievement.value_list, expanded);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * The flag is stored before binding, so the adapter receives the caller's value on this same
	 * call.
	 */
	public void setData(SchoolAchievement data, Context context,
			boolean isExpanded) {
		this.achievement = data;
		this.context = context;
		this.expanded = isExpanded;
		bindData();
	}

	@Override
	public void onClick(View v) {
	}
}
