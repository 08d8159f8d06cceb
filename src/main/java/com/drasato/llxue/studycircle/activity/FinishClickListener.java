/*
 * Click listener that finishes the LocationActivity it was built with; that activity attaches it
 * to its head bar's right button.
 */
package com.drasato.llxue.studycircle.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LocationActivity activity;

    FinishClickListener(LocationActivity locationActivity) {
        activity = locationActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
