/*
 * Finds mention, topic, link and school markers in a post's text and styles them. parseTokens
 * scans with regular expressions into TweetToken ranges. applyTweetSpans groups the tokens by kind
 * and numbers each one within its group, then lays TweetSpans or plain color spans over the
 * emoji-parsed text. TweetSpan uses that number to match a token to the item's users, topics or
 * schools.
 */
package com.drasato.llxue.common.utils.tweet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.studycircle.model.StudyCircleItem;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetParser {

	/**
	 * Collects the @mentions, #topics#, t.cn links and $schools$ found in the
	 * input.
	 */
	public static List<TweetToken> parseTokens(String input) {
		String hashtagRegex0 = "#(.+?)#";
		String atRegex = "@[^\\s:：《]+([\\s:：《]|$)";
		String biaoqingRegex = "http://t\\.cn/\\w";
		// A mention ends at whitespace, a colon, a full-width colon, 《 or the text end, and the
		// delimiter is part of the match. The three alternatives start with different characters,
		// so the leftmost match decides the kind.
		Pattern hashtagPattern = Pattern.compile(atRegex + "|" + hashtagRegex0
				+ "|" + biaoqingRegex);

		Matcher matcher = hashtagPattern.matcher(input);
		boolean found = matcher.find();
		List<TweetToken> set = new ArrayList<TweetToken>();
		int i = 0;
		int hashCount = 0;
		while (found) {
			int hstart = matcher.start();
			int hend = matcher.end();
			String match = matcher.group();
			if (match.startsWith("#")) {
				hashCount++;
				// Hashtags pair up by parity. After a kept tag, the search restarts at its closing
				// #, so the next match is the stretch between two tags; being even, it is skipped.
				// In '#a# x #b#' the matches are '#a#', then '# x #' (skipped), then '#b#'.
				if (hashCount % 2 == 0)// 当有两个以上#时，取安偶数组合
				{
					found = matcher.find(i);
				} else {

					TweetToken token = new TweetToken(hstart, hend, match,
							input.length());
					set.add(token);

					found = matcher.find(matcher.end() - 1);
					try {
						// If the restarted search failed, start() throws and i stays as it was;
						// found is already false, so the loop ends.
						i = matcher.start() + 1;
					} catch (Exception e) {
					}
				}
			} else {
				TweetToken token = new TweetToken(hstart, hend, match,
						input.length());
				set.add(token);

				found = matcher.find(matcher.end() - 1);
				try {
					i = matcher.start() + 1;
				} catch (Exception e) {
				}
			}
		}
		// School names between dollar signs use the same parity scheme, and their tokens follow
		// the first scan's tokens.
		String atRegex0 = "\\$(.+?)\\$";
		Pattern atPattern = Pattern.compile(atRegex0);

		Matcher matcher0 = atPattern.matcher(input);
		boolean found0 = matcher0.find();
		int j = 0;
		int dollarCount = 0;
		while (found0) {
			int hstart = matcher0.start();
			int hend = matcher0.end();
			String match = matcher0.group();
			if (match.startsWith("$")) {
				dollarCount++;
				if (dollarCount % 2 == 0) {
					found0 = matcher0.find(j);
				} else {

					TweetToken token = new TweetToken(hstart, hend, match,
							input.length());
					set.add(token);

					found0 = matcher0.find(matcher0.end() - 1);
					try {
						j = matcher0.start() + 1;
					} catch (Exception e) {
					}
				}
			}
		}
		return set;
	}

	public static void applyTweetSpans(Context ctx, TextView tv,
			StudyCircleItem item, boolean highlight) {

		List<TweetToken> tokens = parseTokens(item.content);
		SpannableString t = new SpannableString(item.content);
		Spannable sp = EmojiParser.parseEmoji(ctx, tv, item.content, t,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		List<TweetToken> ats = new ArrayList<TweetToken>();
		List<TweetToken> hashtags = new ArrayList<TweetToken>();
		List<TweetToken> others = new ArrayList<TweetToken>();
		for (int i = 0; i < tokens.size(); i++) {
			TweetToken token = tokens.get(i);
			if (token.getType() == TweetToken.TYPES.AT) {
				ats.add(token);
			} else if (token.getType() == TweetToken.TYPES.HASHTAG) {
				hashtags.add(token);
			} else if (token.getType() == TweetToken.TYPES.AT2) {
				others.add(token);
			}
		}
		// Only link tokens survive these removals, so they lead the rebuilt list, followed by
		// mentions, hashtags and schools.
		tokens.removeAll(ats);
		tokens.removeAll(hashtags);
		tokens.removeAll(others);
		// index counts within each kind, so '@a @b #t#' gives mentions 0 and 1 and hashtag 0.
		for (int i = 0; i < ats.size(); i++) {
			TweetToken token = ats.get(i);
			token.index = i;
		}
		for (int i = 0; i < hashtags.size(); i++) {
			TweetToken token = hashtags.get(i);
			token.index = i;
		}
		for (int i = 0; i < others.size(); i++) {
			TweetToken token = others.get(i);
			token.index = i;
		}

		tokens.addAll(ats);
		tokens.addAll(hashtags);
		tokens.addAll(others);

		for (TweetToken token : tokens) {
			// Spans are clickable only when highlight is set; otherwise the tokens are just
			// colored and no movement method is installed.
			if (highlight) {
				sp.setSpan(new TweetSpan(ctx, token, item), token.start,
						token.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {

				sp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(
						R.color.app_color_main)), token.start, token.end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		tv.setText(sp);

		if (highlight) {

			tv.setMovementMethod(TweetLinkMovement.obtain());
		}
		// A transparent highlight hides the selection that TweetLinkMovement sets on touch down.
		tv.setHighlightColor(ctx.getResources().getColor(
				android.R.color.transparent));

	}

	private static Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
}
