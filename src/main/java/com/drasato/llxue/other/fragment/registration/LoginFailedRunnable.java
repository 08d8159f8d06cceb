/*
 * Shows the short Login_failed toast, using the fragment's activity as context, once LoginCallback
 * reports a chat login error.
 */
package com.drasato.llxue.other.fragment.registration;

import android.widget.Toast;

import com.drasato.llxue.R;

class LoginFailedRunnable implements Runnable {
    final LoginCallback callback;

    LoginFailedRunnable(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.activity,
                callback.fragment.getString(R.string.Login_failed),
                Toast.LENGTH_SHORT).show();
    }
}
