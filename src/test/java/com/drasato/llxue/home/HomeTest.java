/*
 * Exercises the home tab inside MainActivity with a signed-in user and the stub server. Before
 * each test, setup signs in as U1, clears the coach-mark flag and sets an empty contact map. After
 * each test, teardown drops the region store and the login user. showHome launches MainActivity
 * and waits until the home container has content blocks, then returns the HomeFragment view. It
 * also replaces host, so later intent checks read from the newest activity.
 */
package com.drasato.llxue.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.choose.activity.ChooseSchoolActivity;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.draggrid.activity.CountryRegionalActivity;
import com.drasato.llxue.common.draggrid.model.CountryRegionalManage;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.discover.specialcolumn.detail.SpecialColumnDetailActivity;
import com.drasato.llxue.home.fragment.HomeFragment;
import com.drasato.llxue.home.fragment.HomeMaskFragment;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.search.activity.SearchInputActivity;
import com.drasato.llxue.stubserver.StubServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab as MainActivity shows it (tab 0). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by every showHome call, and it always points at the latest MainActivity built.
     */
    private FragmentActivity host;
    private Activity caller;

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        // Clearing the user left over from an earlier test makes SignIn.as start from a signed-out
        // state.
        LLXApplication.loginUser = null;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignIn.as(SignIn.U1);
        // Reset so that the first showHome of each test counts as a first start and the coach
        // marks appear.
        PrefsHelper.getInstance(caller).setIndexMaskShown(false);
        // A signed-in user's contacts, as the chat sync leaves them.
        LLXApplication.getInstance().setContacts(new HashMap<String, User>());
    }

    @After
    public void forgetTheRegionStore() {
        // Its DAO is bound to this test's application.
        CountryRegionalManage.countryRegionalManage = null;
        // Signs out again so that no user leaks into the next test class running in the same JVM.
        LLXApplication.loginUser = null;
    }

    private View showHome() throws Exception {
        ActivityLauncher.startMainActivity(caller);
        host = Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = host.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        LinearLayout blocks = (LinearLayout) root.findViewById(R.id.home_container);
        // The feed blocks are filled asynchronously from the stub server, so callers only get the
        // view once at least one block exists.
        Await.until(() -> blocks.getChildCount() > 0);
        return root;
    }

    @Test
    public void showsTheFeedsChannelsAndATapOpensTheContent() throws Exception {
        View home = showHome();
        home.findViewById(R.id.home_search_bar).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchInputActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is told it came from the home tab through from_type 0, and -1 is
        // returned only if the extra is missing.
        assertEquals(0, search.getIntExtra("from_type", -1));

        LinearLayout blocks = (LinearLayout) home.findViewById(R.id.home_container);
        // The stub feed yields two blocks, and the first is the column titled 申请指南.
        assertEquals(2, blocks.getChildCount());
        View first = blocks.getChildAt(0);
        assertEquals("申请指南", ((TextView) first.findViewById(R.id.home_item_title).findViewById(R.id.tv_title)).getText().toString());

        first.findViewById(R.id.iv_channel_typeone).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialColumnDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n1", opened.getStringExtra("UUID"));
    }

    @Test
    public void chooseSchoolEntryOpensTheFilter() throws Exception {
        showHome().findViewById(R.id.home_choose_school).performClick();
        assertEquals(ChooseSchoolActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryGridEndsWithMoreThatOpensTheRegionList() throws Exception {
        GridView grid = (GridView) showHome().findViewById(R.id.gv_country);
        // The grid holds eight cells, and the last one at position 7 is the "more" cell that leads
        // to the region list.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 7, 7);
        assertEquals(CountryRegionalActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coachMarksShowOnTheFirstStartOnly() throws Exception {
        showHome();
        HomeFragment home = (HomeFragment) host.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertNotNull(home.getChildFragmentManager().findFragmentByTag(HomeMaskFragment.class.getSimpleName()));
        // Both MainActivity instances read the same preferences, so the test expects the first
        // display to have recorded the mask as shown.
        showHome();
        home = (HomeFragment) host.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertNull(home.getChildFragmentManager().findFragmentByTag(HomeMaskFragment.class.getSimpleName()));
    }
}
