/*
 * First registration screen: it collects a phone number and enables next only for a number
 * PhoneUtils accepts. When next is tapped with the agreement box ticked, it pushes a
 * verification-code screen for that number onto the back stack. It also opens the agreement screen
 * and offers WeChat login and Sina login through handlers from the parent class. View fields are
 * filled in onCreateView and then wired in setupViews. onResume and both header buttons toggle the
 * soft keyboard.
 */
package com.drasato.llxue.other.fragment.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g.a.d;
import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.WechatLoginFragment;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.share.sina.LoginButton;

public class InputPhoneFragment extends WechatLoginFragment
        implements View.OnClickListener {

    /**
     * Captured in onCreateView and used only for the keyboard toggles.
     */
    private FragmentActivity activity;

    @d(a = R.id.headbar)
    private HeadBar headBar;

    @d(a = R.id.user_phone)
    EditTextWithDel phoneInput;

    @d(a = R.id.btn_next)
    TextView nextButton;

    @d(a = R.id.register_proto)
    private TextView protoText;
    @d(a = R.id.login_wechat)
    private ImageView wechatLogin;
    @d(a = R.id.login_sina)
    private LoginButton sinaLogin;
    @d(a = R.id.rememberme)
    private CheckBox rememberMe;

    /**
     * PhoneWatcher reads phoneInput and nextButton directly, so both fields must be non-null
     * before the first edit reaches it.
     */
    private void setupViews(ViewGroup parent) {
        headBar.setListener(this);

        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        // Focus goes to the phone field so typing lands there at once.
        phoneInput.requestFocus();
        phoneInput.addTextChangedListener(new PhoneWatcher(this));
        nextButton.setOnClickListener(this);
        protoText.setOnClickListener(this);
        wechatLogin.setOnClickListener(this);
        // weiboSsoHandler and eventHandler are not declared here; they are inherited from the
        // parent class.
        sinaLogin.setUp(weiboSsoHandler, eventHandler);
    }

    /**
     * The phone is read from the field at tap time. Because the transaction uses replace together
     * with addToBackStack, pressing back returns to this screen.
     */
    private void openVerificationCode() {
        Fragment fragment = new VerificationCodeFragment(phoneInput.getText().toString());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.detail_contain, fragment).addToBackStack(null).commit();
    }

    private void openProtocol() {
        Fragment fragment = new AgreementFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.detail_contain, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the Sina button only when it is bound; otherwise they are
        // dropped.
        if (sinaLogin != null) {
            sinaLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBarBtnClick(View btn) {
        super.onBarBtnClick(btn);
        // The left button only toggles the keyboard after the parent's handling. The right button
        // also finishes the whole activity, which ends registration.
        if (btn.getId() == R.id.headbar_left_btn) {
            KeyboardUtils.toggleKeyboard(phoneInput, activity);
        } else if (btn.getId() == R.id.headbar_right_btn) {
            KeyboardUtils.toggleKeyboard(phoneInput, activity);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // Next works only with the rememberme checkbox ticked; otherwise a toast shows the
            // select-proto string.
            if (rememberMe.isChecked()) {
                openVerificationCode();
            } else {
                showToast(getResources().getString(R.string.registerguide_inputphone_select_proto));
            }
        } else if (view.getId() == R.id.register_proto) {
            openProtocol();
        } else if (view.getId() == R.id.login_wechat) {
            loginWithWeixin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.other_fragment_registerguide_inputphone, container, false);

        // activity must be set before setupViews and before any keyboard call that passes it.
        activity = getActivity();
        h.a(this, rootView);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is toggled on every resume, including a return from the code screen.
        KeyboardUtils.toggleKeyboard(phoneInput, activity);
    }
}
