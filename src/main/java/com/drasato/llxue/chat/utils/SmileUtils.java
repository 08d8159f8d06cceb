package com.drasato.llxue.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Text for a chat row, ready for image spans. The app has no smiley image set of its own (emoji
 * are drawn by EmojiParser), so the text comes back as it is.
 */
public class SmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
