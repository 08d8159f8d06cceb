/*
 * Renames the group on the chat server off the UI thread. It posts a GroupTaskResult to the UI
 * thread in both cases: with the success text and the new name, or with the failure text and a
 * null name.
 */
package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Renames the group, then shows the new name.
 */
class RenameGroupTask implements Runnable {
    final GroupDetailsActivity activity;
    final String name;
    final String okMsg;
    final String failMsg;

    RenameGroupTask(GroupDetailsActivity activity, String name, String okMsg, String failMsg) {
        this.activity = activity;
        this.name = name;
        this.okMsg = okMsg;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        try {
            // The group is addressed by activity.groupNo, which must be set before this task runs.
            EMGroupManager.getInstance().changeGroupName(activity.groupNo, name);
            activity.runOnUiThread(new GroupTaskResult(activity, okMsg, name));
        } catch (EaseMobException e) {
            // A null name means the failure result carries no new name to show.
            activity.runOnUiThread(new GroupTaskResult(activity, failMsg, null));
        }
    }
}
