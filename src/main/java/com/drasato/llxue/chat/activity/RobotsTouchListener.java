/*
 * Hides the soft keyboard whenever the robot list is touched while some view has focus.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the list hides the keyboard.
 */
class RobotsTouchListener implements View.OnTouchListener {
    final RobotsActivity activity;

    RobotsTouchListener(RobotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no focused view, there is no window token to hide the keyboard from, so nothing is
        // done.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
