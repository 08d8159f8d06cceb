/*
 * Enables the password fragment's next button only while its password field holds at least six
 * characters, and checks again after every edit.
 */
package com.drasato.llxue.other.fragment.registration;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {

    final PasswordFragment owner;

    PasswordWatcher(PasswordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, "abcde" keeps the button disabled and "abcdef" enables it. The text is read
        // from the field, not from the editable argument.
        if (!TextUtils.isEmpty(owner.passwordInput.getText().toString()) && owner.passwordInput.getText().toString().length() >= 6) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
