package com.drasato.llxue.common.view.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可左滑出菜单的ListView。同一时间只有一行的菜单打开。
 */
public class SwipeMenuListView extends ListView {

    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener onMenuItemClickListener;
    /** 菜单打开着的那一行，没有则为 null */
    SwipeMenuLayout swipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    /** 正在被滑动的行 */
    private SwipeMenuLayout touchView;
    private float downX;
    private float downY;
    private boolean swiping;
    /** 这次手势只用来收起已打开的菜单 */
    private boolean closing;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new SwipeMenuListAdapter(this, getContext(), adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnMenuStateChangeListener onMenuStateChangeListener) {
        this.onMenuStateChangeListener = onMenuStateChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            closing = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            if (swipeListener != null && swipeListener.isOpen() && swipeListener != touchView) {
                // 按在别的行上：先收起已打开的菜单，这次手势不再传给列表
                closeOpenMenu();
                closing = true;
                return true;
            }
            if (touchView != null) {
                touchView.onSwipe(ev);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing) {
            return true;
        }
        if (touchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || isHorizontalSwipe(ev)) {
                    touchView.onSwipe(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean open = touchView.onSwipe(ev);
                    swipeListener = open ? touchView : null;
                    if (onMenuStateChangeListener != null) {
                        if (open) {
                            onMenuStateChangeListener.onMenuOpen(touchView.getPosition());
                        } else {
                            onMenuStateChangeListener.onMenuClose(touchView.getPosition());
                        }
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        if (touchView != null && !swiping) {
            float dx = Math.abs(ev.getX() - downX);
            swiping = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        return swiping;
    }

    private void closeOpenMenu() {
        SwipeMenuLayout open = swipeListener;
        swipeListener = null;
        open.smoothCloseMenu();
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuClose(open.getPosition());
        }
    }
}
