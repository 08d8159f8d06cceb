/*
 * Checks the school filter screen against the stub server's seed schools. Each test opens
 * ChooseSchoolActivity and waits for the starting count of 2. It then changes options in the grids
 * or in the district, test and grade pickers, and waits for the count text to follow. The result
 * bar can open the results screen to list the matching names. Screens.closeAll runs after each
 * test.
 */
package com.drasato.llxue.search;

import static com.drasato.llxue.common.Await.until;
import static com.drasato.llxue.search.Screens.column;
import static com.drasato.llxue.search.Screens.next;
import static com.drasato.llxue.search.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.drasato.llxue.R;
import com.drasato.llxue.choose.activity.ChooseOtherActivity;
import com.drasato.llxue.choose.activity.ChooseSchoolActivity;
import com.drasato.llxue.choose.model.ChooseDistrictItem;
import com.drasato.llxue.search.activity.SearchResultActivity;
import com.drasato.llxue.stubserver.StubServer;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolTest {
    /**
     * Reopened before each test, and all taps and count checks go through this instance.
     */
    private ChooseSchoolActivity screen;
    private TextView count;

    @After
    public void close() {
        Screens.closeAll();
    }

    @Before
    public void openFilter() throws Exception {
        StubServer.start();
        screen = start(ChooseSchoolActivity.class, new Intent());
        count = (TextView) screen.findViewById(R.id.tv_search_count);
        // With no option chosen, both seed schools match.
        awaitCount("符合条件 2 所");
    }

    private void awaitCount(String text) throws Exception {
        // The count updates asynchronously, so the check polls until the text matches exactly.
        until(() -> text.equals(count.getText().toString()));
    }

    private void tap(int gridId, int position) {
        GridView grid = (GridView) screen.findViewById(gridId);
        // A freshly built row view for the same position is passed, so listeners that read the
        // clicked view get a real one.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** In 美国 both seed schools are 私立 / 男女混校 / 寄宿; in 加拿大 the one is a 男校. */
    @Test
    public void countFollowsTheOptionsAndResetBringsItBack() throws Exception {
        // Each pair first picks an option neither seed school has, dropping the count to 0, and
        // then the one both share, bringing it back to 2.
        tap(R.id.gv_school_quality, 0);
        awaitCount("符合条件 0 所");
        tap(R.id.gv_school_quality, 1);
        awaitCount("符合条件 2 所");
        tap(R.id.gv_school_type, 0);
        awaitCount("符合条件 0 所");
        tap(R.id.gv_school_type, 2);
        awaitCount("符合条件 2 所");
        tap(R.id.gv_school_accommodation, 1);
        awaitCount("符合条件 0 所");
        tap(R.id.gv_school_accommodation, 0);
        awaitCount("符合条件 2 所");
        assertEquals(Arrays.asList("菲利普斯学院", "霍奇基斯中学"), results(2));

        // Reset clears the choices. Country option 2 then leaves one school, and type option 2
        // drops the count to 0 while option 0 restores it.
        screen.findViewById(R.id.tv_reset).performClick();
        tap(R.id.gv_country, 2);
        awaitCount("符合条件 1 所");
        tap(R.id.gv_school_type, 2);
        awaitCount("符合条件 0 所");
        tap(R.id.gv_school_type, 0);
        awaitCount("符合条件 1 所");
        assertEquals(Arrays.asList("上加拿大学院"), results(1));
    }

    /** The school names on the results screen that the result bar opens, once it lists the given count. */
    private List<String> results(int count) throws Exception {
        screen.findViewById(R.id.rlt_result).performClick();
        SearchResultActivity results = next(screen, SearchResultActivity.class);
        ListView ranking = (ListView) results.findViewById(R.id.pager).findViewById(R.id.lv_content);
        // The ranking fills asynchronously, so the names are read only once the expected number of
        // rows is listed.
        until(() -> column(ranking, R.id.tv_school_cname).size() == count);
        return column(ranking, R.id.tv_school_cname);
    }

    /** Taps the picker's row of the given name. */
    private static void pick(ChooseOtherActivity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.lv_content);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The match is on the item's name field, which is the bare name such as 马萨诸塞州, while
            // the row itself shows the name with its English form.
            if (name.equals(((ChooseDistrictItem) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Failing here names the missing row, instead of letting a later count check fail for an
        // unclear reason.
        throw new AssertionError(name + " not listed");
    }

    private String shown(int pickerId) {
        return ((TextView) screen.findViewById(pickerId).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void pickedDistrictNarrowsTheCount() throws Exception {
        screen.findViewById(R.id.district).performClick();
        ChooseOtherActivity picker = next(screen, ChooseOtherActivity.class);
        assertTrue(column((ListView) picker.findViewById(R.id.lv_content), R.id.content)
                .contains("马萨诸塞州(Massachusetts)"));
        pick(picker, "马萨诸塞州");
        // The district choice takes effect only once the header's right button confirms it.
        picker.findViewById(R.id.headbar_right_btn).performClick();

        assertEquals("马萨诸塞州", shown(R.id.district));
        awaitCount("符合条件 1 所");
    }

    @Test
    public void testsAreToggledAndAGradeIsTakenAtOnce() throws Exception {
        screen.findViewById(R.id.language_achievement).performClick();
        ChooseOtherActivity tests = next(screen, ChooseOtherActivity.class);
        // Picking ISEE twice toggles it off again, so only SSAT stays selected and is shown.
        pick(tests, "ISEE");
        pick(tests, "SSAT");
        pick(tests, "ISEE");
        tests.findViewById(R.id.headbar_right_btn).performClick();
        assertEquals("SSAT", shown(R.id.language_achievement));
        awaitCount("符合条件 2 所");

        screen.findViewById(R.id.abroad_grade).performClick();
        ChooseOtherActivity grades = next(screen, ChooseOtherActivity.class);
        // The grade picker takes one choice and closes at once, with no confirm button.
        pick(grades, "3年级");
        assertTrue(grades.isFinishing());
        assertEquals("3年级", shown(R.id.abroad_grade));
        awaitCount("符合条件 0 所");
    }
}
