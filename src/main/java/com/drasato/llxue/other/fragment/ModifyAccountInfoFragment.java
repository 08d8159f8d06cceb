/*
 * Edits one account field (name, region or description), chosen by the title string passed in. The
 * title is compared with string resources to pick the input length limit, the request label and
 * the saved-session key to update. For that reason it must equal one of those three resources
 * exactly. The head bar's right button checks the input and posts the change to
 * ApiUrls.MODIFY_ACCOUNT_INFO as task 13. A successful reply rewrites that one field in the saved
 * login JSON, shows a toast and closes the activity.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

public class ModifyAccountInfoFragment extends BaseFragment implements
        HeadBar.onBtnClickListener {

    private static final String TAG = ModifyAccountInfoFragment.class
            .getSimpleName();
    @com.a.a.g.a.d(a = R.id.headbar)
    private HeadBar headBar;
    @com.a.a.g.a.d(a = R.id.edt_accountinfo)
    private EditTextWithDel infoInput;

    private FragmentActivity activity;
    /**
     * Both come from the constructor and are read back from the arguments in onCreate. title
     * decides which field is edited, and content is the current value placed in the input.
     */
    private String title;
    private String content;

    public ModifyAccountInfoFragment() {
    }

    /**
     * onCreate reads the arguments without a null check, so a fragment built with the empty
     * constructor needs its arguments set some other way before it is created.
     */
    public ModifyAccountInfoFragment(String title, String content) {
        this.title = title;
        this.content = content;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made again by the system has only its arguments.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
    }

    private void initViews() {

        headBar.setListener(this);
        headBar.setTitle(title);
        // Limits are applied only when there is existing content: 20 characters for name and
        // region, 30 for description. A title matching none of the three gets no limit.
        if (!TextUtils.isEmpty(this.content)) {
            infoInput.setText(this.content);
            infoInput.setSelection(this.content.length());
            if (title.equals(getResources().getString(
                    R.string.my_item_accountinfo_name))) {
                infoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else if (title.equals(getResources().getString(
                    R.string.my_item_accountinfo_region))) {
                infoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else if (title.equals(getResources().getString(
                    R.string.my_item_accountinfo_description))) {
                infoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            }

        }

    }

    /**
     * uuid and sex come from the saved login user, and sex is turned into text by appending an
     * empty string. The trimmed input is labelled userName, address or intro according to title,
     * and an unmatched title sends no input at all. A missing saved login throws inside the try
     * and is only logged.
     */
    private void submitAccountInfo() {
        LoginUserDto loginUserDto = SessionHelper
                .getLoginUser(activity);
        try {
            HttpRequester requeter = new HttpRequester();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("uuid", loginUserDto.respObject.user.uuid);
            params.b("sex",
                    loginUserDto.respObject.user.sex + "");
            if (title.equals(getResources().getString(
                    R.string.my_item_accountinfo_name))) {
                params.b("userName", infoInput.getText().toString().trim());
            } else if (title.equals(getResources().getString(
                    R.string.my_item_accountinfo_region))) {
                params.b("address", infoInput.getText().toString().trim());
            } else if (title.equals(getResources().getString(
                    R.string.my_item_accountinfo_description))) {
                params.b("intro", infoInput.getText().toString().trim());
            }
            // Task id 13 is the case onResponseSuccess handles.
            requeter.postRequest(ApiUrls.MODIFY_ACCOUNT_INFO, params,
                    13, this, getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }

    }

    @Override
    public void onBarBtnClick(View v) {
        switch (v.getId()) {
            case R.id.headbar_left_btn:
                getActivity().finish();
                break;

            case R.id.headbar_right_btn:
                String info = infoInput.getText().toString().trim();
                // Only the name field must be non-empty after trimming; region and description may
                // be submitted blank.
                if (getString(R.string.my_item_accountinfo_name).equals(title)) {
                    if (StringUtils.isEmpty(info)) {
                        showToast("昵称不能为空");
                        return;
                    }
                }
                submitAccountInfo();

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        hlog.debug(TAG, "onCreateView");
        final ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.other_fragment_modifyaccountinfo, container, false);
        com.a.a.h.a(this, view);
        activity = getActivity();
        initViews();
        return view;
    }

    @Override
    public void onResponseFailure(int taskId, String ex) {
        // Every request failure, whatever the task, shows the same failure toast.
        showToast("修改失败");
    }

    @Override
    public void onResponseLoading(int taskId, long count, long current,
                                  boolean forceUpdate) {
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


            case 13:
                try {
                    // If response is not a LoginUserDto, the cast throws ClassCastException, which
                    // the outer catch logs; a null response passes the cast and is skipped by the
                    // check.
                    LoginUserDto userDto = (LoginUserDto) response;
                    if (userDto != null && userDto.respObject != null
                            && userDto.respObject.user != null) {
                        // Only the one field named by title is rewritten in the saved login JSON,
                        // using the value the server returned rather than the typed text.
                        String loginJson = SessionHelper.loadLoginJson(getActivity());
                        try {
                            if (title.equals(getResources().getString(
                                    R.string.my_item_accountinfo_name))) {
                                SessionHelper.updateSavedUser(
                                        loginJson,
                                        "userName",
                                        userDto.respObject.user.userName,
                                        getActivity());
                            } else if (title.equals(getResources().getString(
                                    R.string.my_item_accountinfo_region))) {
                                SessionHelper.updateSavedUser(
                                        loginJson, "address",
                                        userDto.respObject.user.address, getActivity()
                                );
                            } else if (title.equals(getResources().getString(
                                    R.string.my_item_accountinfo_description))) {
                                SessionHelper.updateSavedUser(
                                        loginJson, "intro",
                                        userDto.respObject.user.intro, getActivity()
                                );
                            }
                            // Reached even when title matched none of the three, in which case
                            // nothing is saved but the success toast still shows; if the reply has
                            // no user, the screen stays open.
                            showToast("修改成功！");
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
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
