/*
 * Draws 27 index labels evenly down the view and maps touch heights to a label. It then finds that
 * label among the list adapter's sections and selects the section's first row. setListView must be
 * called first, otherwise touches do nothing.
 */
package com.drasato.llxue.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 联系人列表右侧的字母索引：按住或滑过一个字母，列表跳到以该字母开头的分组。
 * 列表的Adapter需实现SectionIndexer，分组名为大写字母或 "#"。
 */
public class Sidebar extends View {

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // A 12sp text size converted to pixels, so it follows the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of the height. For example, a height of 540 px gives
        // cells 20 px high.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the bottom of the cell raised by half the space the text leaves
            // free. With 20 px cells and 12 px text, the first label sits on y = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - (cell - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Touch y is turned into a fraction of the height and scaled to a label index. A move
            // above or below the view is clamped to "A" or "#", because y = 560 on a 540 px view
            // gives index 28, which clamps to 26.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            scrollToLetter(LETTERS[Math.max(0, Math.min(index, LETTERS.length - 1))]);
        }
        // Consuming the down event is what makes the view receive the following move events.
        return true;
    }

    private void scrollToLetter(String letter) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // A ListView with header views wraps its adapter. The SectionIndexer is therefore looked
        // for on the wrapped adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        for (int i = 0; sections != null && i < sections.length; i++) {
            if (letter.equals(String.valueOf(sections[i]))) {
                // getPositionForSection counts only adapter rows, while setSelection also counts
                // headers, so the header count is added. A label with no matching section leaves
                // the list where it is.
                listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
                return;
            }
        }
    }
}
