/*
 * Last sign-up screen: takes a nickname and posts it as task 11 with the phone, the verification
 * code and the MD5 of the password from the earlier steps. If the reply succeeds and SessionHelper
 * accepts its login JSON, the fragment stores the credentials, finishes any open
 * LandingPageActivity and logs in to chat through EMChatManager with the user uuid and the same
 * MD5 hash. LoginCallback then calls addSystemContacts and onRegisterSuccess, which opens the
 * school moment step. The three strings are kept in both the fields and the argument bundle, so a
 * fragment recreated by the system still has them.
 */
package com.drasato.llxue.other.fragment.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 「新用户_填写昵称」
 */
public class InputNicknameFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = InputNicknameFragment.class.getSimpleName();

	/**
	 * Package-private so that LoginFailedRunnable and LoginFailureRunnable can use it as their
	 * toast context.
	 */
	FragmentActivity activity;

	private String phone;

	private String valCode;

	private String password;

	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar headBar;

	/**
	 * Package-private because LoginCallback reads the nickname from it to update the chat
	 * nickname.
	 */
	@com.a.a.g.a.d(a = R.id.user_name)
	EditTextWithDel nicknameInput;

	@com.a.a.g.a.d(a = R.id.btn_done)
	TextView doneButton;

	/**
	 * Android recreates fragments through the no-argument constructor, so only the bundle set by
	 * the other constructor carries the values; onCreate reads them back.
	 */
	public InputNicknameFragment() {
	}

	public InputNicknameFragment(String phone, String valCode, String password) {
		this.phone = phone;
		this.valCode = valCode;
		this.password = password;
		Bundle args = new Bundle();
		args.putString("phone", phone);
		args.putString("valCode", valCode);
		args.putString("password", password);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made again by the system has only its arguments.
		phone = getArguments().getString("phone");
		valCode = getArguments().getString("valCode");
		password = getArguments().getString("password");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.other_fragment_registerguide_input_nickname,
				container, false);
		activity = getActivity();
		com.a.a.h.a(this, viewGroup);

		setupViews(viewGroup);
		return viewGroup;
	}

	private void setupViews(ViewGroup viewGroup) {
		headBar.setListener(this);
		doneButton.setOnClickListener(this);
		nicknameInput.setFocusable(true);
		nicknameInput.setFocusableInTouchMode(true);
		nicknameInput.requestFocus();

		nicknameInput.addTextChangedListener(new NicknameWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done: // 点击完成按钮
			// Progress is shown before the request. The failure paths below hide it, and on the
			// success path LoginCallback hides it.
			showProgress();
			submitRegister();
			break;

		default:
			break;
		}
	}

	public void submitRegister() {
		try {
			HttpRequester httpReq = new HttpRequester();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("userName", nicknameInput.getText().toString());
			params.b("userPhone", phone);
			// The password is sent as its MD5 hash, and the same hash is saved and used for the
			// chat login below.
			params.b("userPwd", Md5Util.md5(password));
			params.b("valCode", valCode);
			httpReq.postRequest(ApiUrls.REGISTER, params, 11,
					this, getActivity());
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	@Override
	public void onResponseStart(int taskId) {
		hlog.debug(TAG, "onResponseStart" + "taskId = " + taskId);
	}

	@Override
	public void onResponseLoading(int taskId, long count, long current,
			boolean done) {
	}

	@Override
	public void onResponseFailure(int taskId, String errorMsg) {
		hideProgress();
		showToast("\u8bf7\u6c42\u5931\u8d25\uff01");
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response,
			String content) {
		hlog.debug(TAG, "onResponseSuccess" + "taskId = " + taskId + ",content = "
				+ content);
		switch (taskId) {
		case 11:
			try {
				LoginUserDto resp = (LoginUserDto) response;
				if (resp.result) {
					if (resp != null && resp.respObject != null) {
						FileOutputStream fos = null;
						try {
							// Credentials are saved and the chat login starts only when
							// checkSavedLogin returns true for the raw reply content.
							if (SessionHelper.checkSavedLogin(content, activity)) {
								PrefsHelper.getInstance(activity)
										.saveEncryptedCredentials(true, phone,
												Md5Util.md5(password));
								login(resp.respObject.user.uuid,
										Md5Util.md5(password));

								// 关闭引导页
								for (int i = 0; i < LLXApplication.activities.size(); i++) {
									if (LLXApplication.activities.get(i) instanceof LandingPageActivity) {
										LLXApplication.activities.get(i).finish();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							hideProgress();
						} finally {
							try {
								if (fos != null) {
									fos.close();
									fos = null;
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					hideProgress();
					showToast(response.errorMsg);
				}
			} catch (Exception e) {
				hideProgress();
				hlog.error(TAG, e);
			}
			break;
		}
	}

	private void login(String currentUsername, String currentPassword) {
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new LoginCallback(this, currentUsername, currentPassword));

	}

	final void onRegisterSuccess() {
		hideProgress();

		ActivityLauncher.startGuideUserChoose(activity);
		getActivity().finish();
		KeyboardUtils.hideKeyboard(nicknameInput, activity);
	}

	/**
	 * Builds a one-entry contact map keyed "item_new_friends", whose nickname is the
	 * Application_and_notify string. It sets this map as the app's in-memory contacts and saves
	 * the same user to the database through ContactSaver. LoginCallback calls it after loading
	 * groups and conversations.
	 */
	final void addSystemContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 存入内存
		LLXApplication.getInstance().setContacts(userlist);
		// 存入db
		ContactSaver dao = new ContactSaver(activity);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

}
