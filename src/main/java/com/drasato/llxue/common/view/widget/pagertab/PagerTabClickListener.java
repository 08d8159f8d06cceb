/*
 * Receives tab clicks with the tab's index and whether it was already selected.
 */
package com.drasato.llxue.common.view.widget.pagertab;

import android.view.View;

/**
 * 标签点击回调。isDoubleClick 为 true 表示点的是当前已选中的标签。
 */
public interface PagerTabClickListener {
    void onTabClick(View v, int position, boolean isDoubleClick);
}
