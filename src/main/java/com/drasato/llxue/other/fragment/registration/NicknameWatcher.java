/*
 * Watches the nickname field of an InputNicknameFragment. After each edit it reads the field back
 * through the fragment's own fields, not through the Editable it is handed.
 */
package com.drasato.llxue.other.fragment.registration;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the owner's done button only while the nickname field holds some non-blank text.
 */
class NicknameWatcher implements TextWatcher {

    final InputNicknameFragment owner;

    NicknameWatcher(InputNicknameFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes input of only spaces count as empty, so "   " keeps the button disabled.
        owner.doneButton.setEnabled(!TextUtils.isEmpty(owner.nicknameInput.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
