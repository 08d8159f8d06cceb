/*
 * Shows a paged list of school results. onResume and pull-to-refresh reload the list, and
 * load-more fetches the next page; both go through loadSearchResults as task 17. pageNo, loadType
 * and isDataHasMore come from BaseListFragment. onResponseSuccess replaces items when loadType is
 * 0 and appends otherwise. It then sets isDataHasMore from whether a full page of 10 came back,
 * and pushes the list to the adapter. A tapped row opens the school detail screen using the item's
 * uuid.
 */
package com.drasato.llxue.other.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.model.SearchResultDto;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 * 
 */
public class SearchResultFragment extends BaseListFragment {

	private static final String TAG = SearchResultFragment.class.getSimpleName();
	/**
	 * Reassigned on every onCreateDataView call, so it refers to the fragment whose view was built
	 * last.
	 */
	public static SearchResultFragment instance;
	private SearchResultAdapter adapter;

	/**
	 * After a loadType 0 reply this is the response's own list object, so later appends add to
	 * that object.
	 */
	private List<SearchResultItem> items = new ArrayList<SearchResultItem>();

	private FragmentActivity activity;

	private void loadSearchResults() {
		try {
			HttpRequester httpRequester = new HttpRequester();
			f params = new f();
			// The page size of 10 must match the has-more threshold in onResponseSuccess.
			params.b("pageNo", pageNo + "");
			params.b("pageSize", "10");
			httpRequester.postRequest(ApiUrls.FAVORITE_LIST_URL, params,
					17, this, activity);
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	@Override
	protected boolean isNeedLoadDataFromCache() {
		// Reports that this list has no cached data to load.
		return false;
	}

	@Override
	protected int getRefreshLoadMoreViewId() {
		return R.id.lv_content;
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
	}

	@Override
	protected ViewGroup onCreateDataView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		instance = this;
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.other_fragment_myfavorite, container, false);
		com.a.a.h.a(this, view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Positions are one above item indexes, so position 1 opens items.get(0).
		int acturalPosition = position - 1;
		// Returns without navigating when the list is empty or the shifted index equals
		// items.size(). For example, with 10 items, position 11 gives index 10, one past the end.
		if (isDataHasMore && items.size() == acturalPosition
				|| (items.size() == acturalPosition && 0 == acturalPosition) || items.size() <= 0 || items.size() == acturalPosition) {
			return;
		}
		ActivityLauncher.startSchoolDetailWithType(activity,
				items.get(position - 1).uuid, true);
	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
		loadSearchResults();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		listView.setRefresh(0);
		loadSearchResults();
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response,
			String content) {
		super.onResponseSuccess(taskId, response, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = "
				+ content);
		switch (taskId) {
		case 17:
			try {
				SearchResultDto myFavoriteDto = (SearchResultDto) response;
				if (myFavoriteDto != null && myFavoriteDto.respObject != null
						&& myFavoriteDto.respObject.schoolList != null) {
					// loadType 0 replaces the list; any other value appends the new page to it.
					if (loadType == 0) {
						items = myFavoriteDto.respObject.schoolList;
					} else {
						items.addAll(myFavoriteDto.respObject.schoolList);
					}
					// A page of 10 or more entries means another page may follow: 10 sets true, 7
					// sets false.
					isDataHasMore = null != myFavoriteDto.respObject.schoolList
							&& myFavoriteDto.respObject.schoolList.size() >= 10;
				} else {
					// A reply with no school list stops further paging.
					isDataHasMore = false;
				}
				// The footer follows isDataHasMore, and the adapter receives the current list
				// after either branch.
				listView.setHasFoot(isDataHasMore);
				adapter.setList(items);
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected ListAdapter setAdapter(Context context, CustomListView lv) {
		// Keeps the list view for the setRefresh and setHasFoot calls elsewhere in this class.
		listView = lv;
		adapter = new SearchResultAdapter(context);
		lv.setAdapter(adapter);
		return adapter;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume runs a full refresh, the same as a pull-to-refresh.
		onRefreshData();
	}
}
