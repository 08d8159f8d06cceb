package com.drasato.llxue.search;

import static com.drasato.llxue.search.Screens.await;
import static com.drasato.llxue.search.Screens.column;
import static com.drasato.llxue.search.Screens.next;
import static com.drasato.llxue.search.Screens.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.drasato.llxue.R;
import com.drasato.llxue.choose.activity.ChooseOtherActivity;
import com.drasato.llxue.choose.activity.ChooseSchoolActivity;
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
        awaitCount("符合条件 2 所");
    }

    private void awaitCount(String text) throws Exception {
        await(() -> text.equals(count.getText().toString()));
    }

    private void tap(int gridId, int position) {
        GridView grid = (GridView) screen.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void countFollowsTheOptionsAndResetBringsItBack() throws Exception {
        tap(R.id.gv_school_quality, 1);
        awaitCount("符合条件 0 所");
        tap(R.id.gv_school_quality, 1);
        awaitCount("符合条件 2 所");
        tap(R.id.gv_school_quality, 1);
        awaitCount("符合条件 0 所");

        screen.findViewById(R.id.tv_reset).performClick();
        awaitCount("符合条件 2 所");

        tap(R.id.gv_country, 2);
        awaitCount("符合条件 1 所");
        screen.findViewById(R.id.rlt_result).performClick();
        SearchResultActivity results = next(screen, SearchResultActivity.class);
        ListView ranking = (ListView) results.findViewById(R.id.pager).findViewById(R.id.lv_content);
        await(() -> column(ranking, R.id.tv_school_cname).size() == 1);
        assertEquals(Arrays.asList("上加拿大学院"), column(ranking, R.id.tv_school_cname));
    }

    @Test
    public void pickedDistrictNarrowsTheCount() throws Exception {
        screen.findViewById(R.id.district).performClick();
        ChooseOtherActivity picker = next(screen, ChooseOtherActivity.class);
        ListView states = (ListView) picker.findViewById(R.id.lv_content);
        List<String> rows = column(states, R.id.content);
        int row = rows.indexOf("马萨诸塞州(Massachusetts)");
        states.performItemClick(states.getAdapter().getView(row, null, states), row, row);
        picker.findViewById(R.id.headbar_right_btn).performClick();

        assertEquals("马萨诸塞州", ((TextView) screen.findViewById(R.id.district).findViewById(R.id.content))
                .getText().toString());
        awaitCount("符合条件 1 所");
    }
}
