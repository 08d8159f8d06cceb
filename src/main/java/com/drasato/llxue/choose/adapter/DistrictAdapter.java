/*
 * Adapter for the rows of the chooser list. Each row first gets its item's content, then its
 * chosen look, which depends on the list of selected names and the selectable flag. Either setter
 * refreshes the list immediately.
 */
package com.drasato.llxue.choose.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.choose.model.ChooseDistrictItem;
import com.drasato.llxue.choose.view.ChooseOtherIitemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chooser list (regions, language tests, grades, subjects). Rows are marked chosen
 * by name.
 */
public class DistrictAdapter extends BaseAdapter {

	private FragmentActivity activity;
	/**
	 * Starts empty, so the list shows no rows before setItems is called. A null list also gives a
	 * count of zero.
	 */
	private List<ChooseDistrictItem> items = new ArrayList<ChooseDistrictItem>();
	/**
	 * Held by reference and null until setSelected is called. Later edits to the caller's list
	 * show on the next redraw.
	 */
	private List<String> selectedNames;
	private boolean selectable;

	public DistrictAdapter(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setItems(List<ChooseDistrictItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelected(List<String> selectedNames, boolean selectable) {
		this.selectedNames = selectedNames;
		this.selectable = selectable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position ids shift whenever the item list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		ChooseOtherIitemView view;
		if (itemView == null) {
			// The cast needs the inflated layout's root to be a ChooseOtherIitemView.
			view = (ChooseOtherIitemView) View.inflate(activity, R.layout.choose_other_item, null);
		} else {
			view = (ChooseOtherIitemView) itemView;
		}
		ChooseDistrictItem item = items.get(position);
		view.bind(item, activity);
		// Selection is bound on every call, so a recycled row does not keep the previous item's
		// chosen look.
		view.bindSelection(item, activity, selectedNames, selectable);
		return view;
	}
}
