/*
 * Shows a public group's name, owner and description, and lets the user ask to join it. The group
 * comes either from a serialized EMGroupInfo extra, which carries only name and id, or from the
 * group last found by PublicGroupsSeachActivity. In the first case LoadSimpleGroupTask is started
 * on a new thread with this activity; in the second, refreshInfo runs at once.
 */
package com.drasato.llxue.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

/**
 * 公开群聊的详情
 * 
 */
public class GroupSimpleDetailActivity extends BaseActivity {

	private TextView nameView;
	Button addButton;
	private TextView adminView;
	private TextView introView;

	String groupId;
	EMGroup emGroup;
	ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_group_simle_details);

		nameView = (TextView) findViewById(R.id.name);
		adminView = (TextView) findViewById(R.id.tv_admin);
		addButton = (Button) findViewById(R.id.btn_add_to_group);
		introView = (TextView) findViewById(R.id.tv_introduction);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		// The intent's group info is preferred, but it holds only name and id, so full details are
		// fetched afterwards.
		EMGroupInfo groupInfo = (EMGroupInfo) getIntent()
				.getSerializableExtra("groupinfo");
		String st;
		if (groupInfo != null) {
			st = groupInfo.getGroupName();
			groupId = groupInfo.getGroupId();
		} else {
			// Without that extra, the last searched group is used. If it is also null, the screen
			// returns with nothing filled in.
			emGroup = PublicGroupsSeachActivity.searchedGroup;
			if (emGroup == null) {
				return;
			}
			st = emGroup.getGroupName();
			groupId = emGroup.getGroupId();
		}

		nameView.setText(st);
		// A searched group already has full data and is shown at once; otherwise the background
		// task runs.
		if (emGroup != null) {
			refreshInfo();
		} else {
			new Thread(new LoadSimpleGroupTask(this)).start();
		}
	}

	/**
	 * Hides the loading bar and fills name, owner and description; emGroup must be set before this
	 * runs. The add button is only ever enabled here, when the current user is not among the
	 * members.
	 */
	final void refreshInfo() {
		loadingBar.setVisibility(View.INVISIBLE);
		if (!emGroup.getMembers()
				.contains(EMChatManager.getInstance().getCurrentUser())) {
			addButton.setEnabled(true);
		}
		nameView.setText(emGroup.getGroupName());
		adminView.setText(emGroup.getOwner());
		introView.setText(emGroup.getDescription());
	}

	public void addToGroup(View view) {
		String st1 = getResources().getString(R.string.Is_sending_a_request);
		String st2 = getResources().getString(R.string.Request_to_join);
		String st3 = getResources().getString(R.string.send_the_request_is);
		String st4 = getResources().getString(R.string.Join_the_group_chat);
		String st5 = getResources().getString(
				R.string.Failed_to_join_the_group_chat);
		// Each request gets a new dialog that an outside touch cannot dismiss. The dialog and the
		// status texts go to JoinRequestTask on a new thread.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new JoinRequestTask(this, st2, pd, st3, st4, st5)).start();
	}

	@Override
	public void back(View view) {
		finish();
	}
}
