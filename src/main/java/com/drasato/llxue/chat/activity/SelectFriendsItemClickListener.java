/*
 * Maps a tapped row to a friend and toggles that friend's selection in the adapter.
 */
package com.drasato.llxue.chat.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks or unchecks the tapped friend (row 0 is the list's header).
 */
class SelectFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFriendsActivity activity;

    SelectFriendsItemClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes row 0. So position 1 becomes friend 0, and the header (index -1) and
        // any row past the adapter's count are ignored.
        int index = position - 1;
        if (index < 0 || index >= activity.adapter.getCount()) {
            return;
        }
        activity.adapter.toggleSelection(activity.adapter.getFriend(index));
    }
}
