/*
 * Exercises the default database through the two search-history and browsing-history classes that
 * use it. After each search-history write the test polls with Await.until instead of reading at
 * once. The browsing-history store is checked directly after each call. Each test checks that
 * re-saving a key keeps a single row and that deleting empties the stored list.
 */
package com.drasato.llxue.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drasato.llxue.common.Await;
import com.drasato.llxue.other.dao.HistoryStore;
import com.drasato.llxue.search.adapter.SearchHistoryAdapter;
import com.drasato.llxue.search.model.SearchResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The default db as the search history and the browsing history use it. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryIsSavedOnceNewestFirstAndCleared() throws Exception {
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(context);
        adapter.addHistory("MIT");
        // Waiting for each row before the next add keeps the newest-first order certain.
        Await.until(() -> adapter.queryHistory("MIT").size() == 1);
        adapter.addHistory("Harvard");
        Await.until(() -> "Harvard".equals(adapter.loadRecentHistory().get(0).key));
        // Re-adding MIT is expected to move it to the front, not to add a second row. That is
        // checked next: one MIT row, with Harvard at index 1.
        adapter.addHistory("MIT");
        Await.until(() -> "MIT".equals(adapter.loadRecentHistory().get(0).key));
        assertEquals(1, adapter.queryHistory("MIT").size());
        assertEquals("Harvard", adapter.loadRecentHistory().get(1).key);

        adapter.clearHistory();
        // Both the adapter's count and the stored list must reach zero.
        Await.until(() -> adapter.getCount() == 0 && adapter.loadRecentHistory().isEmpty());
    }

    @Test
    public void browsingHistoryKeepsOneRowPerSchoolAndDeletes() {
        HistoryStore store = new HistoryStore(context);
        SearchResultItem mit = new SearchResultItem();
        mit.uuid = "db-test-mit";
        // Both saves return true. The second save uses the same uuid with rankNo set, and is
        // expected to update the single row to rankNo "1".
        assertTrue(store.saveFavorite(mit));
        mit.rankNo = "1";
        assertTrue(store.saveFavorite(mit));

        List<SearchResultItem> rows = rowsOf(store, mit.uuid);
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).rankNo);
        store.deleteHistory(rows.get(0));
        assertTrue(rowsOf(store, mit.uuid).isEmpty());
    }

    /**
     * Filters by uuid, so rows that are not this test's school are not counted.
     */
    private static List<SearchResultItem> rowsOf(HistoryStore store, String uuid) {
        return store.loadHistory().stream().filter(r -> uuid.equals(r.uuid)).collect(Collectors.toList());
    }
}
