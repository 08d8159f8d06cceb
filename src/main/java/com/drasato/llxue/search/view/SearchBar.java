/*
 * A search input widget. Once its layout is inflated, it finds the icon, text field and clear
 * button and attaches helper listeners. Each helper holds a reference back to this bar and reads
 * its package-private fields. User actions go to the SearchBarListener supplied through
 * setSearchBarListener, and no callback fires while none is set.
 */
package com.drasato.llxue.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drasato.llxue.R;

public class SearchBar extends RelativeLayout {

    /**
     * Package-private so the helper listener classes in this package can read and clear it.
     */
    EditText queryEditText;

    ImageButton clearButton;

    private ImageView searchIcon;

    /**
     * Stays null until setSearchBarListener is called, and every helper checks it before calling.
     */
    SearchBarListener listener;

	public SearchBar(Context context) {
		super(context);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initViews() {
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(new SearchSubmitClickListener(this));
		queryEditText = (EditText) findViewById(R.id.query);
        clearButton = (ImageButton) findViewById(R.id.search_clear);

        queryEditText.addTextChangedListener(new SearchTextWatcher(this));
        queryEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

    public void setQueryText(String text) {
        // Before inflation finishes the field is null, and the call is then ignored.
        if (queryEditText != null) {
            queryEditText.setText(text);
            // Moves the cursor to the end of the new text, for example after "abc" the cursor is
            // at position 3.
            queryEditText.setSelection(text.length());
        }
    }

    /**
     * 取得搜索文字
     * @return String 搜索框中的文字
     */
	public String getQueryText() {
		// Only works after onFinishInflate, because queryEditText is null until then.
		return queryEditText.getText().toString();
	}
	
    /**
     * 设置搜索监听
     * 
     * @param listener 监听（SearchBarListener的实现类）
     */
    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after inflation, so lookups cannot run in the constructors. A
		// bar built in code without inflating a layout never sets up its fields.
		initViews();
	}
}
