/*
 * Drives the special-column screens and the discover tab against the stub server. One test opens
 * the category pager for a single column and waits for that column's two entries to load. It then
 * opens one entry and checks the back button. Another test loads an article by uuid and checks the
 * markup handed to its WebView. The last test adds DiscoverFragment to a bare host and checks that
 * its study-circle row launches Main2Activity.
 */
package com.drasato.llxue.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.discover.fragment.DiscoverFragment;
import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;
import com.drasato.llxue.discover.specialcolumn.activity.ScrollViewMainActivity;
import com.drasato.llxue.discover.specialcolumn.detail.SpecialColumnDetailActivity;
import com.drasato.llxue.main.activity.Main2Activity;
import com.drasato.llxue.stubserver.StubServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discover tab, the special columns' category pager with a channel's contents, and the article. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh caller whose started
     * intents can be read through its shadow.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        // Each screen here loads its content from the stub server, so the server must be up before
        // any activity is built.
        StubServer.start();
    }

    @Test
    public void channelListShowsTheChannelsContentsAndOpensOne() throws Exception {
        SpecialEventCatetoryItem column = new SpecialEventCatetoryItem();
        column.uuid = "c1";
        column.channelName = "申请指南";
        ArrayList<SpecialEventCatetoryItem> columns = new ArrayList<SpecialEventCatetoryItem>();
        columns.add(column);
        // Index 0 selects the only column in the list, the one whose uuid is c1.
        ActivityLauncher.startScrollViewMain(columns, caller, 0);
        Activity a = Robolectric.buildActivity(ScrollViewMainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_content);
        // Entries arrive asynchronously, so the test waits until exactly two data rows are
        // present, not counting header and footer rows.
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // The first data row sits just after the header rows, so its position equals the header
        // count.
        TextView title = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.specialcolumn_title);
        assertEquals("美高申请时间线", title.getText().toString());

        // The item-click position counts header rows, and the detail it opens must carry the stub
        // entry's uuid n1 in the "UUID" extra.
        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecialColumnDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n1", opened.getStringExtra("UUID"));

        a.findViewById(R.id.headbar_left_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void articleShowsItsTitleAndMarkup() throws Exception {
        ActivityLauncher.startSpecialColumnDetail(caller, 0, "n2");
        Activity a = Robolectric.buildActivity(SpecialColumnDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web_content);
        // The article body is loaded asynchronously through loadDataWithBaseURL, so the test waits
        // until the shadow records a call.
        Await.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("SSAT考试介绍"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>SSAT包括写作"));
    }

    @Test
    public void discoverStudyCircleRowOpensTheStudyCircleScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoverFragment()).commitNow();
        View row = host.findViewById(R.id.studycircle);
        // Dispatching a DOWN then UP pair runs the row's touch handling the way a real tap would,
        // instead of only calling its click listener.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(Main2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
