/*
 * Unblocks the group's messages on the chat server off the UI thread, then posts a GroupTaskResult
 * to the UI thread.
 */
package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Lets the group's messages reach the user again; the switch then shows "unblocked".
 */
class UnblockGroupTask implements Runnable {
    final GroupDetailsActivity activity;
    final String failMsg;

    UnblockGroupTask(GroupDetailsActivity activity, String failMsg) {
        this.activity = activity;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().unblockGroupMessage(activity.groupNo);
            // On success the two-argument GroupTaskResult form is used with false. On failure the
            // message form with a null name is used, as in RenameGroupTask.
            activity.runOnUiThread(new GroupTaskResult(activity, false));
        } catch (EaseMobException e) {
            activity.runOnUiThread(new GroupTaskResult(activity, failMsg, null));
        }
    }
}
