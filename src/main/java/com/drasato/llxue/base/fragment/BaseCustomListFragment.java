/*
 * Base for a fragment that shows a paged CustomListView with pull-to-refresh and load-more.
 * onCreateView builds the subclass layout and finds the list by id. onActivityCreated then wires
 * the header, adapter, click, footer and the two listeners, and starts with either loadFromCache
 * or onRefreshData. The listeners call back into onRefreshData and onLoadMoreData, which only
 * record loadType and pageNo for the subclass's request. The response callbacks track whether a
 * request is in flight.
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

public abstract class BaseCustomListFragment extends ShareBaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Read by CustomLoadMoreListener; while false, reaching the end passes 0 to setHas instead of
	 * calling onLoadMoreData.
	 */
	protected boolean dataHasMore = true;
	/**
	 * True from a request's start or progress until its success or failure; CustomLoadMoreListener
	 * skips load-more while it is set, so only one page is asked for at a time.
	 */
	private boolean loading;
	/** Set by onLoadMoreData until a reply comes, so only a failed load-more steps back. */
	private boolean pageAdvanced;
	// 0 = refresh, 1 = load more
	protected int loadType = 0;
	protected int pageNo = 1;
	protected ViewGroup rootView;
	protected CustomListView listView;
	/**
	 * Set only when the first load goes through loadFromCache; nothing here clears it.
	 */
	protected boolean firstLoadingWithCache;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// listView was found in onCreateView, which Android runs before this, so
		// getRefreshLoadMoreViewId must name a CustomListView in the created layout.
		addHeader(listView);
		onPreAdapter();
		listView.setAdapter(createAdapter(getActivity(), listView));
		listView.setOnItemClickListener(this);
		listView.setHasFoot(isHasFooter());
		if (isRefreshEnable()) {
			listView.setOnRefreshListener(new CustomRefreshListener(this));
		}
		if (isLoadMoreEnable()) {
			listView.setLoadMoreListener(new CustomLoadMoreListener(this));
		}
		// The cache path skips both canRequestFirstPage and the first refresh, so the subclass's
		// loadFromCache decides what happens next.
		if (isNeedLoadDataFromCache()) {
			firstLoadingWithCache = true;
			loadFromCache();
		} else {
			if (canRequestFirstPage()) {
				onRefreshData();
			}
		}
	}

	protected boolean canRequestFirstPage(){
		return true;
	} 

	protected void onPreAdapter(){
		
	}
	
	protected boolean isHasFooter() {
		return true;
	}

	protected void addHeader(ListView listView) {
	}

	protected abstract ListAdapter createAdapter(Context activity,
			CustomListView listView);

	protected abstract boolean isNeedLoadDataFromCache();

	protected void loadFromCache() {

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	protected abstract int getRefreshLoadMoreViewId();

	protected abstract ViewGroup createDataView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = createDataView(inflater, container, savedInstanceState);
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
		return dataHasMore;
	}

	@Override
	protected void onRefreshData() {
		loadType = 0;
		pageNo = 1;
	}

	protected  void onLoadMoreData() {
		loadType = 1;
		// Example: after pages 1 and 2 this makes pageNo 3; if that request fails,
		// onResponseFailure brings it back to 2.
		pageNo++;
		pageAdvanced = true;
	}

	@Override
	public void onResponseLoading(int requestCode, long count, long current,
			boolean isUploading) {
		super.onResponseLoading(requestCode, count, current, isUploading);
		loading = true;
	}

	@Override
	public void onResponseStart(int requestCode) {
		super.onResponseStart(requestCode);
		loading = true;
	}

	@Override
	public void onResponseFailure(int requestCode, String errorMessage) {
		super.onResponseFailure(requestCode, errorMessage);
		listView.onLoadMoreComplete();
		loading = false;
		// A failed load-more returns to the previous page so the next attempt requests it again.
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
		loading = false;
		pageAdvanced = false;
	}

	protected boolean isLoading() {
		return loading;
	}
}
