package com.drasato.llxue.chat.activity;

import android.widget.Toast;

/**
 * Tells that a member could not be removed from the blacklist.
 */
class ShowRemoveFailedRunnable implements Runnable {
    final GroupBlacklistActivity activity;
    final String msg;

    ShowRemoveFailedRunnable(GroupBlacklistActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
