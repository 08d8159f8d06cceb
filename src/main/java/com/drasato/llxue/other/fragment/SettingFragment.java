/*
 * Shows the settings screen with change-password, feedback, version and logout entries. Logout
 * happens in two stages. A tap posts task 16 with the user's uuid. Only when that succeeds are the
 * saved credentials and login cache cleared and the session logout started; its LogoutCallback
 * hides the progress that logout() shows. The logout button stays unclickable from the tap until a
 * reply arrives, and it is visible only while a login cache exists.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.d.f;
import com.a.a.g.a.d;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

/**
 * 系统设置
 * 
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, OnViewClickListener {

	private static final String TAG = SettingFragment.class.getSimpleName();

	@d(a = R.id.change_password)
	private TwoTextViewWithArrowUseAttrs changePasswordItem;
	@d(a = R.id.feedback)
	private TwoTextViewWithArrowUseAttrs feedbackItem;
	@d(a = R.id.versioninfo)
	private TwoTextViewWithArrowUseAttrs versionItem;
	@d(a = R.id.loginout)
	private TextView logoutButton;

	FragmentActivity activity;

	private void initViews() {
		// Reads respObject.user from the stored login user without a null check, so a stored login
		// is required here. tpType 0 shows change-password; any other value hides it.
		if (SessionHelper.getLoginUser(activity).respObject.user.tpType == 0) {
			changePasswordItem.setVisibility(View.VISIBLE);
		} else {
			changePasswordItem.setVisibility(View.GONE);
		}
		// The table rows report through onViewClick, and the logout text view reports through
		// onClick.
		changePasswordItem.setListener(this);
		feedbackItem.setListener(this);
		versionItem.setListener(this);
		logoutButton.setOnClickListener(this);
	}

	/**
	 * 
	 * 向服务器端请求注销
	 */
	private void requestLogout() {
		LoginUserDto loginUserDto = SessionHelper.getLoginUser(activity);
		try {
			HttpRequester httpRequester = new HttpRequester();
			f params = new f();
			params.b("uuid", loginUserDto.respObject.user.uuid);
			// Task id 16 sends the reply to the cleanup branch of onResponseSuccess.
			httpRequester.postRequest(ApiUrls.USER_EXIT_URL, params, 16, this, getActivity());
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	/**
	 * Reached only after the server accepts the exit. The showProgress here is matched by
	 * hideProgress in both LogoutCallback outcomes.
	 */
	void logout() {
		showProgress();
		AppContext.getInstance().logout(true, new LogoutCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginout:
			// Made unclickable first so repeated taps cannot send a second exit request while one
			// is pending.
			logoutButton.setClickable(false);
			requestLogout();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hlog.debug(TAG, "onCreateView");
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.other_fragment_setting, container, false);
		activity = getActivity();
		com.a.a.h.a(this, view);
		initViews();
		return view;
	}

	@Override
	public void onResponseFailure(int taskId, String content) {
		// Made clickable again whatever the task, so the user can retry logging out.
		logoutButton.setClickable(true);
	}

	@Override
	public void onResponseStart(int taskId) {
		hlog.debug(TAG, "onResponseStarttaskId = " + taskId);
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response, String content) {
		super.onResponseSuccess(taskId, response, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = " + content);

		// Restored before the switch, so a success for any task id re-enables the button.
		logoutButton.setClickable(true);

		switch (taskId) {
		case 16:
			try {
				// tpType must be read before clearLoginCache removes the stored user. Type 0
				// clears the saved password; other types clear the third-party login.
				if (SessionHelper.getLoginUser(activity).respObject.user.tpType == 0) {
					PrefsHelper.getInstance(activity).clearSavedPassword();
				} else {
					PrefsHelper.getInstance(activity).clearThirdPartyLogin();
				}
				SessionHelper.clearLoginCache(activity);
				// The app-wide user is cleared as well, and the session logout starts last.
				LLXApplication.loginUser = null;
				logout();
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseLoading(int taskId, long count, long current, boolean isUploading) {
		// While data is loading, the button stays unclickable.
		logoutButton.setClickable(false);
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.change_password:
			// Change-password needs a stored login; without one, a toast asks the user to log in
			// first.
			if (SessionHelper.hasLoginCache(activity)) {
				ActivityLauncher.startOther(activity, 5);
			} else {
				showToast("现在还未登录，请先登录！");
			}
			break;
		case R.id.feedback:
			ActivityLauncher.startOther(activity, 8);
			break;
		case R.id.versioninfo:
			ActivityLauncher.startOther(activity, 9);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the button's visibility follows the current login cache.
		if (SessionHelper.hasLoginCache(activity)) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
	}
}
