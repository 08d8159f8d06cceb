/*
 * Carries tab data for a position in one of two forms: a count with its PagerSlidingTabStrip, or a
 * title. Fields that the chosen constructor does not set stay 0 or null.
 */
package com.drasato.llxue.event;

import com.drasato.llxue.common.view.widget.pagertab.PagerSlidingTabStrip;

public class TabEvent extends BaseEvent {
    public int count;
    public String title;
    public PagerSlidingTabStrip tabStrip;
    public int position;

    public TabEvent(int count, PagerSlidingTabStrip tabStrip, int position) {
        this.position = position;
        this.count = count;
        this.tabStrip = tabStrip;
    }

    public TabEvent(String title, int position) {
        this.position = position;
        this.title = title;
    }
}
