/*
 * Keeps the head view's pager state in step with swipes. When a page is selected, it records the
 * index on the head view and rewrites the indicator text.
 */
package com.drasato.llxue.detail.views;

import android.support.v4.view.ViewPager;

public class HeadPageListener implements ViewPager.OnPageChangeListener {
    final SchoolDetailFragmentHeadView headView;

    public HeadPageListener(SchoolDetailFragmentHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The indicator counts from one: selecting index 2 of 5 pages shows "3/5".
        headView.position = position;
        headView.pageIndicator.setText(position + 1 + "/" + headView.pageViews.size());
    }
}
