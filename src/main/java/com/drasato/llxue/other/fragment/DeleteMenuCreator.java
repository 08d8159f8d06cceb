/*
 * Builds the single swipe-menu button for each row of the browsing history list: a red-orange "删除"
 * item with white text, 90 dp wide. It is the only item, so it sits at menu index 0, the index
 * MenuItemClickListener matches to delete a row.
 */
package com.drasato.llxue.other.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.drasato.llxue.common.utils.DensityUtils;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenu;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuCreator;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuItem;

/**
 *
 * 删除菜单创建器
 *
 */
class DeleteMenuCreator implements SwipeMenuCreator {

    final BrowsingHistoryFragment fragment;

    DeleteMenuCreator(BrowsingHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        deleteItem.setWidth(DensityUtils.dp2px(fragment.activity, 90.0F));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

}
