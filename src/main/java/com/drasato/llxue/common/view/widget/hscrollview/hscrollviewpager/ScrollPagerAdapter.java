/*
 * Serves one fragment per page from the list given at construction and takes each page title from
 * the category list at the same index, so both lists must share their order. The page count comes
 * only from the fragment list.
 */
package com.drasato.llxue.common.view.widget.hscrollview.hscrollviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;

import java.util.List;

/**
 * 分类页的Adapter：每个分类一页，页标题是分类名。
 */
public class ScrollPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private List<SpecialEventCatetoryItem> categoryItems;

    public ScrollPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setCategoryItems(List<SpecialEventCatetoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null until setCategoryItems is called, or when position has no category. For
        // example, with 5 fragments and 3 categories, pages 3 and 4 get no title.
        return categoryItems != null && position < categoryItems.size() ? categoryItems.get(position).channelName : null;
    }
}
