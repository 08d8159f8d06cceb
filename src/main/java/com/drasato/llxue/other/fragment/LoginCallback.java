/*
 * Receives the result of the chat-server login started by LoginFragment.loginEasemob and decides
 * what happens next. On failure it posts a LoginFailureToastRunnable to the UI thread. On success
 * it stores the credentials on the application object and seeds the local contact list through the
 * fragment. It then updates the chat nickname and routes to a screen chosen by the saved user's
 * step value.
 */
package com.drasato.llxue.other.fragment;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

class LoginCallback implements EMCallBack{
    LoginCallback(LoginFragment fragment,String username,String password){
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }
    final LoginFragment fragment;
    final String username;
    final String password;

    @Override
    public void onError(int code, String arg0) {
        // The failure work touches views and shows a toast, so it is posted with runOnUiThread;
        // the error code and message are not used.
        fragment.getActivity().runOnUiThread(new LoginFailureToastRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {}

    @Override
    public void onSuccess() {
        LLXApplication.getInstance().setUserId(username);
        LLXApplication.getInstance().setPassword(password);

        try {
            EMChatManager.getInstance().loadAllConversations();
            fragment.gotoMainAndFinish();
        } catch (Exception e) {
            fragment.hideProgress();
            e.printStackTrace();
            return;
        }
        boolean updatenick =
                EMChatManager.getInstance().updateCurrentUserNick(
                        LLXApplication.sessionId.trim());
        if (!updatenick) {
            Log.e("LoginFragment", "update current user nick fail");
        }
        fragment.hideProgress();
        LoginUserDto loginUserDto = SessionHelper.getLoginUser(fragment.activity);
        if (loginUserDto!=null) {
            // Step "0" opens the user-choose guide, "1" the topic guide and "2" the main screen;
            // any other value, or no saved user, leaves the screen in place.
            if (loginUserDto.respObject.user.step.equals("0")) {
                fragment.gotoRegisterPage();
            }else if (loginUserDto.respObject.user.step.equals("1")){
                fragment.navigateToStepOne();
            }else if (loginUserDto.respObject.user.step.equals("2")) {
                fragment.gotoSecondPage();
            }
        }
    }
}
