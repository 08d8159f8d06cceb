/*
 * Holds three static tables that load fills together. icons and codePoints are parallel arrays in
 * emoji_icons order, and iconByCode maps a code point back to its drawable. load is synchronized
 * and returns early once iconByCode exists, so each public method calls it first and the tables
 * are built once per process. getEmojiTexts and getEmojiIcons feed the keyboard grid, while
 * parseEmoji walks a string by code point and attaches an ImageSpan wherever the table has an
 * icon.
 */
package com.drasato.llxue.common.keyboard.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.drasato.llxue.R;

/**
 * 把文字中的表情字符换成表情图片。表情集合就是资源数组 emoji_icons 中的图片，
 * 图片名 emoji_1f600 表示它对应的 Unicode 码点 U+1F600。
 */
public class EmojiParser {

    private static int[] codePoints;
    private static int[] icons;
    private static SparseIntArray iconByCode;

    /**
     * 读取表情集合，只读一次。
     */
    public static synchronized void load(Context context) {
        // iconByCode also serves as the loaded flag; the two arrays are created alongside it.
        if (iconByCode != null) {
            return;
        }
        Resources res = context.getResources();
        TypedArray array = res.obtainTypedArray(R.array.emoji_icons);
        codePoints = new int[array.length()];
        icons = new int[array.length()];
        iconByCode = new SparseIntArray();
        for (int i = 0; i < array.length(); i++) {
            icons[i] = array.getResourceId(i, 0);
            String name = res.getResourceEntryName(icons[i]);
            // The part after the first underscore is read as hex, so emoji_1f600 gives 0x1F600. A
            // name with no underscore is parsed whole, and text that is not hex makes parseInt
            // throw.
            codePoints[i] = Integer.parseInt(name.substring(name.indexOf('_') + 1), 16);
            iconByCode.put(codePoints[i], icons[i]);
        }
        array.recycle();
    }

    /** 表情集合中各表情的文字 */
    public static String[] getEmojiTexts(Context context) {
        load(context);
        String[] texts = new String[codePoints.length];
        for (int i = 0; i < codePoints.length; i++) {
            // Character.toChars turns a supplementary code point such as 0x1F600 into a two-char
            // surrogate pair, so each text is one or two chars long.
            texts[i] = new String(Character.toChars(codePoints[i]));
        }
        return texts;
    }

    /** 表情集合中各表情的图片，与 getEmojiTexts 一一对应 */
    public static int[] getEmojiIcons(Context context) {
        load(context);
        // Returns the shared array itself, not a copy.
        return icons;
    }

    /**
     * 在 target 中 text 的每个表情字符处加上表情图片，返回 target 本身。
     * target 的文字须与 text 位置一致。width、height 为 WRAP_CONTENT（-2）时取 tv 的字号。
     */
    public static Spannable parseEmoji(Context context, TextView tv, String text, Spannable target, int width, int height) {
        if (text == null) {
            return target;
        }
        load(context);
        // A width or height of WRAP_CONTENT (-2), or any other non-positive value, falls back to
        // 1.2 times the text size, so 40 px text gives 48 px. With no TextView the size is 0, and
        // setBounds then uses the drawable's intrinsic size.
        int size = tv != null ? (int) (tv.getTextSize() * 1.2f) : 0;
        int w = width > 0 ? width : size;
        int h = height > 0 ? height : size;
        // Only indexes present in both strings are scanned, because the spans go on target at
        // offsets read from text.
        int length = Math.min(text.length(), target.length());
        for (int i = 0; i < length; ) {
            int code = text.codePointAt(i);
            int count = Character.charCount(code);
            int icon = iconByCode.get(code);
            // SparseIntArray.get returns 0 for an unknown code point, which marks a character that
            // has no icon. A surrogate pair cut off by the length limit is skipped.
            if (icon != 0 && i + count <= length) {
                Drawable drawable = context.getResources().getDrawable(icon);
                drawable.setBounds(0, 0, w > 0 ? w : drawable.getIntrinsicWidth(), h > 0 ? h : drawable.getIntrinsicHeight());
                // ImageSpans already on the same range are removed first, so parsing the same text
                // again after each edit does not stack spans.
                for (ImageSpan old : target.getSpans(i, i + count, ImageSpan.class)) {
                    target.removeSpan(old);
                }
                target.setSpan(new ImageSpan(drawable), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Advancing by charCount keeps i on code point boundaries: it steps 2 over a surrogate
            // pair and 1 otherwise.
            i += count;
        }
        return target;
    }

    /** 同 parseEmoji */
    public static Spannable parse(Context context, TextView tv, String text, Spannable target, int width, int height) {
        return parseEmoji(context, tv, text, target, width, height);
    }
}
