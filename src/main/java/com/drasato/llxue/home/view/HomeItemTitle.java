/*
 * Section heading for home blocks: a colored strip on the left and a title text, inflated from
 * home_fragment_item_title into this LinearLayout. The two-argument constructor, which layout
 * inflation calls, reads both colors from XML attributes. It then applies them through the same
 * public setters that callers use later, and every setter ignores the call while its view is
 * missing.
 */
package com.drasato.llxue.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;

public class HomeItemTitle extends LinearLayout {

    private View leftView;
    private TextView titleView;

    private int leftViewColor;
    private int titleColor;

    private Context context;

    public HomeItemTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new RuntimeException("Not support yet.");
    }

    public HomeItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HomeItemTitle(Context context) {
        super(context);
        throw new RuntimeException("Not support yet.");
    }

    /**
     * 获取参数
     */
    @SuppressWarnings("deprecation")
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // left_view_color is read as the strip color and title_color as the title color; a
        // missing attribute gives 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.HomeFragmentItemTitle);
        leftViewColor = typedArray.getColor(StyleableIds.HomeFragmentItemTitle_left_view_color, 0);
        titleColor = typedArray.getColor(StyleableIds.HomeFragmentItemTitle_title_color, 0);
        // Both colors are already copied into fields, so the TypedArray can be recycled before
        // inflation. It must not be used after recycle.
        typedArray.recycle();
        // attachToRoot is true, so the layout's children are added to this view and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.home_fragment_item_title, this, true);
        leftView = findViewById(R.id.left_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        setLeftViewBackGroundColor(leftViewColor);
        setTitleColor(titleColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置左边标条的背景色
     * 
     * @param color
     */
    @SuppressWarnings("deprecation")
    public void setLeftViewBackGroundColor(int color) {
        // A color of 0 means "not set" here, so the strip keeps its layout background. Fully
        // transparent black therefore cannot be applied through this setter.
        if (leftView != null && color != 0) {
            leftView.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题文字颜色
     * 
     * @param color
     */
    public void setTitleColor(int color) {
        // Unlike the strip setter, 0 is applied here, which gives fully transparent text when the
        // attribute is missing.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitleContent(String title) {
        if (titleView != null) {
            // Null and empty titles both end up as an empty string.
            title = TextUtils.isEmpty(title) ? "" : title;
            titleView.setText(title);
        }
    }

    /**
     * 设置标题的字体大小
     * 
     * @param size
     */
    public void setTitleSize(float size) {
        if (titleView != null) {
            // The single-argument setTextSize takes scaled pixels (sp).
            titleView.setTextSize(size);
        }
    }
}
