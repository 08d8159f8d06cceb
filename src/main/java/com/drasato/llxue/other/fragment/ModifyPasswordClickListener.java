/*
 * Click handler for the modify button that passes the clicked view to
 * ModifyPasswordFragment.onModifyClick, where the form is checked.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

class ModifyPasswordClickListener implements View.OnClickListener {

    final ModifyPasswordFragment fragment;

    ModifyPasswordClickListener(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        this.fragment.onModifyClick(v);
    }
}
