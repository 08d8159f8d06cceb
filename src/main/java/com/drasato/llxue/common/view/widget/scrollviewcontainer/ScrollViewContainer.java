/*
 * Stacks its first two children one container height apart and moves both by page plus a finger
 * offset, so a drag past the edge of one scroll view pages to the other. dispatchTouchEvent takes
 * over a drag only when the current page's MyScrollView sits at its edge and the finger moves
 * toward the other page. After that, moves no longer reach the children. On release, settle either
 * flips page or keeps it, and the Scroller animates offset back to 0 through computeScroll. Both
 * scroll views must be registered with the setters for a drag to begin.
 */
package com.drasato.llxue.common.view.widget.scrollviewcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 上下两页的容器：上页滚到底后继续上拉切换到下页，下页在顶部时继续下拉回到上页。
 * 两个子视图依次是上页和下页，各占满容器。
 */
public class ScrollViewContainer extends RelativeLayout {

    private MyScrollView topView;
    private MyScrollView bottomView;
    /** 当前显示的页：0 上页，1 下页 */
    private int page;
    /** 手指拖动造成的偏移，负值表示向上拉 */
    private float offset;
    private float lastY;
    private boolean dragging;
    private final Scroller scroller;

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setTopViewListener(MyScrollView topView) {
        this.topView = topView;
    }

    public void setBottomViewListener(MyScrollView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Page 1 moves everything up one height. Example: height 1000, page 1 and offset 300 give
        // base -700, so the top page sits at -700 and the bottom page at 300.
        int base = -page * height + (int) offset;
        // Each child gets exactly the container's size; children past the second are not laid out
        // here.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int top = base + i * height;
            child.layout(0, top, r - l, top + height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!dragging) {
                    // The check runs on every move event, so a drag can start mid-gesture once the
                    // inner view reaches its edge.
                    dragging = page == 0 ? topView != null && topView.isAtBottom() && dy < 0
                            : bottomView != null && bottomView.isAtTop() && dy > 0;
                }
                if (dragging) {
                    // Clamps so that page 0 can only be pulled up and page 1 only pulled down.
                    offset = page == 0 ? Math.min(0, offset + dy) : Math.max(0, offset + dy);
                    requestLayout();
                    // Consuming the event stops the inner scroll view from scrolling while the
                    // pages move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 拉过五分之一高度就切换页面，否则弹回 */
    private void settle() {
        int height = getHeight();
        // Example: at height 1000 the drag must exceed 200.
        if (Math.abs(offset) > height / 5f) {
            // Flipping page while shifting offset by the same height keeps the on-screen position
            // unchanged. Example: height 1000 and offset -300 on page 0 become page 1 with offset
            // 700, which then animates to 0.
            int target = page == 0 ? -height : height;
            page = 1 - page;
            offset -= target;
        }
        // Animates offset from its current value to 0 over 300 ms.
        scroller.startScroll(0, (int) offset, 0, (int) -offset, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Takes the scroller's y as the offset, lays out again, and keeps invalidating until
            // the animation ends.
            offset = scroller.getCurrY();
            requestLayout();
            postInvalidate();
        }
    }
}
