/*
 * Handles a click on a school detail tab title by moving the parent's pager to a fixed index and
 * recolouring the titles through the parent's selectTab.
 */
package com.drasato.llxue.detail.fragment;

import android.view.View;

/**
 * 主TAB点击监听
 */
public class SchoolDetailTabClickListener implements View.OnClickListener {

	final SchoolDetailFragment parentFragment;
	private int tabIndex = 0;

	/**
	 * 主tab点击事件监听
	 * 
	 * @param parent
	 *            父fragment
	 * @param index
	 *            tab索引
	 */
	public SchoolDetailTabClickListener(SchoolDetailFragment parent, int index) {
		parentFragment = parent;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {

		parentFragment.viewPager.setCurrentItem(tabIndex);

		parentFragment.selectTab(tabIndex);

	}

}
