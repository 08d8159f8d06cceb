/*
 * Shows StudyCircleItem entries as StudyCircleItemViewTop rows. setList swaps the backing list and
 * tells the list to redraw, and getView recycles or inflates a row and binds the item found by
 * getItemAt.
 */
package com.drasato.llxue.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.view.StudyCircleItemViewTop;

import java.util.List;

public class StudyCircleAdapter extends BaseDataAdapter<StudyCircleItem> {

	public StudyCircleAdapter(Context context) {
		super(context);
	}
	/**
	 * Returns null when no list is set; otherwise it reads position directly.
	 */
	public StudyCircleItem getItemAt(int position) {
		if (getList() != null && getList().size() >= position) {
			return getList().get(position);
		}
		return null;
	}
	/**
	 * Overrides the base setter so each replacement triggers notifyDataSetChanged, making getCount
	 * and getView run against the new list.
	 */
	@Override
	public void setList(List<StudyCircleItem> listData) {
		this.list = listData;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return getList() == null ? 0 : getList().size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StudyCircleItemViewTop item;
		if (convertView == null) {
			// The cast assumes the root of this layout is a StudyCircleItemViewTop.
			item = (StudyCircleItemViewTop) View.inflate(context,R.layout.studycircle_itemview_top, null);
		} else {
			item = (StudyCircleItemViewTop) convertView;
		}
		StudyCircleItem obj = getItemAt(position);
		if (obj != null) {
			// The last two arguments are fixed at null and 0 for every row in this adapter.
			item.setData(obj, context,null,0);
		}
		return item;
	}
}
