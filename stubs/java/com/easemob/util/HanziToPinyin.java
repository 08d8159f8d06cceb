// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: Chinese characters to
// pinyin, handed on to the platform's ICU transliterator ("Han-Latin").
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

public class HanziToPinyin {
    private static HanziToPinyin instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static class Token {
        public String source;
        public String target;
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    /** One token per character; a Chinese character's target is its pinyin, any other its own text. */
    public List<Token> get(String input) {
        List<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); ) {
            int end = input.offsetByCodePoints(i, 1);
            Token token = new Token();
            token.source = input.substring(i, end);
            token.target = transliterator.transliterate(token.source).trim();
            tokens.add(token);
            i = end;
        }
        return tokens;
    }
}
