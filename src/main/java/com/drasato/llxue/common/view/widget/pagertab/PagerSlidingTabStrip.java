/*
 * Hosts tab views in a horizontal LinearLayout inside a horizontal scroll view and keeps the
 * selected tab in step with a ViewPager. Tab clicks, page callbacks and the sliding block all
 * share currentPosition. selectTab sets it, marks only that tab selected and scrolls it toward the
 * centre. dispatchDraw reads it with currentOffset to place the block under the tabs. Page events
 * reach the optional outside listener after the strip updates itself.
 */
package com.drasato.llxue.common.view.widget.pagertab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.drasato.llxue.StyleableIds;

/**
 * 与ViewPager联动的标签栏：点击标签翻到对应页，翻页时选中对应标签，
 * 选中的标签下方画 slidingBlock 滑块。allowWidthFull 为 true 时标签平分整行宽度。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only direct child; addItem puts every tab here.
     */
    private final LinearLayout tabsLayout;
    private ViewPager viewPager;
    private Drawable slidingBlock;
    private boolean allowWidthFull;
    private boolean disableViewPager;
    private int currentPosition;
    /**
     * How far the swipe has gone toward the next page, from 0 up to below 1. It is reset to 0 when
     * a page is selected.
     */
    private float currentOffset;
    private PagerTabClickListener onClickTabListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PagerSlidingTabStrip);
        slidingBlock = a.getDrawable(StyleableIds.PagerSlidingTabStrip_slidingBlock);
        allowWidthFull = a.getBoolean(StyleableIds.PagerSlidingTabStrip_allowWidthFull, false);
        disableViewPager = a.getBoolean(StyleableIds.PagerSlidingTabStrip_disableViewPager, false);
        a.recycle();
        // With allowWidthFull the tab row stretches to the viewport, so the weighted tabs share
        // its width.
        setFillViewport(allowWidthFull);
    }

    public ViewGroup getTabsLayout() {
        return tabsLayout;
    }

    public void addItem(View tab) {
        // The tab's index is fixed when it is added, so tabs must be added in page order.
        final int position = tabsLayout.getChildCount();
        // Weight 1 with zero width splits the row evenly; otherwise each tab keeps its own width.
        LinearLayout.LayoutParams params = allowWidthFull
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsLayout.addView(tab, params);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed before selectTab changes currentPosition, so it tells whether the tab
                // was already selected when clicked.
                boolean again = position == currentPosition;
                if (!disableViewPager && viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                selectTab(position);
                if (onClickTabListener != null) {
                    onClickTabListener.onTabClick(v, position, again);
                }
            }
        });
        // A tab added at the current position starts selected, e.g. the first tab before any
        // selection.
        if (position == currentPosition) {
            tab.setSelected(true);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager is kept but no page listener is added, so swipes do not move the selection.
        if (disableViewPager) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentOffset = positionOffset;
                // During a drag, position is the page on the left. The selection stays on it while
                // the block slides toward the next tab.
                selectTab(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Clearing the offset puts the block squarely under the chosen tab.
                currentOffset = 0;
                selectTab(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setOnClickTabListener(PagerTabClickListener onClickTabListener) {
        this.onClickTabListener = onClickTabListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == position);
        }
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred. Example: strip width 400 and a tab at left 600, width
            // 100 scroll to 450, placing the tab at 150 to 250.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Redraws so that dispatchDraw moves the block.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the block sits above the tabs.
        super.dispatchDraw(canvas);
        View tab = tabsLayout.getChildAt(currentPosition);
        if (slidingBlock == null || tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsLayout.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Moves both edges toward the next tab by the offset. Example: left 0, right 100 and a
            // next tab from 100 to 250 at offset 0.5 give 50 to 175.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // Uses 4 px when the drawable reports no height, and places the block along the bottom
        // edge.
        int height = slidingBlock.getIntrinsicHeight() > 0 ? slidingBlock.getIntrinsicHeight() : 4;
        slidingBlock.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        slidingBlock.draw(canvas);
    }
}
