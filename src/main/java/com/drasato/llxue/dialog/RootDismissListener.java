/*
 * Click listener that dismisses its DelReplyPopup; the popup attaches it to its full-screen root
 * layout.
 */
package com.drasato.llxue.dialog;

import android.view.View;

class RootDismissListener implements View.OnClickListener {
    final DelReplyPopup owner;

    RootDismissListener(DelReplyPopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.dismiss();
    }
};
