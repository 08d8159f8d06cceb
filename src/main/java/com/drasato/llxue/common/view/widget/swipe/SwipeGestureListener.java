/*
 * Sets the isFling flag of the SwipeMenuLayout it was built with from GestureDetector callbacks:
 * the flag is cleared on each down event and set when a fling qualifies.
 */
package com.drasato.llxue.common.view.widget.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势操作
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeMenuLayout layout;

    SwipeGestureListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override public boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown is needed for GestureDetector to keep reporting the rest of
        // the gesture, including onFling.
        layout.isFling = false;
        return true;
    }

    @Override public boolean onFling(MotionEvent motionEvent, MotionEvent ev1, float velocityX, float velocityY) {
        // motionEvent is the start and ev1 the end, so a down at x=300 and an up at x=100 give
        // 200, which counts when minFlingDistance is below 200.
        if (motionEvent.getX() - ev1.getX() > layout.minFlingDistance && velocityX < layout.maxVelocityX)
            layout.isFling = true;
        return super.onFling(motionEvent, ev1, velocityX, velocityY);
    }
}
