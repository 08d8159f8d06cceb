/*
 * Draws an ImageView clipped to a circle or a rounded rectangle built from the view's current
 * size. It can also force its height to a fixed fraction of its measured width. The shape comes
 * from styled attributes read once in the constructor. shapeType and cornerRadius are
 * package-visible so a subclass can overwrite them, and it must then invalidate. onDraw falls back
 * to plain drawing when there is nothing to clip.
 */
package com.drasato.llxue.common.view.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drasato.llxue.StyleableIds;

/**
 * 圆形或圆角图片。shape_type 1 画成圆形，其他值按 corner_radius 画圆角（0 为直角）。
 */
public class CustomShapeImage extends ImageView {

    public static final int SHAPE_CIRCLE = 1;

    int shapeType;
    float cornerRadius;
    /** 大于 0 时高度 = 宽度 × heightRatio */
    private float heightRatio;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CustomShapeImage(Context context) {
        super(context);
    }

    public CustomShapeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShapeImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomImageViewShape);
        shapeType = a.getInt(StyleableIds.CustomImageViewShape_shape_type, 0);
        cornerRadius = a.getDimension(StyleableIds.CustomImageViewShape_corner_radius, 0);
        a.recycle();
    }

    public void setHeightRatio(float ratio) {
        // Only a changed ratio triggers a new layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightRatio > 0) {
            int width = getMeasuredWidth();
            // Keeps the width the parent allowed and derives the height from it, e.g. width 300
            // with ratio 0.5 gives 150. A ratio of 0 or less leaves the normal measurement in
            // place.
            setMeasuredDimension(width, (int) (width * heightRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Skips clipping when the view has no area yet, or when it is not a circle and has no
        // positive radius. Square images therefore draw without a path.
        if (w == 0 || h == 0 || (shapeType != SHAPE_CIRCLE && cornerRadius <= 0)) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (shapeType == SHAPE_CIRCLE) {
            // Builds a centred circle whose radius is half the shorter side, e.g. 200×100 gives
            // centre (100, 50) and radius 50. A non-square view shows a circle cut from its
            // middle.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            bounds.set(0, 0, w, h);
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving and restoring to the returned count keeps the clip from applying to anything
        // drawn after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
