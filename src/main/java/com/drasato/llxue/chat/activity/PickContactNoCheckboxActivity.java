/*
 * Lists the user's contacts for picking one. It filters out entries whose user name starts with
 * "item_", sorts the rest and shows them with a sidebar index. Each tap hands the row position to
 * confirmForward, which does nothing in this class; a subclass can override it and read the chosen
 * contact from contactAdapter.
 */
package com.drasato.llxue.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one contact (the four pseudo entries left out); a tap calls confirmForward.
 */
public class PickContactNoCheckboxActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Protected, so that confirmForward in a subclass can map the tapped position to a contact.
     */
    protected ContactListAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_pick_contact_no_checkbox);
        List<User> contacts = new ArrayList<User>();
        // This reads the app-wide contact map directly, so the map must already be loaded when
        // this screen opens.
        for (User user : LLXApplication.getInstance().getContacts().values()) {
            // Entries whose user names start with "item_" are fixed list entries rather than
            // people, so they are dropped before sorting.
            if (!user.getUsername().startsWith("item_")) {
                contacts.add(user);
            }
        }
        // Sorting before building the adapter fixes the row order, which the sidebar relies on to
        // jump through the list.
        Collections.sort(contacts, new ContactSortComparator(null));
        ListView listView = (ListView) findViewById(R.id.list);
        contactAdapter = new ContactListAdapter(this, R.layout.chat_row_contact, contacts);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);
        ((Sidebar) findViewById(R.id.sidebar)).setListView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so the position is the contact's index in the adapter.
        confirmForward(position);
    }

    /**
     * Empty here, so a tap has no effect unless a subclass overrides this method.
     */
    protected void confirmForward(int position) {
    }
}
