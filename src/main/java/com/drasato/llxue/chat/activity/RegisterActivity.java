/*
 * Checks a username, a password and its confirmation, then runs the registration on a new thread
 * while a progress dialog is shown. register stops at the first failed check with a toast and, for
 * an empty field, moves focus to it. RegisterTask receives this activity, the trimmed credentials
 * and the dialog.
 */
package com.drasato.llxue.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

/**
 * 环信注册
 */
public class RegisterActivity extends BaseActivity {
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_register);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		// The values are trimmed, so input made only of spaces counts as empty and surrounding
		// spaces are not passed on.
		final String username = usernameEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		String confirm_pwd = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, getResources().getString(R.string.User_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
			usernameEdit.requestFocus();
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
			return;
		} else if (TextUtils.isEmpty(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			confirmPasswordEdit.requestFocus();
			return;
		} else if (!pwd.equals(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Two_input_password), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Both values are known to be non-empty once the checks above pass, so this block runs
		// whenever it is reached.
		if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(pwd)){
	        // The dialog is shown before the thread starts and is handed to RegisterTask along
	        // with the credentials.
	        final ProgressDialog pd = new ProgressDialog(this);
	        pd.setMessage(getResources().getString(R.string.Is_the_registered));
	        pd.show();

	        final String finalUsername = username;
            final String finalPwd = pwd;
            new Thread(new RegisterTask(this,finalUsername,finalPwd,pd)).start();
		}

	}

}
