/*
 * Lists one channel's content entries in a pull-to-refresh list topped by a banner. The channel id
 * and type come from the fragment arguments. initHeadView, refresh and load-more all call
 * requestChannelList, which posts task 7 with the current pageNo and a page size of 20.
 * onResponseSuccess replaces or appends items, decides whether more pages exist, hands the list to
 * the adapter and loads the banner. Row clicks map the list position back to an item by
 * subtracting two.
 */
package com.drasato.llxue.discover.specialcolumn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.discover.model.ChannelDto;
import com.drasato.llxue.discover.model.ChannelItem;
import com.drasato.llxue.discover.specialcolumn.adapter.SpecialColumnAdapter;
import com.drasato.llxue.discover.specialcolumn.response.SpecialColumnResponseHandler;
import com.drasato.llxue.search.fragment.RankingFragment;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目详细
 * 
 */
public class ChannelItemFragment extends BaseListFragment {

	private final static String TAG = RankingFragment.class.getSimpleName();
	private String keyword = "";
	private SpecialColumnAdapter adapter;
	/**
	 * Replaced by the first page's contents and extended by later pages, so after a first page it
	 * is the list object taken from that response.
	 */
	private List<ChannelItem> items = new ArrayList<ChannelItem>();
	/**
	 * Null until onCreateDataView runs; the header, requests and detail launches all read it.
	 */
	FragmentActivity activity;
	private View headerView;
	private ImageView bannerImage;

	private String channelIds;
	/**
	 * Package-private so BannerClickListener can read it; it is sent as the request's "type" and
	 * passed to the detail launcher.
	 */
	int type;

	/**
	 * The system calls a public no-argument constructor when it recreates a fragment.
	 */
	public ChannelItemFragment() {
	}

	/**
	 * Keeps the values both in fields and in the arguments bundle that onCreate reads back.
	 */
	public ChannelItemFragment(String channelIds, int type) {
		super();
		this.channelIds = channelIds;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("channelIds", channelIds);
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made again by the system has only its arguments.
		channelIds = getArguments().getString("channelIds");
		// A missing "type" argument reads as 0.
		type = getArguments().getInt("type");
	}

	/**
	 * 请求列表
	 */
	private void requestChannelList() {

		try {
			SpecialColumnResponseHandler handler = new SpecialColumnResponseHandler();
			// 请求HttpPost，属性：(url,params,taskId)
			f params = new f();
			params.b("ids", channelIds);
			params.b("type", type + "");
			// The page size of 20 matches the threshold in onResponseSuccess, where a shorter page
			// stops further loading.
			params.b("pageSize", "20");
			// pageNo is held by the base list fragment, so which page is fetched depends on its
			// state at call time.
			params.b("pageNo", pageNo + "");
			// Task id 7 sends the reply to the case 7 branch of onResponseSuccess.
			handler.postRequest(ApiUrls.CHANNEL_CONTENT_LIST_URL, params,
					7, this, activity);

		} catch (Exception e) {
			// Failures while building or posting are only logged, and the list keeps its current
			// items.
			hlog.error(TAG, e);
		}

	}

	@Override
	protected void addHeaderView(ListView pullToRefreshView) {
		headerView = activity.getLayoutInflater().inflate(
				R.layout.discover_specialcolumn_item_headview, null);
		// bannerImage is kept so onResponseSuccess can load the channel image into it and attach
		// its click listener.
		bannerImage = (ImageView) headerView.findViewById(R.id.headeview);
		pullToRefreshView.addHeaderView(headerView);

	}

	@Override
	protected int getRefreshLoadMoreViewId() {
		return R.id.lv_content;
	}

	@Override
	protected void initHeadView() {
		// The first request is sent from here, so loading starts when the base class sets up the
		// header.
		requestChannelList();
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
	protected boolean isNeedLoadDataFromCache() {
		// Nothing is read from cache; every view starts from a network request.
		return false;
	}

	@Override
	protected ViewGroup onCreateDataView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		return (ViewGroup) inflater.inflate(
				R.layout.discover_speicalcolumn_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// headview如果有就按照下面的运行
		int sizeParams = position - 2;
		// Opens the detail only for a non-empty list and an index of 0 or more that differs from
		// items.size(). That index belongs to the row right after the last item, so with 20 items
		// position 22 is ignored.
		if (items != null && (!isDataHasMore || items.size() != sizeParams)
				&& items.size() > 0 && items.size() != sizeParams
				&& sizeParams >= 0) {
			ActivityLauncher.startSpecialColumnDetail(activity, type, items.get(position-2).uuid);
		}

	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
		// Load-more sends the same request; the base class's pageNo decides which page comes back.
		requestChannelList();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		listView.setRefresh(0);
		// Refresh uses the same request, and its reply replaces the list when loadType is 0.
		requestChannelList();
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response,
			String content) {
		super.onResponseSuccess(taskId, response, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = "
				+ content);
		switch (taskId) {
		case 7:
			try {
				ChannelDto dto = (ChannelDto) response;
				if (dto != null && dto.respObject != null) {
					// 第一页的时候
					if (loadType == 0) {
						if (dto.respObject.channelList != null
								&& dto.respObject.channelList.get(0) != null
								&& dto.respObject.channelList.get(0).contents != null) {
							// Only the first channel's contents are used; any further channels in
							// channelList are not read.
							items = dto.respObject.channelList.get(0).contents;
						}
					} else {
						// 上拉加载时
						if (dto.respObject.channelList != null
								&& dto.respObject.channelList.get(0) != null
								&& dto.respObject.channelList.get(0).contents != null) {
							items.addAll(dto.respObject.channelList.get(0).contents);
						}

					}
					// 每页数量为20，少于20条就不再上拉加载更多
					if (dto.respObject.channelList != null
							&& dto.respObject.channelList.get(0) != null
							&& dto.respObject.channelList.get(0).contents != null) {
						if (dto.respObject.channelList.get(0).contents != null
								&& dto.respObject.channelList.get(0).contents
										.size() >= 20) {
							// For example, a page of exactly 20 entries keeps load-more on, and a
							// following shorter page turns it off.
							isDataHasMore = true;
						} else {
							isDataHasMore = false;
						}
					} else {
						// A missing first channel or contents list also stops further loading.
						isDataHasMore = false;
					}
				}

				// Runs even when dto or respObject is null, reusing the previous isDataHasMore and
				// items.
				listView.setFooterVisible(isDataHasMore);
				adapter.setList(items);

				//显示图片/跳转
				String channelHTML5 = dto.respObject.channelList.get(0).channelHTML5;
				ImageLoader.getInstance().display(bannerImage, dto.respObject.channelList.get(0).channelImageURL, R.drawable.ph_bannerph_750_320);
				// Each response attaches a new listener carrying that response's HTML5 link.
				bannerImage.setOnClickListener(new BannerClickListener(this, channelHTML5));

			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected ListAdapter setAdapter(Context context, CustomListView listView) {
		// listView is stored here for the later setRefresh and setFooterVisible calls.
		this.listView = listView;
		// The adapter starts without a list and is filled by setList in onResponseSuccess.
		adapter = new SpecialColumnAdapter(context);
		listView.setAdapter(adapter);

		return adapter;
	}

}
