/*
 * A vertical LinearLayout that holds one seven-column GridView. setBuilder must be called before
 * the grid is shown or tapped, because the adapter and the click handler both read builder.texts
 * and builder.icons at the same index. setEditText sets the field that taps write into, and taps
 * do nothing until it is set. Positions 0 to texts.length - 1 are emoticons, and position
 * texts.length is the extra delete cell the adapter appends.
 */
package com.drasato.llxue.common.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.llxue.common.keyboard.utils.KeyboardBuilders;

/**
 * 表情面板：表情网格，最后一格是删除键。点表情把它插到输入框的光标处，点删除键删掉光标前的一个字符或表情。
 */
public class EmoticonsKeyBoardView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Column count of the grid; 20 emoticons plus the delete cell make 21 cells, which fill
     * exactly three rows.
     */
    private static final int COLUMNS = 7;

    private final GridView grid;
    private KeyboardBuilders builder;
    private EditText editText;

    public EmoticonsKeyBoardView(Context context) {
        this(context, null);
    }

    public EmoticonsKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setOnItemClickListener(this);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBuilder(KeyboardBuilders builder) {
        this.builder = builder;
        grid.setAdapter(new EmoticonAdapter());
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editText == null) {
            return;
        }
        // The delete cell sits one past the last emoticon, so its position equals texts.length. It
        // is sent to the field as a DEL key press, so the field's own key handling does the
        // deletion.
        if (position == builder.texts.length) {
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        // A selection index can be -1 when the field has no selection, so both ends are clamped to
        // 0. min and max order them, so a backwards selection with start 5 and end 2 still
        // replaces 2..5. A collapsed selection simply inserts at the cursor.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), builder.texts[position]);
    }

    /**
     * Reads builder on every call, so the count is texts.length + 1 and the delete cell has no
     * item.
     */
    private class EmoticonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return builder.texts.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < builder.texts.length ? builder.texts[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are; new cells fill the column width and get a
            // fixed height of 40 dp, which is 80 px at density 2.0.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            imageView.setImageResource(position < builder.texts.length ? builder.icons[position]
                    : android.R.drawable.ic_input_delete);
            return imageView;
        }
    }
}
