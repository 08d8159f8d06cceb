/*
 * Keeps the topic-detail fragment's currentTab and tab header colors in step with the pager.
 * Whenever a page becomes selected, by swipe or by code, its index is stored and the headers are
 * recolored, while scroll progress and scroll state are ignored.
 */
package com.drasato.llxue.studycircle.fragment;

import android.support.v4.view.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final StudyCircle4TopicDetailFragment fragment;

    public TabPageChangeListener(StudyCircle4TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        fragment.currentTab = index;
        fragment.updateTabColors(fragment.currentTab);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
