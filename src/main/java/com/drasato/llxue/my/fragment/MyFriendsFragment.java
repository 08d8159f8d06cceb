/*
 * Lists a user's friends page by page, either for browsing (type 0, where a tap opens that
 * friend's profile) or for picking (type 1, where a tap posts a FriendSelectEvent and closes the
 * screen). onCreateDataView reads type, userId and userName from the host activity's intent and
 * sets up the head bar. Each onResume calls onRefreshData, and load-more calls onLoadMoreData;
 * both send request(). The reply comes back as task 32 in onResponseSuccess, which replaces or
 * extends dataList and hands it to the adapter. A page of 20 or more friends marks more data as
 * available and shows the list footer.
 */
package com.drasato.llxue.my.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.a.a.d.f;
import com.a.a.g.a.d;
import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.my.adapter.MyFriendsAdapter;
import com.drasato.llxue.my.model.MyFriendInfo;
import com.drasato.llxue.my.model.MyFriendsResulDto;
import com.drasato.llxue.my.network.MyFriendsResponseHandler;
import com.drasato.llxue.view.widget.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 我的好友 */
public class MyFriendsFragment extends BaseListFragment
{
	private static final String TAG = MyFriendsFragment.class.getSimpleName();
	/**
	 * Set in onCreateDataView and then used by the head bar buttons, item clicks and request(), so
	 * it is null before the view is created.
	 */
	FragmentActivity context;
	
	/** 我的好友界面，type=0，否则type=1 */
	private int type;
	private String userId;
	private String userName;
	
	@d(a = R.id.headbar)
	HeadBar headbar;
	
	/**
	 * Static and overwritten by each new instance in onCreateDataView, so it points at the most
	 * recently created fragment.
	 */
	public static MyFriendsFragment self;
	private MyFriendsAdapter adapter;
	/**
	 * Row data in dataList order. A refresh swaps in the response's own list, and load-more
	 * appends to whichever list is current.
	 */
	private List<MyFriendInfo> dataList = new ArrayList<MyFriendInfo>();
	
	@Override
	protected boolean isNeedLoadDataFromCache()
	{
		return false;
	}
	
	@Override
	protected int getRefreshLoadMoreViewId()
	{
		return R.id.lv_content;
	}
	
	@Override
	protected boolean isDataHasMore()
	{
		return super.isDataHasMore();
	}
	
	@Override
	protected boolean isLoading()
	{
		return super.isLoading();
	}
	
	@Override
	protected ListAdapter setAdapter(Context context, CustomListView listView)
	{
		this.listView = listView;
		adapter = new MyFriendsAdapter(context);
		listView.setAdapter(adapter);
		return adapter;
	}
	
	private void initViews()
	{
		// With no userName extra, string concatenation makes the title start with "null".
		headbar.setTitle(userName + "的好友");
		// Type 0 shows a left back button; any other type shows a right "取消" button. Both only
		// finish the host activity.
		if (type == 0)
		{
			headbar.leftBtnContainer.setVisibility(View.VISIBLE);
			headbar.leftBtnContainer.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					context.finish();
				}
			});
			headbar.rightBtnContainer.setVisibility(View.GONE);
		}
		else
		{
			headbar.leftBtnContainer.setVisibility(View.GONE);
			headbar.rightBtnContainer.setVisibility(View.VISIBLE);
			headbar.rightBtn.setText("取消");
			headbar.rightBtn.setTextColor(context.getResources().getColor(R.color.app_color_main));
			headbar.rightBtnContainer.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					context.finish();
				}
			});
		}
	}
	
	/** 获取我的好友/被查看人的好友 */
	private void request()
	{
		try
		{
			MyFriendsResponseHandler handler = new MyFriendsResponseHandler();
			f params = new f();
			params.b("userId", userId);
			params.b("pageNo", pageNo + "");
			// The page size of 20 must stay in step with the ">= 20" check in onResponseSuccess,
			// or paging stops early or never stops.
			params.b("pageSize", "20");
			// Task id 32 picks the MyFriendsResulDto parsing in the handler and the matching case
			// in onResponseSuccess; this fragment is the listener.
			handler.postRequest(ApiUrls.FRIEND_LIST, params, 32, this, context);
		}
		catch (Exception e)
		{
			hlog.error(TAG, e);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity();
		// A missing type extra defaults to 0, which gives browse mode.
		type = context.getIntent().getIntExtra("type", 0);
		userId = context.getIntent().getStringExtra("userId");
		userName = context.getIntent().getStringExtra("userName");
		self = this;
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.my_fragment_myfriends, container, false);
		h.a(this, v);
		initViews();
		return v;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		// Row positions run one ahead of dataList indexes, so position 1 maps to dataList[0].
		int pos = position - 1;
		// Both halves reduce to isDataHasMore && size == pos, which ignores a tap on the row just
		// past the last friend. For example, with 20 friends and more pending, position 21 gives
		// pos 20 and returns.
		if (isDataHasMore && (dataList.size() == pos && pos != 0 || dataList.size() == pos && pos == 0))
		{
			return;
		}
		else
		{
			// Skips an empty list, and also the row past the end when no more data is pending.
			if (dataList.size() > 0 && dataList.size() != pos)
			{
				if (type == 0)
				{
					ActivityLauncher.startPersonInfo(context, dataList.get(position - 1).userId);
				}
				else if (type == 1)
				{
					// Passes the chosen friend to subscribers and closes the picker; type values
					// other than 0 and 1 do nothing.
					EventBus.getDefault().post(new FriendSelectEvent(1, null, dataList.get(position - 1), null, null));
					context.finish();
				}
			}
		}
	}
	
	@Override
	protected void onLoadMoreData()
	{
		// The base call runs before request(), so the pageNo sent reflects any change the base
		// class makes for this load.
		super.onLoadMoreData();
		request();
	}
	
	@Override
	protected void onRefreshData()
	{
		super.onRefreshData();
		listView.setRefresh(0);
		request();
	}
	
	@Override
	public void onResponseSuccess(int taskId, BaseResponse data, String response)
	{
		super.onResponseSuccess(taskId, data, response);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + "," + "content = " + response);
		switch (taskId)
		{
			case 32:
				try
				{
					MyFriendsResulDto content = (MyFriendsResulDto) data;
					// A null reply, respObject or friends list keeps the current dataList and
					// stops further paging.
					if (content != null && content.respObject != null && content.respObject.friends != null)
					{
						// loadType 0 means a fresh load that replaces the list; any other value
						// appends the new page.
						if (loadType == 0)
						{
							dataList = content.respObject.friends;
						}
						else
						{
							dataList.addAll(content.respObject.friends);
						}
						// A full page implies there may be more. For example, 20 friends gives
						// true and 13 gives false.
						if (content.respObject.friends != null && content.respObject.friends.size() >= 20)
						{
							isDataHasMore = true;
						}
						else
						{
							isDataHasMore = false;
						}
					}
					else
					{
						isDataHasMore = false;
					}
					// The footer and the adapter are updated even when the reply was empty, so the
					// list always reflects the latest dataList.
					listView.setHasFoot(isDataHasMore);
					adapter.setList(dataList);
				}
				catch (Exception e)
				{
					hlog.error(TAG, e);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		onRefreshData();
	}
	
}
