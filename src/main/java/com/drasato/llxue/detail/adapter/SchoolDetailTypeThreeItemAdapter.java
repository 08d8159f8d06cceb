/*
 * Shows SchoolAchievementItem entries as SchoolDetailItemViewTypeThreeItem rows that all share one
 * boolean flag. setItems swaps in a new list and flag and notifies the list, which then calls
 * getCount and getView again. Each getView call reuses or inflates a row and hands it the item and
 * the current flag.
 */
package com.drasato.llxue.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;
import com.drasato.llxue.detail.views.SchoolDetailItemViewTypeThreeItem;

import java.util.List;

public class SchoolDetailTypeThreeItemAdapter extends
		BaseDataAdapter<SchoolAchievementItem> {
/**
 * One value for all rows; it is false until setItems is called.
 */
private boolean flag;
	public SchoolDetailTypeThreeItemAdapter(Context context) {
		super(context);
	}

	/**
	 * Gives null when no list is set; otherwise it reads the list at position.
	 */
	public SchoolAchievementItem getItemAt(int position) {
		if (getList() != null && getList().size() >= position) {
			return getList().get(position);
		}
		return null;
	}
	/**
	 * Both fields change before notifyDataSetChanged, so the redraw already sees the new list and
	 * flag.
	 */
	public void setItems(List<SchoolAchievementItem> items,boolean flag) {
		this.list = items;
		this.flag = flag;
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

		SchoolDetailItemViewTypeThreeItem item;
		if (convertView == null) {
			item = (SchoolDetailItemViewTypeThreeItem) View.inflate(
					context, R.layout.detail_schooldetail_item_typethree_item,
					null);
		} else {
			item = (SchoolDetailItemViewTypeThreeItem) convertView;
		}

		SchoolAchievementItem obj = getItemAt(position);
		// With a null item the row is not bound, so a recycled view keeps its old content.
		if (obj!= null) {
			item.setData(obj, context, flag);
		}
		return item;
	}


}
