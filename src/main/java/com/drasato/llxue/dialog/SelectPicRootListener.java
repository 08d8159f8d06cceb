/*
 * Click listener that dismisses its SelectPicPopup; it is attached to the full-screen root layout,
 * so tapping the backdrop closes the popup.
 */
package com.drasato.llxue.dialog;

import android.view.View;

class SelectPicRootListener implements View.OnClickListener {
    final SelectPicPopup owner;

    SelectPicRootListener(SelectPicPopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.dismiss();
    }
};
