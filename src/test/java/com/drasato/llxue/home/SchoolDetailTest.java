/*
 * Checks the school detail screens against the stub server. open() launches SchoolDetailActivity
 * for a school id through ActivityLauncher. It waits until the English name is filled, which marks
 * the end of loading. The tests cover the header stats and the contact links, the section list,
 * and the parallax variant. They also cover collecting, which requires a login and toggles on the
 * server, and an unknown school whose action buttons do nothing. Setup and teardown both restart
 * the stub server and sign out.
 */
package com.drasato.llxue.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.detail.activity.SchoolDetailActivity;
import com.drasato.llxue.detail.activity.SchoolDetailParallaxActivity;
import com.drasato.llxue.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The school detail as ActivityLauncher.startSchoolDetail opens it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {
    /**
     * Used only as the launching caller, and its shadow holds the intents that the launcher
     * starts.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Running the same method before and after each test means no signed-in user is left over
     * either way.
     */
    @Before
    @After
    public void signedOut() throws Exception {
        StubServer.start();
        LLXApplication.loginUser = null;
    }

    /**
     * Returns only after the English school name is non-empty, so every caller sees a screen whose
     * data has loaded.
     */
    static Activity open(Activity caller, String schoolId) throws Exception {
        ActivityLauncher.startSchoolDetail(caller, schoolId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        Await.until(() -> ((TextView) a.findViewById(R.id.tv_schoolname_e)).getText().length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int collectIcon(Activity a) {
        // Reads the resource id that the collect icon's drawable was inflated from, which tells
        // the selected icon from the plain one.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSchoolAndItsStats() throws Exception {
        SignIn.as(SignIn.U1);
        Activity a = open(context, "s1");
        assertEquals("菲利普斯学院", text(a, R.id.tv_schoolname_c));
        assertEquals("Phillips Academy", text(a, R.id.tv_schoolname_e));
        // The three stat cells combine a label with the school's value, for example SAT平均分
        // followed by 2100 for s1.
        assertEquals("SAT平均分 2100", text(a, R.id.tv_left));
        assertEquals("AP课程 25门", text(a, R.id.tv_center));
        assertEquals("学生人数 1150", text(a, R.id.tv_right));

        View phone = a.findViewById(R.id.school_phone);
        // A DOWN and UP pair goes through the view's touch handling. The phone row must start a
        // dial intent with the tel: URI of the school's number.
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9787494000", dial.getDataString());

        View web = a.findViewById(R.id.school_web);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("http://www.andover.example", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void objectiveTabListsTheParsedSections() throws Exception {
        // School s4 is opened signed out, and its left stat shows the admission rate, 录取率 6%.
        Activity a = open(context, "s4");
        assertEquals("录取率 6%", text(a, R.id.tv_left));
        // After switching tabs, the section list is looked up inside the detail pager, since its
        // rows are filled asynchronously.
        a.findViewById(R.id.tv_right_title).performClick();
        ListView list = (ListView) a.findViewById(R.id.vp_detail).findViewById(R.id.mtt_listview);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
            // Rows without a title view are recorded as "pictures", so the expected list starts
            // with that entry.
            titles.add(title == null ? "pictures" : title.getText().toString());
        }
        assertEquals(Arrays.asList("pictures", "学校概况", "申请信息", "联系方式", "留学费用"), titles);
    }

    @Test
    public void parallaxDetailShowsTheSchool() throws Exception {
        // The parallax screen is built straight from an intent carrying the "schoolId" extra, not
        // through ActivityLauncher.
        Intent intent = new Intent(context, SchoolDetailParallaxActivity.class).putExtra("schoolId", "s1");
        Activity a = Robolectric.buildActivity(SchoolDetailParallaxActivity.class, intent).setup().get();
        Await.until(() -> text(a, R.id.school_name).length() > 0);
        assertEquals("菲利普斯学院", text(a, R.id.school_name));
    }

    @Test
    public void collectNeedsALoginAndTogglesOnTheServer() throws Exception {
        // Signed out, tapping collect must only show the login toast.
        open(context, "s3").findViewById(R.id.collect).performClick();
        assertEquals("还未登录，请先登录!", ShadowToast.getTextOfLatestToast());

        SignIn.as(SignIn.U1);

        Activity a = open(context, "s2");
        // For U1 the stub server reports s2 as already collected, so the icon starts out selected.
        assertEquals(R.drawable.icon_collect_selected, collectIcon(a));
        a.findViewById(R.id.collect).performClick();
        Await.until(() -> collectIcon(a) == R.drawable.icon_collect);
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        // A freshly opened detail must show the uncollected icon, which proves the toggle was
        // stored on the server and not only in the view.
        assertEquals(R.drawable.icon_collect, collectIcon(open(context, "s2")));
    }

    /** For a school the server doesn't know, the detail's action buttons do nothing and the parallax detail stays up. */
    @Test
    public void unknownSchoolLeavesTheActionsInertAndTheParallaxDetailUp() throws Exception {
        SignIn.as(SignIn.U1);
        ActivityLauncher.startSchoolDetail(context, "s0");
        Activity a = Robolectric.buildActivity(SchoolDetailActivity.class, shadowOf(context).getNextStartedActivity())
                .setup().get();
        // The latest dialog right after setup is the loading dialog, and its dismissal marks the
        // end of the failed load.
        Dialog loading = ShadowDialog.getLatestDialog();
        Await.until(() -> !loading.isShowing());
        for (int id : new int[] {R.id.share, R.id.compare, R.id.track, R.id.join_group_chat}) {
            a.findViewById(id).performClick();
        }
        // The clicks must open no new dialog and start no activity, so the latest dialog is still
        // the loading one.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent intent = new Intent(context, SchoolDetailParallaxActivity.class).putExtra("schoolId", "s0");
        Activity p = Robolectric.buildActivity(SchoolDetailParallaxActivity.class, intent).setup().get();
        ListView list = (ListView) p.findViewById(R.id.layout_listview);
        // The parallax list is wrapped with headers, and its data list turning non-null means the
        // load has finished.
        Await.until(() -> ((BaseDataAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .getList() != null);
        assertFalse(p.isFinishing());
    }
}
