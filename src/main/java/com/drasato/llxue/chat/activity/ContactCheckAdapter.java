/*
 * Wraps the contact rows with a check box whose state lives in a boolean array that runs parallel
 * to the user list. The array is seeded from the picking activity's member set. The click listener
 * changes state only by flipping an entry in that array and asking for a redraw, and getView then
 * copies the entry into the box.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.drasato.llxue.chat.domain.User;

import java.util.List;

/**
 * Contact rows with a check box; present group members are checked and cannot be unchecked.
 */
class ContactCheckAdapter extends ContactListAdapter {
    final GroupPickContactsActivity activity;
    /**
     * Indexed by adapter position and sized once here, so it stays aligned only while the user
     * list keeps its size and order.
     */
    boolean[] checkedStates;

    ContactCheckAdapter(Context context, GroupPickContactsActivity activity, int resource, List<User> users) {
        super(context, resource, users);
        this.activity = activity;
        checkedStates = new boolean[users.size()];
        for (int i = 0; i < users.size(); i++) {
            checkedStates[i] = activity.members.contains(users.get(i).getUsername());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CheckBox checkBox = (CheckBox) view.findViewById(com.drasato.llxue.R.id.checkbox);
        checkBox.setChecked(checkedStates[position]);
        // Disabling the box, not just checking it, stops a present member from being unchecked by
        // tapping the box itself.
        checkBox.setEnabled(!activity.members.contains(getUser(position).getUsername()));
        return view;
    }
}
