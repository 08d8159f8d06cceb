/*
 * Robolectric tests of list screens against the stub server: the favourites list (OtherActivity
 * type 10) and its paging, the browsing history (type 11) with swipe-to-delete, and the school
 * picker of CampusImpressionActivity, which posts a FriendSelectEvent. Row counts leave out the
 * header and footer rows the lists carry. The @After step resets preferences and login, since
 * those statics outlive a test.
 */
package com.drasato.llxue.account;

import static com.drasato.llxue.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuLayout;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuListView;
import com.drasato.llxue.detail.activity.SchoolDetailActivity;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.other.activity.CampusImpressionActivity;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.manager.HistoryCache;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.view.widget.CustomListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void forgetTheLogin() {
        forget();
    }

    @Test
    public void favouritesListWhatTheUserCollected() throws Exception {
        SignIn.as("13800000001");
        OtherActivity a = other(10);
        ListView list = (ListView) a.findViewById(R.id.lv_content);
        // Loading is asynchronous, so this waits until at least one data row sits between the
        // headers and the footers.
        Await.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row is at index headerCount; the seed user's only favourite is s2.
        SearchResultItem school = (SearchResultItem) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("s2", school.uuid);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void favouritesLoadTenAndThenTheRest() throws Exception {
        // The totals of 10 and 12 checked below assume this user holds no other favourites.
        SignIn.as(SignIn.U2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Each school is collected through its detail screen: open it, wait for the name so the
        // data has loaded, tap collect and wait for the success toast. Resetting the toast keeps
        // the next wait from matching the previous one.
        for (int n = 1; n <= 12; n++) {
            ActivityLauncher.startSchoolDetail(caller, "s" + n);
            Activity detail = Robolectric.buildActivity(SchoolDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            TextView name = (TextView) detail.findViewById(R.id.tv_schoolname_e);
            Await.until(() -> name.getText().length() > 0);
            detail.findViewById(R.id.collect).performClick();
            Await.until(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        ActivityLauncher.startOther(caller, 10);
        OtherActivity a = Robolectric.buildActivity(OtherActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        CustomListView list = (CustomListView) a.findViewById(R.id.lv_content);
        // The first page shows ten rows, which leaves two of the twelve favourites for the next
        // page.
        Await.until(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        // scrolled to the end, the list asks for the next page
        Await.until(() -> {
            // Selecting the last row and reporting an idle scroll stand in for a user scrolling to
            // the end; both are retried on each poll until the count reaches 12.
            list.setSelection(list.getCount() - 1);
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12;
        });
    }

    @Test
    public void browsingHistoryDeletesTheSwipedRow() throws Exception {
        for (String id : new String[] {"s1", "s4"}) {
            SearchResultItem item = new SearchResultItem();
            item.uuid = id;
            item.schoolName = id;
            HistoryCache.getInstance(null).addItem(item);
        }
        OtherActivity a = other(11);
        SwipeMenuListView list = (SwipeMenuListView) a.findViewById(R.id.lv_content);
        // Read from the list and compared with the cache size instead of being fixed at 2.
        int rows = list.getCount();
        assertEquals(HistoryCache.getInstance(a).getHistory().size(), rows);

        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float w = list.getWidth();
        // A right-to-left drag from 90% to 10% of the width, sent as down, three moves and up, 100
        // ms apart, which opens the row's menu.
        float[] xs = {w * 0.9f, w * 0.85f, w * 0.6f, w * 0.4f, w * 0.1f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 100, action, xs[i], y, 0);
            list.dispatchTouchEvent(ev);
            ev.recycle();
        }
        Await.until(row::isOpen);
        assertTrue(row.isOpen());
        String deleted = ((SearchResultItem) list.getItemAtPosition(0)).uuid;
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        Await.until(() -> list.getCount() == rows - 1);

        assertEquals(rows - 1, list.getCount());
        assertEquals(rows - 1, HistoryCache.getInstance(a).getHistory().size());
        // The swiped uuid must be gone from the cache as well as from the list.
        for (SearchResultItem left : HistoryCache.getInstance(a).getHistory()) {
            assertNotEquals(deleted, left.uuid);
        }
    }

    /**
     * EventBus subscriber that keeps the last FriendSelectEvent it receives.
     */
    public static class Picked {
        FriendSelectEvent event;

        public void onEvent(FriendSelectEvent event) {
            this.event = event;
        }
    }

    @Test
    public void campusImpressionHandsThePickedSchoolToThePost() throws Exception {
        Picked picked = new Picked();
        // Unregistered in finally because the default EventBus is shared by all tests.
        EventBus.getDefault().register(picked);
        try {
            CampusImpressionActivity a = start(CampusImpressionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CampusImpressionActivity.class));
            ListView list = (ListView) a.findViewById(R.id.lv_content);
            Await.until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            // The row read here is the one clicked below, so the event can be checked to carry
            // this very object.
            SearchResultItem school = (SearchResultItem) list.getItemAtPosition(1);
            list.performItemClick(list.getChildAt(1), 1, 1);

            // Picking a school closes the picker and posts an event of type 3 that carries the
            // school.
            assertTrue(a.isFinishing());
            assertEquals(3, picked.event.type);
            assertSame(school, picked.event.school);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }
}
