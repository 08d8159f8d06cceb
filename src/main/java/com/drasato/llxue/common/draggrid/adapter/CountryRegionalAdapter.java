/*
 * Adapter for the drag-sort grid. It shows one name per cell and reorders its list when a drag
 * ends. The list is the caller's own object, so exchange reorders it in place and
 * getCountryRegionalList returns that same list, already in the new order.
 */
package com.drasato.llxue.common.draggrid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动排序网格的Adapter：每格显示一个国家或地区名，exchange 把拖动的格子移到放下的位置。
 */
public class CountryRegionalAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so changes made by exchange are visible to whoever passed the
     * list in.
     */
    private final ArrayList<CountryRegionalItem> items;

    public CountryRegionalAdapter(Context context, ArrayList<CountryRegionalItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow cells, not items, after a move.
        return position;
    }

    public CountryRegionalItem getCountryRegionalItem(int position) {
        return items.get(position);
    }

    public List<CountryRegionalItem> getCountryRegionalList() {
        return items;
    }

    /**
     * 把 from 位置的格子移到 to，中间的格子依次挪一位。
     */
    public void exchange(int from, int to) {
        // Equal positions, or any position outside the list, leave the list and the grid
        // unchanged.
        if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        // This is a move, not a swap. For example, [A,B,C,D] with from 0 and to 2 becomes [B,C,D]
        // after the removal, then [B,C,A,D] after the insert.
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the cell the grid's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_draggrid_item, parent, false);
        }
        // 拖动时长按的格子被设为选中、不可用、隐藏，复用前还原
        convertView.setVisibility(View.VISIBLE);
        // The selected and enabled states are reset here too, because a recycled cell may still
        // carry them from a drag.
        TextView textView = (TextView) convertView.findViewById(R.id.text_item);
        textView.setSelected(false);
        textView.setEnabled(true);
        textView.setText(items.get(position).name);
        return convertView;
    }
}
