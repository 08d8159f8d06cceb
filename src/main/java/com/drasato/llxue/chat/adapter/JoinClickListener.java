/*
 * Click listener for one group row's join button: it holds the adapter and that row's group and
 * passes the group to the adapter's join on each tap.
 */
package com.drasato.llxue.chat.adapter;

import android.view.View;

import com.drasato.llxue.chat.domain.Group;

/**
 * The join button of one group row.
 */
class JoinClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    final Group group;

    JoinClickListener(GroupListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        adapter.join(group);
    }
}
