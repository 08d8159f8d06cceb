package com.drasato.llxue.common.view.widget.swipe;

/**
 * 菜单状态变化监听接口
 */
public interface OnMenuStateChangeListener {
	/**
	 * 菜单打开时回调
	 *
	 * @param position 当前操作菜单item的position位置
	 */
	void onMenuOpen(int position);

	/**
	 * 菜单关闭时回调
	 *
	 * @param position 当前操作菜单item的position位置
	 */
	void onMenuClose(int position);
}
