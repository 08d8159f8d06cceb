package com.drasato.llxue.common.view.widget.swipe;

/**
 * index is the clicked container's view id, which SwipeMenuView sets to the item's order in the
 * menu.
 */
public interface OnSwipeItemClickListener {
	/**
	 * 拖拽菜单选项点击回调函数
	 * 在选项被点击时调用。
	 *
	 * @param view  当前操作的Menu视图
	 * @param menu  该Menu的Model数据对象，getMenuItems()方法获取所有的menu item
	 * @param index 哪一个Menu item被点击，索引值
	 */
	void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
