/*
 * Runs the first step of the new-user guide: the user picks one of three school moments in a grid,
 * the choice is saved and sent to the server, and the guide moves on to topic selection.
 * setupViews builds the three items and binds them to the adapter. SchoolMomentItemClickListener
 * reads moments and edits selectedTypes, both shared with this fragment, and refreshes the
 * adapter. The head bar's right button saves selectedTypes.get(0) in PrefsHelper and posts it as
 * task 13, and the task 13 reply updates the saved login JSON before goNext opens the next step.
 */
package com.drasato.llxue.other.fragment.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.adapter.SchoolMomentAdapter;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.model.SchoolMoment;
import com.drasato.llxue.other.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 「新用户_选择阶段」
 */
public class GuideUserChooseFragment extends BaseFragment {

    private static final String TAG = GuideUserChooseFragment.class.getSimpleName();

    private FragmentActivity activity;

    @com.a.a.g.a.d(a = R.id.headbar)
    private HeadBar headBar;

    @com.a.a.g.a.d(a = R.id.gv_schoolmoment)
    private GridView gridView;

    SchoolMomentAdapter adapter;
    /**
     * Holds at most one type, because the click listener clears it before adding. Index 0 is the
     * current choice, and an empty list means none is picked.
     */
    List<String> selectedTypes = new ArrayList<String>();
    List<SchoolMoment> moments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.other_fragment_registerguide_choose_schoolmoment,
                container, false);
        activity = getActivity();
        com.a.a.h.a(this, viewGroup);
        setupViews(viewGroup);

        return viewGroup;
    }

    private void setupViews(ViewGroup viewGroup) {
        headBar.setListener(this);

        adapter = new SchoolMomentAdapter(activity);
        gridView.setAdapter(adapter);

        // 填充数据
        moments = new ArrayList<SchoolMoment>();
        // Each type is the loop index as a string, so grid position, type and text match: position
        // 2 gets type "2" and the third string.
        for (int i = 0; i < 3; i++) {
            SchoolMoment moment = new SchoolMoment();
            moment.type = "" + i;
            if (i == 0) {
                moment.content = getResources().getString(R.string.registerguide_choose_first_schoolmoment1);
            } else if (i == 1) {
                moment.content = getResources().getString(R.string.registerguide_choose_first_schoolmoment2);
            } else if (i == 2) {
                moment.content = getResources().getString(R.string.registerguide_choose_first_schoolmoment3);
            }
            moments.add(moment);
        }
        adapter.setList(moments);
        // A new fragment starts with selectedTypes empty, so no item is marked at first.
        adapter.setSelection(selectedTypes, true);

        gridView.setOnItemClickListener(new SchoolMomentItemClickListener(this));
    }

    /*
     * 提交当前选择的阶段, 网络请求
     */
    private void submitSchoolMoment(String schoolMomentType) {
        // uuid and sex come from the saved login user. An exception inside the try is only logged,
        // so the user stays on this screen.
        LoginUserDto loginUserDto = SessionHelper.getLoginUser(activity);
        try {
            HttpRequester request = new HttpRequester();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("uuid", loginUserDto.respObject.user.uuid);
            params.b("sex", loginUserDto.respObject.user.sex + "");
            params.b("schoolMomentType", schoolMomentType); // 阶段
            // Step "1" here; GuideUserChooseTopicFragment sends step "2" to the same endpoint with
            // the same task id 13.
            params.b("step", "1");
            request.postRequest(ApiUrls.SAVE_USER_STEP, params, 13, this,
                    getActivity(), false);
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    // 进入下一步操作
    private void goNext() {
        ActivityLauncher.startGuideUserChooseTopic(activity);
        // Finishing the host activity means Back from topic selection does not return to this
        // step.
        getActivity().finish();
    }

    @Override
    public void onBarBtnClick(View view) {
        super.onBarBtnClick(view);

        switch (view.getId()) {
            case R.id.headbar_right_btn: // 点击下一步
                // With nothing picked, a hint toast is shown and no request is made.
                if (selectedTypes.size() > 0) {
                    // Only "0", "1" and "2" reach setSchoolMomentType. Other values skip it but
                    // still go to setCurrentSchoolMomentType and the request.
                    if (selectedTypes.get(0).equals("0")) {
                        PrefsHelper.getInstance(activity).setSchoolMomentType("0");
                    } else if (selectedTypes.get(0).equals("1")) {
                        PrefsHelper.getInstance(activity).setSchoolMomentType("1");
                    } else if (selectedTypes.get(0).equals("2")) {
                        PrefsHelper.getInstance(activity).setSchoolMomentType("2");
                    }

                    PrefsHelper.getInstance(activity).setCurrentSchoolMomentType(selectedTypes.get(0));
                    submitSchoolMoment(selectedTypes.get(0));
                } else {
                    showToast(getResources().getString(R.string.registerguide_choose_first_error_hint));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseStart(int taskId) {
        hlog.debug(TAG, "onResponseStart" + "taskId = " + taskId);
    }

    @Override
    public void onResponseLoading(int taskId, long count, long current, boolean done) {
        showProgress();
    }

    @Override
    public void onResponseFailure(int taskId, String errorMsg) {
        hideProgress();
        showToast("\u9009\u62e9\u9636\u6bb5\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u64cd\u4f5c!");
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response, String content) {
        super.onResponseSuccess(taskId, response, content);
        hlog.debug(TAG, "onResponseSuccess" + "taskId = " + taskId + ",content = " + content);
        switch (taskId) {
            case 13:
                LoginUserDto loginUserresp = null;
                try {
                    loginUserresp = (LoginUserDto) response;
                    // A reply without a user object stops here, leaving the saved session and the
                    // screen unchanged.
                    if (loginUserresp == null || loginUserresp.respObject == null
                            || loginUserresp.respObject.user == null) {
                        break;
                    }
                    // The login JSON is loaded again before the second update, so step is written
                    // on top of what the first update saved.
                    String loadLoginJson = SessionHelper.loadLoginJson(getActivity());
                    try {

                        SessionHelper.updateSavedUser(loadLoginJson, "schoolMomentType",
                                loginUserresp.respObject.user.schoolMomentType, getActivity());
                        SessionHelper.updateSavedUser(SessionHelper.loadLoginJson(getActivity()), "step", "1", getActivity());
                        // goNext runs only if both updates succeed; on an exception the stack
                        // trace is printed and the user stays here.
                        goNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;
        }
    }

}
