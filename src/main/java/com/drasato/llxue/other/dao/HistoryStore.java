/*
 * Stores search result items through the default database handle that DbManager supplies to the
 * constructor; the Context argument is not used. loadHistory hands back the list that db.b returns
 * for SearchResultItem, or null if that call throws b_2. saveFavorite loads that list and deletes
 * each stored entry whose uuid equals the new item's. It then passes the item to db.b and returns
 * the boolean from that call, so an older entry with the same uuid is removed before the new one
 * is stored.
 */
package com.drasato.llxue.other.dao;

import android.content.Context;

import com.a.a.a_2;
import com.a.a.b.c.g;
import com.a.a.c.b_2;
import com.drasato.llxue.common.database.DbManager;
import com.drasato.llxue.log.Logger;
import com.drasato.llxue.search.model.SearchResultItem;

import java.util.List;

public class HistoryStore {

    private static final String tag = HistoryStore.class.getSimpleName();
    protected Logger logger = Logger.getInstance();
    private a_2 db;

    public HistoryStore(Context context) {
        db = DbManager.getInstance().getDefaultDb();
    }

    public List<SearchResultItem> loadHistory() {
        List<SearchResultItem> persons = null;
        try {
            persons = db.b(g.a(SearchResultItem.class));
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return persons;
    }

    public boolean saveFavorite(SearchResultItem personBindingId) {
        List<SearchResultItem> persons = loadHistory();//load historys

        if (persons != null && persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                // A null argument skips the uuid comparison, so nothing is deleted before the save
                // attempt.
                if (personBindingId != null) {
                    if (personBindingId.uuid.equals(persons.get(i).uuid)) {
                        try {
                            // A failed delete is printed and the loop moves on to the next entry.
                            db.delete(persons.get(i));
                        } catch (b_2 e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        boolean result = false;
        try {
            // result stays false if this call throws b_2.
            result = db.b(personBindingId);
        } catch (b_2 e) {
            logger.logError(tag, "save myfavorite error", e);
            e.printStackTrace();
        }

        return result;
    }

    public void deleteHistory(SearchResultItem personBindingId) {
        try {
            db.delete(personBindingId);
        } catch (b_2 e) {
            logger.logError(tag, "delete BrowsingHistoryItem error", e);
            e.printStackTrace();
        }
    }
}
