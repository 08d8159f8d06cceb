package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Loads the group's details from the chat server, then shows them on the UI thread.
 */
class LoadSimpleGroupTask implements Runnable {
    final GroupSimpleDetailActivity activity;

    LoadSimpleGroupTask(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.emGroup = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
        } catch (EaseMobException e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshInfo();
            }
        });
    }
}
