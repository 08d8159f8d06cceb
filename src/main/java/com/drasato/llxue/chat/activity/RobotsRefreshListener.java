/*
 * Restarts the robot fetch through the activity's loadRobots when the user pulls the list down.
 */
package com.drasato.llxue.chat.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A swipe down fetches the robots again.
 */
class RobotsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RobotsActivity activity;

    RobotsRefreshListener(RobotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRobots();
    }
}
