/*
 * The background step of clearing history: makes the database call with SearchHistory.class, logs
 * any exception, then always posts a ClearHistoryNotifier to the main handler so the adapter
 * updates on the UI thread.
 */
package com.drasato.llxue.search.adapter;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.search.model.SearchHistory;

class ClearAllHistoryTask implements Runnable {

    final SearchHistoryAdapter adapter;

    ClearAllHistoryTask(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            adapter.database.a(SearchHistory.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LLXApplication.getMainHandler().post(new ClearHistoryNotifier(this));
    }

}
