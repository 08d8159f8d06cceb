/*
 * Base for a fragment that shows a paged CustomListView driven by ListRefreshListener and
 * ListLoadMoreListener. The subclass supplies the layout, the list's view id and the adapter.
 * onActivityCreated adds header views, sets the adapter and listeners, then loads from cache or
 * calls onRefreshData. onRefreshData and onLoadMoreData only record loadType and pageNo for the
 * subclass's request, and the response callbacks track isLoading so load-more is not started
 * twice.
 */
package com.drasato.llxue.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.view.widget.CustomListView;

public abstract class BaseListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * While false, ListLoadMoreListener passes 0 to setHas and stops paging.
	 */
	protected boolean isDataHasMore = true;
	/**
	 * Set by the start and progress callbacks, cleared on success or failure.
	 */
	private boolean isLoading;
	/** Set by onLoadMoreData until a reply comes, so only a failed load-more steps back. */
	private boolean pageAdvanced;
	// 0 = refresh, 1 = load more
	protected int loadType = 0;
	protected int pageNo = 1;
	protected ViewGroup rootView;
	protected CustomListView listView;
	protected boolean isFirstLoadingWithCache;
	protected int refreshCount;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addHeaderView(listView);
		// Runs after addHeaderView and before the adapter is set.
		initHeadView();
		listView.setAdapter(setAdapter(getActivity(), listView));
		listView.setOnItemClickListener(this);
		listView.setHasFoot(isHasFooter());
		if (isRefreshEnable()) {
			listView.setOnRefreshListener(new ListRefreshListener(this));
		}
		if (isLoadMoreEnable()) {
			listView.setLoadMoreListener(new ListLoadMoreListener(this));
		}
		if (isNeedLoadDataFromCache()) {
			isFirstLoadingWithCache = true;
			onLoadDataFromCache();
		} else {
			// Only reached when the cache is not used; returning false leaves the list empty until
			// onRefreshData is called some other way, such as by the refresh listener.
			if (canRequestFirstInto()) {
				onRefreshData();
			}
		}
	}

	protected boolean canRequestFirstInto() {
		return true;
	}

	protected boolean isHasFooter() {
		return true;
	}

	protected void addHeaderView(ListView listView) {
	}

	protected void initHeadView() {
	};

	protected abstract ListAdapter setAdapter(Context activity,
			CustomListView listView);

	protected abstract boolean isNeedLoadDataFromCache();

	protected void onLoadDataFromCache() {

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	protected abstract int getRefreshLoadMoreViewId();

	protected abstract ViewGroup onCreateDataView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = onCreateDataView(inflater, container, savedInstanceState);
		listView = (CustomListView) rootView
				.findViewById(getRefreshLoadMoreViewId());
		return rootView;
	}

	protected boolean isRefreshEnable() {
		return true;
	}

	protected boolean isLoadMoreEnable() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	};

	protected boolean isDataHasMore() {
		return isDataHasMore;
	}

	@Override
	protected void onRefreshData() {
		loadType = 0;
		// A refresh always restarts at page 1, and because loadType is 0 a failed refresh leaves
		// pageNo at 1.
		pageNo = 1;
	}

	protected void onLoadMoreData() {
		loadType = 1;
		pageNo++;
		pageAdvanced = true;
	}

	@Override
	public void onResponseLoading(int requestCode, long count, long current,
			boolean isUploading) {
		super.onResponseLoading(requestCode, count, current, isUploading);
		isLoading = true;
	}

	@Override
	public void onResponseStart(int requestCode) {
		super.onResponseStart(requestCode);
		isLoading = true;
	}

	@Override
	public void onResponseFailure(int requestCode, String errorMessage) {
		super.onResponseFailure(requestCode, errorMessage);
		listView.onLoadMoreComplete();
		isLoading = false;
		// Example: pageNo is 5 after a load-more; a failure makes it 4, and pageAdvanced then
		// turns false, so a second failure callback cannot step back again.
		if (loadType == 1 && pageAdvanced) {
			pageNo--;
		}
		pageAdvanced = false;
	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse response,
			String tag) {
		super.onResponseSuccess(requestCode, response, tag);
		listView.onLoadMoreComplete();
		isLoading = false;
		pageAdvanced = false;
	}

	protected boolean isLoading() {
		return isLoading;
	}
}
