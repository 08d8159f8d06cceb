/*
 * Passes a click on to the listener field of LoginUserWithArrowUseAttrs, reading it when the click
 * happens and skipping the call while it is null.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.view.View;

class LoginUserWithArrowClickListener implements View.OnClickListener {

    final LoginUserWithArrowUseAttrs outer;

    LoginUserWithArrowClickListener(LoginUserWithArrowUseAttrs outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onViewClick(v);
        }
    }
}
