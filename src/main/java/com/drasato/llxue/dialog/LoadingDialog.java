/*
 * Non-cancelable loading dialog that shows a message in the centre of the screen and closes itself
 * whenever its window loses focus.
 */
package com.drasato.llxue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.drasato.llxue.R;

/**
 * 自定义加载对话框
 */

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        this(context, R.style.CustomProgressDialog, message);
    }

    public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.setContentView(R.layout.dialog_progress_layout);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;

		TextView tv_loadingmsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		// The message is set only when the layout provides this text view, so a layout without it
		// does not crash.
		if (tv_loadingmsg != null) {
			tv_loadingmsg.setText(message);
		}
		setCancelable(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 失去焦点时关闭
		if (!hasFocus) {
			dismiss();
		}
	}
}
