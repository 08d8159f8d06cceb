/*
 * One list row: the content view fills the width and the menu view sits just past its right edge,
 * both shifted left by offset. A list forwards touches to onSwipe, which feeds the gesture
 * detector and drags offset between 0 and the menu width. On release the row opens or closes with
 * a Scroller, which computeScroll replays through setOffset. state changes as soon as an open or
 * close starts, so isOpen reports the target, not the finished animation.
 */
package com.drasato.llxue.common.view.widget.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 列表的一行：内容视图在上，菜单视图藏在右侧，左滑把内容推开露出菜单。
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    private final View contentView;
    private final SwipeMenuView menuView;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int state = STATE_CLOSE;
    private int downX;
    /** 内容视图当前向左移开的距离 */
    private int offset;
    private int position;

    /**
     * Read on release to force opening but not set in this class. It is package-visible, as are
     * the two thresholds, so the gesture listener given this layout can reach it.
     */
    boolean isFling;
    int minFlingDistance;
    int maxVelocityX;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        float density = getResources().getDisplayMetrics().density;
        minFlingDistance = (int) (15 * density);
        // 15 dp and 500 dp converted to pixels; the velocity is stored negated.
        maxVelocityX = -(int) (500 * density);
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        scroller = new Scroller(getContext());
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Passes the position on to the menu view as well, so it refers to the row now shown.
        menuView.setPosition(position);
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * 由列表转交的触摸事件。返回 true 表示这次抬手后菜单是打开的。
     */
    boolean onSwipe(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When the menu is open, its width is added so the drag continues from the open
                // position. Example: a 200-wide menu and a down at x 500 give downX 700, and a
                // move to 550 gives offset 150.
                downX = (int) event.getX() + (state == STATE_OPEN ? menuView.getWidth() : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(downX - (int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens on a fling or once past half the menu, e.g. a 200 px menu opens at offset
                // 101 or more.
                if (isFling || offset > menuView.getWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
        }
        return isOpen();
    }

    private void setOffset(int dis) {
        // Clamps to between 0 and the menu width, so dragging right of closed or left beyond the
        // menu has no effect.
        offset = Math.max(0, Math.min(dis, menuView.getWidth()));
        requestLayout();
    }

    public void smoothOpenMenu() {
        state = STATE_OPEN;
        // Animates the remaining distance over 200 ms; computeScroll turns the scroller's x into
        // the offset.
        scroller.startScroll(offset, 0, menuView.getWidth() - offset, 0, 200);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        scroller.startScroll(offset, 0, -offset, 0, 200);
        postInvalidate();
    }

    public void closeMenu() {
        // Stops any running animation first so computeScroll cannot move the row again.
        scroller.abortAnimation();
        state = STATE_CLOSE;
        setOffset(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu chooses its own width but is forced to the content's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // Example: width 1080, offset 200 and a 200-wide menu place the content from -200 to 880
        // and the menu from 880 to 1080.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
