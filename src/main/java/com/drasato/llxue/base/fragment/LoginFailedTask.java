/*
 * Runs on the UI thread after a failed chat login: it hides the progress indicator, clears the
 * saved login data through SessionHelper and shows a short Login_failed toast.
 */
package com.drasato.llxue.base.fragment;

import android.widget.Toast;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.other.session.SessionHelper;

class LoginFailedTask implements Runnable {
	final LoginCallback2 callback;

	LoginFailedTask(LoginCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.hideProgress();
		SessionHelper.clearLoginCache(LLXApplication.getAppContext());
		Toast.makeText(callback.fragment.context,
				callback.fragment.getString(R.string.Login_failed),
				Toast.LENGTH_SHORT).show();
	}
}
