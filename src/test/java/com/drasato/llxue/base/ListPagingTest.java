package com.drasato.llxue.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /** A paged list screen: records each page it is asked for, as a screen would request it. */
    public static class PagedList extends BaseListFragment {
        final List<String> requests = new ArrayList<String>();

        @Override
        protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            CustomListView list = new CustomListView(inflater.getContext());
            list.setId(R.id.listView);
            root.addView(list, new FrameLayout.LayoutParams(-1, -1));
            return root;
        }

        @Override
        protected int getRefreshLoadMoreViewId() {
            return R.id.listView;
        }

        @Override
        protected ListAdapter setAdapter(Context activity, CustomListView listView) {
            return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                    Arrays.asList("a", "b"));
        }

        @Override
        protected boolean isNeedLoadDataFromCache() {
            return false;
        }

        @Override
        protected void onRefreshData() {
            super.onRefreshData();
            requests.add(pageNo + "/" + loadType);
        }

        @Override
        protected void onLoadMoreData() {
            super.onLoadMoreData();
            requests.add(pageNo + "/" + loadType);
            onResponseStart(0);
        }

        void lastPage() {
            isDataHasMore = false;
        }
    }

    private static void touch(CustomListView list, int action, int y) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    /** Shows the screen on a fresh activity. */
    private static PagedList open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list pauses and resumes the image loader while it scrolls; the app starts it at launch.
        ImageLoader.getInstance().init(activity.getApplicationContext());
        PagedList screen = new PagedList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void refreshStartsAtPageOneLoadMoreAsksTheNextAndNoMoreStops() {
        PagedList screen = open();
        CustomListView list = (CustomListView) screen.getView().findViewById(R.id.listView);
        assertEquals(Arrays.asList("1/0"), screen.requests);

        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page is asked once; a second scroll while it loads asks nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("1/0", "2/1"), screen.requests);
        screen.onResponseSuccess(0, null, "");
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("1/0", "2/1", "3/1"), screen.requests);
        screen.onResponseSuccess(0, null, "");

        // Pulling the list down past its header starts over from page 1.
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        touch(list, MotionEvent.ACTION_MOVE, 3000);
        touch(list, MotionEvent.ACTION_UP, 3000);
        assertEquals(Arrays.asList("1/0", "2/1", "3/1", "1/0"), screen.requests);
        screen.onResponseSuccess(0, null, "");

        // With the last page in, the footer says so and no further page is asked.
        screen.lastPage();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(4, screen.requests.size());
        assertEquals(screen.getString(R.string.no_info), list.getFooterView().getText().toString());
        assertEquals(0, list.getFooterViewsCount());
    }

    /** A failed load-more asks the same page again; a failure of another request after a loaded page does not. */
    @Test
    public void failedLoadMoreAsksTheSamePageAgain() {
        PagedList screen = open();
        CustomListView list = (CustomListView) screen.getView().findViewById(R.id.listView);

        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        screen.onResponseFailure(0, "error");
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("1/0", "2/1", "2/1"), screen.requests);
        screen.onResponseSuccess(0, null, "");

        // Page 2 is in; another request of the screen failing leaves the next page at 3.
        screen.onResponseFailure(1, "error");
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("1/0", "2/1", "2/1", "3/1"), screen.requests);
    }
}
