/*
 * Click handler for the login button that passes the click to LoginFragment.login, which checks
 * the form before any request is sent.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginButtonClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        this.fragment.login();
    }
}
