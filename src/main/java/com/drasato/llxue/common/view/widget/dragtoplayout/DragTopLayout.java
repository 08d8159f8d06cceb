/*
 * A FrameLayout that lays out two children itself: the top view ends at contentTop and the content
 * view starts there. Dragging therefore only changes contentTop and asks for a new layout. A
 * ViewDragHelper captures the content view and clamps its top between collapseOffset and either
 * the top view's height or, with overDrag, the layout height. On release it settles the content to
 * the open or the collapsed position. Child references are resolved in onFinishInflate, so both
 * children must be present in the inflated layout for the custom layout and the dragging to work.
 */
package com.drasato.llxue.common.view.widget.dragtoplayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drasato.llxue.StyleableIds;

/**
 * 顶部视图可折叠的布局：拖动内容视图向上收起顶部视图（最多收到 collapseOffset），向下展开。
 * 第一个子视图（或 dtlTopView）是顶部视图，第二个（或 dtlDragContentView）是内容视图。
 */
public class DragTopLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View topView;
    private View contentView;
    private int topViewId;
    private int contentViewId;
    private int collapseOffset;
    private boolean overDrag;
    private boolean open;
    /** 内容视图是否可以拖动；内容列表不在顶端时为 false，触摸留给列表 */
    private boolean touchMode = true;
    /**
     * Current top of the content view. It is -1 until the first layout, which sets it from open.
     */
    private int contentTop = -1;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DragTopLayout);
        collapseOffset = a.getDimensionPixelSize(StyleableIds.DragTopLayout_dtlCollapseOffset, 0);
        overDrag = a.getBoolean(StyleableIds.DragTopLayout_dtlOverDrag, true);
        open = a.getBoolean(StyleableIds.DragTopLayout_dtlOpen, true);
        topViewId = a.getResourceId(StyleableIds.DragTopLayout_dtlTopView, View.NO_ID);
        contentViewId = a.getResourceId(StyleableIds.DragTopLayout_dtlDragContentView, View.NO_ID);
        a.recycle();
        // A sensitivity of 1.0 keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    /** 是否允许拖过顶部视图的高度 */
    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    /** 收起后顶部视图仍露出的高度 */
    public void setCollapseOffset(int collapseOffset) {
        this.collapseOffset = collapseOffset;
        requestLayout();
    }

    /** 内容列表滚到顶端时为 true，这时拖动交给本布局 */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Explicit ids take priority; otherwise children 0 and 1 are used, and either can be null
        // when the layout has fewer children.
        topView = topViewId != View.NO_ID ? findViewById(topViewId) : getChildAt(0);
        contentView = contentViewId != View.NO_ID ? findViewById(contentViewId) : getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without both children the layout falls back to plain FrameLayout layout.
        if (topView == null || contentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int topHeight = topView.getMeasuredHeight();
        if (contentTop < 0) {
            // Only the first layout picks the starting position; later layouts keep whatever
            // dragging has set.
            contentTop = open ? topHeight : collapseOffset;
        }
        // The top view slides up with the content instead of being covered: with a 300 px top view
        // and contentTop 100 it spans -200..100. When contentTop goes past its height, as overDrag
        // allows, its top stays at 0 and it stretches down to contentTop.
        topView.layout(0, Math.min(0, contentTop - topHeight), right - left, contentTop);
        // The content is the layout height minus collapseOffset, the same height it was measured
        // at, so when it is collapsed at collapseOffset its bottom meets the layout's bottom.
        contentView.layout(0, contentTop, right - left, contentTop + bottom - top - collapseOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView != null) {
            // The content is measured again at the layout height less collapseOffset, for example
            // 1000 - 120 = 880 px, so it fills the space under the collapsed strip.
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    getMeasuredHeight() - collapseOffset, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only while touchMode is true, which lets the helper take a drag that starts
        // over the content view's children.
        return touchMode && contentView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving here for the helper to track.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started in onViewReleased one frame at a time, until the
        // helper reports it has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero vertical range lets the helper capture drags that begin on clickable
            // children.
            return topView.getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int max = overDrag ? getHeight() : topView.getHeight();
            // Example with a 300 px top view, collapseOffset 120 and overDrag off: a requested top
            // of 50 becomes 120, and 500 becomes 300.
            return Math.max(collapseOffset, Math.min(top, max));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The helper has already moved the view. Storing top and asking for layout makes
            // onLayout place both children from it, so the top view follows the content.
            contentTop = top;
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int topHeight = topView.getHeight();
            // A downward fling opens and an upward one collapses. With no velocity the layout
            // opens past the midpoint, (300 + 120) / 2 = 210, so a release at 250 opens.
            open = yvel > 0 || (yvel == 0 && contentTop > (topHeight + collapseOffset) / 2);
            // Settles to topHeight when open and to collapseOffset otherwise; invalidate starts
            // the computeScroll loop.
            dragHelper.settleCapturedViewAt(0, open ? topHeight : collapseOffset);
            invalidate();
        }
    }
}
