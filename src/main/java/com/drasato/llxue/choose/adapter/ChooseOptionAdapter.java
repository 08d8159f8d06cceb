/*
 * Adapter for a grid of filter options. Each cell first gets its option's content, then its chosen
 * look, which depends on the selected-id list and the selectable flag. setOptions and setSelected
 * both refresh the grid at once.
 */
package com.drasato.llxue.choose.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.choose.model.ChooseItem;
import com.drasato.llxue.choose.view.ChooseInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells for one group of filter options. The selected ids decide which cells are drawn as
 * chosen.
 */
public class ChooseOptionAdapter extends BaseAdapter {

	private FragmentActivity activity;
	/**
	 * Starts empty, so the grid can show zero cells before setOptions is called. A null list set
	 * later also counts as zero cells.
	 */
	private List<ChooseItem> options = new ArrayList<ChooseItem>();
	/**
	 * Stays null until setSelected is called. It is handed to each cell as it is, null included.
	 */
	private List<String> selectedIds;
	private boolean selectable;

	public ChooseOptionAdapter(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setOptions(List<ChooseItem> options) {
		this.options = options;
		notifyDataSetChanged();
	}

	public ChooseItem getOption(int position) {
		return options.get(position);
	}

	/**
	 * Keeps the list itself, so later changes to it show on the next redraw.
	 */
	public void setSelected(List<String> selectedIds, boolean selectable) {
		this.selectedIds = selectedIds;
		this.selectable = selectable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the option list changes.
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		ChooseInfoView view;
		if (itemView == null) {
			// The cast needs a ChooseInfoView as the root of the inflated layout.
			view = (ChooseInfoView) View.inflate(activity, R.layout.choose_gridview_item, null);
		} else {
			view = (ChooseInfoView) itemView;
		}
		ChooseItem item = getOption(position);
		view.bind(item, activity);
		// Selection is bound again on every call, because a recycled cell still shows the chosen
		// state of the option it last held.
		view.bindSelection(item, activity, selectedIds, selectable);
		return view;
	}
}
