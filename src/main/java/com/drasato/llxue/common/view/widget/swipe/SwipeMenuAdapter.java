/*
 * Wraps a ListAdapter so every row is a SwipeMenuLayout holding the wrapped adapter's view plus a
 * menu view. All list data calls go straight to the wrapped adapter. Subclasses fill each new
 * row's menu in createMenuView. They receive menu item clicks in onItemClick, because the adapter
 * registers itself as the click listener of every menu view it builds.
 */
package com.drasato.llxue.common.view.widget.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装列表原有的Adapter：每一行放进一个SwipeMenuLayout，右侧带上由createMenuView填好的菜单。
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

    private final ListAdapter adapter;
    private final Context context;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // A recycled row may still be open, so it is closed before it shows another position.
            layout.closeMenu();
            // The returned view is ignored, so the wrapped adapter must bind data into the content
            // view it is given.
            adapter.getView(position, layout.getContentView(), parent);
        } else {
            View contentView = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(context);
            // The menu is built only for new rows; recycled rows keep the menu they were created
            // with.
            createMenuView(menu);
            // Because of this cast, the adapter only works when parent is a SwipeMenuListView.
            SwipeMenuListView listView = (SwipeMenuListView) parent;
            SwipeMenuView menuView = new SwipeMenuView(menu, listView);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(contentView, menuView);
            menuView.setLayout(layout);
        }
        // Set on both paths so that the layout and its menu report the row they now show.
        layout.setPosition(position);
        return layout;
    }

    public abstract void createMenuView(SwipeMenu menu);

    @Override
    public abstract void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
