package com.drasato.llxue.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.drasato.llxue.common.draggrid.adapter.CountryRegionalAdapter;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import com.drasato.llxue.common.draggrid.view.DragGrid;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DragGridTest {

    @Test
    public void longPressAndDragMovesTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CountryRegionalItem> items = new ArrayList<CountryRegionalItem>();
        for (int i = 1; i <= 8; i++) {
            items.add(new CountryRegionalItem(i, "c" + i, i, 1));
        }
        DragGrid grid = new DragGrid(activity);
        grid.setNumColumns(4);
        CountryRegionalAdapter adapter = new CountryRegionalAdapter(activity, items);
        grid.setAdapter(adapter);
        activity.setContentView(grid, new ViewGroup.LayoutParams(800, 1000));
        ShadowLooper.idleMainLooper();

        View from = grid.getChildAt(0), to = grid.getChildAt(2);
        float y = from.getTop() + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(grid, t, MotionEvent.ACTION_DOWN, from.getLeft() + 10, y);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        touch(grid, t, MotionEvent.ACTION_MOVE, to.getLeft() + 10, y);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        touch(grid, t, MotionEvent.ACTION_UP, to.getLeft() + 10, y);
        ShadowLooper.idleMainLooper();

        assertEquals("c2", adapter.getCountryRegionalItem(0).name);
        assertEquals("c3", adapter.getCountryRegionalItem(1).name);
        assertEquals("c1", adapter.getCountryRegionalItem(2).name);
    }

    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
