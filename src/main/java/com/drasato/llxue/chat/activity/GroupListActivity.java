/*
 * Lists the groups tied to one relation, 20 per page, and opens a chat for groups the user already
 * belongs to. onCreate reads relationId, relationName and groupType from the extras. onResume and
 * the inherited paging hooks call loadGroups. Its reply (tag 39) replaces or extends the list
 * depending on the base class's loadType, and sets hasMore from the page size. joinGroup posts a
 * join request; a successful reply (tag 41) opens the chat for selectedGroup, so that field must
 * name the joined group before the reply arrives.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.activity.RefreshListViewActivity;
import com.drasato.llxue.chat.adapter.AdapterListener;
import com.drasato.llxue.chat.adapter.GroupListAdapter;
import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.chat.domain.GroupListDto;
import com.drasato.llxue.chat.request.CreateGroupRequest;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表界面
 * 
 * @see RefreshListViewActivity
 */
public class GroupListActivity extends RefreshListViewActivity implements
		ResponseListener<BaseResponse> {

	private static final String TAG = GroupListActivity.class.getSimpleName();

	private HeadBar headBar;

	private GroupListAdapter groupAdapter;

	private List<Group> groups = new ArrayList<Group>();

	/**
	 * Group whose chat opens when a join reply succeeds; while it is null, openChat does nothing.
	 */
	Group selectedGroup;

	String relationId;

	String relationName;

	int groupType;

	private final HeadBar.onBtnClickListener barClickListener = new HeadBarClickListener(
			this);

	private final AdapterListener adapterListener = new GroupAdapterListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headBar = (HeadBar) findViewById(R.id.headbar);
		listView.setOnItemClickListener(this);
		headBar.setListener(barClickListener);
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		relationId = getIntent().getExtras().getString("relationId");
		relationName = getIntent().getExtras().getString("relationName");
		groupType = getIntent().getExtras().getInt("groupType");
	}

	@Override
	protected void onResume() {
		// Every return to this screen reloads from the first page with progress shown, so no page
		// is appended twice.
		super.onResume();
		showProgress();
		resetPage();
	}

	@Override
	protected boolean shouldResetPage() {
		return false;
	}

	@Override
	protected void resetPage() {
		super.resetPage();
		// A reset also clears the list view's refresh state before fetching the first page again.
		listView.setRefresh(0);
		loadGroups();
	}

	@Override
	protected void nextPage() {
		super.nextPage();
		loadGroups();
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
	protected ListAdapter createAdapter(Context context,
			CustomListView listView) {
		// The adapter is built once and reused if the base class asks for it again; the adapter
		// listener is re-attached each time.
		if (groupAdapter == null) {
			groupAdapter = new GroupListAdapter(this);
		}
		listView.setAdapter(groupAdapter);
		groupAdapter.setAdapterListener(adapterListener);
		return groupAdapter;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.group_list_activity;
	}

	@Override
	protected boolean isAutoLoad() {
		return false;
	}

	@Override
	protected int getListViewId() {
		return R.id.lv_content;
	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse response,
			String msg) {
		super.onResponseSuccess(requestCode, response, msg);
		switch (requestCode) {

		// 群列表
		case 39:
			try {
				hideProgress();
				if (response != null) {
					if (response.result) {
						GroupListDto dto = (GroupListDto) response;
						if (dto.respObject != null
								&& dto.respObject.groups != null) {
							// loadType 0 marks a fresh load, so the page replaces the list; any
							// other value appends to it.
							if (loadType == 0) {
								groups = dto.respObject.groups;
							} else {
								groups.addAll(dto.respObject.groups);
							}

							// A page shorter than 20 is the last one. For example, 12 groups sets
							// hasMore false, while exactly 20 sets it true even if the next page
							// turns out empty.
							if (dto.respObject.groups != null
									&& dto.respObject.groups.size() < 20) {
								hasMore = false;
							} else if (dto.respObject.groups == null) {
								hasMore = false;
							} else {
								hasMore = true;
							}
						} else {
							hasMore = false;
						}
					} else {
						hasMore = false;
					}
					// Footer and adapter are updated only when a response object arrived.
					listView.setFooterVisible(hasMore);
					groupAdapter.setGroups(groups);
				}

			} catch (Exception e) {
				hlog.logException(TAG, e);
			}
			break;

		// 加入群
		case 41:
			try {
				hideProgress();
				if (response != null) {
					if (response.result) {
						openChat(selectedGroup);

					} else {
						Toast.makeText(this, response.errorMsg,
								Toast.LENGTH_LONG).show();
					}
				}

			} catch (Exception e) {
				hlog.logException(TAG, e);
			}
			break;

		}

	}

	@Override
	public void onResponseFailure(int requestCode, String desc) {
		super.onResponseFailure(requestCode, desc);
		hideProgress();

	}

	private void loadGroups() {
		try {
			CreateGroupRequest request = new CreateGroupRequest();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("relationId", relationId);
			// The page number comes from the base class's pageIndex. Page size 20 must match the
			// 20 checked in the reply handler.
			params.b("pageNo", pageIndex + "");
			params.b("pageSize", "20");
			request.postRequest(ApiUrls.GROUP_LIST_URL, params, 39, this,
					this);
		} catch (Exception e) {
			hlog.logException(TAG, e);
			hideProgress();
		}
	}

	/**
	 * Passes the group name, chatType 2 and the group number to ChatActivity.
	 */
	void openChat(Group group) {
		if (group == null)
			return;
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userName", group.groupName);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", group.groupNo);
		startActivity(intent);
	}

	/**
	 * Shows progress and posts a join request with the current user's uuid as the userIds value,
	 * tagged 41. Exceptions hide the progress, because no reply will follow.
	 */
	final void joinGroup(Group group) {
		try {
			showProgress("", true);
			CreateGroupRequest request = new CreateGroupRequest();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("groupNo", group.groupNo);
			params.b("userIds", SessionHelper.getLoginUser(this).respObject.user.uuid);
			request.postRequest(ApiUrls.JOIN_GROUP_URL, params, 41, this,
					this);
		} catch (Exception e) {
			hlog.logException(TAG, e);
			hideProgress();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		// Row positions are offset by one, so position 3 reads groups.get(2). A tap on the row
		// just past the last group (index equal to size) returns, as does any tap while the list
		// is empty. Only groups the user is already in open a chat from here.
		int index = arg2 - 1;
		if (hasMore && ((groups.size() == index && index != 0))
				|| (groups.size() == index && index == 0)) {
			return;
		}

		if (groups.size() <= 0 || groups.size() == index) {
			return;
		}

		Group group = groups.get(arg2 - 1);

		if (group != null) {

			boolean inGroup = group.inGroup;
			if (inGroup) {
				// 已经在群组中
				// 去聊天详情
				openChat(group);
			}
		}
	}

	@Override
	public void onBarBtnClick(View view) {
		int vId = view.getId();
		if (vId == R.id.headbar_left_btn) {
			finish();
		}
	}

}
