/*
 * Callback that receives the clicked view from these table-row widgets.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.view.View;

public interface OnViewClickListener {

    public abstract void onViewClick(View v);
}
