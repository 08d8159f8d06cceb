/*
 * Moves the topic-detail pager to the fixed tab index given at construction and recolors the tab
 * headers for that index right away.
 */
package com.drasato.llxue.studycircle.fragment;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    final StudyCircle4TopicDetailFragment fragment;
    private int position = 0;

    public TabClickListener(StudyCircle4TopicDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(position);
        fragment.updateTabColors(position);
    }


}
