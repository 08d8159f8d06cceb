/*
 * Builds one TextView tab per category inside a single horizontal LinearLayout and tags each tab
 * with its index, so a click can find its page. setTestList rebuilds the tabs and selects the
 * first one. onClick selects the tapped tab and, once setViewPager has been called, moves the
 * pager to the same index. Nothing here listens to the pager, so page swipes reach the tabs only
 * if the host calls selectItem.
 */
package com.drasato.llxue.common.view.widget.hscrollview.hscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;

import java.util.List;

/**
 * 可横向滚动的分类标签栏：每个分类一个标签，点标签翻到对应页，selectItem 选中标签并把它滚到中间。
 */
public class PluginScrollView extends HorizontalScrollView implements View.OnClickListener {

    private final LinearLayout tabsLayout;
    private ViewPager viewPager;

    public PluginScrollView(Context context) {
        this(context, null);
    }

    public PluginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTestList(List<SpecialEventCatetoryItem> items) {
        tabsLayout.removeAllViews();
        // 15 dp of padding on each side, which is 45 px at density 3.0.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).channelName);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The tag holds the boxed index that onClick unboxes.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectItem(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void selectItem(int position) {
        int selected = getResources().getColor(R.color.app_color_main);
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selected : 0xff666666);
        }
        // getChildAt returns null for a position outside the tabs, such as 0 with an empty list,
        // and then no scroll happens.
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // Centers the tab: with a 1080 px bar and a 200 px tab at left 900, it scrolls to 900
            // - 440 = 460. HorizontalScrollView clamps targets that fall outside its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        selectItem(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
