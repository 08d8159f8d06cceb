/*
 * Maps its own type attribute onto the parent's shape fields. Type 0 gives a circle and type 1
 * gives rounded corners of borderRadius; any other value draws unclipped.
 */
package com.drasato.llxue.common.view.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.drasato.llxue.StyleableIds;

/**
 * 头像图片。type 0 圆形，1 按 borderRadius 画圆角，其他值（如 2）画成方形。
 */
public class RoundImageView extends CustomShapeImage {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private float borderRadius;

    public RoundImageView(Context context) {
        super(context);
        setType(TYPE_CIRCLE);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundImageView);
        // The default is 10 dp in pixels, e.g. 30 px at density 3.
        borderRadius = a.getDimension(StyleableIds.RoundImageView_borderRadius,
                10 * context.getResources().getDisplayMetrics().density);
        // Runs after the parent constructor has read its own shape attributes, so this type
        // overrides them.
        setType(a.getInt(StyleableIds.RoundImageView_type, TYPE_CIRCLE));
        a.recycle();
    }

    public void setType(int type) {
        shapeType = type == TYPE_CIRCLE ? SHAPE_CIRCLE : 0;
        // borderRadius is only set from attributes. In a view built with the one-argument
        // constructor it is 0, so TYPE_ROUND draws unclipped there.
        cornerRadius = type == TYPE_ROUND ? borderRadius : 0;
        invalidate();
    }
}
