/*
 * Renders one cell of the ram-table grid from a SchoolAchievementItem. The cell shows a title and
 * content pair, or an empty placeholder when the item has no key. Widgets are looked up once in
 * onFinishInflate, and each setData call stores the item and refreshes the cell, so one view can
 * be rebound to different items.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;

public class SchoolDetailHeaderViewRamTableGridItemView extends LinearLayout {
	private SchoolAchievementItem item;
	private LinearLayout body;
	private TextView emptyView;
	private TextView titleView;
	private TextView contentView;

	private Context context;

	public SchoolDetailHeaderViewRamTableGridItemView(Context context) {
		super(context);
		this.context = context;
	}

	public SchoolDetailHeaderViewRamTableGridItemView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SchoolDetailHeaderViewRamTableGridItemView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initViews() {
		body = (LinearLayout) findViewById(R.id.body);
		emptyView = (TextView) findViewById(R.id.empty_body);
		titleView = (TextView) findViewById(R.id.ramtable_title);
		contentView = (TextView) findViewById(R.id.ramtable_content);
	}

	private void bindData() {
		updateContent();
	}

	private void updateContent() {
		// Both branches set the visibility of the body and of the placeholder, so a reused cell
		// switches fully between the two states.
		if (StringUtils.isEmpty(item.key)) {
			body.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			body.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			titleView.setText(item.key);
			contentView.setText(item.value_string);
		}

	}

	/**
	 * Also replaces the stored context. A null item makes updateContent throw when it reads
	 * item.key.
	 */
	public void setData(SchoolAchievementItem data, Context context) {
		this.item = data;
		this.context = context;
		bindData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
