/*
 * Process-wide wrapper around a single HistoryStore, created lazily on the first getInstance call
 * with the Context passed at that time; contexts passed in later calls are ignored. getHistory
 * turns both a null and an empty list into null. addItem delegates to saveFavorite and drops its
 * boolean result.
 */
package com.drasato.llxue.other.manager;

import android.content.Context;

import com.drasato.llxue.other.dao.HistoryStore;
import com.drasato.llxue.search.model.SearchResultItem;

import java.util.List;

public class HistoryCache {
    public static HistoryCache instance;

    private HistoryStore store;

    private HistoryCache(Context context) {
        if (store == null) {
            store = new HistoryStore(context);
        }
    }

    public static HistoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryCache(context);
        }
        return instance;
    }

    public List<SearchResultItem> getHistory() {
        List<SearchResultItem> data = store.loadHistory();
        return data == null || data.isEmpty() ? null : data;
    }

    public void removeItem(SearchResultItem personBindingId) {
        store.deleteHistory(personBindingId);
    }

    public void addItem(SearchResultItem person) {
        store.saveFavorite(person);
    }

}
