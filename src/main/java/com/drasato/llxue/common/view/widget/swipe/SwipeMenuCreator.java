/*
 * Fills a SwipeMenu with the items for one row.
 */
package com.drasato.llxue.common.view.widget.swipe;

/**
 * 为每一行创建滑动菜单的选项。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
