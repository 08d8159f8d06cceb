/*
 * Checks how the app starts and its main shell against the stub server. The first test runs the
 * start screen with no saved login and expects it to open the landing page and finish. The second
 * signs in and runs the background service, expecting a broadcast with the user's message counts.
 * The third also signs in, then follows the start screen to the main screen. It clicks through
 * each tab, presses back twice, and checks that destroying the screen removes it from the
 * application's activity list.
 */
package com.drasato.llxue.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.appstart.GuideActivity;
import com.drasato.llxue.chat.activity.ConversationListFragment;
import com.drasato.llxue.home.fragment.HomeFragment;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.model.MessageCountDto;
import com.drasato.llxue.main.service.LLXueService;
import com.drasato.llxue.my.fragment.MyFragment;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.studycircle.fragment.StudyCircleFragment;
import com.drasato.llxue.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start and the main shell: GuideActivity routes by the saved login, MainActivity's tabs and back. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * This runs before each test, so every test talks to a running stub server.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void startWithoutLoginReachesTheLandingPage() {
        // No SignIn call comes first, so the start screen finds no saved login.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The start screen must have started the landing page and then finished itself.
        assertEquals(LandingPageActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void serviceBroadcastsTheSignedInUsersNewPostCount() throws Exception {
        // This test alone signs in as U3.
        SignIn.as(SignIn.U3);
        // startCommand(0, 1) passes no flags and start id 1, the way the system delivers a first
        // start.
        Robolectric.buildService(LLXueService.class).create().startCommand(0, 1);
        // The service broadcasts asynchronously, so the test waits until some recorded broadcast
        // carries "msgCountObj".
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> sent.hasExtra("msgCountObj")));
        // This takes the first broadcast with that extra, since other broadcasts may have been
        // sent too.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("msgCountObj")).findFirst().get();
        assertTrue(((MessageCountDto) sent.getSerializableExtra("msgCountObj")).respObject.newBlogCount > 0);
    }

    @Test
    public void startWithSavedLoginShowsTheTabsAndBackTwiceQuits() throws Exception {
        SignIn.as(SignIn.U1);

        // With a saved login, the start screen's next Intent must target MainActivity, and that
        // Intent then starts the main screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = screen.get();
        // Posted work runs first, so the initial fragment transaction has completed before the
        // home tab is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getVisibleFragment() instanceof HomeFragment);

        // The tab ids and their expected fragments pair up by index. Ending on the home tab brings
        // the screen back to where it started.
        int[] tabs = {R.id.tabbar_circle, R.id.tabbar_chat, R.id.tabbar_my, R.id.tabbar_home};
        Class<?>[] shown = {StudyCircleFragment.class, ConversationListFragment.class, MyFragment.class,
                HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab button is looked up inside the currently visible fragment's view. After
            // each click, idling the looper lets the fragment switch complete.
            activity.getVisibleFragment().getView().findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(shown[i], activity.getVisibleFragment().getClass());
        }

        // The first back press must leave the activity running. Only the second press finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the screen must remove it from LLXApplication.activities.
        screen.pause().stop().destroy();
        assertFalse(LLXApplication.activities.contains(activity));
    }
}
