/*
 * Styles parts of a SpannableString in place with a foreground color and an absolute text size;
 * passing 0 for either value skips that style. highlightMatches styles every regex match, while
 * applySpanRange styles one fixed begin..end range. Both return the same object they received.
 */
package com.drasato.llxue.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtil {

    public static SpannableString applySpanRange(Context context, SpannableString cts, int begin, int end, int color, int size) {
        // An empty pattern matches at every index from 0 through the text length, so the loop body
        // runs length + 1 times; a 3-character text gives 4 passes over the same range.
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(cts);
        while (matcher.find()) {
            if (color != 0) {
                cts.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (size != 0) {
                // true makes the size count as density-independent pixels rather than raw pixels.
                cts.setSpan(new AbsoluteSizeSpan(size, true), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return cts;
    }

	/**
	 * 将匹配的关键字高亮显示<br/>
	 * 
	 * @param context
	 *            上下文
	 * @param cts
	 *            文字
	 * @param pattern
	 *            要匹配的正则表达式（以"$"开头时会被转义）
	 * @param color
	 *            颜色（设置为0则不改变颜色）
	 * @param size
	 *            字体大小（设置为0则不改变字体大小）
	 * @return 设置样式后的文字
	 */
	public static SpannableString highlightMatches(Context context,
			SpannableString cts, String pattern, int color, int size) {

		Pattern p = null;

		// Only a leading "$" is escaped: "$12" becomes \$12 and matches that literal text, while
		// other regex characters pass through unchanged.
		if (pattern.startsWith("$")) {
			pattern = "\\" + pattern;
		}
		p = Pattern.compile(pattern);

		Matcher matcher = p.matcher(cts);
		int begin;
		int end;
		while (matcher.find()) {

			// Each match's start and exclusive end offsets become the span range.
			begin = matcher.start();
			end = matcher.end();

			if (color != 0) {
				cts.setSpan(new ForegroundColorSpan(color), begin, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (size != 0) {
				cts.setSpan(new AbsoluteSizeSpan(size, true), begin, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return cts;
	}
}
