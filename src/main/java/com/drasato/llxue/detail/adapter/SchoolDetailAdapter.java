/*
 * Turns a list of SchoolAchievement sections into rows of five kinds, chosen by each item's
 * viewType field. getItemViewType reads that field, and getViewTypeCount reserves six slots so the
 * list recycles rows per kind. getView first obtains a row of the matching class and then, in a
 * second switch on the same value, binds the item to it. Type 0, and any other value outside 1 to
 * 5, yields an empty LinearLayout.
 */
package com.drasato.llxue.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;
import com.drasato.llxue.detail.views.SchoolDetailItemViewTypeFour;
import com.drasato.llxue.detail.views.SchoolDetailItemViewTypeOne;
import com.drasato.llxue.detail.views.SchoolDetailItemViewTypeThree;
import com.drasato.llxue.detail.views.SchoolDetailItemViewTypeTwo;

public class SchoolDetailAdapter extends BaseDataAdapter<SchoolAchievement> {

	public SchoolDetailAdapter(Context context) {
		super(context);
	}

	/**
	 * Reads at position whenever the list is non-empty; an empty or missing list gives null.
	 */
	public SchoolAchievement getItemAt(int position) {
		if (getList() != null && getList().size()>0) {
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

	/**
	 * Any exception, such as a NullPointerException from a null item or a missing list, falls back
	 * to type 0, which getView renders as an empty row.
	 */
	@Override
	public int getItemViewType(int position) {
		try{
		return this.getItemAt(position).viewType;
		}
		catch(Exception e){
			return 0;
		}
	}

	/**
	 * The list adapter expects every value from getItemViewType to lie in 0 to getViewTypeCount()
	 * - 1, so the six slots cover types 0 to 5.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		LinearLayout item = null;

		// Reusing convertView by casting relies on the list passing back only views of the same
		// view type, which getItemViewType keeps apart per kind.
		switch (viewType) {
		case 1:
			SchoolDetailItemViewTypeOne view1;
			if (convertView == null) {
				view1 = (SchoolDetailItemViewTypeOne) View.inflate(
						context, R.layout.detail_schooldetail_item_typeone,
						null);
			} else {
				view1 = (SchoolDetailItemViewTypeOne) convertView;
			}
			item = view1;
			break;

		case 2:
			SchoolDetailItemViewTypeTwo view2 = null;
			if (convertView == null) {
				view2 = (SchoolDetailItemViewTypeTwo) View.inflate(
						context, R.layout.detail_schooldetail_item_typetwo,
						null);
			} else {
				view2 = (SchoolDetailItemViewTypeTwo) convertView;
				
			}
			item = view2;
			break;
			
		// Type 3 reuses the type-two layout and class; it differs from type 2 only by the true
		// passed to setData below.
		case 3:
			SchoolDetailItemViewTypeTwo view3 = null;
			if (convertView == null) {
				view3 = (SchoolDetailItemViewTypeTwo) View.inflate(
						context, R.layout.detail_schooldetail_item_typetwo,
						null);
			} else {
				view3 = (SchoolDetailItemViewTypeTwo) convertView;
				
			}
			item = view3;
			break;
			
		case 4:
			SchoolDetailItemViewTypeThree view4;
			if (convertView == null) {
				view4 = (SchoolDetailItemViewTypeThree) View
						.inflate(
								context,
								R.layout.detail_schooldetail_item_typethree,
								null);
			} else {
				view4 = (SchoolDetailItemViewTypeThree) convertView;
			}
			item = view4;
			break;
			
		case 5:
			SchoolDetailItemViewTypeFour view5;
			if (convertView == null) {
				view5 = (SchoolDetailItemViewTypeFour) View
						.inflate(context,
								R.layout.detail_schooldetail_item_typefour,
								null);
			} else {
				view5 = (SchoolDetailItemViewTypeFour) convertView;
			}
			item = view5;
			break;
			
		// A fresh empty layout is built on every call, so convertView is not reused for these
		// types.
		default:
			item = new LinearLayout(context);
			break;
		}

		SchoolAchievement obj = getItemAt(position);

		// Binding is a separate switch so each case casts item back to the class the first switch
		// produced for the same viewType; for example, viewType 4 inflated a
		// SchoolDetailItemViewTypeThree and is bound as one.
		if (obj != null) {
			
			switch (viewType) {
			case 1:
				((SchoolDetailItemViewTypeOne) item).setData(obj,
						context);
				break;
			case 2:
				((SchoolDetailItemViewTypeTwo) item).setData(obj,context);
				break;
			case 3:
				((SchoolDetailItemViewTypeTwo) item).setData(obj,context,true);
				break;
			case 4:
				((SchoolDetailItemViewTypeThree) item).setData(obj,context);
				break;
			case 5:
				((SchoolDetailItemViewTypeFour) item).setData(obj,context,true);
				break;
			default:
				break;
			}
		}
		return item;
	}

}
