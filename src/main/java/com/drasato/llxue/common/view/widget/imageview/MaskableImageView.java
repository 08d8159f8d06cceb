/*
 * Draws a translucent black layer over the image while the view is pressed.
 */
package com.drasato.llxue.common.view.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时盖一层半透明黑色的图片。
 */
public class MaskableImageView extends ImageView {

    private static final int MASK_COLOR = 0x55000000;

    public MaskableImageView(Context context) {
        super(context);
    }

    public MaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A change in pressed state only refreshes drawables, so this forces onDraw to run again
        // and add or drop the mask.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // Drawn after the image so that it covers it. Alpha 0x55 out of 0xFF is about one
            // third.
            canvas.drawColor(MASK_COLOR);
        }
    }
}
