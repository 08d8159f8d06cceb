/*
 * Checks two list adapters that are filled through `setList`. `getCount`, `getItem` and `isEmpty`
 * must follow the list given, even though the two adapters read their rows in different ways. Each
 * adapter starts empty, takes a list, and is checked against it.
 */
package com.drasato.llxue.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import com.drasato.llxue.home.adapter.CountryRegionalAdapter;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.model.SearchResultItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listsFedWithSetListShowTheirRowsWhateverTheAdapterReads() {
        // Reads its rows through getSelected().
        SearchResultAdapter results = new SearchResultAdapter(activity);
        // A new adapter reports empty before any list is set.
        assertTrue(results.isEmpty());
        SearchResultItem harvard = new SearchResultItem();
        SearchResultItem yale = new SearchResultItem();
        results.setList(Arrays.asList(harvard, yale));
        assertEquals(2, results.getCount());
        // `getItem` returns the very object that was passed in, checked with `assertSame`, at the
        // same position.
        assertSame(yale, results.getItem(1));
        assertFalse(results.isEmpty());
        // Setting an empty list makes the adapter empty again, so `setList` replaces the rows
        // rather than adding to them.
        results.setList(new ArrayList<SearchResultItem>());
        assertTrue(results.isEmpty());

        // Reads its rows through getList().
        CountryRegionalAdapter countries = new CountryRegionalAdapter(activity);
        assertTrue(countries.isEmpty());
        List<CountryRegionalItem> items = Arrays.asList(new CountryRegionalItem(1, "美国", 1, 1));
        countries.setList(items);
        assertEquals(1, countries.getCount());
        // `getRegionalItem(0)` returns the single item given, read back through its name.
        assertEquals("美国", countries.getRegionalItem(0).name);
        assertFalse(countries.isEmpty());
    }
}
