/*
 * Runs on the UI thread after a failed chat login. It stops the progress indicator, shows the
 * login-failed toast and clears the login cache that SessionHelper saved during the earlier server
 * login.
 */
package com.drasato.llxue.other.fragment;

import android.widget.Toast;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.other.session.SessionHelper;

class LoginFailureToastRunnable implements Runnable{
    final LoginCallback callback;
    LoginFailureToastRunnable(LoginCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.fragment.hideProgress();
        Toast.makeText(callback.fragment.activity, callback.fragment.getString(R.string.Login_failed),
                Toast.LENGTH_SHORT).show();
        SessionHelper.clearLoginCache(LLXApplication.getAppContext());
    }
}
