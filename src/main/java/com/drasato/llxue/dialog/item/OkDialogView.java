/*
 * Single-button prompt view that inflates its layout into itself, with a title, a message and one
 * button. Setters fill in the texts. The button's OkDialogClickListener reports item 1 to the
 * stored ItemSelectListener, which is read on each click, so it may be set after construction.
 * While no listener is set, taps do nothing.
 */
package com.drasato.llxue.dialog.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;

public class OkDialogView extends RelativeLayout {
	private Context context;

	private TextView titleView;
	private TextView messageView;
	private TextView okView;
	/**
	 * Package-private so OkDialogClickListener can read it when the button is clicked.
	 */
	ItemSelectListener itemSelectListener;

	public OkDialogView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_ok, this);
		titleView = (TextView) view.findViewById(R.id.title);
		messageView = (TextView) view.findViewById(R.id.message);
		okView = (TextView) view.findViewById(R.id.tv_ok);
		okView.setOnClickListener(new OkDialogClickListener(this));
	}

	public void setBtnText(int resId) {
		okView.setText(resId);
	}

	public void setBtnText(String string) {
		okView.setText(string);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	public void setMessage(String message) {
		// A null or empty message collapses the view with GONE; the int overload never hides it.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
	}

	public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		// The title follows the same rule: a null or empty title collapses the view.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
	}
}
