/*
 * Password step of sign-up: the user enters a password, goNext checks it, and a valid one is
 * passed with the phone and verification code to a new InputNicknameFragment. That fragment
 * replaces this one in detail_contain. The phone and code arrive through the constructor and are
 * read back from the arguments in onCreate.
 */
package com.drasato.llxue.other.fragment.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.main.view.HeadBar;

public class PasswordFragment extends BaseFragment implements
		View.OnClickListener {

	private FragmentActivity activity;

	private String phone;
	
	private String valCode;

	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar headBar;
	
	@com.a.a.g.a.d(a = R.id.reg_password)
	EditTextWithDel passwordInput;

	@com.a.a.g.a.d(a = R.id.btn_next)
	TextView nextButton;
	
	public PasswordFragment() {
	}

	/**
	 * The values go into the argument bundle as well as the fields, because only the bundle
	 * survives recreation through the empty constructor.
	 */
	public PasswordFragment(String phone, String valCode) {
		this.phone = phone;
		this.valCode = valCode;
		Bundle args = new Bundle();
		args.putString("phone", phone);
		args.putString("valCode", valCode);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made again by the system has only its arguments.
		phone = getArguments().getString("phone");
		valCode = getArguments().getString("valCode");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.other_fragment_registerguide_input_password, container, false);
		activity = getActivity();
		com.a.a.h.a(this, viewGroup);
		
		setupViews(viewGroup);
		return viewGroup;
	}

	private void setupViews(ViewGroup viewGroup) {
		headBar.setListener(this);
		passwordInput.setFocusable(true);
		passwordInput.setFocusableInTouchMode(true);
		passwordInput.requestFocus();
		nextButton.setOnClickListener(this);
		
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next: // 点击下一步按钮
			goNext();
			break;
			
		default:
			break;
		}
	}

	private void goNext() {
		String password = passwordInput.getText().toString();
		// Checks run in order. A blank password, including one of spaces only, gives the
		// empty-password toast. Then the raw length, counting spaces, must be from 6 to 20:
		// "abc12" (5 characters) fails and "abc123" (6 characters) passes.
		if (TextUtils.isEmpty(password.trim())) {
			showToast(activity.getResources().getString(R.string.msg_password_not_empty));
		} else if (password.length() < 6 || password.length() > 20) {
			showToast(activity.getResources().getString(R.string.msg_password_not_match));
		} else {
			// Adding the transaction to the back stack lets Back return from the nickname screen
			// to this one.
			getFragmentManager()
				.beginTransaction()
				.replace(R.id.detail_contain, new InputNicknameFragment(phone, valCode, password))
				.addToBackStack(null)
				.commit();
		}
	}
}
