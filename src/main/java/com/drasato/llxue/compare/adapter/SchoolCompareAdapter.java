/*
 * Feeds a list of comparison rows, one list of SchoolInfoItem per row, and builds the top bar of
 * selected-school tiles inside the given root view. setSelectedSchools rebuilds that bar with an
 * add tile and one tile per school, and the tiles' listeners call back through actionListener.
 * Each newly inflated row has its horizontal scroll view tied to the root's scroll view through
 * ScrollSyncListener, so the rows follow its scrolling. setSchoolGroups must run before the
 * adapter is asked for its count.
 */
package com.drasato.llxue.compare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.hscrollview.MyHScrollView;
import com.drasato.llxue.compare.model.SchoolInfoItem;
import com.drasato.llxue.compare.view.CompareSchoolInfoView;

import java.util.List;

public class SchoolCompareAdapter extends BaseAdapter {

	/**
	 * context and actionListener are package-private so that the click listener classes can reach
	 * them.
	 */
	Context context;
	SchoolActionListener actionListener;

	public List<List<SchoolInfoItem>> schoolGroups;

	/**
	 * Read by AddSchoolClickListener to enforce the ten-school limit; null until
	 * setSelectedSchools runs.
	 */
	List<SchoolInfoItem> selectedSchools;

	/**
	 * 跟视图
	 */
	private View rootView;

	/**
	 * 学校信息容器
	 */
	private LinearLayout topBar;

	/**
	 * 学校项
	 */
	private View schoolItemView;

	public SchoolCompareAdapter(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
	}

	/**
	 * 添加学校
	 */
	private void addAddSchoolView() {

		// schoolItemView is overwritten by each tile built, so it holds only the last one.
		schoolItemView = View.inflate(context, R.layout.compare_top_bar_school_item, null);

		TextView schoolCname = (TextView) schoolItemView.findViewById(R.id.school_Cname);
		TextView schoolEname = (TextView) schoolItemView.findViewById(R.id.school_Ename);
		ImageView schoolDelete = (ImageView) schoolItemView.findViewById(R.id.delete);
		ImageView schoolLogo = (ImageView) schoolItemView.findViewById(R.id.school_logo);

		schoolDelete.setVisibility(View.GONE);
		schoolCname.setText("添加学校");
		schoolEname.setText("最多添加10所学校");
		schoolLogo.setImageResource(R.drawable.compareschool_icon_add);

		// 添加学校处理
		schoolItemView.setOnClickListener(new AddSchoolClickListener(this));
		topBar.addView(schoolItemView);
	}

	/**
	 * 添加学校所有项
	 */
	private void addSchoolItemView(SchoolInfoItem selectedSchoolInfoItem) {

		schoolItemView = View.inflate(context, R.layout.compare_top_bar_school_item, null);

		TextView schoolCname = (TextView) schoolItemView.findViewById(R.id.school_Cname);
		TextView schoolEname = (TextView) schoolItemView.findViewById(R.id.school_Ename);
		ImageView schoolLogo = (ImageView) schoolItemView.findViewById(R.id.school_logo);
		ImageView schoolDelete = (ImageView) schoolItemView.findViewById(R.id.delete);

		schoolDelete.setVisibility(View.VISIBLE);
		schoolCname.setText(selectedSchoolInfoItem.schoolTranslation);
		schoolEname.setText(selectedSchoolInfoItem.schoolName);

		// 学校Logo
		ImageLoader.getInstance().display(schoolLogo, selectedSchoolInfoItem.schoolLogo, 0);

		// Each school goes just before the add tile, which setSelectedSchools adds first. With the
		// add tile alone the count is 1, so the first school goes to index 0 and the next to 1;
		// that index is also the position passed to onRemoveSchool.
		int deletePosition = topBar.getChildCount() == 0 ? 1 : topBar.getChildCount() - 1;
		schoolDelete.setOnClickListener(new SchoolRemoveClickListener(this, deletePosition));

		topBar.addView(schoolItemView, deletePosition);
	}

	/**
	 * 获取学校数量
	 */
	@Override
	public int getCount() {
		return schoolGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return getSchoolGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<SchoolInfoItem> getSchoolGroup(int position) {
		return schoolGroups.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CompareSchoolInfoView schoolInfoView = null;

		// The scroll listener is registered only when a row is inflated, so a recycled row keeps
		// its single existing registration.
		if (convertView == null) {
			schoolInfoView = (CompareSchoolInfoView) View.inflate(context, R.layout.compare_compareschool_info, null);
			MyHScrollView myListView = (MyHScrollView) schoolInfoView.findViewById(R.id.horizontalScrollView);
			MyHScrollView compareHScrollView = (MyHScrollView) rootView.findViewById(R.id.horizontalScrollView);
			compareHScrollView.addOnHScrollListener(new ScrollSyncListener(this, myListView));
		} else {
			schoolInfoView = (CompareSchoolInfoView) convertView;
		}

		List<SchoolInfoItem> schoolGroup = getSchoolGroup(position);
		// A null group skips bind, so a recycled row keeps showing its earlier data.
		if (schoolGroup != null) {
			schoolInfoView.bind(position, schoolGroup, context);
		}
		return schoolInfoView;
	}

	public void setActionListener(SchoolActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public synchronized void setSchoolGroups(List<List<SchoolInfoItem>> groups) {
		schoolGroups = groups;
		notifyDataSetChanged();
	}

	public void setSelectedSchools(List<SchoolInfoItem> items) {
		selectedSchools = items;

		// items must be non-null; the bar is looked up again and cleared, so repeated calls
		// rebuild it rather than append to it.
		topBar = (LinearLayout) rootView.findViewById(R.id.top_bar_school);
		topBar.removeAllViews();

		addAddSchoolView();

		for (int i = 0; i < items.size(); i++) {
			addSchoolItemView(items.get(i));
		}
	}
}
