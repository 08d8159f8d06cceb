/*
 * Shows the cached browsing history as a list whose rows can be swiped to delete them.
 * onCreateView inflates the layout and records the host activity, and onActivityCreated then loads
 * the history into a SearchResultAdapter and installs the swipe menu. The activity, items and
 * adapter fields are package-visible so the helper classes can share them: DeleteMenuCreator
 * builds the delete button with activity, and MenuItemClickListener removes entries from items and
 * refreshes adapter. Tapping a row opens the school detail page for that entry's uuid.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuListView;
import com.drasato.llxue.other.manager.HistoryCache;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.model.SearchResultItem;

import java.util.List;

/**
 * 浏览历史
 * 
 */
public class BrowsingHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private static final String TAG = BrowsingHistoryFragment.class.getSimpleName();
	/**
	 * Set in onCreateView, so it refers to the most recently created view of this fragment.
	 */
	public static BrowsingHistoryFragment instance;
	@com.a.a.g.a.d(a = R.id.lv_content)
	private SwipeMenuListView listView;
	SearchResultAdapter adapter;
	FragmentActivity activity;
	/**
	 * The same list object is handed to the adapter, so a row position reported by the list view
	 * indexes straight into it.
	 */
	List<SearchResultItem> items;


	/**
	 * init swipe menu
	 */
	private void initSwipeMenu() {
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
		// set creator
		listView.setMenuCreator(creator);
		// 菜单点击事件
		listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
		// 菜单左右滑动状态监听生命周期
		listView.setOnSwipeListener(new SwipeStateListener(this));

	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		adapter = new SearchResultAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		items = HistoryCache.getInstance(activity).getHistory();
		// Later deletions call setList again with this same list, so the list and the adapter stay
		// in step.
		adapter.setList(items);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so activity is already set when both init methods use it.
		initList();
		initSwipeMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		instance = this;
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.other_fragment_browsinghistory, container, false);
		com.a.a.h.a(this, root);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// Taps are ignored when the history is null or empty; otherwise position picks the entry
		// from the list the adapter shows.
		if (null!=items&&0<items.size()) {
			SearchResultItem item=items.get(position);
			ActivityLauncher.startSchoolDetailWithType(activity, item.uuid, true);
		}
	}
}
