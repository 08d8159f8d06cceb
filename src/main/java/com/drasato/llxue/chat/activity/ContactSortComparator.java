/*
 * Sorts users so that rows sharing a header sit together, which the contact adapter's letter rows
 * and section index rely on.
 */
package com.drasato.llxue.chat.activity;

import com.drasato.llxue.chat.domain.User;

import java.util.Comparator;

/**
 * Orders contacts by index letter, then by user name.
 */
class ContactSortComparator implements Comparator<User> {
    final GroupPickContactsActivity activity;

    ContactSortComparator(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(User a, User b) {
        // String compareTo works on UTF-16 code units, so the "#" used for a null header sorts
        // before letters.
        int byHeader = ContactListAdapter.header(a).compareTo(ContactListAdapter.header(b));
        // Users with the same header are ordered by user name, which gives a fixed order within
        // each letter.
        return byHeader != 0 ? byHeader : a.getUsername().compareTo(b.getUsername());
    }
}
