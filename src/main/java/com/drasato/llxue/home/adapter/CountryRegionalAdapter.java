/*
 * Feeds a grid with country and region entries from the list held by BaseDataAdapter, one cell per
 * entry. getCount and getItem both read that list, with a null list counted as empty and a missing
 * index returned as null. getView reuses or inflates a HomeGridItemView and hands it the entry
 * through setData.
 */
package com.drasato.llxue.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import com.drasato.llxue.home.view.HomeGridItemView;

public class CountryRegionalAdapter extends BaseDataAdapter<CountryRegionalItem> {
    public CountryRegionalAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null when the list is null or the index is at or past its size, for example index 8
     * in an 8-entry list. A negative index is not checked and goes straight to the list.
     */
    public CountryRegionalItem getRegionalItem(int index) {
        if (getList() != null && getList().size() > index) {
            CountryRegionalItem item = getList().get(index);
            return item;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getRegionalItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeGridItemView view;
        if (convertView == null) {
            // The layout's root is cast to HomeGridItemView, so that layout must have this view
            // type as its root.
            view = (HomeGridItemView) View.inflate(context, R.layout.home_fragment_item_headview_grid_item, null);
        } else {
            view = (HomeGridItemView) convertView;
        }
        CountryRegionalItem item = getRegionalItem(position);
        // With no entry, a recycled cell keeps the picture and name it showed last.
        if (item != null) {
            view.setData(item, context);
        }
        return view;
    }

}
