package com.drasato.llxue.chat.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.llxue.R;

/**
 * On the UI thread after a group task: closes the progress dialog and shows the outcome (a toast,
 * a new group name, or the block switch's new state).
 */
class GroupTaskResult implements Runnable {
    final GroupDetailsActivity activity;
    final String msg;
    final String newName;
    final Boolean blocked;

    GroupTaskResult(GroupDetailsActivity activity, String msg, String newName) {
        this.activity = activity;
        this.msg = msg;
        this.newName = newName;
        this.blocked = null;
    }

    GroupTaskResult(GroupDetailsActivity activity, boolean blocked) {
        this.activity = activity;
        this.msg = null;
        this.newName = null;
        this.blocked = blocked;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        if (newName != null && activity.group != null) {
            activity.group.groupName = newName;
            ((TextView) activity.findViewById(R.id.tv_group_name)).setText(newName);
        }
        if (blocked != null) {
            activity.blockIcon.setVisibility(blocked ? View.VISIBLE : View.INVISIBLE);
            activity.unblockIcon.setVisibility(blocked ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
