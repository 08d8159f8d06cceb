/*
 * Feeds the head view's prebuilt page views to a ViewPager. Pages are added to and removed from
 * the container on demand, and each page's key object is the view itself.
 */
package com.drasato.llxue.detail.views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class HeadPagerAdapter extends PagerAdapter {
    final SchoolDetailFragmentHeadView headView;

    HeadPagerAdapter(SchoolDetailFragmentHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(headView.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return headView.pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(headView.pageViews.get(position));
        return headView.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison tells the
        // pager which child belongs to which page.
        return view == object;
    }
}
