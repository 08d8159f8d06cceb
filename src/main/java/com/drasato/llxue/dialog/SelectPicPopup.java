/*
 * Full-screen popup anchored to the bottom of its parent for choosing a picture source, shown as
 * soon as it is constructed. It inflates its layout, fades the content in, slides the inner panel
 * up from the bottom, sets up the window and shows it. The photo and camera buttons share the
 * caller's listener, which must tell them apart by the clicked view. Cancel and a tap on the root
 * layout both dismiss the popup.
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

/**
 * 选择图片PopupWindow
 */
public class SelectPicPopup extends PopupWindow {
	
	private Button photoButton,cameraButton, item_popupwindows_cancel;
	
	public SelectPicPopup(Context mContext, View parent, android.view.View.OnClickListener itemsOnClick) {
		super(mContext);
		
		View view = View.inflate(mContext, R.layout.dialog_selectpic_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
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
		cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
		photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// 设置按钮监听
		photoButton.setOnClickListener(itemsOnClick);
		cameraButton.setOnClickListener(itemsOnClick);
		item_popupwindows_cancel.setOnClickListener(new SelectPicCancelListener(this));
		root.setOnClickListener(new SelectPicRootListener(this));

	}
}
