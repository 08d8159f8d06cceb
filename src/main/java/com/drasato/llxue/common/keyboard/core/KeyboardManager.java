/*
 * Loads the emoji set through EmojiParser.load at startup, so later lookups find the tables ready.
 */
package com.drasato.llxue.common.keyboard.core;

import android.content.Context;

import com.drasato.llxue.common.keyboard.emoji.EmojiParser;

/**
 * 表情键盘的初始化：启动时读入表情集合。
 */
public class KeyboardManager {

    public static void init(Context context) {
        EmojiParser.load(context);
    }
}
