/*
 * Click listener for the single button of OkDialogView; it reports item 1, the same value as the
 * right button of OkCancelDialogView.
 */
package com.drasato.llxue.dialog.item;

import android.view.View;

class OkDialogClickListener implements View.OnClickListener {
    final OkDialogView owner;

    OkDialogClickListener(OkDialogView owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.itemSelectListener != null) owner.itemSelectListener.onItemSelect(1);
    }
};
