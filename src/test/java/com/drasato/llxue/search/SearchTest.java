/*
 * Robolectric tests of school search: the input screen, the saved keyword history, the result tabs
 * and the college filter. Each test starts the StubServer first; close destroys every started
 * screen and resets the school moment type in PrefsHelper. searchFor starts the input screen with
 * a from_type extra, types the keyword and taps search. With from_type 1 the results stay on the
 * input screen's list; with 0 the keyword is forwarded to SearchResultActivity. storedKeys reads
 * back what the history adapter saved, and the tests poll it because saving happens
 * asynchronously.
 */
package com.drasato.llxue.search;

import static com.drasato.llxue.common.Await.until;
import static com.drasato.llxue.search.Screens.column;
import static com.drasato.llxue.search.Screens.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.drasato.llxue.R;
import com.drasato.llxue.choose.activity.ChooseSchoolActivity;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.search.activity.SearchInputActivity;
import com.drasato.llxue.search.activity.SearchResultActivity;
import com.drasato.llxue.search.adapter.SearchHistoryAdapter;
import com.drasato.llxue.search.model.SearchHistory;
import com.drasato.llxue.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void close() {
        // Destroys the screens so their subscribers do not react to the next test's searches.
        Screens.closeAll();
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setSchoolMomentType("0"); // statics outlive a test
    }

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    /**
     * Collects each stored entry's key in the order loadRecentHistory returns them; a null load
     * gives an empty list.
     */
    private static List<String> storedKeys() {
        List<String> keys = new ArrayList<String>();
        List<SearchHistory> stored = new SearchHistoryAdapter(RuntimeEnvironment.getApplication()).loadRecentHistory();
        for (int i = 0; stored != null && i < stored.size(); i++) {
            keys.add(stored.get(i).key);
        }
        return keys;
    }

    /**
     * Typing goes through the EditText and the tap through the real button, so the screen's own
     * click handling runs.
     */
    private static SearchInputActivity searchFor(int fromType, String keyword) {
        SearchInputActivity input = start(SearchInputActivity.class, new Intent().putExtra("from_type", fromType));
        ((EditText) input.findViewById(R.id.query)).setText(keyword);
        input.findViewById(R.id.searchinput_search_button).performClick();
        return input;
    }

    @Test
    public void searchShowsMatchingSchoolsAndKeepsTheKeyword() throws Exception {
        SearchInputActivity input = searchFor(1, "学院");
        ListView results = (ListView) input.findViewById(R.id.lv_content);
        // Results come back asynchronously, so this waits until the list is shown before reading
        // its rows.
        until(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("菲利普斯学院", "上加拿大学院"), column(results, R.id.tv_school_cname));
        assertEquals(Arrays.asList("Phillips Academy", "Upper Canada College"), column(results, R.id.tv_school_ename));
        // History is written asynchronously, so this polls until the keyword appears.
        until(() -> storedKeys().contains("学院"));

        // A new input screen reads the stored history and shows that section.
        SearchInputActivity again = start(SearchInputActivity.class, new Intent().putExtra("from_type", 1));
        assertEquals(View.VISIBLE, again.findViewById(R.id.llt_history).getVisibility());
        assertEquals("学院",
                column((ListView) again.findViewById(R.id.searchinput_listview), R.id.searchhistory_key).get(0));

        // Clearing hides the section at once; removal from storage is polled afterwards.
        again.findViewById(R.id.searchinput_clear_container).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.llt_history).getVisibility());
        until(() -> storedKeys().isEmpty());
        // An intent with no from_type also shows no history once storage is empty.
        assertEquals(View.GONE, start(SearchInputActivity.class, new Intent()).findViewById(R.id.llt_history)
                .getVisibility());
    }

    @Test
    public void homeSearchOpensResultsAndAnEmptyKeywordIsIgnored() {
        // An empty keyword starts nothing.
        SearchInputActivity empty = searchFor(0, "");
        assertEquals(null, Shadows.shadowOf(empty).getNextStartedActivity());

        // Searching with from_type 0 forwards the keyword and type 0 as the keyWord and type
        // extras.
        Intent results = Shadows.shadowOf(searchFor(0, "霍奇基斯")).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("霍奇基斯", results.getStringExtra("keyWord"));
        // The default of -1 proves that the type extra is present and set to 0.
        assertEquals(0, results.getIntExtra("type", -1));
    }

    @Test
    public void resultTabsListMatchesAndASecondTapFlipsTheOrder() throws Exception {
        // Started with the same extras the input screen sends, including an empty country.
        SearchResultActivity screen = start(SearchResultActivity.class, new Intent().putExtra("keyWord", "学院")
                .putExtra("schoolCountry", "").putExtra("type", 0));
        // The lv_content inside the pager belongs to the ranking page.
        ListView ranking = (ListView) screen.findViewById(R.id.pager).findViewById(R.id.lv_content);
        until(() -> column(ranking, R.id.tv_school_cname).size() == 2);
        assertEquals(Arrays.asList("菲利普斯学院", "上加拿大学院"), column(ranking, R.id.tv_school_cname));

        // The tab is the parent of the first tv_title found in the tab strip.
        View rankingTab = ((android.view.ViewGroup) screen.findViewById(R.id.pager_tabstrip)
                .findViewById(R.id.tv_title).getParent());
        // Tapping the already-selected tab again flips the order, so the second school moves to
        // the top.
        rankingTab.performClick();
        until(() -> column(ranking, R.id.tv_school_cname).get(0).equals("上加拿大学院"));
        assertEquals("排名", ((TextView) rankingTab.findViewById(R.id.tv_title)).getText().toString());

        // After the flip, position 1 opens the detail screen for s3.
        ranking.performItemClick(ranking, 1, 0);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("s3", detail.getStringExtra("schoolId"));

        ((EditText) screen.findViewById(R.id.query)).setText("Hotchkiss");
        // Searching from the results screen reloads the same list and saves the new keyword to
        // history.
        screen.findViewById(R.id.searchinput_search_button).performClick();
        until(() -> column(ranking, R.id.tv_school_cname).equals(Arrays.asList("霍奇基斯中学")));
        until(() -> storedKeys().contains("Hotchkiss"));
    }

    @Test
    public void aCollegeStageUserFindsTheUniversitiesAndGetsTheCollegeFilter() throws Exception {
        // Signed in as SignIn.U3, the search with from_type 1 lists universities, and the filter
        // screen shows college type and hides quality.
        SignIn.as(SignIn.U3);
        ListView results = (ListView) searchFor(1, "大学").findViewById(R.id.lv_content);
        until(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("哈佛大学", "多伦多大学"), column(results, R.id.tv_school_cname));

        ChooseSchoolActivity filter = start(ChooseSchoolActivity.class, new Intent());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.layout_school_college_type).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.layout_school_quality).getVisibility());
    }
}
