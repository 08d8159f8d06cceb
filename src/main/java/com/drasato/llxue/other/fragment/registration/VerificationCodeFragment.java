/*
 * Second registration step. On creation it asks the server to send a code to the given phone, and
 * it starts a 60-second resend countdown once the server accepts. When next is tapped it posts the
 * typed code for checking and moves to the password screen if the code is accepted. The fields
 * canRequestCode and countdown are shared with CountdownHandler, which ticks through timerHandler,
 * and CodeWatcher gates the next button. Send requests carry tag 10 and verify requests carry tag
 * 34; onResponseSuccess routes on that tag.
 */
package com.drasato.llxue.other.fragment.registration;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.d.f;
import com.a.a.g.a.d;
import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.main.view.HeadBar;

public class VerificationCodeFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = VerificationCodeFragment.class.getSimpleName();

    /**
     * Set in onCreateView; CountdownHandler reads string resources through it.
     */
    FragmentActivity activity;
    @d(a = R.id.headbar)
    private HeadBar headBar;
    @d(a = R.id.verification_code)
    EditTextWithDel codeInput;
    @d(a = R.id.btn_next)
    TextView nextButton;
    @d(a = R.id.get_reg_code)
    TextView getCodeButton;

    /**
     * False while a send request or countdown is running. It becomes true again on a failed
     * response, a refused send, the end of the countdown, or onDestroyView.
     */
    boolean canRequestCode = true;
    /**
     * Seconds shown on the resend label; CountdownHandler decrements it and puts it back to 60
     * when the countdown finishes.
     */
    int countdown = 60;
    private String phone;

    /**
     * Used when the system recreates the fragment; onCreate then reads phone from the arguments.
     */
    public VerificationCodeFragment() {
    }

    /**
     * The phone is also stored in the arguments under "phone" so that a recreated instance can
     * recover it.
     */
    public VerificationCodeFragment(String phoneNO) {
        this.phone = phoneNO;
        Bundle args = new Bundle();
        args.putString("phone", phoneNO);
        setArguments(args);
    }

    private void setupViews(ViewGroup parent) {
        headBar.setListener(this);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        codeInput.addTextChangedListener(new CodeWatcher(this));
    }

    private void openSetPassword() {
        // Both the phone and the code typed at this moment are passed on to the password step.
        Fragment fragment = new PasswordFragment(phone, codeInput.getText().toString());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.detail_contain, fragment).addToBackStack(null).commit();
    }

    /**
     * Only the code is posted, tagged 34. The result arrives in onResponseSuccess or
     * onResponseFailure on this fragment. Exceptions from building or sending the request are
     * logged and swallowed.
     */
    private void submitCode() {
        try {
            HttpRequester httpRequester = new HttpRequester();
            f requestParams = new f();
            requestParams.b("valCode", codeInput.getText().toString());
            httpRequester.postRequest(ApiUrls.VERIFY_CODE, requestParams, 34,
                    this, getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    public void requestCode() {
        // The flag is cleared before sending so that more taps cannot start another send while
        // this one is in flight.
        canRequestCode = false;
        try {
            HttpRequester httpRequester = new HttpRequester();
            f requestParams = new f();
            requestParams.b("phoneNo", phone);
            requestParams.b("type", "1");
            httpRequester.postRequest(ApiUrls.SEND_CODE, requestParams,
                    10, this, getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    /**
     * Called only after the server accepts a send. The first tick fires one second later, and the
     * button is greyed and disabled meanwhile.
     */
    public void startCountdown() {
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
        getCodeButton.setTextColor(getResources().getColor(R.color.app_color_text_black_third));
        getCodeButton.setEnabled(false);
        canRequestCode = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_reg_code) {
            if (canRequestCode)
                requestCode();
        } else if (view.getId() == R.id.btn_next) {
            submitCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made again by the system has only its arguments.
        phone = getArguments().getString("phone");
        // canRequestCode starts true, so each new instance sends a code as soon as it is created.
        if (canRequestCode)
            requestCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.other_fragment_registerguide_input_verificationcode, container, false);
        activity = getActivity();
        h.a(this, rootView);
        setupViews(rootView);
        return rootView;
    }

    /**
     * Cancels queued ticks so CountdownHandler stops updating this view, and resets the flag and
     * count so a rebuilt view can request again from 60.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timerHandler.removeCallbacksAndMessages(null);
        canRequestCode = true;
        countdown = 60;
    }

    /**
     * Any failed request, whether a send or a verify, allows requesting again and shows a fixed
     * failure toast.
     */
    @Override
    public void onResponseFailure(int statusCode, String content) {
        canRequestCode = true;
        showToast("请求失败！");
    }

    @Override
    public void onResponseLoading(int requestCode, long total, long current, boolean loading) {

    }

    @Override
    public void onResponseStart(int requestCode) {
        hlog.debug(TAG, "onResponseStart" + "taskId = " + requestCode);
    }

    @Override
    public void onResponseSuccess(int requestCode, BaseResponse res, String content) {
        super.onResponseSuccess(requestCode, res, content);
        hlog.debug(TAG, "onResponseSuccess" + "taskId = " + requestCode + ",content = " + content);
        try {
            switch (requestCode) {
                // On send success the countdown starts. On refusal the server's errorMsg is shown
                // and requesting is allowed again; a null response only re-allows requesting.
                case 10: {
                    if (res != null && res.result)
                        startCountdown();
                    else {
                        if (res != null) {
                            showToast(res.errorMsg);
                            hideProgress();
                        }
                        canRequestCode = true;
                    }
                    break;
                }
                // Only an accepted code moves on to the password step. A refusal shows errorMsg
                // and keeps the user here to retry.
                case 34: {
                    if (res != null && res.result)
                        openSetPassword();
                    else if (res != null)
                        showToast(res.errorMsg);
                    break;
                }
            }
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    /**
     * Created with the instance, so it exists before onCreate sends the first request and before
     * any tick.
     */
    Handler timerHandler = new CountdownHandler(this);

}
