/*
 * Handles taps on a browsing history row's swipe menu. Index 0, the delete button from
 * DeleteMenuCreator, removes the entry at that position from HistoryCache and from the fragment's
 * items, then hands the list back to the adapter so the list redraws.
 */
package com.drasato.llxue.other.fragment;

import com.drasato.llxue.common.view.widget.swipe.OnMenuItemClickListener;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenu;
import com.drasato.llxue.other.manager.HistoryCache;
import com.drasato.llxue.search.model.SearchResultItem;

/**
 *
 * 菜单点击事件监听
 *
 */
class MenuItemClickListener implements OnMenuItemClickListener {

    final BrowsingHistoryFragment fragment;

    MenuItemClickListener(BrowsingHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // delete
                SearchResultItem item = fragment.items.get(position);
                HistoryCache.getInstance(fragment.activity).removeItem(item);
                fragment.items.remove(position);
                fragment.adapter.setList(fragment.items);
                break;
        }
    }
}
