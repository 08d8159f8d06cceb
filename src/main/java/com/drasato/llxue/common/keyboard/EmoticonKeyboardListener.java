package com.drasato.llxue.common.keyboard;

/**
 * 软键盘弹出和收起的回调。KeyBoardHelper 每次弹出时调用 onKeyboardShown 和
 * onKeyBoardStateChanged，每次收起时调用 onKeyboardDismissed 和 onKeyBoardHidden，
 * 实现者只需覆盖自己用到的一对。
 */
public interface EmoticonKeyboardListener {

    /** 软键盘弹出 */
    default void onKeyboardShown() {
    }

    /** 软键盘收起，height 为收起前的键盘高度 */
    default void onKeyboardDismissed(int height) {
    }

    /** 软键盘弹出，height 为键盘高度 */
    default void onKeyBoardStateChanged(int height) {
    }

    /** 软键盘收起 */
    default void onKeyBoardHidden() {
    }
}
