/*
 * Builds one row's swipe menu as a horizontal strip of clickable cells, one for each
 * SwipeMenuItem, and reports taps on those cells. Each cell's view id is its index in the menu, so
 * onClick can pass that index, the menu and the row position to the OnSwipeItemClickListener. The
 * row position and the SwipeMenuLayout are set from outside. setLayout must be called before a
 * cell is clicked while a listener is set, since onClick then asks the layout whether it is open.
 */
package com.drasato.llxue.common.view.widget.swipe;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 滑动菜单视图
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	/**
	 * 列表对象
	 */
	private SwipeMenuListView listView;
	/**
	 * 菜单数据
	 */
	private SwipeMenu menu;
	/**
	 * 当前操作菜单位置
	 */
	private int position;
	/**
	 * 滑动菜单事件监听
	 */
	private OnSwipeItemClickListener onSwipeItemClickListener;
	/**
	 * 滑动Layout
	 */
	private SwipeMenuLayout layout;


	/**
	 * 构造器
	 *
	 * @param menu     菜单数据
	 * @param listView 列表对象
	 */
	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		this.listView = listView;
		this.menu = menu;

		// The counter starts at 0 so each cell's id equals its index in getMenuItems(); the third
		// item gets id 2.
		int id = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			createItem(item, id++);
		}
	}

	/**
	 * 创建菜单ICON图标
	 *
	 * @param item MenuItem数据
	 * @return ImageView对象
	 */
	private ImageView createIcon(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	/**
	 * 创建菜单选项
	 *
	 * @param item MenuItem数据
	 * @param position 选项在当前滑动菜单中的索引值
	 */
	private void createItem(SwipeMenuItem item, int position) {
		//创建容器
		LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
		// Each cell is a vertical container with the item's width and full height, so an icon,
		// when present, sits above the title.
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(position);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		// The click listener sits on the container, so a tap on either the icon or the title
		// reports the same cell id.
		parent.setOnClickListener(this);
		addView(parent);

		//创建并添加ICON图标
		if (item.getIcon() != null) {
			parent.addView(createIcon(item));
		}

		//创建并添加Text标题
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitle(item));
		}
	}

	/**
	 * 创建菜单选项Text标题视图
	 *
	 * @param item MenuItem数据
	 * @return TextView对象
	 */
	private TextView createTitle(SwipeMenuItem item) {
		TextView tv = new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	/**
	 * 获取滑动菜单事件监听对象
	 *
	 * @return 滑动菜单事件监听对象
	 */
	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return onSwipeItemClickListener;
	}

	/**
	 * 获取当前滑动菜单位置
	 *
	 * @return 当前滑动菜单所在ListView item中的位置
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Menu选项点击响应
	 *
	 * @param v 选中菜单视图
	 */
	@Override
	public void onClick(View v) {
		// The layout is read only when a listener exists, thanks to the short-circuit; clicks are
		// dropped while the layout does not report itself open.
		if (onSwipeItemClickListener != null && this.layout.isOpen()) {
			// v.getId() is the cell index set in createItem, not a resource id.
			onSwipeItemClickListener.onItemClick(this, menu, v.getId());
		}
	}

	/**
	 * 设置滑动Layout
	 *
	 * @param layout SwipeMenuLayout
	 */
	public void setLayout(SwipeMenuLayout layout) {
		this.layout = layout;
	}

	/**
	 * Menu滑动事件监听接口
	 *
	 * @param onSwipeItemClickListener 事件回调监听器
	 */
	public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener) {
		this.onSwipeItemClickListener = onSwipeItemClickListener;
	}

	/**
	 * 设置当前滑动菜单位置
	 *
	 * @param position 当前滑动菜单在ListView中item的索引位置
	 */
	public void setPosition(int position) {
		// The position is stored, not derived, so it has to be set again whenever this view is
		// bound to another row, or getPosition reports the old row.
		this.position = position;
	}
}
