/*
 * Click listener for the left button of OkCancelDialogView; it reports item 0 only when a listener
 * is set.
 */
package com.drasato.llxue.dialog.item;

import android.view.View;

class OkCancelLeftListener implements View.OnClickListener {
    final OkCancelDialogView owner;

    OkCancelLeftListener(OkCancelDialogView owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.itemSelectListener != null) owner.itemSelectListener.onItemSelect(0);
    }
};
