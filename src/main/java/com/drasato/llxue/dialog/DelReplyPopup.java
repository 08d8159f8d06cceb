/*
 * Full-screen popup anchored to the bottom of its parent, offering a delete action and a cancel
 * action, and shown as soon as it is constructed. The constructor inflates the layout, animates it
 * in, sets up the window and shows it. Only then does it wire the buttons: delete goes to the
 * caller's listener, while cancel and a tap on the root layout both dismiss the popup through
 * small listener classes that hold this popup.
 */
package com.drasato.llxue.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drasato.llxue.R;

public class DelReplyPopup extends PopupWindow {
	
	private Button item_del, item_popupwindows_cancel;
	
	public DelReplyPopup(Context mContext, View parent, android.view.View.OnClickListener itemsOnClick) {
		super(mContext);
		
		View view = View.inflate(mContext, R.layout.dialog_del_replyitem_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
		// Two animations run here: the whole content fades in and the inner panel slides up from
		// the bottom.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// The background drawable is set together with focusable and outside-touchable so the
		// window can take the back key and outside touches.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		item_del = (Button) view.findViewById(R.id.item_del);
		item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// 设置按钮监听
		item_del.setOnClickListener(itemsOnClick);
		item_popupwindows_cancel.setOnClickListener(new CancelDismissListener(this));
		root.setOnClickListener(new RootDismissListener(this));

	}

}
