/*
 * Enables the owning verification-code fragment's next button only while its code field holds at
 * least three characters, and checks again after every edit.
 */
package com.drasato.llxue.other.fragment.registration;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CodeWatcher implements TextWatcher {

    final VerificationCodeFragment owner;

    CodeWatcher(VerificationCodeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text comes from the field itself, not from the editable argument. For example, "12"
        // leaves the button disabled and "123" enables it.
        if (!TextUtils.isEmpty(owner.codeInput.getText().toString()) && owner.codeInput.getText().toString().length() >= 3) {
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
