package com.drasato.llxue.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenu;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuCreator;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuItem;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuLayout;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListTest {
    private final List<String> rows = new ArrayList<String>(Arrays.asList("a", "b", "c"));
    private final List<Integer> opened = new ArrayList<Integer>();
    private SwipeMenuListView list;
    private ArrayAdapter<String> adapter;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeMenuListView(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delete = new SwipeMenuItem(menu.getContext());
                delete.setTitle("删除");
                delete.setWidth(200);
                menu.addMenuItem(delete);
            }
        });
        list.setOnMenuItemClickListener((position, menu, index) -> {
            rows.remove(position);
            adapter.notifyDataSetChanged();
        });
        list.setOnSwipeListener(new com.drasato.llxue.common.view.widget.swipe.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                opened.add(position);
            }

            @Override
            public void onMenuClose(int position) {
                opened.remove(Integer.valueOf(position));
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(720, 1000));
        ShadowLooper.idleMainLooper();
    }

    private SwipeMenuLayout row(int position) {
        return (SwipeMenuLayout) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void swipeLeft(int position) {
        SwipeMenuLayout row = row(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = { 600, 560, 450, 300, 200 };
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 100, action, xs[i], y, 0);
            list.dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuDeletesTheRowItWasSwipedOpenOn() {
        swipeLeft(1);
        assertTrue(row(1).isOpen());
        assertEquals(Arrays.asList(1), opened);

        ViewGroup menuView = (ViewGroup) row(1).getChildAt(1);
        menuView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("a", "c"), rows);
        assertEquals(2, list.getCount());
        assertFalse(row(1).isOpen());
    }

    @Test
    public void closedMenuIgnoresClicksAndAnotherRowClosesTheOpenOne() {
        ViewGroup menuView = (ViewGroup) row(0).getChildAt(1);
        menuView.getChildAt(0).performClick();
        assertEquals(3, rows.size());

        swipeLeft(0);
        assertTrue(row(0).isOpen());
        swipeLeft(2);
        assertFalse(row(0).isOpen());
        assertTrue(opened.isEmpty());
    }
}
