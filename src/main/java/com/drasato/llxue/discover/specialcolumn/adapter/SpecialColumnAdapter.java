/*
 * Feeds a ListView with ChannelItem rows. The list held by BaseDataAdapter, read through
 * getSelected, gives the row count and the items. getView reuses or inflates a SpecialColumnView
 * for each row and binds the item at that position to it. ChannelItemFragment creates the adapter
 * and hands its list over through setList.
 */
package com.drasato.llxue.discover.specialcolumn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.discover.model.ChannelItem;
import com.drasato.llxue.discover.specialcolumn.view.SpecialColumnView;

import java.util.List;

public class SpecialColumnAdapter extends
		BaseDataAdapter<List<ChannelItem>> {

	public SpecialColumnAdapter(Context conetxt) {
		super(conetxt);
	}

	/**
	 * 
	 * 方法说明:得到需要的item对象数据
	 * 
	 * @param position
	 * @return
	 */
	public ChannelItem getChannelItem(int position) {
		// Returns null only when there is no list at all; otherwise the position is looked up
		// directly.
		if (getSelected() == null || getSelected().size() < 0) {
			return null;
		}
		return getSelected().get(position);
	}

	@Override
	public int getCount() {
		// With no list the view shows zero rows instead of failing.
		if (getSelected() == null) {
			return 0;
		}
		return getSelected().size();
	}

	@Override
	public Object getItem(int position) {
		return getChannelItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialColumnView itemView = null;
		// A recycled view is cast straight to SpecialColumnView, so the item layout's root must be
		// that class.
		if (convertView == null) {
			itemView = (SpecialColumnView) View.inflate(context,
					R.layout.discover_specialcolumn_item, null);
		} else {
			itemView = (SpecialColumnView) convertView;
		}
		ChannelItem channelItem = getChannelItem(position);
		// With a null item the row is returned still showing whatever it was last bound to.
		if (channelItem != null) {
			itemView.bindData(channelItem, context);
		}
		return itemView;
	}

}
