/*
 * Binds the adapter base to a SwipeMenuListView. Menu building goes to the list's menuCreator, and
 * a menu item click goes to the list's onMenuItemClickListener with the row position, after which
 * the list's swipeListener closes the menu.
 */
package com.drasato.llxue.common.view.widget.swipe;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter {

    final SwipeMenuListView listView;

    SwipeMenuListAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }

    /**
     * With no menuCreator set, the menu is left with whatever items it already holds.
     */
    @Override public void createMenuView(SwipeMenu menu) {
        if (listView.menuCreator != null)
            listView.menuCreator.create(menu);
    }

    @Override public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        if (listView.onMenuItemClickListener != null)
            listView.onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        // The close runs on every click, even when no click listener is set.
        if (listView.swipeListener != null)
            listView.swipeListener.closeMenu();
    }
}
