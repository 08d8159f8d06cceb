/*
 * Drives the phone-and-password login screen through two logins in sequence. login checks the
 * form, and registerNoticeUser posts the credentials to ApiUrls.LOGIN as task 9. onResponseSuccess
 * then checks the reply, saves the credentials and starts the chat login through loginEasemob.
 * LoginCallback calls back into gotoMainAndFinish, hideProgress and one of the three navigate
 * methods, which is why those methods and the activity field are package-visible. WeChat and QQ
 * logins go through onClick, and Weibo goes through the Sina button, whose activity results are
 * forwarded here.
 */
package com.drasato.llxue.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.easemob.chat.EMChatManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.WechatLoginFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.NetworkUtils;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.event.RefreshEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.sina.LoginButton;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends WechatLoginFragment implements
        View.OnClickListener {
    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Read by LoginCallback, LoginFailureToastRunnable and ForgetPasswordClickListener; it is
     * assigned in onCreateView, so it stays null until the view is created.
     */
    FragmentActivity activity;

    private EditTextWithDel usernameInput;
    private EditTextWithDel passwordInput;

    private TextView loginButton;
    private TextView forgetPasswordView;
    private HeadBar headBar;
    private LoginButton sinaLoginButton;
    private ImageView wechatLoginButton;
    private ImageView tencentLoginButton;

    /**
     * Needs activity already set, because the saved user name is read through it. The Weibo button
     * is set up with the inherited handlers, while the WeChat and QQ icons route to this
     * fragment's onClick.
     */
    private void initViews(ViewGroup view) {
        usernameInput = (EditTextWithDel) view.findViewById(R.id.login_username);
        passwordInput = (EditTextWithDel) view.findViewById(R.id.login_password);

        headBar = (HeadBar) view.findViewById(R.id.headbar);
        headBar.setListener(this);

        loginButton = (TextView) view.findViewById(R.id.login);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));

        forgetPasswordView = (TextView) view.findViewById(R.id.forget_pas);
        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));

        sinaLoginButton = (LoginButton) view.findViewById(R.id.login_sina);
        wechatLoginButton = (ImageView) view.findViewById(R.id.login_wechat);
        wechatLoginButton.setOnClickListener(this);
        sinaLoginButton.setUp(weiboSsoHandler, eventHandler);

        tencentLoginButton = (ImageView) view.findViewById(R.id.login_tencent);
        tencentLoginButton.setOnClickListener(this);

        // Prefills the last saved user name and puts the cursor after it; an 11-character number
        // leaves the cursor at position 11.
        String username = PrefsHelper.getInstance(activity).getUserName();
        if (!TextUtils.isEmpty(username)) {
            usernameInput.setText(username);
            usernameInput.setSelection(username.length());
        }
    }

    /**
     * LoginCallback keeps both values so that on success it can store them on the application
     * object.
     */
    private void loginEasemob(final String username, final String password) {
        EMChatManager.getInstance().login(username, password,
                new LoginCallback(this,username,password));
    }

    /**
     * Labels the typed phone as userPhone and Md5Util.md5 of the typed password as userPwd, then
     * posts them to ApiUrls.LOGIN. Task id 9 is the value onResponseSuccess switches on. Any
     * exception while building or sending is only logged.
     */
    @SuppressWarnings("static-access")
    private void registerNoticeUser() {

        try {
            HttpRequester requeter = new HttpRequester();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("userPhone", usernameInput.getText().toString());
            params.b("userPwd", Md5Util.md5(passwordInput.getText().toString()));
            requeter.postRequest(ApiUrls.LOGIN, params, 9, this,
                    getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    /**
     * Builds a contact map with a single entry keyed "item_new_friends", whose nick comes from a
     * string resource. It installs the map on the application object and saves the same one-item
     * list through ContactSaver. It does not navigate; LoginCallback routes afterwards.
     */
    final void gotoMainAndFinish() {
        Map<String, User> localContacts = new HashMap();

        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(this.getResources().getString(
                R.string.Application_and_notify));
        localContacts.put("item_new_friends", newFriends);

        LLXApplication.getInstance().setContacts(localContacts);
        ContactSaver contactDao = new ContactSaver(activity);
        List<User> users = new ArrayList<User>(localContacts.values());
        contactDao.saveContactList(users);
    }

    /**
     * Each navigate method opens its target and posts a RefreshEvent on the default EventBus. It
     * then finishes the host activity, so Back does not return to the login screen.
     */
    final void gotoSecondPage(){
        ActivityLauncher.startMainActivity(activity);
        EventBus.getDefault().post(new RefreshEvent());
        getActivity().finish();
    }

    final void gotoRegisterPage(){
        ActivityLauncher.startGuideUserChoose(activity);
        EventBus.getDefault().post(new RefreshEvent());
        getActivity().finish();
    }

    final void navigateToStepOne(){
        ActivityLauncher.startGuideUserChooseTopic(activity);
        EventBus.getDefault().post(new RefreshEvent());
        getActivity().finish();
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, empty password, password
     * under 6 characters, then no network. For example, "12345" gets the 6-character message and
     * nothing is sent. The length check uses the untrimmed password, so spaces count.
     */
    final void login() {

        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            showToast("请输入手机号！");
        } else {
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password.trim())) {
                showToast("请输入密码！");
            } else if (password.length() < 6) {
                showToast("请输入6位以上密码！");
            } else if (!NetworkUtils.isConnected(activity)) {
                showToast("网络未连接，请检查网络！");
            } else {
                registerNoticeUser();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Sina button is assigned only in initViews, so a result that arrives before the view
        // exists is skipped instead of throwing.
        if (sinaLoginButton != null) {
            sinaLoginButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBarBtnClick(View v) {
        // Only the head bar's right button is handled, and it closes the host activity.
        if (v.getId() == R.id.headbar_right_btn) {
            getActivity().finish();
        }

    }

    @Override
    public void onClick(View v) {

        // Handles only the WeChat and QQ icons; the login button and the forgot-password text have
        // their own listeners from initViews.
        switch (v.getId()) {

            case R.id.login_wechat:
                loginWithWeixin();
                break;

            case R.id.login_tencent:
                loginWithQQ();
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.other_fragment_login, container, false);
        // Must be assigned before initViews, which reads preferences through it.
        activity = getActivity();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {


        super.onDestroyView();

    }

    @Override
    public void onResponseLoading(int taskId, long count, long current,
                                  boolean forceUpdate) {

    }

    @Override
    public void onResponseStart(int taskId) {
        // Progress shown here stays up until a failure path or LoginCallback calls hideProgress.
        showProgress(false);
        hlog.debug(TAG, "onResponseStarttaskId = " + taskId);
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response,
                                  String content) {
        hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = "
                + content);
        switch (taskId) {

            case 9:

                try {
                    // The raw content is parsed into LoginUserDto. A missing body, a missing
                    // respObject or a false result stops the flow, and the server's errorMsg is
                    // shown only when a BaseResponse was passed in.
                    LoginUserDto respon = LoginUserDto.get(
                            LoginUserDto.class, content);
                    if (respon == null || respon.respObject == null
                            || !respon.result) {
                        if (response != null) {
                            hideProgress();
                            showToast(response.errorMsg);
                        }
                        return;
                    }

                    FileOutputStream fOut = null;
                    try {
                        // Only when checkSavedLogin accepts the content are the credentials saved
                        // and the chat login started; otherwise nothing further happens in this
                        // branch.
                        if (SessionHelper.checkSavedLogin(content, activity)) {
                            PrefsHelper.getInstance(activity)
                                    .saveEncryptedCredentials(
                                            true,
                                            usernameInput.getText().toString(),
                                            Md5Util.md5(passwordInput.getText()
                                                    .toString()));
                            // Every open LandingPageActivity in the application's activity list is
                            // finished once the server login is accepted.
                            for (int i = 0; i < LLXApplication.activities.size(); i++) {
                                if (LLXApplication.activities.get(i)
                                        instanceof LandingPageActivity) {
                                    LLXApplication.activities.get(i).finish();
                                }
                            }
                            if (respon.respObject.user != null) {
                                PrefsHelper.getInstance(activity).setSchoolMomentType(respon.respObject.user.schoolMomentType);
                                // The chat login uses the server's user uuid as the name and the
                                // hashed password, so those are what LoginCallback later stores,
                                // not the typed phone number.
                                loginEasemob(
                                        respon.respObject.user.uuid,
                                        Md5Util.md5(passwordInput.getText()
                                                .toString()));
                            }

                        }
                    } catch (Exception e) {
                        // Any failure while saving or starting the chat login hides the progress,
                        // so the screen is not left blocked.
                        hideProgress();
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fOut != null) {
                                fOut.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // A parse failure or any other error in this case also hides progress and is
                    // logged.
                    hideProgress();
                    hlog.error(TAG, e);
                }

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
