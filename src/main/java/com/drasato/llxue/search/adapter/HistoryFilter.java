/*
 * Filter for the history adapter. The worker step stores the keyword on the adapter and queries
 * stored history for it, and the publish step hands the list to the adapter's refreshData.
 */
package com.drasato.llxue.search.adapter;

import android.widget.Filter;

import com.drasato.llxue.search.model.SearchHistory;

import java.util.List;

class HistoryFilter extends Filter {

    final SearchHistoryAdapter adapter;

    HistoryFilter(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Android runs this off the UI thread, so the database query does not block drawing;
     * currentKey is written before the query.
     */
    @Override
    protected FilterResults performFiltering(CharSequence keyword) {
        adapter.currentKey = keyword.toString();
        FilterResults filterResults = new FilterResults();
        final List<SearchHistory> contacts = adapter
                .queryHistory(adapter.currentKey);
        filterResults.count = contacts.size();
        filterResults.values = contacts;
        return filterResults;
    }

    /**
     * Runs on the UI thread, where changing the adapter's list is allowed.
     */
    @Override
    protected void publishResults(CharSequence constraint,
            FilterResults results) {
        adapter.refreshData((List<SearchHistory>) results.values);
    }
}
