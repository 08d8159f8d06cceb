/*
 * Lists the logged-in user's friends page by page so some can be added to a group, then submits
 * the choice. onCreate reads the group id and the already selected people from the intent, and
 * onResume calls resetPage, which requests the first page. A friend response (transaction 32)
 * replaces or extends friends, sets hasMore when the page is full, and marks friends already
 * selected before handing the list to the adapter. The right header button sends the selected ids
 * with the group id (transaction 41) and closes the screen when the server reports success.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.activity.RefreshListViewActivity;
import com.drasato.llxue.chat.adapter.SelectFriendsAdapter;
import com.drasato.llxue.chat.request.CreateGroupRequest;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.my.model.MyFriendInfo;
import com.drasato.llxue.my.model.MyFriendsResulDto;
import com.drasato.llxue.my.model.PersonInfo;
import com.drasato.llxue.my.network.MyFriendsResponseHandler;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendsActivity extends RefreshListViewActivity implements
		ResponseListener<BaseResponse> {
	private static final String TAG = SelectFriendsActivity.class
			.getSimpleName();

	private HeadBar headBar;

	private String groupId;

	/**
	 * Replaced in readArguments by the intent's list, which may be null; isSelected allows for
	 * that.
	 */
	private ArrayList<PersonInfo> selectedList = new ArrayList<PersonInfo>();

	SelectFriendsAdapter adapter;

	List<MyFriendInfo> friends = new ArrayList<MyFriendInfo>();

	/**
	 * 判断是否已选择
	 * 
	 * @return
	 */
	private Boolean isSelected(MyFriendInfo item) {
		// A friend counts as selected when a selected person's uuid equals its userId; each uuid
		// in the list must be non-null.
		Boolean result = false;
		if (selectedList != null && selectedList.size() > 0) {
			for (PersonInfo itemSelected : selectedList) {
				if (itemSelected.uuid.equals(item.userId)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private void readArguments() {
		// getExtras() must be non-null, so the starting intent has to carry extras.
		groupId = getIntent().getExtras().getString("groupId");
		selectedList = (ArrayList<PersonInfo>) getIntent().getExtras().getSerializable("selectedList");
		headBar = (HeadBar) findViewById(R.id.headbar);
		headBar.setListener(this);
		// The head bar reports to this activity, and item clicks go to
		// SelectFriendsItemClickListener.
		listView.setOnItemClickListener(new SelectFriendsItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	/**
	 * 请求联系人
	 */
	private void requestFriends() {
		try {
			MyFriendsResponseHandler responseHandler = new MyFriendsResponseHandler();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b(
					"userId",
					SessionHelper.getLoginUser(this).respObject.user.uuid);
			// pageIndex comes from the base class; the page size of 20 matches the full-page test
			// in onResponseSuccess.
			params.b("pageNo", ""+pageIndex);
			params.b("pageSize", "20");
			// Transaction id 32 routes the reply to the friend-list case of onResponseSuccess.
			responseHandler.postRequest(ApiUrls.MY_FRIENDS_URL, params,
					32, this, this);
		} catch (Exception ex) {
			// Exceptions are only logged; no failure reaches the UI.
			hlog.error(TAG, ex);
		}
	}

	@Override
	protected ListAdapter createAdapter(Context context, CustomListView listView) {
		// Keeps the list view from the base class; requestFriends and onResponseSuccess use it
		// later.
		this.listView = listView;
		adapter = new SelectFriendsAdapter(context);
		listView.setAdapter(adapter);
		return this.adapter;
	}

	@Override
	protected void resetPage() {
		super.resetPage();
		// The view and the request both start again from the first page.
		listView.setRefresh(0);
		requestFriends();
	}

	@Override
	protected void nextPage() {
		super.nextPage();
		requestFriends();
	}

	@Override
	protected boolean canLoadMore() {
		return super.canLoadMore();
	}

	@Override
	protected boolean isResponding() {
		return super.isResponding();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.selectfriends_activity;
	}

	@Override
	protected boolean isAutoLoad() {
		// Auto-load is off; loading starts from onResume instead.
		return false;
	}

	@Override
	protected int getListViewId() {
		return R.id.lv_content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View rootView,
			int position, long id) {
		super.onItemClick(parent, rootView, position, id);
		position -= 1;
		if (hasMore  &&
				((friends.size()!=position
						||(position==0 && position==0))
				)) {
		} else {
			if (friends.size() == position && position == 0) {
				return;
			}
		}
	}

	private void refreshFriendList() {
		// Marks matching friends on the adapter before setting the list; with no friends the
		// adapter keeps its previous list.
		if (friends != null && friends.size() > 0) {
			for (MyFriendInfo item : friends) {
				if (isSelected(item))
					adapter.selectFriend(item);
			}
			adapter.setList(friends);
		}
	}

	/**
	 * 提交添加到群组中的用户
	 */
	private void createGroup() {
		try {
			showProgress();
			CreateGroupRequest request = new CreateGroupRequest();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("groupNo", groupId);
			// The ids are joined with commas, with a trailing comma, or empty when nothing is
			// selected.
			params.b("userIds", selectedUserIds());
			// Transaction id 41 routes the reply to the group case of onResponseSuccess.
			request.postRequest(ApiUrls.ADD_GROUP_MEMBERS_URL, params, 41, this,
					this);
		} catch (Exception ex) {
			hlog.error(TAG, ex);
			hideProgress();
		}
	}

	@Override
	public void onResponseSuccess(int transId, BaseResponse result, String content) {
		super.onResponseSuccess(transId, result, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + transId + ",content = " + content);
		try {
			switch (transId) {
				case 32:
					MyFriendsResulDto myFriendsResulDto = (MyFriendsResulDto) result;
					if (myFriendsResulDto != null
							&& myFriendsResulDto.respObject != null
							&& myFriendsResulDto.respObject.friends != null) {

						// A loadType of 0 marks a fresh load, where the page replaces friends; any
						// other type appends it.
						if(loadType == 0){
							friends = myFriendsResulDto.respObject.friends;
						}else{
							friends.addAll(myFriendsResulDto.respObject.friends);
						}
						// pageSize 20
						if (myFriendsResulDto.respObject.friends!=null&&
								myFriendsResulDto.respObject.friends.size() >= 20) {
							
							hasMore = true;
						}else hasMore = false;
					}else hasMore = false;
					
					listView.setHasFoot(hasMore);
					refreshFriendList();
					break;
				case 41:
					hideProgress();
					if (result != null) {
						// On success the screen closes; on failure the server's errorMsg is shown
						// and the selection stays.
						if (result.result) {
							finish();
						} else {
							Toast.makeText(this, result.errorMsg,
									Toast.LENGTH_LONG).show();
						}
					}
					break;
			}
		} catch (Exception ex) {
			hlog.error(TAG, ex);
		}
	}

	@Override
	public void onResponseFailure(int transId, String error) {
		super.onResponseFailure(transId, error);
		// Hides the progress shown by createGroup.
		hideProgress();
	}

	@Override
	public void onBarBtnClick(View view) {
		switch (view.getId()) {

			case R.id.headbar_left_btn:
				//取消
				finish();
				break;
			case R.id.headbar_right_btn:
				// At least one friend must be selected; the check reads the adapter's selection,
				// not selectedList.
				if (adapter != null
						&& adapter.getSelectedFriends().size() == 0) {
					Toast.makeText(getApplicationContext(), getString(R.string.add_friend_not_empty), Toast.LENGTH_LONG).show();
					return;
				}
				//提交所选好友
				createGroup();
				break;
		}
	}

	/**
	 * 已选中的用户ID
	 * 
	 * @return
	 */
	private String selectedUserIds() {
		// Example: selected ids 12 and 34 give "12,34,".
		String result = "";
		final ArrayList<MyFriendInfo> myFriends = adapter.getSelectedFriends();
		if (myFriends != null && myFriends.size() > 0) {
			StringBuffer userIds = new StringBuffer();
			for (MyFriendInfo select : myFriends) {
				userIds.append(select.userId).append(",");
			}
			result = userIds.toString();
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen reloads from page one, which also reapplies the marks from
		// selectedList.
		resetPage();
	}
}
