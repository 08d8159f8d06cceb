/*
 * Registers itself as a global layout listener on the root view when constructed. On each layout
 * pass it compares the window's visible bottom with the root view's height to decide whether the
 * soft keyboard is up. Only transitions are reported: shown keeps the last state, and the
 * callbacks fire when that state flips while a listener is set.
 */
package com.drasato.llxue.common.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 根据窗口可见区域的变化判断软键盘弹出或收起：可见区域比根视图矮出五分之一以上即视为弹出。
 */
public class KeyBoardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private EmoticonKeyboardListener listener;
    private boolean shown;
    private int keyboardHeight;

    public KeyBoardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(EmoticonKeyboardListener listener) {
        this.listener = listener;
    }

    /** 同 setKeyboardListener */
    public void setKeyBoardListener(EmoticonKeyboardListener listener) {
        setKeyboardListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The covered height is root height minus visible bottom. With a 1920 px root and a
        // visible bottom of 1100, 820 px is covered; that is more than 1920 / 5 = 384, so the
        // keyboard counts as shown.
        int height = rootView.getRootView().getHeight() - visible.bottom;
        boolean nowShown = height > rootView.getRootView().getHeight() / 5;
        // The state is updated even with no listener, so a listener attached later hears only
        // about the next change.
        if (nowShown == shown || listener == null) {
            shown = nowShown;
            return;
        }
        shown = nowShown;
        if (shown) {
            keyboardHeight = height;
            listener.onKeyboardShown();
            listener.onKeyBoardStateChanged(keyboardHeight);
        } else {
            // The dismiss callback gets the height saved when the keyboard opened, because the
            // current covered height no longer measures the keyboard.
            listener.onKeyboardDismissed(keyboardHeight);
            listener.onKeyBoardHidden();
        }
    }
}
