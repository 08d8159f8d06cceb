/*
 * Password-reset page. bindViews wires up the inputs and pre-fills the phone field with the stored
 * user name; GetCodeClickListener and RegisterClickListener pass clicks on to
 * requestVerificationCode and register. Those two methods check the input and post requests with
 * task ids 10 and 12, and onResponseSuccess dispatches on these ids. A successful task 10 starts
 * the countdown run by CountdownHandler, which shares getCodeButton, codeRequestEnabled and
 * countdownSeconds with this class through package access. codeRequestEnabled goes false when a
 * code request is sent and becomes true again only on failure or when the countdown ends.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PhoneUtils;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithSeePassword;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 忘记密码页
 * 
 */
public class ForgetPasswordFragment extends BaseFragment {
	private final static String TAG = ForgetPasswordFragment.class.getSimpleName();
	// 手机号
	private EditTextWithDel phoneInput;
	// 密码
	private EditTextWithSeePassword passwordInput;
	// 确认密码
	private EditTextWithSeePassword confirmPasswordInput;
	// 验证码
	private EditTextWithDel codeInput;
	// 获取验证码按钮
	TextView getCodeButton;
	// 注册按钮
	private Button registerButton;
	// 头处条
	private HeadBar headBar;
	// 宿主Activity
	private FragmentActivity activity;

	// 是否允许获取验证码
	boolean codeRequestEnabled = true;
	// 倒计时60秒
	int countdownSeconds = 60;
	// 倒计时
	CountdownHandler countdownHandler = new CountdownHandler(this);


	/**
	 * 绑定控件
	 * 
	 * @param root
	 */
	private void bindViews(ViewGroup root) {
		phoneInput = (EditTextWithDel) root.findViewById(R.id.user_phone);
		String userName = PrefsHelper.getInstance(activity).getUserName();
		if (!TextUtils.isEmpty(userName)) {
			phoneInput.setText(userName);
			// Puts the cursor after the pre-filled number so typing continues at the end.
			phoneInput.setSelection(userName.length());
		}
		passwordInput = (EditTextWithSeePassword) root.findViewById(R.id.reg_password);
		confirmPasswordInput = (EditTextWithSeePassword) root.findViewById(R.id.sure_password);
		headBar = (HeadBar) root.findViewById(R.id.headbar);
		headBar.setListener(this);
		codeInput = (EditTextWithDel) root.findViewById(R.id.verification_code);
		getCodeButton = (TextView) root.findViewById(R.id.get_reg_code);
		registerButton = (Button) root.findViewById(R.id.button_reg);
		// Both listeners keep this fragment and call back into its package-visible methods and
		// fields.
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * 开始验证码倒计时
	 */
	public void startCountdown() {
		// The first tick arrives after one second; until then the disabled button keeps its old
		// label.
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
		getCodeButton.setEnabled(false);
		// Keeps the gate closed for the whole countdown; only CountdownHandler's final tick
		// reopens it.
		codeRequestEnabled = false;
	}

	/**
	 * 获取验证码
	 */
	public void requestVerificationCode(View view) {
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
		} else if (!PhoneUtils.isPhoneNumber(phone)) {
			showToast("手机号格式不正确，请重新输入！");
		} else {
			// Closed before the request goes out, so taps while the call is pending send nothing;
			// a failed task 10 or onResponseFailure reopens it.
			codeRequestEnabled = false;
			try {
				HttpRequester requester = new HttpRequester();
				com.a.a.d.f params = new com.a.a.d.f();
				params.b("phoneNo", phone);
				params.b("type", "2");
				requester.postRequest(ApiUrls.GET_CODE, params, 10, this, activity);
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
		}
	}

	/**
	 * 点击注册
	 */
	public void register(View view) {

		// Checks run in a fixed order: phone present, phone format, code present, password not
		// blank, password length, confirmation not blank, confirmation matches. The first check
		// that fails shows its message and stops.
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
		} else if (!PhoneUtils.isPhoneNumber(phone)) {
			showToast("手机号格式不正确，请重新输入！");
		} else {
			String code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码！");
			} else {
				String password = passwordInput.getText().toString();
				if (TextUtils.isEmpty(password.trim())) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.msg_password_not_empty),
							Toast.LENGTH_LONG).show();
				} else if (password.length() < 6 || password.length() > 20) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.msg_password_not_match),
							Toast.LENGTH_LONG).show();
				} else {
					String confirmPassword = confirmPasswordInput.getText().toString();
					if (TextUtils.isEmpty(confirmPassword.trim())) {
						showToast("请确认密码！");
					} else if (!password.equals(confirmPassword)) {
						showToast("确认密码不一致！");
					} else {
						try {
							HttpRequester requester = new HttpRequester();
							com.a.a.d.f params = new com.a.a.d.f();
							params.b("userPhone", phone);
							// Sends the result of Md5Util.md5 on the password rather than the
							// typed text.
							params.b("userPwd", Md5Util.md5(password));
							params.b("valCode", code);
							// Task id 12 ties this request to case 12 in onResponseSuccess.
							requester.postRequest(ApiUrls.USER_FIND_PWD_URL, params, 12,
									this, activity);
						} catch (Exception e) {
							hlog.error(TAG, e);
						}
					}
				}
			}
		}

	}

	@Override
	public void onBarBtnClick(View view) {
		if (view.getId() == R.id.headbar_left_btn) {
			// Only the left head bar button is handled; any other button does nothing.
			activity.finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.other_fragment_forgetpassword,
				container, false);
		activity = getActivity();
		bindViews(root);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResponseFailure(int taskId, String content) {
		// Any failed task reopens the code gate and shows the same generic toast, including a
		// failed password reset.
		codeRequestEnabled = true;
		showToast("请求失败！");
	}

	@Override
	public void onResponseLoading(int taskId, long total, long current, boolean isUploading) {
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
		case 10:
			try {
				if (response != null && response.result) {
					// 开始计时
					startCountdown();
				}else {
					if (response!=null) {
						showToast(response.errorMsg);
					}
					codeRequestEnabled = true;
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
		case 11:
			try {
				LoginUserDto loginUserDto = (LoginUserDto) response;
				if (loginUserDto != null && loginUserDto.respObject != null) {
					FileOutputStream outputStream = null;
					try {
						if (SessionHelper.checkSavedLogin(content, activity)) {
							PrefsHelper.getInstance(activity).saveEncryptedCredentials(true,
									phoneInput.getText().toString(),
									Md5Util.md5(passwordInput.getText().toString()));
							activity.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (outputStream != null) {
							try {
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;

		case 12:
			try {
				// On success a toast asks the user to log in again and the page closes; otherwise
				// the server's errorMsg is shown and the page stays open.
				if (response != null && response.result) {
					showToast("修改密码成功，请重新登录。");
					activity.finish();
				}else {
					if (response!=null) {
						showToast(response.errorMsg);
					}
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
		}
	}
}
