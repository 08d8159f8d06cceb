/*
 * Reads an optional emojiconSize from XML in the two-argument constructor. After each edit that
 * adds text it runs EmojiParser over the whole content, with the field's own Editable as both
 * source string and span target.
 */
package com.drasato.llxue.common.keyboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drasato.llxue.StyleableIds;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;

/**
 * 把输入的表情字符显示成表情图片的输入框。emojiconSize 为表情图片的边长，缺省随字号。
 */
public class EmoticonsEditText extends EditText {

    /**
     * WRAP_CONTENT is -2, which parseEmoji treats as a request to size icons from the text size;
     * the one-argument constructor keeps this default.
     */
    private int emojiSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Emojicon);
        emojiSize = a.getDimensionPixelSize(StyleableIds.Emojicon_emojiconSize, emojiSize);
        a.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only edits that insert characters are parsed; deletions, where lengthAfter is 0, are
        // skipped.
        if (lengthAfter > 0 && getText() != null) {
            // toString gives a plain string whose offsets match the Editable, so parseEmoji can
            // use the same offsets on both.
            EmojiParser.parseEmoji(getContext(), this, getText().toString(), getText(), emojiSize, emojiSize);
        }
    }
}
