/*
 * Lists blocked member names as plain text rows, one per string, using the platform's single-line
 * layout.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per blocked member.
 */
class BlacklistAdapter extends ArrayAdapter<String> {
    BlacklistAdapter(Context context, List<String> members) {
        super(context, android.R.layout.simple_list_item_1, members);
    }
}
