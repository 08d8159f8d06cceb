/*
 * Click handler that opens the forgot-password screen, started from the activity held in the
 * owning LoginFragment's package-visible field.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

import com.drasato.llxue.base.view.ActivityLauncher;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ForgetPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startForgetPassword(this.fragment.activity);

    }

}
