/*
 * Runs off the UI thread to join a group on the chat server. It reads the group from the server to
 * learn whether it is members-only. A members-only group gets an application carrying the reason;
 * any other group is joined outright. The outcome text is then passed to the UI thread, which
 * closes the progress dialog, shows the text and, after a direct join, disables the add button.
 */
package com.drasato.llxue.chat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Joins the public group, or applies to join when it is members-only,
 * then closes the dialog and tells how it went.
 */
class JoinRequestTask implements Runnable {
    final GroupSimpleDetailActivity activity;
    final String reason;
    final ProgressDialog dialog;
    final String sentMsg;
    final String joinedMsg;
    final String failedMsg;

    JoinRequestTask(GroupSimpleDetailActivity activity, String reason, ProgressDialog dialog,
                    String sentMsg, String joinedMsg, String failedMsg) {
        this.activity = activity;
        this.reason = reason;
        this.dialog = dialog;
        this.sentMsg = sentMsg;
        this.joinedMsg = joinedMsg;
        this.failedMsg = failedMsg;
    }

    @Override
    public void run() {
        // The joined text is the default; it is replaced only on the application path or on
        // failure.
        String msg = joinedMsg;
        try {
            // The group is fetched fresh from the server because the join path depends on its
            // members-only flag.
            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            if (group.isMembersOnly()) {
                EMGroupManager.getInstance().applyJoinToGroup(activity.groupId, reason);
                msg = sentMsg;
            } else {
                EMGroupManager.getInstance().joinGroup(activity.groupId);
            }
        } catch (EaseMobException e) {
            // The SDK's error text is appended to the failure prefix, so the user sees why the
            // join failed.
            msg = failedMsg + e.getMessage();
        }
        final String result = msg;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                // This is a reference comparison, which holds only when msg was never reassigned
                // from joinedMsg. The button is disabled only after a direct join, so a pending
                // application or a failure leaves it usable.
                if (result == joinedMsg) {
                    activity.addButton.setEnabled(false);
                }
            }
        });
    }
}
