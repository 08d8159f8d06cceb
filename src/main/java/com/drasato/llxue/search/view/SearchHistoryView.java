/*
 * A row view that shows the key of one SearchHistory. Its text view is found after inflation, so
 * setData must come after that.
 */
package com.drasato.llxue.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.search.model.SearchHistory;

public class SearchHistoryView extends LinearLayout {
	
	private SearchHistory history;
	
	private TextView keyView;
	
	public SearchHistoryView(Context context) {
		super(context);
	}
	
	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initViews() {
		keyView = (TextView)findViewById(R.id.searchhistory_key);
	}

	public void setData(SearchHistory history) {
		this.history = history;
		// A null history leaves whatever text the view last showed.
		if (this.history != null) {
			keyView.setText(history.key);
		}
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookup runs here because child views exist only once inflation is done.
		initViews();
	}
}
