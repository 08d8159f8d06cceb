package com.drasato.llxue.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Holds the item list and one selected item. Both setters call notifyDataSetChanged, so attached
 * views refresh on every change.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected T selected;

    public BaseDataAdapter(Context context) {
        this.context = context;
    }

    public T getSelected() {
        return selected;
    }

    public void setSelected(T selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Adapters over a whole list (T = List<...>) are fed here too; they read getSelected(). */
    public void setList(T list) {
        setSelected(list);
    }

    public List<T> getList() {
        return list;
    }

    // Empty as long as there is no row to show
    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
