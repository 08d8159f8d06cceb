/*
 * One parsed token: its start and end offsets in the source text, its position among tokens of the
 * same kind, and the raw match, whose first character decides the kind.
 */
package com.drasato.llxue.common.utils.tweet;

public class TweetToken {
	public int start;
	public int end;
	public int index;
	private String text;
	private int length;
	public TweetToken(int start, int end, String text, int length) {
		this.start = start;
		this.end = end;
		this.text = text;
		this.length = length;
	}

	/**
	 * TweetSpan and getDisplayText switch on the literal values 1, 2, 3 and 5, so these numbers
	 * must stay as they are.
	 */
	public static class TYPES {
		public static int AT = 1;
		public static int HASHTAG = 2;
		public static int WEBSITE = 3;
		public static int AT2 = 5;
	}

	public int getType() {
		if (text.startsWith("@")) {
			return TYPES.AT;
		} else if (text.startsWith("#")) {
			return TYPES.HASHTAG;
		} else if (text.startsWith("http://")) {
			return TYPES.WEBSITE;
		} else if (text.startsWith("$")) {
			return TYPES.AT2;
		} else {
			return -1;
		}
	}

	public String getDisplayText() {
		String display = text;
		switch (getType()) {
		case 1:
			// Drops the first and last characters, so '#topic#' gives 'topic' and '@tom ' gives
			// 'tom'.
			display = text.substring(1, text.length() - 1);
			break;
		case 2:
			display = text.substring(1, text.length() - 1);
			break;
		case 3:
			display = text;
			break;
		case 4:
			display = text;
			break;
		case 5:
			display = text.substring(1, text.length() - 1);
			break;
		}
		return display;
	}

}
