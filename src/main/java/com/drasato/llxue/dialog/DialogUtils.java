/*
 * Factory methods for three dialogs: a transparent progress dialog, and two dimmed prompt dialogs
 * built on OkDialogView and OkCancelDialogView. Each method fills in the content first, then
 * adjusts the window gravity and size attributes. The progress dialog is returned without being
 * shown, so callers must call show() themselves. The two prompt dialogs are shown before they are
 * returned.
 */
package com.drasato.llxue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.dialog.item.ItemSelectListener;
import com.drasato.llxue.dialog.item.OkCancelDialogView;
import com.drasato.llxue.dialog.item.OkDialogView;

public class DialogUtils {
	/**
	 * resId is a string resource for the label, and canCancel decides whether the back key can
	 * close the dialog. The window wraps its content and gets a transparent background, so only
	 * the layout is drawn.
	 */
	public static Dialog createProgressDialog(Context mContext, int resId,
			boolean canCancel) {
		Dialog mDialog = new Dialog(mContext, R.style.TransparentDialog);
		mDialog.setContentView(R.layout.progressing);
		LinearLayout layout = (LinearLayout) mDialog
				.findViewById(R.id.progress_root);
		layout.setClickable(false);
		TextView tvText = (TextView) mDialog.findViewById(R.id.tv_progress_text);
		tvText.setText(resId);
		mDialog.setCancelable(canCancel);

		Window window = mDialog.getWindow();
		LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER_VERTICAL);
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		return mDialog;
	}

	public static Dialog createOkDialog(Context context, String title,
			String message, String btnText, ItemSelectListener listener) {
		Dialog dialog = new Dialog(context, R.style.TransparentDialog_Dim);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The prompt is 80% of the screen width in pixels, truncated by the int cast; for example,
		// a 1080 px wide screen gives 864 px.
		double scale = 0.8;
		OkDialogView view = new OkDialogView(context);
		view.setTitle(title);
		view.setMessage(message);
		view.setBtnText(btnText);
		view.setOnItemSelectListener(listener);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER_VERTICAL);
		params.width = (int) (metrics.widthPixels * scale);
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		dialog.show();
		return dialog;
	}

	/**
	 * leftText and rightText label the buttons that report item 0 and item 1 to the listener. An
	 * empty title or message hides that view.
	 */
	public static Dialog createOkCancelDialog(Context context, String title,
			String message, String leftText, String rightText,
			ItemSelectListener listener) {
		Dialog dialog = new Dialog(context, R.style.TransparentDialog_Dim);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		double scale = 0.8;
		OkCancelDialogView view = new OkCancelDialogView(context);
		view.setTitle(title);
		view.setMessage(message);
		view.setLeftText(leftText);
		view.setRightText(rightText);
		view.setOnItemSelectListener(listener);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER_VERTICAL);
		params.width = (int) (metrics.widthPixels * scale);
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		dialog.show();
		return dialog;
	}
}
