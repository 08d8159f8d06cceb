/*
 * Grid cell that shows a ChooseItem's name and marks it as chosen by swapping the background and
 * text color. Its child views are looked up in onFinishInflate, so bind, bindSelection and
 * setMinWidth need an instance inflated from a layout that contains text_item and rl_choose. A
 * view built in code leaves those fields null.
 */
package com.drasato.llxue.choose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.choose.model.ChooseItem;

import java.util.List;

public class ChooseInfoView extends RelativeLayout {

	private TextView textItem;
	private RelativeLayout container;

	private ChooseItem item;
	private boolean selected;
	private Context context;
	private List<String> selectedIds;

	public ChooseInfoView(Context context) {
		super(context);
		this.context = context;
	}

	public ChooseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ChooseInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}


	private void initViews() {
		textItem = (TextView) findViewById(R.id.text_item);
		container = (RelativeLayout) findViewById(R.id.rl_choose);
	}

	private void refresh() {



	}

	public void bind(ChooseItem item, Context context) {
		this.item = item;
		this.context = context;

		textItem.setText(item.name);

		if (this.item != null) {
			refresh();
		}

	}

	public void bindSelection(ChooseItem item, Context context,
			List<String> selectedIds, boolean selected) {
		String id = item.id;
		this.selected = selected;
		this.selectedIds = selectedIds;
		// The highlight depends only on whether the item's id is in selectedIds; the selected flag
		// is stored but not read here. A null list shows the normal style.
		if (selectedIds != null && selectedIds.contains(id)) {// 已经选择
			textItem.setBackgroundResource(R.drawable.choose_gv_item_bg_selected);
			textItem.setTextColor(getResources().getColor(R.color.white));

		} else {
			textItem.setBackgroundResource(R.drawable.choose_gv_item_bg_normal);
			textItem.setTextColor(getResources().getColor(
					R.color.choose_gridview_item_text_color_normal));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Sets the same minimum width on the container and on the text, so the cell and its background
	 * widen together.
	 */
	public void setMinWidth(int width) {
		container.setMinimumWidth(width);
		textItem.setMinimumWidth(width);
	}

}
