/*
 * Handles the result of the chat login started by InputNicknameFragment. On success it records the
 * user id and hashed password in LLXApplication, loads groups and conversations, adds the system
 * contact, updates the chat nickname from the input and calls onRegisterSuccess. If loading
 * throws, it posts LoginFailureRunnable, clears the login cache and returns. On error it posts
 * LoginFailedRunnable and clears the login cache.
 */
package com.drasato.llxue.other.fragment.registration;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.other.session.SessionHelper;

class LoginCallback implements EMCallBack {
    final InputNicknameFragment fragment;
    final String username;
    final String password;

    LoginCallback(InputNicknameFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        fragment.hideProgress();
        LLXApplication.getInstance().setUserId(username);
        LLXApplication.getInstance().setPassword(password);
        try {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            fragment.addSystemContacts();
        } catch (Exception e) {
            e.printStackTrace();
            // Toast work is posted to the UI thread through the host activity.
            fragment.getActivity().runOnUiThread(new LoginFailureRunnable(this));
            SessionHelper.clearLoginCache(LLXApplication.getAppContext());
            fragment.hideProgress();
            return;
        }
        if (!EMChatManager.getInstance().updateCurrentUserNick(
                fragment.nicknameInput.getText().toString().trim())) {
            Log.e("LoginFragment", "update current user nick fail");
        }
        fragment.onRegisterSuccess();
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        fragment.getActivity().runOnUiThread(new LoginFailedRunnable(this));
        SessionHelper.clearLoginCache(LLXApplication.getAppContext());
        fragment.hideProgress();
    }
}
