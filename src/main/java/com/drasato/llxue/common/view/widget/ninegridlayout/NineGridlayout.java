/*
 * Lays out up to nine square image cells in rows. Child ImageViews are reused across calls to
 * setImagesData, and surplus ones are hidden with GONE. Cell size is always a third of the inner
 * width minus two gaps; columns, set from the image count, only decides how cells wrap. onMeasure
 * and onLayout both skip GONE children, so the visible cells show the images in list order.
 */
package com.drasato.llxue.common.view.widget.ninegridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetailAffix;

import java.util.List;

/**
 * 九宫格图片：最多 9 张，4 张排成 2×2，其余每行 3 张，格子为正方形，间距 gap。
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private final int gap;
    /**
     * This is 2 only when exactly four images are shown. They then form a 2×2 block that uses two
     * of the three cell widths.
     */
    private int columns = 3;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, e.g. 8 px at density 2.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImagesData(List<? extends SchoolDetailAffix> images) {
        // Images after the ninth are ignored. An empty list hides every cell and gives zero
        // content height.
        int count = Math.min(images.size(), MAX_COUNT);
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView imageView;
            // Existing children are reused by index, so their order matches the images.
            if (i < getChildCount()) {
                imageView = (ImageView) getChildAt(i);
            } else {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
            }
            imageView.setVisibility(View.VISIBLE);
            // Loads each url into its cell, showing a placeholder drawable meanwhile.
            ImageLoader.getInstance().display(imageView, images.get(i).url, R.drawable.ph_topic_170_170);
        }
        for (int i = count; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        requestLayout();
    }

    private int visibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300, no padding and gap 8 give cell (300 - 16) / 3 = 94.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        int count = visibleCount();
        // Rounds up, e.g. 5 images in 3 columns need 2 rows.
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Continuing the example, 2 rows give 2 × 94 + 8 = 196, plus vertical padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // index counts only visible cells, so with 3 columns the fifth image (index 4) lands
            // in row 1, column 1.
            int left = getPaddingLeft() + (index % columns) * (cell + gap);
            int top = getPaddingTop() + (index / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
            index++;
        }
    }
}
