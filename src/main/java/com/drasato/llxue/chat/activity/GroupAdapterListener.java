package com.drasato.llxue.chat.activity;

import com.drasato.llxue.chat.adapter.AdapterListener;
import com.drasato.llxue.chat.domain.Group;

/**
 * Joins the tapped group; the chat opens when the server agrees.
 */
class GroupAdapterListener implements AdapterListener {
    final GroupListActivity activity;

    GroupAdapterListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoin(Group group) {
        activity.selectedGroup = group;
        activity.joinGroup(group);
    }
}
