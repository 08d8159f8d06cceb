/*
 * Shows users as rows and builds the section index from the order of the given list. It expects
 * the list to be already grouped by header, as ContactSortComparator orders it; otherwise one
 * letter's rows end up split. The constructor records each distinct header once, with the position
 * where it first appears. getView compares a row with the previous row to decide whether to show
 * the letter, and the SectionIndexer methods map sections and positions through those two recorded
 * lists.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.chat.domain.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows (the index letter when it changes, then the name), indexed by letter for the
 * sidebar.
 */
class ContactListAdapter extends ArrayAdapter<User> implements SectionIndexer {
    final int resource;
    private final List<String> sections = new ArrayList<String>();
    /**
     * Parallel to sections: entry i is the first position whose header equals sections.get(i).
     */
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    ContactListAdapter(Context context, int resource, List<User> users) {
        super(context, resource, users);
        this.resource = resource;
        // Example: headers A, A, B give sections [A, B] and starts [0, 2].
        for (int i = 0; i < users.size(); i++) {
            String header = header(users.get(i));
            if (!sections.contains(header)) {
                sections.add(header);
                sectionStarts.add(i);
            }
        }
    }

    static String header(User user) {
        // A null header is grouped under "#", and the sorter calls this same method so both agree.
        return user.getHeader() == null ? "#" : user.getHeader();
    }

    User getUser(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        User user = getItem(position);
        TextView headerText = (TextView) convertView.findViewById(R.id.header);
        String header = header(user);
        headerText.setText(header);
        // The letter shows only on the first row of a run: with headers A, A, B it is visible at 0
        // and 2 and hidden at 1.
        headerText.setVisibility(position == 0 || !header.equals(header(getItem(position - 1))) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.getNick() == null ? user.getUsername() : user.getNick());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // A section past the end maps to the last row; on an empty list that is -1.
        return section < sectionStarts.size() ? sectionStarts.get(section) : getCount() - 1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // indexOf gives -1 for a header that was not recorded, and max clamps that to section 0.
        return Math.max(0, sections.indexOf(header(getItem(position))));
    }
}
