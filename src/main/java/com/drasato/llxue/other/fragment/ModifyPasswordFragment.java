/*
 * Changes the signed-in user's password and then forces a fresh login. onModifyClick checks the
 * three inputs, and submitPasswordChange posts the old and confirmed passwords, both through
 * Md5Util.md5, to ApiUrls.MODIFY_PASSWORD as task 14. On a true result the new hash is saved, and
 * requestLogout posts task 16. Its reply clears the session and the saved password, calls
 * ActivityLauncher.startOther, finishes each MainActivity and closes this screen. Both requests
 * read the uuid from SessionHelper.getLoginUser, so a saved login must exist.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

public class ModifyPasswordFragment extends BaseFragment {
    private static final String TAG = ModifyPasswordFragment.class
            .getSimpleName();

    private EditTextWithDel oldPasswordInput;
    private EditTextWithDel newPasswordInput;
    private EditTextWithDel confirmPasswordInput;

    private TextView modifyButton;
    private HeadBar headBar;

    private FragmentActivity activity;

    /**
     * The confirmation field, not the new-password field, is hashed as toPwd; onModifyClick has
     * already required the two to match. Any exception, including a null saved login, is logged
     * and nothing is sent.
     */
    private void submitPasswordChange() {

        try {
            LoginUserDto userLoginRespon;
            userLoginRespon = SessionHelper
                    .getLoginUser(activity);
            HttpRequester requeter = new HttpRequester();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("uuid", userLoginRespon.respObject.user.uuid);
            params.b("userOldPwd",
                    Md5Util.md5(oldPasswordInput.getText().toString()));
            params.b("toPwd",
                    Md5Util.md5(confirmPasswordInput.getText().toString()));
            requeter.postRequest(ApiUrls.MODIFY_PASSWORD, params,
                    14, this, getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }

    }

    /**
     * Only the head bar and modify button get listeners; the three inputs are read when the button
     * is clicked.
     */
    private void initViews(ViewGroup view) {
        headBar = (HeadBar) view.findViewById(R.id.headbar);
        headBar.setListener(this);

        oldPasswordInput = (EditTextWithDel) view.findViewById(R.id.old_pas);

        newPasswordInput = (EditTextWithDel) view.findViewById(R.id.new_pas);

        confirmPasswordInput = (EditTextWithDel) view.findViewById(R.id.confirm_pas);

        modifyButton = (TextView) view.findViewById(R.id.modify);
        modifyButton.setOnClickListener(new ModifyPasswordClickListener(this));
    }

    /**
     * The saved user is read outside the try, but the uuid lookup that would fail on a null user
     * is inside it, so that failure is logged and no logout is sent.
     */
    private void requestLogout() {

        LoginUserDto userLoginRespon;
        userLoginRespon = SessionHelper
                .getLoginUser(activity);
        try {
            HttpRequester requeter = new HttpRequester();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("uuid", userLoginRespon.respObject.user.uuid);
            requeter.postRequest(ApiUrls.LOGOUT, params,
                    16, this, getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    /**
     * Checks stop at the first failure: empty old password, empty new password, empty
     * confirmation, new length outside 6 to 20, then mismatch. For example, a 5-character new
     * password such as "abc12" gets the length message even when the confirmation matches. The
     * empty checks trim the text, but the length and equality checks use the raw text.
     */
    public void onModifyClick(View v) {

        if (TextUtils.isEmpty(oldPasswordInput.getText().toString().trim())) {
            showToast("请输入原密码！");
        } else {

            String newPassword = newPasswordInput.getText().toString();

            String confirmPassword = confirmPasswordInput.getText()
                    .toString();

            if (TextUtils.isEmpty(newPassword.trim())) {
                showToast("请输入新密码！");
            } else if (TextUtils.isEmpty(confirmPassword.trim())) {
                showToast("请输入确认密码！");
            } else if (newPassword.length() < 6
                    || newPassword.length() > 20) {
                showToast(activity.getResources().getString(
                        R.string.msg_password_not_match));
            } else if (!confirmPassword.equals(newPassword)) {
                showToast("密码不一致！");
            } else if (newPassword.length() < 6
                    || confirmPassword.length() < 6) {
                showToast("请输入6位以上密码！");
            } else {
                submitPasswordChange();
            }
        }
    }

    @Override
    public void onBarBtnClick(View v) {
        if (v.getId() == R.id.headbar_left_btn) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.other_fragment_modify_password, container, false);
        activity = getActivity();
        this.initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResponseLoading(int taskId, long count, long current,
                                  boolean forceUpdate) {
        // Each loading tick calls showProgress again with the wait message.
        showProgress("请稍候...",true);
    }

    @Override
    public void onResponseStart(int taskId) {
        hlog.debug(TAG, "onResponseStarttaskId = " + taskId);
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response,
                                  String content) {
        super.onResponseSuccess(taskId, response, content);
        hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = "
                + content);
        switch (taskId) {
            case 14:
                try {

                    if (response != null) {
                        // A false result shows the server's errorMsg and skips logout; a null
                        // response does nothing.
                        if (response.result) {

                            // The saved password is replaced before logging out, using the same
                            // hash that was sent as toPwd.
                            PrefsHelper
                                    .getInstance(activity)
                                    .saveEncryptedPassword(
                                            Md5Util.md5(confirmPasswordInput
                                                    .getText().toString()));
                            requestLogout();

                        } else {
                            showToast(response.errorMsg);
                        }

                    }
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;

            // The logout reply's content is not inspected. Any success callback for task 16 clears
            // the login cache, LLXApplication.loginUser and the saved password, then calls
            // ActivityLauncher.startOther with 1.
            case 16:
                try {

                        SessionHelper.clearLoginCache(activity);
                        LLXApplication.loginUser = null;
                        PrefsHelper.getInstance(activity).clearSavedPassword();
                        ActivityLauncher.startOther(activity, 1);
                        // Every MainActivity in the application's activity list is finished, so no
                        // signed-in main screen is left behind.
                        for (int i = 0; i < LLXApplication.activities.size(); i++) {
                            if (LLXApplication.activities.get(i) instanceof MainActivity) {
                                LLXApplication.activities.get(i).finish();
                            }
                        }
                        showToast("密码修改成功,请重新登录！");
                        getActivity().finish();

                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;
        }

    }

}
