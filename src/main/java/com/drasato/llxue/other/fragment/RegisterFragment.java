/*
 * Shows either the registration screen or the password-recovery screen, chosen by the constructor
 * flag findPasswordMode; recovery hides the user-name row and changes the title. A get-code tap
 * goes through requestVerifyCode as task 10, and an accepted reply calls startCountdown, which
 * hands off to CountdownHandler2. That handler shares canGetCode, countdownSeconds and getCodeView
 * with this class. A submit tap goes through submitRegistration, which validates the input and
 * posts task 11 (register) or task 12 (recover). onResponseSuccess branches on those ids.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PhoneUtils;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithSeePassword;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

import java.io.FileOutputStream;
import java.io.IOException;

public class RegisterFragment extends BaseFragment {

	private static final String TAG = RegisterFragment.class.getSimpleName();
	
	private Button submitButton;
	private EditTextWithDel etUserName;
	private EditTextWithDel etPhone;
	private EditTextWithSeePassword etPassword;
	private EditTextWithDel etVerifyCode;
	private HeadBar headBar;
	TextView getCodeView;

	private FragmentActivity activity;
	private LinearLayout userNameLayout;
	/**
	 * The no-arg constructor leaves this false, which means registration. True skips the user-name
	 * check and sends type "2" to the find-password URL.
	 */
	private boolean findPasswordMode = false;

	public RegisterFragment() {}

	public RegisterFragment(boolean findPasswordMode) {
		super();
		this.findPasswordMode = findPasswordMode;
	}

	/**
	 * Called from onCreateView. Every click and response handler reads the fields set here, so
	 * this must run first.
	 */
	private void bindViews(ViewGroup view) {
		etUserName = (EditTextWithDel) view.findViewById(R.id.user_name);
		userNameLayout = (LinearLayout) view.findViewById(R.id.ll_regist_cell_username);
		// In recovery mode the row is hidden, but submitRegistration still sends whatever the
		// hidden field holds as userName.
		if (findPasswordMode) {
			userNameLayout.setVisibility(View.GONE);
		} else {
			userNameLayout.setVisibility(View.VISIBLE);
		}
		etPhone = (EditTextWithDel) view.findViewById(R.id.user_phone);
		etPassword = (EditTextWithSeePassword) view.findViewById(R.id.reg_password);
		headBar = (HeadBar) view.findViewById(R.id.headbar);
		headBar.setListener(this);
		etVerifyCode = (EditTextWithDel) view.findViewById(R.id.verification_code);
		getCodeView = (TextView) view.findViewById(R.id.get_reg_code);
		submitButton = (Button) view.findViewById(R.id.button_reg);
		if (findPasswordMode) {
			headBar.setTitle("找回密码");
			submitButton.setText("找回密码");
		}

		getCodeView.setOnClickListener(new GetCodeClickListener2(this));

		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * A gate shared with both listener classes. It is cleared when a code request is sent. It is
	 * set again by a failed response, by a rejected code reply, or by the end of the countdown.
	 */
	boolean canGetCode = true;
	/**
	 * Seconds left on the countdown. CountdownHandler2 decrements it and puts it back to 60 once
	 * it drops below zero.
	 */
	int countdownSeconds = 60;
	/**
	 * Called only after the server accepts a code request. The first tick arrives one second
	 * later, and the disabled view blocks taps until CountdownHandler2 enables it again.
	 */
	public void startCountdown() {
		handler.sendEmptyMessageDelayed(0, 1000);
		getCodeView.setBackgroundColor(getResources().getColor(R.color.divider_color));
		getCodeView.setEnabled(false);
		canGetCode = false;
	}
	
	/** 
     * 用Handler 来更新UI 
     */  
    Handler handler = new CountdownHandler2(this);  

	/**
	 * Validates the phone number first. If validation fails, it returns with the gate still open.
	 * Otherwise it closes the gate before posting, so repeat taps are ignored while the request is
	 * pending.
	 */
	public void requestVerifyCode(View view) {
		String phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
			return;
		}
		if (!PhoneUtils.isValidPhone(phone)) {
			showToast("手机号格式不正确，请重新输入！");
			return;
		}

		canGetCode = false;
		try {
			HttpRequester httpRequester = new HttpRequester();
			f params = new f();
			params.b("phoneNo", phone);
			if (findPasswordMode) {
				params.b("type", "2");
			} else {
				params.b("type", "1");
			}
			// Task id 10 sends the reply to the countdown branch of onResponseSuccess.
			httpRequester.postRequest(ApiUrls.GET_CHECK_CODE_URL, params,
					10, this, getActivity());
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	/**
	 * Checks, in order, the user name (registration only), phone presence, phone format, code,
	 * password presence and password length. It toasts and stops at the first failure.
	 */
	public void submitRegistration(View view) {
		String phone = etPhone.getText().toString().trim();
		String userName = etUserName.getText().toString().trim();
		if (!findPasswordMode && TextUtils.isEmpty(userName)) {
			showToast("请输入用户名！");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
			return;
		}

		if (!PhoneUtils.isValidPhone(phone)) {
			showToast("手机号格式不正确，请重新输入！");
			return;
		}

		String verificationCode = etVerifyCode.getText().toString();
		if (TextUtils.isEmpty(verificationCode)) {
			showToast("请输入验证码！");
			return;
		}
		String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
			return;
		}
		// The check counts chars: a 5-char or 19-char password is rejected, while 6 through 18
		// pass.
		int length = password.length();
		if (length < 6 || length > 18) {
			showToast("密码为6到18位！");
			return;
		}

		try {
			HttpRequester httpRequester = new HttpRequester();
			f params = new f();
			params.b("userName", userName);
			params.b("userPhone", phone);
			// Only the MD5 digest of the password is sent, and the same digest is what gets saved
			// after a successful registration.
			params.b("userPwd", Md5Util.md5(password));
			params.b("valCode", verificationCode);
			// Task 12 is recovery and 11 is registration; onResponseSuccess treats the two ids
			// differently.
			if (findPasswordMode) {
				httpRequester.postRequest(ApiUrls.USER_FIND_PWD_URL, params,
						12, this,
						getActivity());
			} else {
				httpRequester.postRequest(ApiUrls.USER_REGISTER_URL, params,
						11, this,
						getActivity());
			}
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	@Override
	public void onBarBtnClick(View view) {
		int id = view.getId();
		// Only the head bar's left button is handled, and it closes the hosting activity.
		if (id == R.id.headbar_left_btn) {
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.other_fragment_register, container, false);
		// Cached here because case 11 of onResponseSuccess passes it to SessionHelper and
		// PrefsHelper.
		activity = getActivity();
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResponseFailure(int taskId, String content) {
		// Reopens the code gate for every task id, so a failed submit also re-enables get-code
		// taps.
		canGetCode = true;
		showToast("请求失败！");
	}

	@Override
	public void onResponseStart(int taskId) {
		hlog.debug(TAG, "onResponseStarttaskId = " + taskId);
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response, String content) {
		super.onResponseSuccess(taskId, response, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = " + content);
		switch (taskId) {
		// Registration reply. A reply with respObject is passed as raw content to checkSavedLogin.
		// Only if that returns true are the phone and password digest stored and the screen
		// closed. A reply without respObject shows its errorMsg.
		case 11:
			FileOutputStream fos = null;
			try {
				// The cast throws if the reply has another type, and the outer catch logs it.
				LoginUserDto loginUserDto = (LoginUserDto) response;
				if (loginUserDto != null && loginUserDto.respObject != null) {
					try {
						if (SessionHelper.checkSavedLogin(content, activity)) {
							PrefsHelper.getInstance(activity).saveEncryptedCredentials(true,
									etPhone.getText().toString(), Md5Util.md5(etPassword.getText().toString()));
							getActivity().finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (null != fos) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else if (null != loginUserDto) {
					showToast(loginUserDto.errorMsg);
				}

			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;

		// Code-request reply. Success starts the countdown, which keeps canGetCode false. A
		// rejected reply shows the server message and reopens the gate.
		case 10:
			try {
				if (response != null && response.result) {
					startCountdown();
				} else {
					if (null != response) {
						showToast(response.errorMsg);
					}
					canGetCode = true;
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
			
		// Recovery reply. Success toasts and closes the screen; any other reply shows the server
		// message and keeps the screen open for another try.
		case 12:
			try {
				if (response != null && response.result) {
					showToast("找回密码成功，请重新登录");
					getActivity().finish();
				} else {
					if (null != response) {
						showToast(response.errorMsg);
					}
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
		}
	}

	@Override
	public void onResponseLoading(int taskId, long count, long current, boolean isUploading) {}
}
