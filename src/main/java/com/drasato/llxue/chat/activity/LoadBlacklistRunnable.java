/*
 * Fetches the group's blocked users off the UI thread and then hands the list to the UI thread.
 * There, the progress bar is hidden and either a failure toast is shown or a new BlacklistAdapter
 * is built on the list and set on the list view.
 */
package com.drasato.llxue.chat.activity;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * Loads the group's blocked members, then shows them (or the failure) on the UI thread.
 */
class LoadBlacklistRunnable implements Runnable {
    final GroupBlacklistActivity activity;
    final String failMsg;

    LoadBlacklistRunnable(GroupBlacklistActivity activity, String failMsg) {
        this.activity = activity;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        // Null doubles as the failure signal: it stays null when the call throws or returns null,
        // and both cases end in the toast.
        List<String> members = null;
        try {
            members = EMGroupManager.getInstance().getBlockedUsers(activity.groupId);
        } catch (EaseMobException e) {
        }
        final List<String> loaded = members;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden on both outcomes, before the branch, so it never
                // stays on screen.
                activity.progressBar.setVisibility(View.GONE);
                if (loaded == null) {
                    Toast.makeText(activity, failMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.adapter = new BlacklistAdapter(activity, loaded);
                activity.listView.setAdapter(activity.adapter);
            }
        });
    }
}
