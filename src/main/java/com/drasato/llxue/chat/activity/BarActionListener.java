/*
 * Handles the share panel's last item on the group details screen by opening PublishedActivity
 * with the loaded group as the groupInfo extra.
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;

import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.studycircle.activity.PublishedActivity;

/**
 * The share panel's last item: publish the group to the study circle.
 */
class BarActionListener implements PlatformLastItemListener {
    final GroupDetailsActivity activity;

    BarActionListener(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformLastItemClick(int shareType) {
        // Before the group has loaded nothing opens; shareType is not consulted.
        if (activity.group == null) {
            return;
        }
        activity.startActivity(new Intent(activity, PublishedActivity.class).putExtra("groupInfo", activity.group));
    }
}
