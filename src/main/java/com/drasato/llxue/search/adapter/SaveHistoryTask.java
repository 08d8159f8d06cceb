/*
 * Background write for one history key. It builds a SearchHistory holding only the key, calls
 * delete with it, then passes the same object to b, so a repeated key always goes through delete
 * before b. Exceptions are logged and dropped.
 */
package com.drasato.llxue.search.adapter;

import com.drasato.llxue.search.model.SearchHistory;

class SaveHistoryTask implements Runnable {

    final SearchHistoryAdapter adapter;

    final String newKey;

    SaveHistoryTask(SearchHistoryAdapter adapter, String newKey) {
        this.adapter = adapter;
        this.newKey = newKey;
    }

    @Override
    public void run() {
        try {
            SearchHistory one = new SearchHistory();
            one.key = newKey;
            adapter.database.delete(one);
            adapter.database.b(one);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
