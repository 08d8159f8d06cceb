/*
 * Page-change listener for AlbumItemAty that rewrites the counter text and records the new index
 * in currentIndex on every page selection.
 */
package com.drasato.llxue.detail.activity;

import android.support.v4.view.ViewPager;

class AlbumPageListener implements ViewPager.OnPageChangeListener {
  final AlbumItemAty activity;

  AlbumPageListener(AlbumItemAty activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * ****** 更新页码显示 *********
   */
  @Override
  public void onPageSelected(int position) {
    // Position is zero-based, so position 0 of four pages reads 1/4; with no adapter the index is
    // left as it was.
    if (activity.viewPager.getAdapter() != null) {
      String text = (position + 1) + "/" + activity.viewPager.getAdapter().getCount();
      activity.photoCountView.setText(text);
      activity.currentIndex = position;
    } else {
      activity.photoCountView.setText("0/0");
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
