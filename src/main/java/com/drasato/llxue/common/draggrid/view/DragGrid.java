/*
 * A long press on a cell starts a drag. From then on, a snapshot of the cell is drawn over the
 * grid and follows the finger, while the real cell is kept invisible. Each move onto another cell
 * animates the cells between the start and target positions one place toward the dragged cell.
 * Lifting or cancelling clears the snapshot, shows the cell again and removes all animation
 * offsets. While a snapshot exists, onTouchEvent handles the events itself instead of passing them
 * to GridView.
 */
package com.drasato.llxue.common.draggrid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

/**
 * 可长按拖动排序的网格。长按一格后它的快照跟随手指，经过的格子以动画让位，
 * 最后一个动画结束时由 DragAnimationListener 把数据换到新位置。
 */
public class DragGrid extends GridView {

    /**
     * While set, onMove starts no new shifts and layoutChildren keeps the animation offsets.
     */
    boolean isMoving;
    /**
     * The toString of the most recent animation started by onMove.
     */
    String lastAnimationId;
    int startPosition;
    int dropPosition;
    /**
     * Adapter position of the dragged cell. onMove measures shifts from it, and layoutChildren
     * hides its view.
     */
    int dragPosition;
    int itemHeight;
    int itemWidth;
    int itemTotalCount;
    int rowCount;
    /**
     * Refreshed on each measure and used by the % and / in onMove.
     */
    int columnCount;
    int remainder;
    /** 按下点在格子内的位置 */
    int dragPointX;
    int dragPointY;
    /**
     * Where the last press landed, in grid coordinates.
     */
    int downX;
    int downY;
    /** 网格在屏幕上的位置 */
    int dragOffsetX;
    int dragOffsetY;
    /**
     * The cell hidden during the drag. stopDrag makes it visible again.
     */
    View dragItemView;
    Vibrator vibrator;
    /** 跟随手指的格子快照，不拖动时为 null */
    private Bitmap dragBitmap;
    private int dragLeft;
    private int dragTop;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The value is kept at 1 or more, because onMove divides by it.
        columnCount = Math.max(1, getNumColumns());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // 事件对象会被回收，长按监听读的是一份拷贝
            setOnItemLongClickListener(new DragGridLongClickListener(this, MotionEvent.obtain(ev)));
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Storing a snapshot switches onTouchEvent into drag handling until stopDrag clears it.
     */
    void startDrag(Bitmap bitmap, int rawX, int rawY) {
        dragBitmap = bitmap;
        moveDragImage(rawX, rawY);
    }

    void onDragStarted() {
        dropPosition = dragPosition;
        invalidate();
    }

    private void moveDragImage(int rawX, int rawY) {
        // Screen coordinates are turned into grid coordinates, then the press point inside the
        // cell is subtracted, so the finger keeps the same spot on the snapshot. For example, rawX
        // 500, a grid at 40 and a press 30 px into the cell give a left edge of 430.
        dragLeft = rawX - dragOffsetX - dragPointX;
        dragTop = rawY - dragOffsetY - dragPointY;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveDragImage((int) ev.getRawX(), (int) ev.getRawY());
                onMove((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        // Consuming every event during a drag keeps GridView from scrolling or firing clicks.
        return true;
    }

    /**
     * 手指移到另一格时，拖动格与目标格之间的格子各向拖动格方向让一位。
     */
    private void onMove(int x, int y) {
        int position = pointToPosition(x, y);
        // Moves within the dragged cell, over empty space, or during a running shift start
        // nothing.
        if (isMoving || position == INVALID_POSITION || position == dragPosition) {
            return;
        }
        dropPosition = position;
        // step points from the dragged cell toward the target, so every cell in between moves back
        // by one place.
        int step = dropPosition > dragPosition ? 1 : -1;
        for (int i = dragPosition + step; i != dropPosition + step; i += step) {
            // Children are indexed from the first visible row, so cells scrolled off screen return
            // null and are skipped.
            View child = getChildAt(i - getFirstVisiblePosition());
            if (child == null) {
                continue;
            }
            int target = i - step;
            // Offsets are in multiples of the cell's own size. With 4 columns, the cell at 4
            // moving to 3 gets dx = 3 - 0 = 3 and dy = 0 - 1 = -1, which means up one row and
            // right three columns.
            float dx = target % columnCount - i % columnCount;
            float dy = target / columnCount - i / columnCount;
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dx,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dy);
            // fillAfter keeps each cell at its shifted place after the 300 ms animation ends.
            animation.setFillAfter(true);
            animation.setDuration(300L);
            animation.setAnimationListener(new DragAnimationListener(this));
            child.startAnimation(animation);
            lastAnimationId = animation.toString();
        }
    }

    private void stopDrag() {
        dragBitmap = null;
        if (dragItemView != null) {
            dragItemView.setVisibility(View.VISIBLE);
            dragItemView = null;
        }
        // Animation offsets left by earlier moves are removed so that every cell returns to its
        // laid-out place.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        // Rebinds every cell, so recycled views lose their drag state.
        invalidateViews();
    }

    /**
     * 数据换位后格子重新绑定：去掉让位动画留下的偏移，拖动中的格子仍然隐藏。
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The loop condition makes the whole loop skip while isMoving is set, so running shifts
        // are not cut off.
        for (int i = 0; i < getChildCount() && !isMoving; i++) {
            getChildAt(i).clearAnimation();
        }
        // getChildAt returns null when the dragged position lies outside the visible rows.
        View dragged = getChildAt(dragPosition - getFirstVisiblePosition());
        if (dragBitmap != null && dragged != null) {
            dragged.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // The snapshot is drawn after the children, so it stays on top of every cell.
            canvas.drawBitmap(dragBitmap, dragLeft, dragTop, null);
        }
    }
}
