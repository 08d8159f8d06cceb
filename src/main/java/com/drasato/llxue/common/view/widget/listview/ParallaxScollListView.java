/*
 * Stretches a header image while the list is over-scrolled downward at its top, and snaps it back
 * when the finger lifts. setParallaxImageView and then setViewsBounds must be called before
 * stretching starts, and the image must already have a height. imageViewHeight above 0 gates both
 * overScrollBy and onTouchEvent.
 */
package com.drasato.llxue.common.view.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 顶部图片可下拉放大的ListView：列表在顶部继续下拉时拉高头图，松手后恢复原高度。
 */
public class ParallaxScollListView extends ListView {

    private ImageView parallaxImageView;
    /**
     * -1 marks that setViewsBounds has not yet recorded a height.
     */
    private int imageViewHeight = -1;
    private int maxImageHeight;

    public ParallaxScollListView(Context context) {
        super(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxImageView(ImageView imageView) {
        parallaxImageView = imageView;
    }

    /**
     * 以头图当前高度为原高度，下拉最多放大到 zoomRatio 倍。
     */
    public void setViewsBounds(double zoomRatio) {
        // Records the base height only once; later calls change nothing, even with a different
        // zoomRatio. Example: height 300 and zoomRatio 1.5 give maxImageHeight 450.
        if (parallaxImageView != null && imageViewHeight == -1) {
            imageViewHeight = parallaxImageView.getHeight();
            // Falls back to the measured height when the image has been measured but not laid out.
            // If both are 0, the base height stays 0 and no stretching happens.
            if (imageViewHeight <= 0) {
                imageViewHeight = parallaxImageView.getMeasuredHeight();
            }
            maxImageHeight = (int) (imageViewHeight * zoomRatio);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only touch-driven pulls past the top (negative deltaY) stretch the image; fling
        // over-scroll does not.
        if (parallaxImageView != null && imageViewHeight > 0 && isTouchEvent && deltaY < 0) {
            ViewGroup.LayoutParams params = parallaxImageView.getLayoutParams();
            // Grows by half the drag distance, capped at maxImageHeight, e.g. height 300 and
            // deltaY -40 give 320.
            int height = Math.min(maxImageHeight, parallaxImageView.getHeight() - deltaY / 2);
            if (height != params.height) {
                params.height = height;
                parallaxImageView.requestLayout();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && parallaxImageView != null && imageViewHeight > 0
                && parallaxImageView.getLayoutParams().height != imageViewHeight) {
            // Resets instantly to the recorded height with no animation, and the event still goes
            // on to the list.
            parallaxImageView.getLayoutParams().height = imageViewHeight;
            parallaxImageView.requestLayout();
        }
        return super.onTouchEvent(ev);
    }
}
