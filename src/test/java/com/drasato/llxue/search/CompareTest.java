/*
 * Robolectric tests of the school compare flow, from the compare list to the comparison table.
 * Before each test, the compare list is started with one school in its intent, the header button
 * opens search, and a second school is picked, so every test begins with two checked rows. The
 * first test opens the table and checks its header, its field rows, scroll syncing, deleting a
 * column and adding one through search again. The second test unchecks both rows and swipe-deletes
 * one. Each screen is started from the intent the previous one fired, and close tears them all
 * down newest first.
 */
package com.drasato.llxue.search;

import static com.drasato.llxue.common.Await.until;
import static com.drasato.llxue.search.Screens.next;
import static com.drasato.llxue.search.Screens.start;
import static com.drasato.llxue.search.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.drasato.llxue.R;
import com.drasato.llxue.compare.activity.AddCompareSchoolActivity;
import com.drasato.llxue.compare.activity.CompareSchoolActivity;
import com.drasato.llxue.compare.fragment.AddCompareSchoolFragment;
import com.drasato.llxue.search.activity.SearchInputActivity;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.stubserver.StubServer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompareTest {
    /**
     * Built fresh before each test with the first school from its intent, then given the second
     * through search.
     */
    private AddCompareSchoolActivity list;
    /**
     * The rows of chosen schools that both tests read.
     */
    private ListView rows;

    /** The compare list as the school detail opens it with Phillips Academy, plus Hotchkiss added through search. */
    @After
    public void close() {
        // Pauses, stops and destroys every activity this test started, so none is still alive in
        // the next test.
        Screens.closeAll();
    }

    @Before
    public void listTwoSchools() throws Exception {
        // Started before any screen is built, so the requests that screens make during setup get
        // answers.
        StubServer.start();
        SearchResultItem first = new SearchResultItem();
        first.uuid = "s1";
        first.schoolName = "Phillips Academy";
        first.schoolTranslation = "菲利普斯学院";
        // start builds the activity, runs setup and idles the main looper, so the intent's school
        // is already the first row.
        list = start(AddCompareSchoolActivity.class, new Intent().putExtra("ITEM", first));
        rows = (ListView) list.findViewById(R.id.lv_content);

        // This only records a started intent; pickFromSearch then takes it from the list's shadow
        // and starts the search screen.
        list.findViewById(R.id.headbar_right_btn).performClick();
        pickFromSearch(list, "Hotchkiss");
    }

    /** Searches in the screen the given one opened and picks the first school found. */
    private static void pickFromSearch(Activity opener, String keyword) throws Exception {
        // next fails the test unless the last intent fired by opener targets the search screen.
        SearchInputActivity search = next(opener, SearchInputActivity.class);
        ((EditText) search.findViewById(R.id.query)).setText(keyword);
        search.findViewById(R.id.searchinput_search_button).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_content);
        // Results arrive asynchronously, so this polls until the result list is shown.
        until(() -> found.getVisibility() == View.VISIBLE);
        // Clicks position 1 with id 1, which this helper uses as the first school found.
        found.performItemClick(found, 1, 1);
        // Runs the work the click posted; after that, the search screen must have finished to hand
        // its pick back to opener.
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
    }

    @Test
    public void twoCheckedSchoolsOpenTheTableWithBothSchoolsFields() throws Exception {
        // The intent's school comes first and the searched one second, in the order they were
        // added.
        assertEquals(Arrays.asList("菲利普斯学院", "霍奇基斯中学"), Screens.column(rows, R.id.tv_school_cname));
        assertTrue(list.findViewById(R.id.tv_compare).isEnabled());
        list.findViewById(R.id.tv_compare).performClick();

        // Pressing compare fires an intent to the table, which next starts from the list.
        CompareSchoolActivity table = next(list, CompareSchoolActivity.class);
        ViewGroup topBar = (ViewGroup) table.findViewById(R.id.top_bar_school);
        // The header holds one cell per school plus a trailing add cell, so it has three children
        // once both schools load.
        until(() -> topBar.getChildCount() == 3);
        assertEquals(Arrays.asList("菲利普斯学院", "霍奇基斯中学", "添加学校"), texts(topBar, R.id.school_Cname));

        ListView fields = (ListView) table.findViewById(R.id.listView);
        // Adapter row 0 is a bare TextView section title; row 1 is a field row with a title and
        // one cell per header column.
        assertEquals("学校概况", ((TextView) fields.getAdapter().getView(0, null, fields)).getText().toString());
        ViewGroup web = (ViewGroup) fields.getAdapter().getView(1, null, fields);
        assertEquals("网址", ((TextView) web.findViewById(R.id.school_info_title)).getText().toString());
        // The third cell, "——", fills the add column.
        assertEquals(Arrays.asList("www.andover.example", "www.hotchkiss.example", "——"),
                texts((ViewGroup) web.findViewById(R.id.schoolInfo), R.id.school_info));
        // every row of the K-12 table has both schools' values; nature, type and boarding as words
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build every position fresh, not only the rows
            // on screen.
            View row = fields.getAdapter().getView(i, null, fields);
            // Section-title rows have no schoolInfo group and are skipped.
            if (row.findViewById(R.id.schoolInfo) == null) continue;
            List<String> cells = texts((ViewGroup) row.findViewById(R.id.schoolInfo), R.id.school_info);
            String title = ((TextView) row.findViewById(R.id.school_info_title)).getText().toString();
            // The message carries the title and the cells, so a failure shows which field was
            // empty.
            assertFalse(title + " " + cells, cells.contains(""));
            if (title.equals("住宿方式")) assertEquals(Arrays.asList("寄宿", "寄宿", "——"), cells);
        }

        // Rows follow the header's horizontal scroll; smoothScrollTo moves them as they are drawn.
        ((View) topBar.getParent()).scrollTo(60, 0);
        // Drawing gives the rows a surface to lay out on; the 320x470 bitmap only serves as that
        // surface.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        fields.draw(canvas);
        // Idling one second lets the smooth scrolls finish, and the second draw then shows their
        // final offset.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fields.draw(canvas);
        // The loop starts at child 1 because child 0 is the section title, which has no horizontal
        // scroll view.
        for (int i = 1; i < fields.getChildCount(); i++) {
            assertEquals(60, fields.getChildAt(i).findViewById(R.id.horizontalScrollView).getScrollX());
        }

        // The first header cell's delete removes that school from the header and from every field
        // row.
        topBar.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("霍奇基斯中学", "添加学校"), texts(topBar, R.id.school_Cname));
        assertEquals(Arrays.asList("www.hotchkiss.example", "——"), texts((ViewGroup) ((ViewGroup) fields.getAdapter()
                .getView(1, null, fields)).findViewById(R.id.schoolInfo), R.id.school_info));

        // Child 1 is now the add cell; clicking it sends the table to search.
        topBar.getChildAt(1).performClick();
        pickFromSearch(table, "Upper Canada");
        // The picked school is inserted before the add cell, so the count is back to three.
        until(() -> topBar.getChildCount() == 3);
        assertEquals(Arrays.asList("霍奇基斯中学", "上加拿大学院", "添加学校"), texts(topBar, R.id.school_Cname));
    }

    @Test
    public void uncheckingEverySchoolDisablesCompareAndSwipeDeleteRemovesTheRow() throws Exception {
        // Each click toggles a row's check; both rows were checked after setup.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(list.findViewById(R.id.tv_compare).isEnabled());

        View row = rows.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag from x 300 to x 100: DOWN at 300, MOVE at 280, 220 and 150, UP at 100, 100 ms
        // apart, which uncovers the row's menu.
        float[] xs = { 300, 280, 220, 150, 100 };
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share downTime t, and the i-th event is stamped at t + i*100.
            MotionEvent ev = MotionEvent.obtain(t, t + i * 100, action, xs[i], y, 0);
            rows.dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
        // The swiped row's second child is its menu; the menu's first child is the delete item,
        // with its label as the last child.
        ViewGroup menu = (ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        ViewGroup delete = (ViewGroup) menu.getChildAt(0);
        assertEquals("删除", ((TextView) delete.getChildAt(delete.getChildCount() - 1)).getText().toString());
        delete.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("霍奇基斯中学"), Screens.column(rows, R.id.tv_school_cname));
        // compareItems is static, so this checks that the delete also reached the fragment's
        // shared list.
        assertEquals(1, AddCompareSchoolFragment.compareItems.size());
    }
}
