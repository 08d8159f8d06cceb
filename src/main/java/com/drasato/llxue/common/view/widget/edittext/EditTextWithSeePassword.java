/*
 * Starts masked, with an eye icon in the right compound drawable slot. A tap released over the
 * right padding area switches between the password and the visible-password input types. init
 * replaces all four compound drawables and sets the input type, so values for these given in XML
 * do not last.
 */
package com.drasato.llxue.common.view.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 密码输入框：右侧的眼睛图标切换明文和密文显示。
 */
public class EditTextWithSeePassword extends EditText {

    /**
     * Both types keep TYPE_CLASS_TEXT and differ only in the variation, so the toggle changes only
     * how characters are shown.
     */
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int VISIBLE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public EditTextWithSeePassword(Context context) {
        super(context);
        init();
    }

    public EditTextWithSeePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable eye = getResources().getDrawable(android.R.drawable.ic_menu_view);
        int size = (int) getTextSize();
        eye.setBounds(0, 0, size, size);
        setCompoundDrawables(null, null, eye, null);
        setInputType(HIDDEN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > getWidth() - getTotalPaddingRight()) {
            // The cursor position is saved before setInputType and restored after it, so toggling
            // keeps the caret in place; a -1 from no selection becomes 0.
            int selection = getSelectionEnd();
            // Any input type other than HIDDEN, including VISIBLE, switches back to HIDDEN.
            setInputType(getInputType() == HIDDEN ? VISIBLE : HIDDEN);
            setSelection(Math.max(0, selection));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
