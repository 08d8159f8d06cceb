/*
 * Callback that receives the text the user selected.
 */
package com.drasato.llxue.studycircle.view;

/**
 * 选中了哪个文本
 */
public interface TextSelectListener {

    public void onTextSelect(String text);

}
