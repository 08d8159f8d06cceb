/*
 * Blocks the group's messages on the chat server, then reports back on the UI thread through
 * GroupTaskResult. It reports success when the block goes through, and failMsg on an
 * EaseMobException.
 */
package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Stops the group's messages from reaching the user; the switch then shows "blocked".
 */
class BlockGroupTask implements Runnable {
    final GroupDetailsActivity activity;
    final String failMsg;

    BlockGroupTask(GroupDetailsActivity activity, String failMsg) {
        this.activity = activity;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        try {
            // Only EaseMobException is caught; either outcome is posted to the UI thread with
            // runOnUiThread.
            EMGroupManager.getInstance().blockGroupMessage(activity.groupNo);
            activity.runOnUiThread(new GroupTaskResult(activity, true));
        } catch (EaseMobException e) {
            activity.runOnUiThread(new GroupTaskResult(activity, failMsg, null));
        }
    }
}
