/*
 * Click listener for the right button of OkCancelDialogView; it reports item 1 only when a
 * listener is set.
 */
package com.drasato.llxue.dialog.item;

import android.view.View;

class OkCancelRightListener implements View.OnClickListener {
    final OkCancelDialogView owner;

    OkCancelRightListener(OkCancelDialogView owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.itemSelectListener != null) owner.itemSelectListener.onItemSelect(1);
    }
};
