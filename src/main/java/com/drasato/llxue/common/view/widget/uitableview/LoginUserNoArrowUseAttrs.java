/*
 * A login row that inflates a layout holding an avatar image, shows a user's avatar, and attaches
 * a click listener to the row when a user is bound. Only the attribute constructors call
 * initViews, so resetAvatar and bindUser need an instance made from attributes; with the
 * Context-only constructor the views are never looked up.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

public class LoginUserNoArrowUseAttrs extends RelativeLayout {
	private CustomShapeImage avatarView;
	
	private RelativeLayout itemLayout;
	
	private Intent intent;
	private boolean clickable=false;
	
	private LayoutInflater inflater;
	private Context context;
	OnViewClickListener listener;
	
	public LoginUserNoArrowUseAttrs(Context context) {
		super(context);
	}
	
	public LoginUserNoArrowUseAttrs(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation from XML uses this two-argument constructor, which reads the
		// TwoTextViewUserWithArrow attribute set; the three-argument one reads
		// LoginUserViewUserWithArrow, so the attribute names that apply depend on which
		// constructor runs.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TwoTextViewUserWithArrow);
		setLeftBtnTitle(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_title));
		setRightBtnTitle(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_message));
		// The clickable attribute defaults to true when absent.
		setClickable(a.getBoolean(StyleableIds.TwoTextViewUserWithArrow_common_clickable, true));
		// The TypedArray is recycled after the last read, because it cannot be used once released.
		a.recycle();
		
		// initViews runs after the attributes are read, so the setters above are called before any
		// child view exists.
		initViews(context);
	}
	
	public LoginUserNoArrowUseAttrs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LoginUserViewUserWithArrow);
		setLeftBtnTitle(a.getString(StyleableIds.LoginUserViewUserWithArrow_left_btntitle));
		setRightBtnTitle(a.getString(StyleableIds.LoginUserViewUserWithArrow_right_btntitle));
		setClickable(a.getBoolean(StyleableIds.LoginUserViewUserWithArrow_item_clickable, true));
		a.recycle();
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// attachToRoot true adds the inflated layout as children of this view, which is why
		// findViewById on this view works next.
		inflater.inflate(R.layout.common_view_widget_uitableview_loginuser_no_arrow,
				         this, true);
		// These casts need rlt_item to be a RelativeLayout and iv_head a CustomShapeImage in the
		// layout, or a ClassCastException is thrown.
		itemLayout = (RelativeLayout) findViewById(R.id.rlt_item);
		avatarView = (CustomShapeImage) findViewById(R.id.iv_head);
		setupDefaults();
	}
	
	private void setupDefaults() {
	}

	public void setLeftBtnTitle(CharSequence title) {
		
	}

	public void setRightBtnTitle(CharSequence title) {
		
	}
	
	@Override
	public void setClickable(boolean isClickable) {
		// Only the field changes; super is not called, so the view's own clickable state is
		// unchanged.
		this.clickable = isClickable;
	}
	
	public Intent getIntent() {
		return intent;
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	
	public void setListener(OnViewClickListener listener) {
		this.listener = listener;
	}
	
	private OnViewClickListener getListener() {
		return listener;
	}
	
	public void resetAvatar() {
		avatarView.setImageResource(R.drawable.avatar_default);
		// This clears the listener on the outer view only; the one bindUser puts on itemLayout
		// stays attached.
		setOnClickListener(null);
	}

	public void bindUser(String loginName, String imageUrl) {
		
		// Loads imageUrl into the avatar through the shared ImageLoader, with avatar_default as
		// the resource argument.
		ImageLoader.getInstance().display(avatarView, imageUrl, R.drawable.avatar_default);
		// Each bind creates a new listener holding this view, replacing the previous one on
		// itemLayout.
		itemLayout.setOnClickListener(new LoginUserNoArrowClickListener(this));
	}

	

}
