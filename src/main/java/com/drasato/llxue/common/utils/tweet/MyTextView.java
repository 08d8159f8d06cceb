package com.drasato.llxue.common.utils.tweet;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyTextView extends TextView {
	boolean spanClicked;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}

	/**
	 * Always reports no focusable content, so parents that check hasFocusable treat this view as
	 * plain text.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	/**
	 * If true, clicking the span will cause the spans onClick method
	 * to be called and not MyTextViews onClick().
	 * If false, both the span's and MyTextView's onClick() method will be called.
	 */
	boolean consumeClicks = true;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reset per event. TweetLinkMovement sets it inside super.onTouchEvent when the touch hits
		// a span.
		spanClicked = false;
		boolean superValue = super.onTouchEvent(event);
		// With consumeClicks, touches that miss every span are left unhandled, so the parent can
		// take them.
		return consumeClicks ? spanClicked : superValue;
	}
	
	public void setTextViewHTML(String html)
    {
		Spanned sp = Html.fromHtml(html);
	    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(sp);
	    setText(stringBuilder);
    }
}
