package com.drasato.llxue.dialog;

/**
 * Item 选择的监听
 */
public interface ItemIndexListener {
    /**
     * viewId is the id of the clicked item view.
     */
    public void onItemIndexSelected(int viewId);
}
