/*
 * ImageView that saves the fit-center matrix of its current bitmap as a base. MatrixTouchListener
 * zooms and drags away from that base and falls back to it. Both constructors attach the touch
 * listener and a gesture detector that shares it, so touch handling is in place before any image
 * is set.
 */
package com.drasato.llxue.common.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {

	float baseScale;
	float baseWidth;
	float baseHeight;
    Matrix baseMatrix = new Matrix();
	MovingListener movingListener;
	SingleTapListener singleTapListener;
    GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        super(context, null);
        MatrixTouchListener touchListener = new MatrixTouchListener(this);
        setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this,touchListener));
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.FIT_CENTER);
    }

	public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MatrixTouchListener touchListener = new MatrixTouchListener(this);
		setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this,touchListener));
        setBackgroundColor(Color.BLACK);
		setScaleType(ScaleType.FIT_CENTER);
	}

	final void saveBaseMatrix() {
		baseMatrix.set(getImageMatrix());
		float[] matrixValues = new float[9];
		baseMatrix.getValues(matrixValues);
		// Base sizes are the image's width and height in image units. For a 1080×1920 view at
		// scale 0.5 with MTRANS_Y 360, baseWidth is 2160 and baseHeight is (1920 − 720) / 0.5 =
		// 2400, since the height leaves out the top and bottom bands.
		baseWidth = getWidth() / matrixValues[0];
		baseHeight = (getHeight() - matrixValues[Matrix.MTRANS_Y] * 2)
				/ matrixValues[Matrix.MSCALE_Y];
		baseScale = matrixValues[0];
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Before layout the width is 0 and no fitted matrix exists yet, so the base is saved on
		// the next pre-draw.
		if (getWidth() == 0)
			getViewTreeObserver().addOnPreDrawListener(
					new PreDrawInitializer(this));
		else
			saveBaseMatrix();
	}

	public void setOnMovingListener(MovingListener movingListener) {
		this.movingListener = movingListener;
	}

	public void setOnSingleTapListener(SingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

}
