package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Moves the chosen member (pendingValue) into the group's blacklist, then tells how it went.
 */
class ExitGroupTask implements Runnable {
    final GroupDetailsActivity activity;
    final String okMsg;
    final String failMsg;

    ExitGroupTask(GroupDetailsActivity activity, String okMsg, String failMsg) {
        this.activity = activity;
        this.okMsg = okMsg;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        String msg = okMsg;
        try {
            EMGroupManager.getInstance().blockUser(activity.groupNo, activity.pendingValue);
        } catch (EaseMobException e) {
            msg = failMsg;
        }
        activity.runOnUiThread(new GroupTaskResult(activity, msg, null));
    }
}
