/*
 * Posted to the UI thread when loading chat data fails after a successful login; it logs out
 * through LLXApplication and shows a long failure toast.
 */
package com.drasato.llxue.other.fragment.registration;

import android.widget.Toast;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;

class LoginFailureRunnable implements Runnable {
    final LoginCallback callback;

    LoginFailureRunnable(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LLXApplication.getInstance().logout(null);
        Toast.makeText(callback.fragment.activity, R.string.login_failure_failed,
                Toast.LENGTH_LONG).show();
    }
}
