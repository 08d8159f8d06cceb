/*
 * Starts each activity declared in the app's manifest the way its callers start it, and checks
 * that it shows content, and that a recreated screen keeps what its caller passed in. intentFor
 * gets each activity's Intent in one of two ways. Where ActivityLauncher has a method for the
 * activity, it calls that method from a plain caller activity and takes the Intent the caller's
 * shadow recorded. Otherwise it builds the Intent and its extras directly. Both tests start the
 * stub server, build the caller and sign in before any screen is built, so screens that load data
 * or need a user find both.
 */
package com.drasato.llxue.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.choose.activity.ChooseOtherActivity;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.discover.specialcolumn.activity.ScrollViewMainActivity;
import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;
import com.drasato.llxue.home.fragment.HomeFragment;
import com.drasato.llxue.home.model.IndexAdvertisementItem;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.my.model.PersonInfo;
import com.drasato.llxue.other.activity.ModifyAccountInfoActivity;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.stubserver.StubServer;
import com.drasato.llxue.topic.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

/** Starts every activity the manifest declares, with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

    /** The Intent that the activity's caller sends; launcher methods are called as the app calls them. */
    private static Intent intentFor(Activity app, String name) {
        // One path list serves two cases: the album item viewer gets it through its launcher, and
        // the photo preview gets it directly under "PICURLS".
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // The switch uses the simple class name, the part after the last dot.
        // "com.drasato.llxue.x.OtherActivity" gives "OtherActivity". A name with no dot gives
        // lastIndexOf -1, so the whole name is used.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            // Each case that calls a launcher breaks out of the switch. The Intent it started is
            // then read back at the end of the method, so its extras are exactly the ones the app
            // builds.
            case "AlbumItemAty": ActivityLauncher.startAlbumItem(app, pics, 0); break;
            case "AlbumSelectPhotoActivity": ActivityLauncher.startAlbumSelectPhoto(app, new ArrayList<String>(), 2); break;
            case "ChooseOtherActivity": ActivityLauncher.startChooseOther(app, 1, "1", new ArrayList<String>()); break;
            case "CompareSchoolActivity": ActivityLauncher.startCompareSchool(app, new ArrayList<>(Arrays.asList("s1", "s2"))); break;
            case "ChannelDetailActivity": {
                IndexAdvertisementItem item = new IndexAdvertisementItem();
                item.uuid = "n1";
                item.linkUrl = "http://127.0.0.1/n1";
                ActivityLauncher.startChannelDetail(app, item);
                break;
            }
            case "OtherActivity": ActivityLauncher.startOther(app, 1); break;
            case "ModifyAccountInfoActivity": ActivityLauncher.startModifyAccountInfo(app, "昵称", "张小明"); break;
            // This screen and the ones below are started here without a launcher method, so the
            // method builds their extras itself and returns early.
            case "SchoolDetailParallaxActivity": return new Intent().putExtra("schoolId", "s1");
            case "SchoolDetailActivity": ActivityLauncher.startSchoolDetail(app, "s1"); break;
            case "SearchResultActivity": ActivityLauncher.startSearchResult(app, "", "1", 0); break;
            case "SpecialColumnDetailActivity": ActivityLauncher.startSpecialColumnDetail(app, 0, "n1"); break;
            case "StudyCircle4TopicActivity": {
                Topic topic = new Topic();
                topic.uuid = "t1";
                ActivityLauncher.startStudyCircle4Topic(app, topic);
                break;
            }
            case "StudyCircle4TopicDetailActivity": {
                StudyCircleItem item = new StudyCircleItem();
                item.uuid = "b1";
                ActivityLauncher.startStudyCircle4TopicDetail(app, "b1", item, 0);
                break;
            }
            case "GroupListActivity":
                return new Intent().putExtra("relationId", "s1").putExtra("relationName", "s1").putExtra("groupType", 0);
            case "SelectFriendsActivity":
                return new Intent().putExtra("groupId", "g1").putExtra("selectedList", new ArrayList<PersonInfo>());
            case "PreviewPicActivity":
                return new Intent().putStringArrayListExtra("PICURLS", pics).putExtra("CURRENT", 0);
            case "ForwardMessageActivity":
                return new Intent().putExtra("forward_msg_id", "m1");
            // Any activity not listed starts with an empty Intent, which is how it starts with no
            // extras.
            default:
                return new Intent();
        }
        // This takes the Intent the launcher call just recorded on the caller's shadow. The caller
        // of intentFor then sets or replaces its component.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Every failure is collected, not thrown, so a single run reports each broken activity rather
     * than stopping at the first one.
     */
    @Test
    public void everyDeclaredActivityResumesWithItsContent() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // This is a plain, fully set-up Activity. Launcher methods get a context to start from,
        // and its shadow records the Intents they start.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignIn.as(SignIn.U1);
        // GET_ACTIVITIES fills in the activities array from the manifest. The loop below visits
        // each entry.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : activities) {
            // Activities whose class names do not begin with the app's package are skipped.
            if (!info.name.startsWith(app.getPackageName())) continue;
            try {
                // setClassName points the Intent at the activity under test. It overrides the
                // component a launcher set, and gives the default empty Intent a component at all.
                Intent intent = intentFor(caller, info.name).setClassName(app, info.name);
                // asSubclass throws if the class is not an Activity. Like any failure in setup,
                // the catch block below records it against this activity.
                Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                        .setup().get();
                // Posted main-thread work, such as callbacks from data loads, runs before the view
                // and lifecycle checks.
                ShadowLooper.idleMainLooper();
                // android.R.id.content is the frame the activity's layout goes into. A child count
                // of zero means no layout was set.
                boolean content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0;
                // Activities that are not FragmentActivity expose no lifecycle to query here, so
                // they count as resumed.
                boolean resumed = !(a instanceof FragmentActivity) || ((FragmentActivity) a).getLifecycle()
                        .getCurrentState() == Lifecycle.State.RESUMED;
                // An activity that finished itself during setup is accepted whatever its content
                // or state.
                if (!a.isFinishing() && !(content && resumed)) {
                    failures.append(info.name).append(": content ").append(content)
                            .append(", resumed ").append(resumed).append('\n');
                }
            } catch (Throwable t) {
                // The stack trace is cut to its first six lines, trimmed and joined with " | ", so
                // each failing activity takes one line of the assertion message.
                StringWriter w = new StringWriter();
                t.printStackTrace(new PrintWriter(w));
                String[] lines = w.toString().split("\n");
                failures.append(info.name).append(": ");
                for (int i = 0; i < Math.min(lines.length, 6); i++) failures.append(lines[i].trim()).append(" | ");
                failures.append('\n');
            }
        }
        // The collected text is the assertion message, so a failed run lists every activity with
        // its reason.
        assertTrue(failures.toString(), failures.length() == 0);
    }

    /** Started as its caller starts it, then made again as a turn of the device does. */
    private static <T extends Activity> T turned(Class<T> cls, Intent intent) {
        // setClass points the Intent at cls whatever component it carried. recreate() then
        // destroys the set-up activity and builds it again from its saved state, and get() returns
        // the new instance.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls))
                .setup().recreate().get();
    }

    /**
     * Each check uses the Intent the real caller builds, and then looks at the activity after it
     * has been recreated.
     */
    @Test
    public void turnedScreensComeBackWithWhatTheirCallersGave() throws Exception {
        StubServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignIn.as(SignIn.U1);

        // The text passed as the last launcher argument must still be in the edit field after
        // recreation.
        Activity modify = turned(ModifyAccountInfoActivity.class, intentFor(caller, "ModifyAccountInfoActivity"));
        assertEquals("张小明", ((TextView) modify.findViewById(R.id.edt_accountinfo)).getText().toString());
        // The region list must still have rows after recreation.
        Activity regions = turned(ChooseOtherActivity.class, intentFor(caller, "ChooseOtherActivity"));
        assertTrue(((ListView) regions.findViewById(R.id.lv_content)).getCount() > 0);

        // One column category is built and given to the launcher as a list of one.
        SpecialEventCatetoryItem column = new SpecialEventCatetoryItem();
        column.uuid = "c1";
        column.channelName = "申请指南";
        ActivityLauncher.startScrollViewMain(new ArrayList<>(Arrays.asList(column)), caller, 0);
        // The Intent the launcher recorded on the caller starts the screen that is then recreated.
        ListView contents = (ListView) turned(ScrollViewMainActivity.class, shadowOf(caller).getNextStartedActivity())
                .findViewById(R.id.lv_content);
        // Only data rows are counted: header and footer views are subtracted from getCount. The
        // wait ends once exactly two remain.
        Await.until(() -> contents.getCount() - contents.getHeaderViewsCount() - contents.getFooterViewsCount() == 2);

        // The first start of a signed-in user shows the guide, placed by the offset the home tab gave it.
        PrefsHelper.getInstance(caller).setIndexMaskShown(false);
        // The launcher records the main-screen Intent on the caller, and that Intent is read back
        // on the next line.
        ActivityLauncher.startMainActivity(caller);
        MainActivity main = turned(MainActivity.class, shadowOf(caller).getNextStartedActivity());
        // The home tab is found by the tag "HomeFragment". The guide is a child fragment tagged
        // "HomeMaskFragment" inside it.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        View pic = home.getChildFragmentManager().findFragmentByTag("HomeMaskFragment").getView()
                .findViewById(R.id.mask_one_pic);
        // The expected start margin is 9/10 of the screen width in integer arithmetic, minus 35. A
        // width of 480 gives 432 - 35 = 397.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels * 9 / 10 - 35,
                ((RelativeLayout.LayoutParams) pic.getLayoutParams()).getMarginStart());
    }
}
