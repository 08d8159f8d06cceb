/*
 * Same flow as RankingFragment for the second tab. loadData posts one request tagged 2 with
 * orderkey "0" and the current orderType, onResponseSuccess fills or extends the list, and
 * TabEvents from SearchInputFragment2 change the keyword or flip the order. Its tab is strip child
 * 1, and it starts at orderType 1. Its arrow mapping is reversed from the ranking list: 1 draws
 * the down arrow and 0 the up arrow.
 */
package com.drasato.llxue.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.view.widget.pagertab.PagerSlidingTabStrip;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.TabEvent;
import com.drasato.llxue.other.manager.HistoryCache;
import com.drasato.llxue.search.activity.SearchResultActivity;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.callback.SearchResponseHandler;
import com.drasato.llxue.search.model.SearchResultDto;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.view.widget.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class TuitionFragment extends BaseListFragment {
	private static final String TAG = TuitionFragment.class.getSimpleName();
	/**
	 * Static reference reassigned in onCreateDataView each time this fragment creates its view.
	 */
	public static TuitionFragment instance;
	private SearchResultAdapter adapter;

	/**
	 * Rows handed to the adapter: replaced by the server list when loadType is 0, appended to for
	 * any other loadType.
	 */
	private List<SearchResultItem> results = new ArrayList<SearchResultItem>();
	private com.a.a.d.f requestParams;
	private FragmentActivity activity;
	private String keyWord = "";
	/**
	 * Starts at 1, shown here as the down arrow; only applySortArrow changes it.
	 */
	private int orderType = 1;
	private String schoolCountry = "";
	/**
	 * Intent extra "type": 0 sends schoolCountry, 1 copies every filter pair from
	 * SearchResultActivity.cachedResults, and any other value sends neither.
	 */
	private int tabType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with the EventBus call in onDestroy, and the two must stay matched for events
		// to reach onEventMainThread.
		EventBus.getDefault().register(this);
		Intent intent = getActivity().getIntent();
		// getStringExtra returns null when the extra is absent, which overwrites the empty-string
		// defaults.
		keyWord = intent.getStringExtra("keyWord");
		schoolCountry = intent.getStringExtra("schoolCountry");
		tabType = intent.getIntExtra("type", 0);
	}

	@Override
	protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		instance = this;
		View view = inflater.inflate(R.layout.search_fragment_rankingfragment, container, false);
		return (ViewGroup) view;
	}

	@Override
	protected ListAdapter setAdapter(Context context, final CustomListView listView) {
		// Keeps listView so onResponseSuccess and onRefreshData can set its footer and refresh
		// state.
		this.listView = listView;
		adapter = new SearchResultAdapter(context);
		listView.setAdapter(adapter);
		return adapter;
	}

	@Override
	protected boolean isNeedLoadDataFromCache() {
		return false;
	}

	@Override
	protected boolean isDataHasMore() {
		return super.isDataHasMore();
	}

	@Override
	protected boolean isLoading() {
		return super.isLoading();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	/**
	 * Rebuilds the parameters on every call from the current keyWord, orderType and base-class
	 * pageNo. Exceptions are logged instead of thrown.
	 */
	private void loadData() {
		try {
			SearchResponseHandler searchResponseHandler = new SearchResponseHandler();

			requestParams = new com.a.a.d.f();

            if (tabType == 0) {
                requestParams.b("schoolCountry", schoolCountry);
            } else if (tabType == 1) {
                List<NameValuePair> list = SearchResultActivity.cachedResults.getFilterParams();
                for (int i = 0; i < list.size(); i++) {
                    NameValuePair nameValuePair = list.get(i);
                    requestParams.b(nameValuePair.getName(), nameValuePair.getValue());
                }
            }

			requestParams.b("pageSize", "10");
			requestParams.b("pageNo", "" + pageNo);
			requestParams.b("schoolName", keyWord);
			// Always "0" here, against "1" in RankingFragment; only orderType varies between this
			// list's requests.
			requestParams.b("orderkey", "0");
			requestParams.b("orderType", orderType+"");

			// The id 2 passed here is the value onResponseSuccess switches on.
			searchResponseHandler.postRequest(ApiUrls.SEARCH_URL, requestParams, 2, this, activity);
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	/**
	 * Every registered list fragment receives each TabEvent, and position picks the action. Here
	 * count is compared with 1, the strip index this fragment always redraws, so a double click or
	 * page change on tab 0 only resets this tab's arrow to unselected.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof TabEvent) {
			int tabPosition = ((TabEvent) event).position;
			// This local shadows the field; only the keyword case copies it into this.keyWord.
			String keyWord = ((TabEvent) event).title;
			switch (tabPosition) {
				// new search keyword
				case 0:
					this.keyWord = keyWord;
					onRefreshData();
					break;
				// tab clicked again: toggle the sort order of the clicked tab
				case 1:
					PagerSlidingTabStrip tabsStrip2 = ((TabEvent) event).tabStrip;
					int count3 = ((TabEvent) event).count;
					// Example: with orderType 1 and count 1, onSortTabSelected(textView, 0) draws
					// the up arrow, sets orderType to 0 and reloads.
					if (count3 == 1) {
						View view = tabsStrip2.getTabsLayout().getChildAt(1);
						TextView textView = (TextView) view.findViewById(R.id.tv_title);
						if (orderType == 1) {
							onSortTabSelected(textView, 0);
						} else if (orderType == 0) {
							onSortTabSelected(textView, 1);
						}
					} else {
						View view = tabsStrip2.getTabsLayout().getChildAt(1);
						TextView textView = (TextView) view.findViewById(R.id.tv_title);
						updateSortArrow(textView, orderType);
					}
					break;

				// page selected: highlight this tab's arrow only when it is the selected one
				case 2:
					PagerSlidingTabStrip tabsStrip3 = ((TabEvent) event).tabStrip;
					int count4 = ((TabEvent) event).count;
					if (count4 == 1) {
						View view2 = tabsStrip3.getTabsLayout().getChildAt(1);
						TextView textView2 = (TextView) view2.findViewById(R.id.tv_title);
						// Redraws the selected arrow for the current order without changing
						// orderType or reloading.
						applySortArrow(textView2, orderType);
					} else {
						View view = tabsStrip3.getTabsLayout().getChildAt(1);
						TextView textView = (TextView) view.findViewById(R.id.tv_title);
						updateSortArrow(textView, orderType);
					}
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getRefreshLoadMoreViewId() {
		return R.id.lv_content;
	}

	/**
	 * Row n maps to results.get(n - 1), and the index equal to results.size() returns without
	 * action. Example: with 10 results, position 11 returns and position 1 opens results.get(0).
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		super.onItemClick(adapterView, view, position, id);

		int adapterPosition = position - 1;
		if (isDataHasMore && (results.size() == adapterPosition && adapterPosition != 0) || (results.size() == adapterPosition && adapterPosition == 0)) {
			return;
		} else if (results.size() > 0) {
			if (results.size() == adapterPosition) {
				return;
			}

			// Records the clicked school in HistoryCache before launching its detail screen by
			// uuid.
			HistoryCache.getInstance(activity).addItem(results.get(position - 1));
			ActivityLauncher.startSchoolDetail(activity, results.get(position - 1).uuid);
		}
	}

	@Override
	public void onResponseSuccess(int requestType, final BaseResponse baseResponse, String content) {
		super.onResponseSuccess(requestType, baseResponse, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + requestType + ",content = " + content);
		try {
			switch (requestType) {
				case 2:
					SearchResultDto searchResultDto = (SearchResultDto) baseResponse;
					if (searchResultDto == null || searchResultDto.respObject == null || searchResultDto.respObject.list == null) {
						isDataHasMore = false;
					} else {
						if (loadType == 0) {
							// Takes the response's own list object, so later pages are appended
							// into it.
							results = searchResultDto.respObject.list;
						} else {
							results.addAll(searchResultDto.respObject.list);
						}

						if (searchResultDto.respObject.list.size() < 10) {
							isDataHasMore = false;
						} else {
							isDataHasMore = true;
						}
					}
					// The footer follows isDataHasMore, and the adapter gets the current results
					// on every branch.
					listView.setHasFoot(isDataHasMore);
					adapter.setList(results);
					break;
			}
		} catch (Exception e) {
			// A cast failure or any other exception is logged instead of thrown.
			hlog.error(TAG, e);
		}
	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
		loadData();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		listView.setRefresh(0);

		loadData();
	}

	/**
	 * Both accepted values draw the selected arrow, store the order and reload; any other value
	 * does nothing.
	 */
	private void onSortTabSelected(final TextView textView, int position) {
		switch (position) {
			case 0:
				applySortArrow(textView, position);
				onRefreshData();
				break;
			case 1:
				applySortArrow(textView, position);
				onRefreshData();
				break;
		}
	}

	// shows the unselected arrow for the given sort order
	private void updateSortArrow(TextView textView, int type) {
		// Leaves orderType unchanged: 0 draws the up arrow and 1 the down arrow, as in
		// applySortArrow. setCompoundDrawables needs bounds already set, hence setBounds.
		switch (type) {
			case 0:
				Drawable drawable_up_default = getResources().getDrawable(R.drawable.arrow_up_unselecte);
				drawable_up_default.setBounds(0, 0, drawable_up_default.getMinimumWidth(), drawable_up_default.getMinimumHeight());
				textView.setCompoundDrawables(null, null, drawable_up_default, null);
				break;
			case 1:
				Drawable drawable_down_default = getResources().getDrawable(R.drawable.arrow_down_unselecte);
				drawable_down_default.setBounds(0, 0, drawable_down_default.getMinimumWidth(), drawable_down_default.getMinimumHeight());
				textView.setCompoundDrawables(null, null, drawable_down_default, null);
				break;
		}
	}

	// shows the selected arrow for the given sort order and stores it
	private void applySortArrow(TextView textView, int type) {
		// Any value other than 0 or 1 leaves both the arrow and orderType as they were.
		switch (type) {
			case 0:
				Drawable drawable_up = getResources().getDrawable(R.drawable.arrow_up_selected);
				drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
				textView.setCompoundDrawables(null, null, drawable_up, null);
				orderType = type;
				break;
			case 1:
				Drawable drawable_down = getResources().getDrawable(R.drawable.arrow_down_selected);
				drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
				textView.setCompoundDrawables(null, null, drawable_down, null);
				orderType = type;
				break;
		}
	}
}
