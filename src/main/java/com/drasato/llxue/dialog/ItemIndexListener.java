package com.drasato.llxue.dialog;

/**
 * Item 选择的监听
 */
public interface ItemIndexListener {
    /**
     * index is the position of the chosen item.
     */
    public void onItemIndexSelected(int index);
}
