package com.drasato.llxue.chat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the member grid ends any pending blacklist choice; the touch itself goes on to the
 * cells.
 */
class GridTouchListener implements View.OnTouchListener {
    final GroupDetailsActivity activity;

    GridTouchListener(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.pendingValue = null;
        }
        return false;
    }
}
