/*
 * Shows one chat group's details and runs the member and owner actions on it. onResume posts a
 * detail request tagged 45. Its reply stores the group, creator and member list, then calls
 * refreshView, which fills the header, member grid, block switch and exit buttons. Row clicks and
 * the exit buttons open dialog activities for a result. onActivityResult then quits or dissolves
 * the group through server requests tagged 42 and 43, clears the local conversation, or starts
 * background tasks for blacklisting and renaming. The static instance points at the live screen
 * from onCreate to onDestroy, and one lazily built progressDialog serves the dialog-driven and
 * block-switch actions.
 */
package com.drasato.llxue.chat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.activity.BaseShareActivity;
import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.chat.domain.GroupMembersDto;
import com.drasato.llxue.chat.request.CreateGroupRequest;
import com.drasato.llxue.chat.widget.ExpandGridView;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;
import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.my.model.PersonInfo;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareContent;

import java.util.ArrayList;

/**
 * 群组详情
 * 
 */
public class GroupDetailsActivity extends BaseShareActivity implements
		View.OnClickListener, ResponseListener<BaseResponse> {
	private static final String TAG = "GroupDetailsActivity";
	/**
	 * onActivityResult switches on these request codes, so each one must stay distinct from the
	 * others.
	 */
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_CLEAR_ALL_HISTORY = 3;
	/**
	 * This code is public, so it can be referenced outside this class; a RESULT_OK return with it
	 * starts BlockMemberTask.
	 */
	public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 4;
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
	/**
	 * Group number taken from the "groupId" extra. onResume reloads only when it is non-empty, and
	 * the quit, dissolve and block-state lookups all key on it.
	 */
	String groupNo;
	private RelativeLayout clearHistoryLayout;
	private ExpandGridView memberGrid;
	private HeadBar headBar;
	private Button exitButton, deleteButton;
	GroupMemberAdapter memberAdapter;
	ProgressDialog progressDialog;
	// 黑名单列表
	private RelativeLayout blacklistLayout;
	private RelativeLayout changeNameLayout;
	private RelativeLayout groupIdLayout;
	private TextView groupIdValue;
	private RelativeLayout blockMsgLayout;
	ImageView blockIcon;
	ImageView unblockIcon;
	/**
	 * 群聊实体
	 */
	public Group group;
	public PersonInfo groupCreator;
	/**
	 * Member list from the last successful detail reply. It stays null until a reply arrives, and
	 * each refresh passes it to a new GroupMemberAdapter.
	 */
	ArrayList<PersonInfo> members = null;

	/**
	 * Set true in refreshView when the creator id equals the logged-in user's uuid; that swaps the
	 * exit button for the delete button.
	 */
	boolean isOwner;

	private CustomShapeImage groupPhoto;
	private TextView groupNameView;
	private TextView groupCountView;
	private TextView groupDescView;
	String pendingValue = null;
	String peopleUnit = "";

	/**
	 * Static handle to the live screen, assigned in onCreate and cleared in onDestroy so it does
	 * not outlive the activity.
	 */
	public static GroupDetailsActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupNo = getIntent().getStringExtra("groupId");
		setContentView(R.layout.chat_activity_group_details);
		instance = this;
		headBar = (HeadBar) findViewById(R.id.headbar);
		groupPhoto = (CustomShapeImage) findViewById(R.id.iv_group_photo);
		groupNameView = (TextView) findViewById(R.id.tv_group_name);
		groupCountView = (TextView) findViewById(R.id.tv_group_count);
		groupDescView = (TextView) findViewById(R.id.tv_group_desc);
		peopleUnit = getResources().getString(com.drasato.llxue.R.string.people);
		clearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_all_history);
		memberGrid = (ExpandGridView) findViewById(R.id.gridview);
		exitButton = (Button) findViewById(R.id.btn_exit_grp);
		deleteButton = (Button) findViewById(R.id.btn_exitdel_grp);
		blacklistLayout = (RelativeLayout) findViewById(R.id.rl_blacklist);
		changeNameLayout = (RelativeLayout) findViewById(R.id.rl_change_group_name);
		// 设置群组ID
		groupIdLayout = (RelativeLayout) findViewById(R.id.rl_group_id);
		// 不显示群组的id
		groupIdLayout.setVisibility(View.GONE);
		groupIdValue = (TextView) findViewById(R.id.tv_group_id_value);
		blockMsgLayout = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
		blockIcon = (ImageView) findViewById(R.id.iv_switch_block_groupmsg);
		unblockIcon = (ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);
		// 监听blockmsgLayout点击事件
		blockMsgLayout.setOnClickListener(this);
		// The id text is filled even though its row was just hidden.
		groupIdValue.setText(groupNo);

		memberGrid.setOnTouchListener(new GridTouchListener(this));
		groupPhoto.setImageResource(com.drasato.llxue.R.drawable.ph_group_118_118);
		// Ownership is only decided when refreshView compares creator ids after the detail reply.
		isOwner = false;

		headBar.setListener(this);
		// 设置点击事件
		clearHistoryLayout.setOnClickListener(this);
		blacklistLayout.setOnClickListener(this);
		changeNameLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up changes made in the edit, blacklist or dialog
		// screens. With no group number, nothing is requested.
		if (!TextUtils.isEmpty(groupNo)) {
			loadGroup(groupNo);
		}
	}

	/**
	 * Listener passed to the share panel that the right header button opens.
	 */
	final PlatformLastItemListener actionListener = new BarActionListener(this);

	@Override
	public void onBarBtnClick(View view) {
		int vId = view.getId();
		if (vId == R.id.headbar_left_btn) {
			finish();
		} else if (vId == R.id.headbar_right_btn) {
			showSharePanel(1, actionListener);
		}
	}

	/**
	 * Shows progress, then posts the detail request with this activity as listener; tag 45 routes
	 * the reply to its case in onResponseSuccess. If building or sending throws, no callback will
	 * follow, so the progress is hidden here.
	 */
	private void loadGroup(String groupId) {
		try {
			showProgress();
			CreateGroupRequest request = new CreateGroupRequest();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("groupNo", groupId);
			request.postRequest(ApiUrls.GROUP_DETAIL_URL, params, 45, this,
					this);
		} catch (Exception e) {
			hlog.logException(TAG, e);
			hideProgress();
		}
	}

	/**
	 * 点击退出群组按钮
	 * 
	 * @param view
	 */
	public void exitGroup(View view) {
		// Opens the confirmation dialog; only a RESULT_OK return leads on to quitGroup.
		startActivityForResult(new Intent(this, ExitGroupDialog.class),
				REQUEST_CODE_EXIT);
	}

	/**
	 * 
	 * 点击退出并删除群组
	 * 
	 * @param view
	 */
	public void exitDeleteGroup(View view) {
		// Same dialog with a dissolution hint extra; confirming reaches dissolveGroup.
		startActivityForResult(new Intent(this, ExitGroupDialog.class).putExtra(
				"deleteToast", getString(R.string.dissolution_group_hint)),
				REQUEST_CODE_EXIT_DELETE);

	}

	/**
	 * 清空群聊天记录
	 */
	public void clearConversation() {
		// Clears only the local conversation for this group through the chat SDK, then dismisses
		// the dialog that the clear-history branch showed. group must already be loaded.
		EMChatManager.getInstance().clearConversation(group.groupNo);
		progressDialog.dismiss();
	}

	final void doNothing() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String st = getResources().getString(R.string.being_added);
		String st1 = getResources().getString(
				R.string.is_quit_the_group_chat);
		String st2 = getResources().getString(R.string.chatting_is_dissolution);
		String st3 = getResources()
				.getString(R.string.are_empty_group_of_news);
		String st4 = getResources().getString(
				R.string.is_modify_the_group_name);
		String st5 = getResources().getString(
				R.string.Modify_the_group_name_successful);
		String st6 = getResources().getString(
				R.string.change_the_group_name_failed_please);
		String st7 = getResources().getString(R.string.Are_moving_to_blacklist);
		String st8 = getResources().getString(
				R.string.failed_to_move_into);
		String st9 = getResources().getString(R.string.Move_into_blacklist_success);
		// Cancelled or other result codes fall through and do nothing.
		if (resultCode == RESULT_OK) {
			// The dialog is built once and reused. Each branch that shows it first sets its own
			// message.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(st);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			switch (requestCode) {
			case REQUEST_CODE_EXIT: // 退出群
				// Quit and dissolve use the base class's progress display rather than this dialog.
				quitGroup();
				break;

			case REQUEST_CODE_EXIT_DELETE: // 解散群
				dissolveGroup();
				break;

			case REQUEST_CODE_CLEAR_ALL_HISTORY:
				// 清空此群聊记录
				progressDialog.setMessage(st3);
				progressDialog.show();
				clearConversation();
				break;
			case REQUEST_CODE_ADD_TO_BLACKLIST: // 移入黑名单

				progressDialog.setMessage(st7);
				progressDialog.show();
				// Blacklisting runs off the main thread, with the success and failure texts handed
				// to the task.
				new Thread(new BlockMemberTask(this, st9, st8)).start();
				break;
			case REQUEST_CODE_EDIT_GROUPNAME: // 修改群名称
				// EditActivity returns the new name under "data". An empty name skips the rename
				// and leaves the dialog hidden.
				final String returnData = data.getStringExtra("data");
				if (!TextUtils.isEmpty(returnData)) {
					progressDialog.setMessage(st4);
					progressDialog.show();

					new Thread(new RenameGroupTask(this, returnData, st5, st6))
							.start();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Posts the quit request with the current user's uuid as the userIds value, tagged 42. A
	 * successful reply closes this screen.
	 */
	private void quitGroup() {
		try {
			showProgress();
			CreateGroupRequest request = new CreateGroupRequest();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("groupNo", groupNo);
			params.b("userIds", SessionHelper.getLoginUser(this).respObject.user.uuid);
			request.postRequest(ApiUrls.QUIT_GROUP_URL, params, 42, this,
					this);
		} catch (Exception e) {
			hlog.logException(TAG, e);
			hideProgress();
		}
	}

	/**
	 * Posts the dissolve request tagged 42's neighbour 43, sending only the group number.
	 */
	private void dissolveGroup() {
		try {
			showProgress();
			CreateGroupRequest request = new CreateGroupRequest();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("groupNo", groupNo);
			request.postRequest(ApiUrls.DISSOLVE_GROUP_URL, params, 43, this,
					this);
		} catch (Exception e) {
			hlog.logException(TAG, e);
			hideProgress();
		}
	}

	/**
	 * Runs after each successful detail reply. Header fields update only when group is present.
	 * The member grid and block switch are rebuilt every time from whatever members holds. For
	 * example, a userCount of 37 shows "37/200".
	 */
	private void refreshView() {
		if (group != null) {
			if (!TextUtils.isEmpty(group.descscription)) {
				groupDescView.setText(group.descscription.toString());
			}
			// A creator id equal to the logged-in user's uuid marks this user as owner.
			if (group.createId.equals(SessionHelper
					.getLoginUser(getApplicationContext()).respObject.user.uuid)) {
				isOwner = true;
			}

			ImageLoader.getInstance().display(groupPhoto, group.groupPhoto,
					com.drasato.llxue.R.drawable.ph_group_118_118);

			headBar.setTitle(group.groupName);
			groupNameView.setText(group.groupName);
			groupCountView.setText(group.userCount + "/200");
		}

		/**
		 * 群组成员gridadapter
		 */
		memberAdapter = new GroupMemberAdapter(this, this,
				com.drasato.llxue.R.layout.chat_grid, members);
		memberGrid.setAdapter(memberAdapter);
		// The block switch shows whether this group's messages are blocked now.
		EMGroup emGroup = EMGroupManager.getInstance().getGroup(groupNo);
		boolean blocked = emGroup != null && emGroup.isMsgBlocked();
		blockIcon.setVisibility(blocked ? View.VISIBLE : View.INVISIBLE);
		unblockIcon.setVisibility(blocked ? View.INVISIBLE : View.VISIBLE);
		// For the owner, the exit button is hidden and the delete button shown; for anyone else,
		// both keep their current visibility.
		if (isOwner) {
			exitButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected ShareContent getShareContent() {
		ShareContent shareContent = new ShareContent();
		if (group != null) {
			shareContent.title = group.groupName;
			shareContent.url = this.getShareUrl();
			// The description is capped at 20 characters: a 25-character text keeps its first 20,
			// and a null one becomes empty.
			shareContent.description = group.descscription == null ? ""
					: group.descscription.length() > 20 ? group.descscription
					.substring(0, 20) : group.descscription;
			shareContent.imageUrl = group.groupPhoto;
			Bitmap imgBitmap = null;

			if (!TextUtils.isEmpty(shareContent.imageUrl)) {
				// loadImageSync from Universal Image Loader blocks this call until the image loads
				// or fails.
				imgBitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(shareContent.imageUrl);
			}

			if (imgBitmap != null) {
				// A loaded image is scaled to a 75 by 75 thumbnail.
				shareContent.thumbnail = Bitmap.createScaledBitmap(imgBitmap,
						75, 75, true);
			} else {
				// When no image could be loaded, the thumbnail falls back to the group placeholder
				// drawable and the image URL to a fixed one.
				shareContent.thumbnail = BitmapUtil.drawableToBitmap(this
						.getResources().getDrawable(
								com.drasato.llxue.R.drawable.ph_group_118_118));
				shareContent.imageUrl = "http://images.example/affix%2Fph_group.png";

			}
		}
		return shareContent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void back(View view) {
		// Both back paths report RESULT_OK to the caller before closing.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		String st1 = getResources().getString(
				R.string.Is_unblock);
		String st2 = getResources().getString(R.string.remove_group_of);
		switch (v.getId()) {
		case R.id.clear_all_history: {
			String st3 = getResources().getString(R.string.sure_to_empty_this);
			Intent alertIntent2 = new Intent(this, AlertDialog.class);
			alertIntent2.putExtra("cancel", true);
			alertIntent2.putExtra("titleIsCancel", true);
			alertIntent2.putExtra("msg", st3);
			startActivityForResult(alertIntent2, REQUEST_CODE_CLEAR_ALL_HISTORY);
			break;
		}
		case R.id.rl_change_group_name:
			startActivityForResult(new Intent(this, EditActivity.class).putExtra("data", group == null ? "" : group.groupName)
					.putExtra("title", getString(R.string.chat_change_group_name)), REQUEST_CODE_EDIT_GROUPNAME);
			break;
		case R.id.rl_blacklist:// 黑名单列表
			startActivity(new Intent(GroupDetailsActivity.this,
					GroupBlacklistActivity.class).putExtra("groupId", groupNo));
			break;

		case R.id.rl_switch_block_groupmsg:
			// The current state is read from the icons that refreshView set. A hidden block icon
			// means messages are not blocked yet, so this click blocks them; otherwise it
			// unblocks.
			if (blockIcon.getVisibility() != View.VISIBLE) {
				String st3 = getResources().getString(
						R.string.group_is_blocked);
				String st4 = getResources().getString(R.string.group_of_shielding);
				EMLog.d(TAG, "change to block group msg");

				// The dialog is also created here, because this click can come before
				// onActivityResult has ever built it.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
				}

				progressDialog.setMessage(st3);
				progressDialog.show();
				// Blocking runs on a new thread, with the success text passed in.
				new Thread(new BlockGroupTask(this, st4)).start();
			} else {

				EMLog.d(TAG, "change to unblock group msg");

				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.setMessage(st1);
				progressDialog.show();
				new Thread(new UnblockGroupTask(this, st2)).start();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse response,
			String msg) {
		super.onResponseSuccess(requestCode, response, msg);
		switch (requestCode) {
		// Quit reply. On success, this screen and any open ChatActivity instance are finished, so
		// the user is not left inside the group's chat. On failure, the server's errorMsg is
		// shown.
		case 42:
			try {
				hideProgress();
				if (response != null) {
					if (response.result) {
						finish();
						if (ChatActivity.activityInstance != null) {
							ChatActivity.activityInstance.finish();
						}
					} else {
						Toast.makeText(this, response.errorMsg,
								Toast.LENGTH_LONG).show();
					}
				}

			} catch (Exception e) {
				hideProgress();
				hlog.logException(TAG, e);
			}
			break;
		// Dissolve reply, handled exactly like a quit reply.
		case 43:
			try {
				hideProgress();
				if (response != null) {
					if (response.result) {
						finish();
						if (ChatActivity.activityInstance != null) {
							ChatActivity.activityInstance.finish();
						}
					} else {
						Toast.makeText(this, response.errorMsg,
								Toast.LENGTH_LONG).show();
					}
				}

			} catch (Exception e) {
				hideProgress();
				hlog.logException(TAG, e);
			}
			break;
		// Detail reply. Each part overwrites the stored value only when present, so a reply
		// without users keeps the previous member list. An unsuccessful result leaves the view
		// untouched.
		case 45:
			try {
				hideProgress();
				if (response != null && response.result) {
					GroupMembersDto dto = (GroupMembersDto) response;
					if (dto.respObject.group != null) {
						group = dto.respObject.group;
					}
					if (dto.respObject.groupCreate != null) {
						groupCreator = dto.respObject.groupCreate;
					}
					if (dto.respObject.users != null) {
						members = dto.respObject.users;
					}
					refreshView();
				}

			} catch (Exception e) {
				hideProgress();
				hlog.logException(TAG, e);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResponseFailure(int requestCode, String desc) {
		super.onResponseFailure(requestCode, desc);
		// Hides progress for every failed request, whatever its tag.
		hideProgress();
	}

	public String getShareUrl() {
		// Builds the share page address from BASE_URL and the group number. group must already be
		// loaded; getShareContent checks this before calling.
		String url = String.format(ApiUrls.BASE_URL
				+ "group/share.shtml?groupNo=%s", group.groupNo);
		return url;
	}

}
