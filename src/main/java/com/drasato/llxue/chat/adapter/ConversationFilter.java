package com.drasato.llxue.chat.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the conversation rows by the conversation's id (user name or group id) starting with the
 * typed text; an empty text shows every conversation again.
 */
class ConversationFilter extends Filter {
    final ConversationListAdapter adapter;
    List<EMConversation> original;

    ConversationFilter(ConversationListAdapter adapter, List<EMConversation> original) {
        this.adapter = adapter;
        this.original = original;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        if (original == null) {
            original = new ArrayList<EMConversation>();
        }
        List<EMConversation> values = new ArrayList<EMConversation>();
        if (prefix == null || prefix.length() == 0) {
            values.addAll(adapter.snapshot);
        } else {
            String text = prefix.toString();
            for (EMConversation conversation : adapter.snapshot) {
                if (conversation.getUserName().startsWith(text)) {
                    values.add(conversation);
                }
            }
        }
        results.values = values;
        results.count = values.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.conversations.clear();
        adapter.conversations.addAll((List<EMConversation>) results.values);
        // The snapshot keeps the full list while a filter is shown.
        adapter.suspendRefresh = constraint != null && constraint.length() > 0;
        adapter.notifyDataSetChanged();
    }
}
