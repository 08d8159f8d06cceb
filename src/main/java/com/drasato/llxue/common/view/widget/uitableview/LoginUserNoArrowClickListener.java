/*
 * Forwards a click to the OnViewClickListener stored in the given LoginUserNoArrowUseAttrs, doing
 * nothing while that field is null.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.view.View;

class LoginUserNoArrowClickListener implements View.OnClickListener {

    final LoginUserNoArrowUseAttrs outer;

    LoginUserNoArrowClickListener(LoginUserNoArrowUseAttrs outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onViewClick(v);
        }
    }
}
