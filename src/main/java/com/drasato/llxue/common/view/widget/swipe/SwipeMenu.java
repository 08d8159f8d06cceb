/*
 * Holds a context and the ordered items of one row's swipe menu.
 */
package com.drasato.llxue.common.view.widget.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行滑动菜单的数据：按添加顺序排列的菜单项。
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so changes made through it alter this menu.
        return menuItems;
    }
}
