/*
 * Two-button prompt view that inflates its layout into itself, with a title, a message and left
 * and right buttons. Setters fill in the texts. Taps go through OkCancelLeftListener and
 * OkCancelRightListener, which report 0 for left and 1 for right to the ItemSelectListener stored
 * here. The listener is read on each click, so it can be set at any time after construction; while
 * none is set, taps do nothing.
 */
package com.drasato.llxue.dialog.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;

public class OkCancelDialogView extends RelativeLayout {
	private TextView titleView;
	private TextView messageView;
	private TextView leftView, rightView;
	private Context context;
	/**
	 * Package-private so the click listener classes in this package can read it.
	 */
	ItemSelectListener itemSelectListener;

	public OkCancelDialogView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_ok_or_cancel, this);
		titleView = (TextView) view.findViewById(R.id.title);
		messageView = (TextView) view.findViewById(R.id.message);
		leftView = (TextView) view.findViewById(R.id.left);
		leftView.setOnClickListener(new OkCancelLeftListener(this));
		rightView = (TextView) view.findViewById(R.id.right);
		rightView.setOnClickListener(new OkCancelRightListener(this));
	}

	public void setLeftText(int resId) {
		leftView.setText(resId);
	}

	public void setLeftText(String string) {
		leftView.setText(string);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	public void setMessage(String message) {
		// A null or empty message hides the view instead of leaving a blank line; the int overload
		// never hides it.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
	}

	public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	public void setRightText(int resId) {
		rightView.setText(resId);
	}

	public void setRightText(String string) {
		rightView.setText(string);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
	}
}
