package com.drasato.llxue.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;

/**
 * Title bar: a left button, a centred title and a right button. A click on either button (or
 * its container) reaches the listener with the button view, whose id is headbar_left_btn or
 * headbar_right_btn. A button shows only when its attrs give it an image or a title.
 */
public class HeadBar extends RelativeLayout implements View.OnClickListener {

    public interface onBtnClickListener {
        void onBarBtnClick(View view);
    }

    public TextView leftBtn;
    public TextView rightBtn;
    public TextView titleView;
    public FrameLayout leftBtnContainer;
    public FrameLayout rightBtnContainer;
    private onBtnClickListener listener;

    public HeadBar(Context context) {
        this(context, null);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.main_view_headbar, this, true);
        leftBtn = (TextView) findViewById(R.id.headbar_left_btn);
        rightBtn = (TextView) findViewById(R.id.headbar_right_btn);
        titleView = (TextView) findViewById(R.id.headbar_title);
        leftBtnContainer = (FrameLayout) findViewById(R.id.headbar_left_btn_container);
        rightBtnContainer = (FrameLayout) findViewById(R.id.headbar_right_btn_container);
        leftBtnContainer.setOnClickListener(this);
        rightBtnContainer.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HeadBar);
        titleView.setText(a.getText(StyleableIds.HeadBar_barTitle));
        setButton(leftBtnContainer, leftBtn, a.getDrawable(StyleableIds.HeadBar_leftButton),
                a.getText(StyleableIds.HeadBar_leftButtonTitle));
        Drawable right = a.getDrawable(StyleableIds.HeadBar_rightButton);
        if (right == null) {
            right = a.getDrawable(StyleableIds.HeadBar_rightButtonImage);
        }
        setButton(rightBtnContainer, rightBtn, right, a.getText(StyleableIds.HeadBar_rightButtonTitle));
        if (a.hasValue(StyleableIds.HeadBar_rightButtonTitleColor)) {
            rightBtn.setTextColor(a.getColor(StyleableIds.HeadBar_rightButtonTitleColor, 0));
        }
        a.recycle();
    }

    private void setButton(View container, TextView btn, Drawable icon, CharSequence title) {
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            btn.setCompoundDrawables(icon, null, null, null);
        }
        btn.setText(title);
        container.setVisibility(icon != null || title != null ? VISIBLE : INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(onBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        boolean left = v == leftBtn || v == leftBtnContainer;
        listener.onBarBtnClick(left ? leftBtn : rightBtn);
    }
}
