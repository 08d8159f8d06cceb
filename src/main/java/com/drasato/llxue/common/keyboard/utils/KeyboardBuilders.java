/*
 * Takes the emoji texts and icons from EmojiParser into two public parallel arrays when
 * constructed, and EmoticonsKeyBoardView reads both at the same position.
 */
package com.drasato.llxue.common.keyboard.utils;

import android.content.Context;

import com.drasato.llxue.common.keyboard.emoji.EmojiParser;

/**
 * 表情键盘的内容：表情集合中每个表情的文字和图片。
 */
public class KeyboardBuilders {

    public final String[] texts;
    public final int[] icons;

    private KeyboardBuilders(Context context) {
        // texts[i] and icons[i] describe the same emoji, because both arrays come from the same
        // loaded order.
        texts = EmojiParser.getEmojiTexts(context);
        icons = EmojiParser.getEmojiIcons(context);
    }

    public static KeyboardBuilders createBuilder(Context context) {
        return new KeyboardBuilders(context);
    }

    /** 同 createBuilder */
    public static KeyboardBuilders getEmoticonsBuilder(Context context) {
        return createBuilder(context);
    }
}
