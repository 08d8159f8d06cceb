/*
 * Turns touches on a MatrixImageView into drags and pinch zooms of its image matrix, and tells the
 * view's MovingListener when paging should be blocked or released. A down starts a drag and
 * records which edges can still move. A second pointer switches to zoom, moves apply either one,
 * and up or cancel snaps the image back into place. Apart from a second pointer on a disabled
 * view, every event then goes to the gesture detector, and onTouch returns its result.
 */
package com.drasato.llxue.common.album;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixTouchListener implements View.OnTouchListener {

	// Touch states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	// scale type CENTER: no drag or zoom
	static final int DISABLED = 3;

	private float lastDistance;
	private Matrix tempMatrix;
	private PointF lastPoint;
	private int touchMode;
	boolean edgeReached;
	boolean canMoveLeft;
	boolean canMoveRight;
	float minScale;
	float maxScale;

	final MatrixImageView imageView;

	public MatrixTouchListener(MatrixImageView imageView) {
		this.imageView = imageView;
		maxScale = 6f;
		minScale = 2f;
		touchMode = NONE;
		tempMatrix = new Matrix();
		edgeReached = false;
		lastPoint = new PointF();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchMode = DRAG;
			lastPoint.set(event.getX(), event.getY());
			// Scale type CENTER puts the listener in DISABLED mode. Otherwise MATRIX is set so
			// that later setImageMatrix calls take effect.
			enterMatrixMode();
			// The pager is locked as soon as a finger goes down; a drag releases it later if the
			// image is unscaled or held at an edge.
			notifyMoveStart();
			checkEdges();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (touchMode == DISABLED)
				return true;
			touchMode = ZOOM;
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == ZOOM) {
				zoom(event);
				break;
			}
			if (touchMode == DRAG) {
				drag(event);
				break;
			}
			notifyMoveEnd();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			resetPosition();
			notifyMoveEnd();
			break;
		}
		return imageView.gestureDetector.onTouchEvent(event);
	}

	private void enterMatrixMode() {
		if (imageView.getScaleType() != ImageView.ScaleType.CENTER)
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		else
			touchMode = DISABLED;
	}

	/**
	 * canMoveLeft becomes false once the image's right edge is inside the view, and canMoveRight
	 * becomes false once its left edge is at or right of 0. edgeReached stays true until a drag
	 * moves freely.
	 */
	private void checkEdges() {
		canMoveLeft = true;
		canMoveRight = true;
		edgeReached = true;
		float[] matrixValues = new float[9];
		imageView.getImageMatrix().getValues(matrixValues);
		if (matrixValues[Matrix.MTRANS_X] >= 0) {
			canMoveRight = false;
		}
		float rightEdge = ((imageView.baseWidth * matrixValues[Matrix.MSCALE_X]) + matrixValues[Matrix.MTRANS_X]);
		if (rightEdge <= imageView.getWidth()) {
			canMoveLeft = false;
		}
	}

	private void zoom(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return;
		}
		float distance = distance(event);
		// Finger spacing of 10 px or less is ignored. Each step scales by the ratio to the last
		// applied spacing, so fingers moving from 200 to 240 apart scale by 1.2.
		if (distance > 10f) {
			float scale = distance / lastDistance;
			lastDistance = distance;
			tempMatrix.set(imageView.getImageMatrix());
			float[] matrixValues = new float[9];
			tempMatrix.getValues(matrixValues);
			scale = clampScale(scale, matrixValues);
			PointF middlePoint = getScaleCenter(scale, matrixValues);
			tempMatrix.postScale(scale, scale, middlePoint.x, middlePoint.y);
			imageView.setImageMatrix(tempMatrix);
		}
	}

	private float clampScale(float scale, float[] values) {
		float displayScale = values[Matrix.MSCALE_X];
		// Caps the result at maxScale: at display scale 4, a factor of 2 becomes 6 / 4 = 1.5.
		return ((((displayScale * scale) > maxScale)) ? (maxScale / displayScale)
				: scale);
	}

	private PointF getScaleCenter(float scale, float[] matrixValues) {
		PointF middlePoint;
		// Growing, or shrinking below the base, pivots on the view center. Shrinking that stays
		// above the base pivots on x 0 or on the view width when scaling about the center would
		// pull that side of the image inside the view. The right-edge check wins when both apply.
		if (matrixValues[Matrix.MSCALE_X] * scale < imageView.baseScale
				|| scale >= 1) {
			middlePoint = new PointF(imageView.getWidth() / 2, imageView.getHeight() / 2);
		} else {
			float centerX = (imageView.getWidth() / 2);
			float centerY = (imageView.getHeight() / 2);
			if (((imageView.getWidth() / 2 - matrixValues[2]) * scale) < (imageView.getWidth() / 2))
				centerX = 0;
			if (((imageView.baseWidth * matrixValues[0] + matrixValues[2]) * scale) < imageView
					.getWidth())
				centerX = imageView.getWidth();
			middlePoint = new PointF(centerX, centerY);
		}
		return middlePoint;
	}

	public void drag(MotionEvent event) {
		// An image at its base scale cannot be dragged, so the move releases the pager to page
		// instead.
		if (!isScaled()) {
			notifyMoveEnd();
			return;
		}
		float deltaX = event.getX() - lastPoint.x;
		float deltaY = event.getY() - lastPoint.y;

		// Steps of 10 px or less are skipped, and lastPoint only advances when a step is applied,
		// so small jitters add up until they pass the threshold.
		if (Math.sqrt(deltaX * deltaX + deltaY * deltaY) > 10) {
			lastPoint.set(event.getX(), event.getY());
			tempMatrix.set(imageView.getImageMatrix());
			float[] matrixValues = new float[9];
			tempMatrix.getValues(matrixValues);
			// Vertical is clamped first because clampHorizontal compares against it to judge
			// whether the gesture is mainly sideways.
			deltaY = clampVertical(matrixValues, deltaY);
			deltaX = clampHorizontal(matrixValues, deltaX, deltaY);
			tempMatrix.postTranslate(deltaX, deltaY);
			imageView.setImageMatrix(tempMatrix);
		}
	}

	private float clampHorizontal(float[] matrixValues, float deltaX, float deltaY) {
		float viewWidth = imageView.getWidth();
		if (!this.canMoveLeft && deltaX < 0) {
			// Pushing against a blocked edge releases the pager only while edgeReached holds and
			// the sideways motion is more than 2.5 times the vertical. For example, deltaX −30 and
			// deltaY 10 give 12 > 10.
			if (Math.abs(deltaX) * 0.4F > Math.abs(deltaY) && this.edgeReached)
				notifyMoveEnd();
			deltaX = 0.0F;
		} else if (!this.canMoveRight && deltaX > 0) {
			if (Math.abs(deltaX) * 0.4F > Math.abs(deltaY) && this.edgeReached)
				notifyMoveEnd();
			deltaX = 0.0F;
		} else {
			this.canMoveLeft = true;
			this.canMoveRight = true;
			if (this.edgeReached) {
				this.edgeReached = false;
			}
			// An image narrower than the view does not move sideways. Otherwise the step stops
			// where the left edge reaches 0 or the right edge reaches the view width.
			if (imageView.baseWidth * matrixValues[0] < viewWidth) {
				deltaX = 0f;
			} else if (matrixValues[2] + deltaX > 0) {
				deltaX = -matrixValues[2];
			} else if (matrixValues[2] + deltaX < -(imageView.baseWidth
					* matrixValues[0] - viewWidth)) {
				deltaX = -(imageView.baseWidth * matrixValues[0] - viewWidth)
						- matrixValues[2];
			}
		}
		return deltaX;
	}

	private float clampVertical(float[] matrixValues, float deltaY) {
		float viewHeight = imageView.getHeight();
		if (imageView.baseHeight * matrixValues[4] < viewHeight) {
			deltaY = 0f;
		} else if (matrixValues[5] + deltaY > 0) {
			deltaY = -matrixValues[5];
		} else if (matrixValues[5] + deltaY < -(imageView.baseHeight
				* matrixValues[4] - viewHeight)) {
			deltaY = -(imageView.baseHeight * matrixValues[4] - viewHeight)
					- matrixValues[5];
		}
		return deltaY;
	}

	public void toggleZoom() {
		// Switches between the base matrix and the base scaled by minScale about the view center.
		// Any scale other than the base, larger or smaller, goes back to the base.
		float scale = isScaled() ? 1 : minScale;
		tempMatrix.set(imageView.baseMatrix);
		tempMatrix.postScale(scale, scale, imageView.getWidth() / 2,
				imageView.getHeight() / 2);
		imageView.setImageMatrix(tempMatrix);
	}

	private boolean isScaled() {
		float[] matrixValues = new float[9];
		imageView.getImageMatrix().getValues(matrixValues);
		return matrixValues[0] != imageView.baseScale;
	}

	private boolean isBelowBase() {
		float[] matrixValues = new float[9];
		imageView.getImageMatrix().getValues(matrixValues);
		return matrixValues[0] < imageView.baseScale;
	}

	private void resetPosition() {
		// On release below the base scale, the base matrix is restored. Otherwise an image shorter
		// than the view is centered vertically, so a height of 600 in an 800 view gets MTRANS_Y
		// 100.
		if (isBelowBase()) {
			tempMatrix.set(imageView.baseMatrix);
			imageView.setImageMatrix(tempMatrix);
		} else {
			float[] matrixValues = new float[9];
			imageView.getImageMatrix().getValues(matrixValues);
			float scaledHeight = imageView.baseHeight * matrixValues[4];
			if (scaledHeight < imageView.getHeight()) {
				float targetY = (imageView.getHeight() - scaledHeight) / 2;
				if (targetY != matrixValues[Matrix.MTRANS_Y]) {
					tempMatrix.set(imageView.getImageMatrix());
					tempMatrix.postTranslate(0, targetY
							- matrixValues[Matrix.MTRANS_Y]);
					imageView.setImageMatrix(tempMatrix);
				}
			}
		}
	}

	private float distance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void notifyMoveStart() {
		if (imageView.movingListener != null)
			imageView.movingListener.onMoveStart();
	}

	private void notifyMoveEnd() {
		if (imageView.movingListener != null) {
			imageView.movingListener.onMoveEnd();
			return;
		}
	}

}
