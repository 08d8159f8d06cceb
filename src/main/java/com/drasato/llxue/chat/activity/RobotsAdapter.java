/*
 * Adapts the robot list held by the activity into one-line rows built from the platform's simple
 * list item layout. The text of each row is set by hand instead of through the item's toString.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasato.llxue.chat.domain.RobotUser;

import java.util.List;

/**
 * One row per robot, showing its nickname (or its user name when it has none).
 */
class RobotsAdapter extends ArrayAdapter<RobotUser> {
    final RobotsActivity activity;

    RobotsAdapter(Context context, RobotsActivity activity, int resource, List<RobotUser> robots) {
        // The platform's simple_list_item_1 layout is used, and its root is a TextView. That is
        // why getView can cast the super result.
        super(context, android.R.layout.simple_list_item_1, robots);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        RobotUser robot = getItem(position);
        // A null nickname falls back to the user name, so each row shows some text.
        view.setText(robot.getNick() != null ? robot.getNick() : robot.getUsername());
        return view;
    }
}
