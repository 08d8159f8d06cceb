/*
 * Back button handler: hides the soft keyboard using the fragment's stored activity, then finishes
 * the hosting activity.
 */
package com.drasato.llxue.search.fragment;

import android.view.View;

import com.drasato.llxue.common.utils.KeyboardUtils;

class BackClickListener implements View.OnClickListener {

    final SearchInputFragment fragment;

    BackClickListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(fragment.activity);
        fragment.getActivity().finish();
    }
}
