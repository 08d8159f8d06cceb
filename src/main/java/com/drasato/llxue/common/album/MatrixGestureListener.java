/*
 * Gesture callbacks for the large image view. A double tap switches the zoom through the touch
 * listener, and a confirmed single tap is passed to the image's own listener if it has one.
 */
package com.drasato.llxue.common.album;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 大图的手势：双击切换缩放，单击交给图片的单击监听。
 */
class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MatrixImageView imageView;
    final MatrixTouchListener touchListener;

    MatrixGestureListener(MatrixImageView imageView, MatrixTouchListener touchListener) {
        this.imageView = imageView;
        this.touchListener = touchListener;
    }

    /**
     * 必须返回 true，否则后续的移动和抬起事件都收不到。
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        touchListener.toggleZoom();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (imageView.singleTapListener != null) {
            imageView.singleTapListener.onSingleTap();
        }
        return true;
    }
}
