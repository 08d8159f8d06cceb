/*
 * Callback for the chat login that WechatLoginFragment starts with the given credentials. Failure
 * posts LoginFailedTask to the UI thread. Success stores the credentials on the application, loads
 * conversations, runs the session login, sets the chat nickname and opens the next registration
 * page.
 */
package com.drasato.llxue.base.fragment;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

class LoginCallback2 implements EMCallBack {
	final WechatLoginFragment fragment;
	final String username;
	final String password;

	LoginCallback2(WechatLoginFragment fragment, String username,
			String password) {
		this.fragment = fragment;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onError(int arg0, String arg1) {
		// Posted with runOnUiThread because LoginFailedTask hides the progress and shows a toast.
		fragment.getActivity().runOnUiThread(new LoginFailedTask(this));
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onSuccess() {
		fragment.hideProgress();
		LLXApplication.getInstance().setUserId(username);
		LLXApplication.getInstance().setPassword(password);

		try {
			EMChatManager.getInstance().loadAllConversations();
			fragment.sessionIdLogin();
		} catch (Exception e) {
			e.printStackTrace();
			// If loading conversations or sessionIdLogin throws, the nickname is not updated and
			// no next page is shown.
			return;
		}
		boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
				LLXApplication.sessionId.trim());
		if (!updatenick) {
			Log.e("LoginFragment", "update current user nick fail");
		}

		// Continue with the page matching the user's registration step
		LoginUserDto dto = SessionHelper.getLoginUser(fragment.context);
		if (dto != null) {
			// Step "0" opens step two, "1" opens step three and "2" opens the completion page; any
			// other step, or a null dto, leaves the page as it is.
			if (dto.respObject.user.step.equals("0")) {
				fragment.showLoginStepTwo();
			} else if (dto.respObject.user.step.equals("1")) {
				fragment.showLoginStepThree();
			} else if (dto.respObject.user.step.equals("2")) {
				fragment.showLoginComplete();
			}
		}
	}
}
