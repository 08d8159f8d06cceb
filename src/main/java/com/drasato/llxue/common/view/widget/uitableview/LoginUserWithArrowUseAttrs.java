/*
 * A login row with two states. showLoginPrompt shows a centre panel with login and register
 * buttons over the default avatar, and bindUser hides that panel and shows the user's name and
 * avatar instead. Button texts come from XML attributes, and the setters store them in fields and
 * copy them to the buttons once the buttons exist. updateButtonTexts repeats that copy right after
 * inflation, because the constructors set the texts before the layout is inflated. The clickable
 * attribute is kept as the arrow-visibility flag, and each state attaches its own click listeners
 * built around this view.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

public class LoginUserWithArrowUseAttrs extends RelativeLayout {

	private TextView loginMessageView;
	private CustomShapeImage avatarView;
	private TextView loginButton;
	private TextView registerButton;
	private ImageView arrowView;
	private RelativeLayout centerLayout;
	
	private RelativeLayout itemLayout;
	
	private CharSequence leftBtnTitle;
	private CharSequence rightBtnContent;
	/**
	 * Set only through setClickable. It starts false, so a view built with the Context-only
	 * constructor reports no arrow.
	 */
	private boolean arrowVisible = false;
	private Intent intent;
	
	private LayoutInflater inflater;
	private Context context;
	OnViewClickListener listener;
	
	public LoginUserWithArrowUseAttrs(Context context) {
		super(context);
	}
	
	public LoginUserWithArrowUseAttrs(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TwoTextViewUserWithArrow);
		setLeftBtnTitle(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_title));
		setRightBtnTitle(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_message));
		// The value defaults to true and goes to setClickable, which here sets arrowVisible
		// instead of the view's clickable state.
		setClickable(a.getBoolean(StyleableIds.TwoTextViewUserWithArrow_common_clickable, true));
		a.recycle();
		
		initViews(context);
	}
	
	public LoginUserWithArrowUseAttrs(Context context, AttributeSet attrs, int defStyle) {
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
		// attachToRoot true makes the inflated views children of this one, so the lookups below
		// search them.
		inflater.inflate(R.layout.common_view_widget_uitableview_loginuser_with_arrow,
				         this, true);
		itemLayout = (RelativeLayout) findViewById(R.id.rlt_item);
		loginMessageView = (TextView) findViewById(R.id.tv_loginmessage);
		avatarView = (CustomShapeImage) findViewById(R.id.iv_head);
		centerLayout = (RelativeLayout) findViewById(R.id.fl_center_login);
		loginButton = (TextView) findViewById(R.id.tv_login);
		registerButton = (TextView) findViewById(R.id.tv_regist);
		arrowView = (ImageView) findViewById(R.id.arrow);
		// Applies the texts stored while the attributes were read, since the button fields were
		// still null then and the setters could only store the values.
		updateButtonTexts();
	}
	
	private void updateButtonTexts() {
		if(loginButton != null && !TextUtils.isEmpty(getmLeftBtnTitle())) {
			loginButton.setText(getmLeftBtnTitle());
		}
		
		if(registerButton != null && !TextUtils.isEmpty(getmRightBtnContent())) {
			registerButton.setText(getmRightBtnContent());
		}
		
		// The arrow is only ever made visible here; when the flag is false its visibility stays as
		// the layout defines it.
		if(isArrowVisible()) {
			arrowView.setVisibility(isArrowVisible() ? View.VISIBLE : View.INVISIBLE);				
		}
	}

	public void setLeftBtnTitle(CharSequence title) {
		this.leftBtnTitle = title;
		// The null check lets this run from the constructor before inflation; a null or empty
		// title is stored but leaves the current button text in place.
		if(loginButton != null && !TextUtils.isEmpty(this.leftBtnTitle)) {
			loginButton.setText(this.leftBtnTitle);
		}
	}

	public void setRightBtnTitle(CharSequence title) {
		this.rightBtnContent = title;
		if(registerButton != null && !TextUtils.isEmpty(this.rightBtnContent)) {
			registerButton.setText(this.rightBtnContent);
		}
	}
	
	@Override
	public void setClickable(boolean isClickable) {
		// Only the flag is stored, and it takes effect on the arrow only in updateButtonTexts.
		this.arrowVisible = isClickable;
	}
	
	public boolean isArrowVisible() {
		return arrowVisible;
	}

	/**
	 * Throws if arrowView has not been looked up, as with the Context-only constructor.
	 */
	public int getArrowId() {
		return arrowView.getId();
	}

	/**
	 * May return null when the attribute was absent.
	 */
	public CharSequence getmLeftBtnTitle() {
		return leftBtnTitle;
	}

	public CharSequence getmRightBtnContent() {
		return rightBtnContent;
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

	public void showLoginPrompt() {
		centerLayout.setVisibility(View.VISIBLE);
		loginMessageView.setVisibility(View.GONE);
		avatarView.setImageResource(R.drawable.avatar_default);
		// Clears any listener on the outer view, so taps now reach only the two buttons.
		setOnClickListener(null);
		
		// New listeners are created on each call; setOnClickListener replaces the old ones rather
		// than stacking them.
		loginButton.setOnClickListener(new LoginUserWithArrowClickListener(this));
		registerButton.setOnClickListener(new LoginUserWithArrowAltClickListener(this));
	}

	public void bindUser(String loginName, String imageUrl) {
		// The button listeners from showLoginPrompt stay attached, but their panel is now GONE.
		centerLayout.setVisibility(View.GONE);
		loginMessageView.setVisibility(View.VISIBLE);
		loginMessageView.setText(loginName);
		
		ImageLoader.getInstance().display(avatarView, imageUrl, R.drawable.avatar_default);
		// The whole-row listener goes on itemLayout; the setOnClickListener(null) in
		// showLoginPrompt acts on the outer view, not on itemLayout.
		itemLayout.setOnClickListener(new LoginUserWithArrowThirdClickListener(this));
	}

}
