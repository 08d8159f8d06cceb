/*
 * Enables the phone fragment's next button only while the phone field is non-empty and
 * PhoneUtils.isValidPhone accepts its text, and checks again after every edit.
 */
package com.drasato.llxue.other.fragment.registration;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drasato.llxue.common.utils.PhoneUtils;

class PhoneWatcher implements TextWatcher {

    final InputPhoneFragment owner;

    PhoneWatcher(InputPhoneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Emptiness is tested first, so isValidPhone never receives an empty string. The field is
        // re-read rather than taken from the editable argument.
        if (!TextUtils.isEmpty(owner.phoneInput.getText().toString()) && PhoneUtils.isValidPhone(owner.phoneInput.getText().toString())) {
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
