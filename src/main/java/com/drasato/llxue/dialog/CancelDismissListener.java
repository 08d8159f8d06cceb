/*
 * Click listener that dismisses the DelReplyPopup it holds; the popup attaches it to its cancel
 * button.
 */
package com.drasato.llxue.dialog;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final DelReplyPopup owner;

    CancelDismissListener(DelReplyPopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.dismiss();
    }
};
