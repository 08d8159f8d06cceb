package com.drasato.llxue.compare.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.drasato.llxue.common.utils.DensityUtils;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenu;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuCreator;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuItem;

class CompareSwipeMenuCreator implements SwipeMenuCreator {
	AddCompareSchoolFragment fragment;

	CompareSwipeMenuCreator(AddCompareSchoolFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * A single item is added, so its index is 0, which CompareMenuItemClickListener treats as
	 * delete. The 90dp width is converted to pixels for the screen density.
	 */
	@Override
	public void create(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem openItem = new SwipeMenuItem(
				fragment.activity.getApplicationContext());
		// set item background
		openItem.setBackground(
				new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		openItem.setWidth(DensityUtils.dp2px(fragment.activity, 90.0F));
		// set item title
		openItem.setTitle("删除");
		// set item title fontsize
		openItem.setTitleSize(18);
		// set item title font color
		openItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(openItem);
	}
}
