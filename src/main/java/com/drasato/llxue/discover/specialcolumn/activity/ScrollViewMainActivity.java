/*
 * Hosts one ChannelItemFragment per category in a swipeable ViewPager under a horizontal tab
 * strip, for either special columns or activities. onCreate calls initView, which reads the FLAG
 * extra (0 for special columns, anything else for activities) and the category list from the
 * "title" extra. initView then builds the fragments and, through setupViewPager, wires the pager,
 * adapter, tab strip and page listener. A later success for task 6 replaces the category list with
 * the response's zl or hd list, chosen by the same flag, and runs createFragments again.
 */
package com.drasato.llxue.discover.specialcolumn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.view.widget.hscrollview.hscrollviewpager.PluginScrollView;
import com.drasato.llxue.common.view.widget.hscrollview.hscrollviewpager.ScrollPagerAdapter;
import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;
import com.drasato.llxue.discover.model.SpecialEventsCategoryDto;
import com.drasato.llxue.discover.specialcolumn.fragment.ChannelItemFragment;
import com.drasato.llxue.main.service.LLXueService;
import com.drasato.llxue.main.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：特色专栏和活动Activity
 */

public class ScrollViewMainActivity extends BaseActivity {

    /**
     * These four fields are set only in setupViewPager; PageChangeListener reads pluginScrollView
     * and viewPager directly.
     */
    PluginScrollView pluginScrollView;
    ViewPager viewPager;
    HeadBar headBar;
    ScrollPagerAdapter pagerAdapter;

    private List<Fragment> fragments;
    /**
     * Chooses both the head-bar title and the response list, and is handed to each fragment as its
     * type.
     */
    private int flag;
    /**
     * initView replaces this list with the intent's list, which is null when no "title" extra was
     * sent; createFragments then does nothing until a task 6 response supplies one.
     */
    List<SpecialEventCatetoryItem> categoryItems = new ArrayList<SpecialEventCatetoryItem>();


    private void init() {
        createFragments();
    }

    private void createFragments() {
        // An empty list still reaches setupViewPager, giving a pager with no pages.
        if (categoryItems != null) {
            for (int i = 0; i < categoryItems.size(); i++) {
                // Each category's uuid becomes the fragment's channel id and flag its type.
                // Fragments are appended to the shared list, which is never cleared, so a second
                // call adds a new set after the first.
                fragments.add(new ChannelItemFragment(categoryItems.get(i).uuid, flag));
            }
            // Each call builds a new adapter over the whole fragments list and rebinds the tab
            // strip.
            setupViewPager();
        }

    }

    private void bindPageListener() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void initView() {
        setContentView(R.layout.activity_scrollview_main);
        // A missing FLAG extra gives 0, which selects the special-column title and later the zl
        // list.
        flag = getIntent().getIntExtra("FLAG", 0);
        categoryItems = getIntent().getParcelableArrayListExtra("title");

        headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setListener(this);
        if (flag == 0) {
            headBar.setTitle("专栏");
        } else {
            headBar.setTitle("活动");
        }
        // The list must exist before init, since createFragments appends to it.
        fragments = new ArrayList<Fragment>();
        init();
        startService(new Intent(ScrollViewMainActivity.this, LLXueService.class));

    }

    public void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
        pagerAdapter = new ScrollPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setCategoryItems(categoryItems);
        viewPager.setAdapter(pagerAdapter);
        // The pager always opens on the first category.
        viewPager.setCurrentItem(0);
        pluginScrollView = (PluginScrollView) findViewById(R.id.horizontalScrollView);
        pluginScrollView.setTestList(categoryItems);
        pluginScrollView.setViewPager(viewPager);
        // The listener is bound only after the views are found, because it reads them on each
        // selection.
        bindPageListener();
    }

    public void afterInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        afterInit();

    }

    @Override
    public void onResponseFailure(int taskId, String errorData) {
        hlog.debug("ScrollViewMainActivity", "onResponseFailuretaskId = " + taskId
                + ",content = " + errorData);
    }

    @Override
    public void onResponseLoading(int nTaskId, long totalBytes,
                                  long currentBytes, boolean isUpload) {

    }

    @Override
    public void onResponseStart(int nTaskId) {
        hlog.debug("ScrollViewMainActivity", "onResponseStarttaskId = " + nTaskId);
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response,
                                  String content) {
        super.onResponseSuccess(taskId, response, content);
        hlog.debug("ScrollViewMainActivity", "onResponseSuccesstaskId = " + taskId
                + ",content = " + content);
        // Task id 6 carries the category response; other ids are only logged above.
        switch (taskId) {
            case 6:
                try {
                    // A response of another type under id 6 makes this cast throw, and the catch
                    // below only logs it.
                    final SpecialEventsCategoryDto dto = (SpecialEventsCategoryDto) response;
                    if (dto != null && dto.respObject != null) {
                        // Same rule as the title: 0 takes zl (columns), anything else hd
                        // (activities).
                        if (flag == 0) {
                            categoryItems = dto.respObject.zl;
                        } else {
                            categoryItems = dto.respObject.hd;
                        }
                        createFragments();
                    }
                } catch (Exception e) {
                    hlog.error("ScrollViewMainActivity", e);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBarBtnClick(View v) {
        // Only the left head-bar button closes the screen; other bar buttons are ignored.
        if (v.getId() == R.id.headbar_left_btn) {
            finish();
        }
    }
}
