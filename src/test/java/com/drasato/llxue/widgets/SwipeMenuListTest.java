/*
 * Robolectric tests for the swipe menu on the browsing history list. Before each test, showHistory
 * resets the HistoryCache singleton, stores three items, opens the activity and checks that the
 * list shows three rows. swipeLeft sends a left drag through the list itself, and tapDelete clicks
 * the first button of a row's menu; both idle the looper so the list settles before the asserts.
 * One test checks that delete removes the swiped row from both the list and the cache. The other
 * checks that a closed menu ignores taps and that a swipe on another row closes the open one.
 */
package com.drasato.llxue.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuLayout;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuListView;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.manager.HistoryCache;
import com.drasato.llxue.search.model.SearchResultItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The browsing history list (OtherActivity, typeId 11) with its swipe-to-delete menu. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListTest {
    private SwipeMenuListView list;

    @Before
    public void showHistory() {
        // Clearing the static instance makes getInstance build a new cache here rather than reuse
        // one left by an earlier test.
        HistoryCache.instance = null;
        HistoryCache cache = HistoryCache.getInstance(RuntimeEnvironment.getApplication());
        for (String id : new String[] { "a", "b", "c" }) {
            SearchResultItem item = new SearchResultItem();
            item.uuid = id;
            item.schoolName = "school " + id;
            cache.addItem(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("typeId", 11);
        list = (SwipeMenuListView) Robolectric.buildActivity(OtherActivity.class, intent).setup().get()
                .findViewById(R.id.lv_content);
        // Idling lets the list lay out its rows, so getChildAt works in the helpers.
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getCount());
    }

    /**
     * getChildAt counts only attached rows, so the adapter position is shifted by the first
     * visible position; with the list at the top, position 1 is child 1.
     */
    private SwipeMenuLayout row(int position) {
        return (SwipeMenuLayout) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void swipeLeft(int position) {
        SwipeMenuLayout row = row(position);
        float y = row.getTop() + row.getHeight() / 2f;
        float right = row.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        // The finger starts 20 pixels inside the right edge and goes 40, 150, 300 and 400 pixels
        // left of that point.
        float[] xs = { right, right - 40, right - 150, right - 300, right - 400 };
        for (int i = 0; i < xs.length; i++) {
            // Index 0 is the press, index 4 the release and indexes 1 to 3 are moves, each 100 ms
            // apart and all sharing the down time t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 100, action, xs[i], y, 0);
            // Events go to the list rather than the row, so the list's own touch handling decides
            // whether the row opens.
            list.dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private void tapDelete(int position) {
        ((ViewGroup) row(position).getChildAt(1)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deleteRemovesTheRowItsMenuWasSwipedOpenOn() {
        // The uuid is taken before the swipe, since deleting shifts the remaining items.
        String swiped = ((SearchResultItem) list.getItemAtPosition(1)).uuid;
        swipeLeft(1);
        assertTrue(row(1).isOpen());
        tapDelete(1);

        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(((SearchResultItem) list.getItemAtPosition(i)).uuid);
        }
        List<String> stored = new ArrayList<String>();
        for (SearchResultItem item : HistoryCache.getInstance(RuntimeEnvironment.getApplication()).getHistory()) {
            stored.add(item.uuid);
        }
        assertEquals(2, shown.size());
        assertFalse(shown.contains(swiped));
        // The list and the cache must hold the same ids; their order is not compared.
        assertEquals(new java.util.HashSet<String>(shown), new java.util.HashSet<String>(stored));
        // The item that moved up into position 1 must show a closed row, so the open state must
        // not stay with the reused row view.
        assertFalse(row(1).isOpen());
    }

    @Test
    public void closedMenuIgnoresTapsAndTouchingAnotherRowClosesTheOpenOne() {
        // Tapping the menu of a row that was never swiped open must leave all three items.
        tapDelete(0);
        assertEquals(3, list.getCount());

        swipeLeft(0);
        assertTrue(row(0).isOpen());
        // The second swipe only closes row 0; row 2 must not open from that same gesture.
        swipeLeft(2);
        assertFalse(row(0).isOpen());
        assertFalse(row(2).isOpen());
        assertEquals(3, list.getCount());
    }
}
