/*
 * Flips the tapped row's entry in the picking activity's adapter, then redraws the list so getView
 * copies the new state into the check box.
 */
package com.drasato.llxue.chat.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks or unchecks the tapped contact; present members stay checked.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPickContactsActivity activity;

    ContactItemClickListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactCheckAdapter adapter = activity.contactAdapter;
        // Present members are skipped, so their entries keep the true value set when the adapter
        // was built.
        if (activity.members.contains(adapter.getUser(position).getUsername())) {
            return;
        }
        adapter.checkedStates[position] = !adapter.checkedStates[position];
        adapter.notifyDataSetChanged();
    }
}
