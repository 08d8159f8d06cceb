/*
 * Keeps the tab strip in step with swipes on the ViewPager. Each page selection centres the
 * matching item in the activity's PluginScrollView and hands the same index back to the pager. The
 * scroll-state and scroll-offset callbacks only log.
 */
package com.drasato.llxue.discover.specialcolumn.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener
implements ViewPager.OnPageChangeListener
{
  PageChangeListener(ScrollViewMainActivity activity1)
  {
    activity = activity1;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    Log.d("k", (new StringBuilder("onPageScrollStateChanged - ")).append(state).toString());
  }

  @Override
  public void onPageScrolled(int i, float f, int j)
  {
    Log.d("k", (new StringBuilder("onPageScrolled - ")).append(i).toString());
  }

  @Override
  public void onPageSelected(int i)
  {
    Log.d("k", (new StringBuilder("onPageSelected - ")).append(i).toString());
    //对应左右滑动时 对象居中布局
    activity.pluginScrollView.selectItem(i);
    // Passes back the same index the pager just reported as selected.
    activity.viewPager.setCurrentItem(i);
  }

  /**
   * The activity's package-private pluginScrollView and viewPager are read on every selection, so
   * setupViewPager must have set them before the first page change.
   */
  final ScrollViewMainActivity activity;
}
