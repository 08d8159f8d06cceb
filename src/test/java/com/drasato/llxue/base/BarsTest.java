/*
 * Inflates real app layouts that contain the custom header and tab bars. It checks that values set
 * in the layout XML show up, and that taps reach the registered listener as the clicked view's id
 * or the tab's position. A plain activity only supplies the context for inflating.
 */
package com.drasato.llxue.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.main.view.TabBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarsTest {

    /**
     * JUnit creates a new test object for each test method, so every test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headBarShowsItsAttrsAndReportsWhichButtonWasTapped() {
        // The feedback layout is used because its header declares a title and a right-button label
        // to check. A null parent inflates it detached.
        View root = View.inflate(activity, R.layout.other_fragment_feedback, null);
        HeadBar bar = (HeadBar) root.findViewById(R.id.headbar);
        assertEquals("意见反馈", bar.titleView.getText().toString());
        assertEquals("提交", bar.rightBtn.getText().toString());
        assertEquals(View.VISIBLE, bar.leftBtnContainer.getVisibility());
        final List<Integer> tapped = new ArrayList<Integer>();
        // The listener gets the tapped view. Recording ids in order shows that a tap on the left
        // container is reported with the left button's id.
        bar.setListener(v -> tapped.add(v.getId()));
        bar.leftBtnContainer.performClick();
        bar.rightBtn.performClick();
        assertEquals(Arrays.asList(R.id.headbar_left_btn, R.id.headbar_right_btn), tapped);
    }

    @Test
    public void tabBarReportsTheTabPositionAndShowsTheUnreadCount() {
        View root = View.inflate(activity, R.layout.main_fragment_myfragment, null);
        TabBar bar = (TabBar) root.findViewById(R.id.fragment_main_mefragment_tab_bar);
        final List<Integer> chosen = new ArrayList<Integer>();
        bar.setTabSelectedListener(position -> chosen.add(position));
        // Tapping the circle tab reports position 1 and the plus tab position 4.
        bar.findViewById(R.id.tabbar_circle).performClick();
        bar.findViewById(R.id.tabbar_plus).performClick();
        assertEquals(Arrays.asList(1, 4), chosen);
        TextView badge = (TextView) bar.findViewById(R.id.tabbar_badge);
        // A count of 3 writes "3" into the badge, and a count of 0 hides it with `GONE` rather
        // than showing "0".
        bar.showBadgeView(3);
        assertEquals("3", badge.getText().toString());
        bar.showBadgeView(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
