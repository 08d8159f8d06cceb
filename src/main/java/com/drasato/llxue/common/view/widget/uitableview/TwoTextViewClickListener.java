/*
 * Adapts a View click to OnViewClickListener for TwoTextViewWithArrowUseAttrs, calling the
 * listener fixed at construction with the clicked view.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.view.View;

class TwoTextViewClickListener implements View.OnClickListener {
    final TwoTextViewWithArrowUseAttrs owner;

    final OnViewClickListener listener;

    TwoTextViewClickListener(TwoTextViewWithArrowUseAttrs owner, OnViewClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onViewClick(v);
    }
}
