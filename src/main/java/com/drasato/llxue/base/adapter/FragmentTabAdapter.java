/*
 * Backs a ViewPager with a list of tabs and keeps the header items of a PagerSlidingTabStrip in
 * step with that list. The constructor sets itself as the pager's adapter and page listener and
 * connects the strip to the pager, so both views must already exist. addTab only stores a tab; its
 * header item appears after the next notifyDataSetChanged, which adds items only for tabs that
 * have none yet. The pager gets each page fragment from the tab's class name and arguments.
 */
package com.drasato.llxue.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.pagertab.PagerSlidingTabStrip;
import com.drasato.llxue.search.view.SlidingTabSearchItem;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;

    /**
     * The list order is the tab order, so pager position i maps to tabs.get(i).
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    protected PagerSlidingTabStrip headerStrip;

    private final ViewPager pager;

    /**
     * Number of tabs that already have a header item; it starts at 0.
     */
    private int headerCount;

    public FragmentTabAdapter(FragmentManager fm, PagerSlidingTabStrip headerStrip, ViewPager pager) {
        super(fm);
        // The pager's context is used both to inflate headers and to create fragments.
        context = pager.getContext();
        this.headerStrip = headerStrip;
        this.pager = pager;
        // Because the adapter is set here, the pager starts with a count of 0 until tabs are added
        // and notifyDataSetChanged runs.
        this.pager.setAdapter(this);
        this.pager.setOnPageChangeListener(this);
        this.headerStrip.setViewPager(this.pager);
    }

    /**
     * Only adds the tab to the list; call notifyDataSetChanged afterwards to show it.
     */
    public void addTab(String title, final String tag, Class<?> fragmentClass, Bundle args) {
        TabInfo tabInfo = new TabInfo(title, tag, fragmentClass, args);
        tabs.add(tabInfo);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = tabs.get(position);
        // Builds a new fragment each time the pager asks, and a position outside tabs throws
        // IndexOutOfBoundsException.
        return Fragment.instantiate(context, tabInfo.clazz.getName(), tabInfo.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every call inflates and adds one header view per tab not yet shown, in the order the tabs were added.
        for (int i = headerCount; i < tabs.size(); i++) {
            TabInfo tabInfo = tabs.get(i);
            // The root of sliding_tab_item must be a SlidingTabSearchItem for this cast to work.
            SlidingTabSearchItem view = (SlidingTabSearchItem) View.inflate(context, R.layout.sliding_tab_item, null);
            view.bind(tabInfo, context);
            headerStrip.addItem(view);
        }
        // Example: with 3 tabs, the first notify adds headers 0 to 2; after adding 2 more tabs,
        // the next notify adds only headers 3 and 4.
        headerCount = tabs.size();
    }
}
