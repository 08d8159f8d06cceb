/*
 * Keeps PreviewPicActivity in step with its pager: on each page selection it records the index,
 * then refreshes the select icon and remaining count for that page's URL.
 */
package com.drasato.llxue.studycircle.activity;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final PreviewPicActivity activity;

    PreviewPageChangeListener(PreviewPicActivity previewPicActivity) {
        activity = previewPicActivity;
    }

    public void onPageSelected(int position) {
        // No adapter is set when picUrls was empty.
        if (activity.viewPager.getAdapter() != null) {
            activity.currentIndex = position;
            activity.updateSelection((String) activity.picUrls.get(position));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
