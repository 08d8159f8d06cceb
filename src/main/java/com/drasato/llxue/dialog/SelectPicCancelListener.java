/*
 * Click listener that dismisses the SelectPicPopup it holds; the popup attaches it to its cancel
 * button.
 */
package com.drasato.llxue.dialog;

import android.view.View;

class SelectPicCancelListener implements View.OnClickListener {
    final SelectPicPopup owner;

    SelectPicCancelListener(SelectPicPopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.dismiss();
    }
};
