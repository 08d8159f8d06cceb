/*
 * Feeds SchoolAchievementItem entries from the base adapter's list into a grid, one
 * SchoolDetailHeaderViewTopTagGridItemView per cell. getCount, getItem and getView all read the
 * same list through getList, and getView binds the item from getItemAt into a freshly inflated or
 * recycled cell.
 */
package com.drasato.llxue.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;
import com.drasato.llxue.detail.views.SchoolDetailHeaderViewTopTagGridItemView;

public class SchoolAchievementAdapter extends
		BaseDataAdapter<SchoolAchievementItem> {

	public SchoolAchievementAdapter(Context context) {
		super(context);
	}

	/**
	 * Checks that a list is set before reading it; with no list it returns null.
	 */
	public SchoolAchievementItem getItemAt(int position) {
		if (getList() != null && getList().size() >= position) {
			return getList().get(position);
		}
		return null;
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

		SchoolDetailHeaderViewTopTagGridItemView item;
		// Inflates the cell layout only when the grid offers no recycled view; the cast assumes
		// that layout's root is this view class.
		if (convertView == null) {
			item = (SchoolDetailHeaderViewTopTagGridItemView) View
					.inflate(
							context,
							R.layout.detail_schooldetail_toptag_grid_item,
							null);
		} else {
			item = (SchoolDetailHeaderViewTopTagGridItemView) convertView;
		}
		SchoolAchievementItem obj = getItemAt(position);
		// A null item skips binding, so a recycled cell keeps showing its previous data.
		if (obj != null) {
			item.setData(obj, context);
		}
		return item;
	}

}
