/*
 * Turns touches on a TextView's text into ClickableSpan clicks. Touch down selects the span under
 * the finger, touch up fires its onClick, and other actions go to Touch for scrolling. obtain
 * hands out one shared instance, and on a MyTextView it sets spanClicked so that view can tell
 * whether a span took the touch.
 */
package com.drasato.llxue.common.utils.tweet;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class TweetLinkMovement extends LinkMovementMethod {

	static TweetLinkMovement instance;

	public static TweetLinkMovement obtain() {
		if (instance == null) {
			instance = new TweetLinkMovement();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		boolean ret = false;
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Moves the touch point into layout coordinates by removing the padding and adding the
			// scroll offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = buffer.getSpans(off, off,
					ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				if (widget instanceof MyTextView) {
					((MyTextView) widget).spanClicked = true;
				}

				ret = true;
			} else {
				// When no span is under the finger, the selection is cleared and Touch may scroll.
				// Returning false lets the view handle the event itself.
				Selection.removeSelection(buffer);
				Touch.onTouchEvent(widget, buffer, event);
				ret = false;
			}
		} else {
			ret = Touch.onTouchEvent(widget, buffer, event);
		}

		return ret;
	}

}
