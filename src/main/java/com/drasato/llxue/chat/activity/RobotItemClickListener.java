/*
 * Opens a chat with the tapped robot, passing its user name as "userId" and its nickname as
 * "userName".
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drasato.llxue.chat.domain.RobotUser;

/**
 * A tap on a robot opens the chat with it.
 */
class RobotItemClickListener implements AdapterView.OnItemClickListener {
    final RobotsActivity activity;

    RobotItemClickListener(RobotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so the position indexes the adapter's items directly.
        RobotUser robot = activity.adapter.getItem(position);
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", robot.getUsername())
                .putExtra("userName", robot.getNick()));
    }
}
