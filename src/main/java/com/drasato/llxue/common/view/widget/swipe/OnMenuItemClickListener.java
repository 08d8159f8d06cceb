package com.drasato.llxue.common.view.widget.swipe;

/**
 * position is the list row. index is the clicked item's place within that row's menu.
 */
public interface OnMenuItemClickListener {
	/**
	 * 菜单选项点击回调函数
	 * 在选项被点击时调用。
	 *
	 * @param position 当前item的position索引
	 * @param menu     该item的菜单数据
	 * @param index    哪一个menu被点击，索引值
	 */
	void onMenuItemClick(int position, SwipeMenu menu, int index);
}
