/*
 * Relays a click to the current listener of the given LoginUserWithArrowUseAttrs, read when the
 * click happens; nothing happens when it is null.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.view.View;

class LoginUserWithArrowThirdClickListener implements View.OnClickListener {

    final LoginUserWithArrowUseAttrs outer;

    LoginUserWithArrowThirdClickListener(LoginUserWithArrowUseAttrs outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onViewClick(v);
        }
    }
}
