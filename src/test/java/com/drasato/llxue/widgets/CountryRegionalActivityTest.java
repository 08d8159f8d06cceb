/*
 * Robolectric test that drags the first cell of the user grid in CountryRegionalActivity onto the
 * third cell and checks that pressing back stores the new order. It records the first three item
 * names from the adapter and sends one press, move and release through the grid, idling the looper
 * between them. It then presses back and reads the rows back through CountryRegionalDao. The
 * helper name reads an item from the adapter by position, and touch builds, sends and recycles one
 * synthetic event.
 */
package com.drasato.llxue.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import com.drasato.llxue.R;
import com.drasato.llxue.common.draggrid.activity.CountryRegionalActivity;
import com.drasato.llxue.common.draggrid.adapter.CountryRegionalAdapter;
import com.drasato.llxue.common.draggrid.dao.CountryRegionalDao;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountryRegionalActivityTest {

    @Test
    public void draggedOrderIsSavedOnBack() {
        // setup() runs create, start and resume, so the grid is laid out and getChildAt below
        // returns real cells.
        ActivityController<CountryRegionalActivity> first = Robolectric.buildActivity(CountryRegionalActivity.class).setup();
        GridView grid = (GridView) first.get().findViewById(R.id.userGridView);
        assertEquals(16, grid.getCount());
        String a = name(grid, 0), b = name(grid, 1), c = name(grid, 2);

        // Both touch points use the height of cell 0, so the drop falls on cell 2 only while cells
        // 0 and 2 share a row; x is 10 pixels inside each cell's left edge.
        View from = grid.getChildAt(0), to = grid.getChildAt(2);
        float y = from.getTop() + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(grid, t, MotionEvent.ACTION_DOWN, from.getLeft() + 10, y);
        // Advancing the main looper by two seconds lets any task that the press scheduled with a
        // delay run before the move arrives.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        touch(grid, t, MotionEvent.ACTION_MOVE, to.getLeft() + 10, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(grid, t, MotionEvent.ACTION_UP, to.getLeft() + 10, y);
        ShadowLooper.idleMainLooper();
        // Back must finish the activity, and the assertions below rely on the order being saved on
        // this path.
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());

        // read back from the table, not from the in-memory list the grid reordered
        List<CountryRegionalItem> saved = new CountryRegionalDao(first.get()).loadAll();
        assertEquals(16, saved.size());
        // Moving a from index 0 to index 2 shifts the two cells after it up by one, so [a, b, c]
        // becomes [b, c, a].
        assertEquals(Arrays.asList(b, c, a), Arrays.asList(saved.get(0).name, saved.get(1).name, saved.get(2).name));
    }

    private static String name(GridView grid, int position) {
        return ((CountryRegionalAdapter) grid.getAdapter()).getCountryRegionalItem(position).name;
    }

    /**
     * Every event of one gesture shares the down time passed in, while its event time is the
     * current clock; the event goes back to the pool after dispatch.
     */
    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
