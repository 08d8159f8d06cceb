/*
 * Logs the current user out by posting the saved user's uuid. On a successful reply it wipes the
 * local login state. The two constructor flags choose the extra steps: clearSession also ends the
 * application session, and closeMain opens the landing page and finishes each MainActivity.
 * Failures of any kind are ignored, so local state stays as it was unless the server confirms the
 * logout.
 */
package com.drasato.llxue.other;

import android.content.Context;

import com.a.a.d.f;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

public class LogoutHandler implements ResponseListener<BaseResponse> {
	private Context	context;
	/**
	 * The constructor always overwrites this initial true.
	 */
	private boolean	closeMain	= true;
	private boolean	clearSession;

	public LogoutHandler(boolean clearSession, boolean closeMain) {
		this.clearSession = clearSession;
		this.closeMain = closeMain;
	}

	public void logout(Context context) {
		this.context = context;
		// A null login user makes the next read throw inside the try, where it is swallowed, and
		// no request is sent.
		LoginUserDto loginInfo = SessionHelper.getLoginUser(context);
		try {
			HttpRequester httpRequester = new HttpRequester();

			f params = new f();
			params.b("uuid", loginInfo.respObject.user.uuid);

			httpRequester.postRequest(ApiUrls.LOGOUT, params,
					16, this, context);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResponseStart(int action) {

	}

	@Override
	public void onResponseLoading(int action, long count, long current,
			boolean isLoading) {

	}

	/**
	 * Doing nothing here means a failed logout keeps the user logged in locally.
	 */
	@Override
	public void onResponseFailure(int action, String resultCode) {
	}

	@Override
	public void onResponseSuccess(int action, BaseResponse result,
			String responseString) {
		switch (action) {
			case 16:
				try {
					// Local cleanup: the saved login, the static loginUser and the saved password
					// are all cleared before the optional steps below.
					SessionHelper.clearLoginCache(context);
					LLXApplication.loginUser = null;
					PrefsHelper.getInstance(context).clearSavedPassword();
					if (clearSession) {
						LLXApplication application = LLXApplication
								.getInstance();
						application.logout(null);
					}
					if (closeMain) {
						// The landing page is started first. Then every MainActivity found in the
						// tracked activity list is finished.
						ActivityLauncher.startLandingPage(context);
						for (int i = 0; i < LLXApplication.activities.size(); i++) {
							if (LLXApplication.activities.get(i) instanceof MainActivity) {
								LLXApplication.activities.get(i).finish();
							}
						}
					}
				} catch (Exception e) {
				}

				break;
		}
	}
}
