/*
 * Renders one cell of the top-tag grid: an icon chosen from the item's key, with the item's
 * value_string as the label. Widgets are looked up in onFinishInflate, and setData stores the item
 * and refreshes both.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;

public class SchoolDetailHeaderViewTopTagGridItemView extends LinearLayout {

	private SchoolAchievementItem item;
	private ImageView iconView;
	private TextView nameView;

	private Context context;

	public SchoolDetailHeaderViewTopTagGridItemView(Context context) {
		super(context);
		this.context = context;
	}

	public SchoolDetailHeaderViewTopTagGridItemView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SchoolDetailHeaderViewTopTagGridItemView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_countrypic);
		nameView = (TextView) findViewById(R.id.tv_countryname);
	}

	private void bindData() {
		updateView();
	}

	private void updateView() {
		// Four keys map to fixed icons. For any other key the image is left as it was, whether it
		// came from the layout or from a previous item bound to this view.
		if ("xingzhi".equals(item.key)) {
			iconView.setImageResource(R.drawable.schooldetail_icon_private);
		} else if ("zhusu".equals(item.key)) {
			iconView.setImageResource(R.drawable.schooldetail_icon_walk);
		} else if ("leixing".equals(item.key)) {
			iconView.setImageResource(R.drawable.schooldetail_icon_mixture);
		} else if ("quyu".equals(item.key)) {
			iconView.setImageResource(R.drawable.schooldetail_icon_newyork);
		}
		// The label is set for every key, including keys with no icon match.
		nameView.setText(item.value_string);
	}

	/**
	 * Must follow inflation, since updateView writes into the looked-up views.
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
