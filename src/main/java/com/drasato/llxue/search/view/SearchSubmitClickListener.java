/*
 * Handles taps on the search icon. It submits non-empty text to the listener and then empties the
 * field.
 */
package com.drasato.llxue.search.view;

import android.text.TextUtils;
import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener {

    final SearchBar searchBar;

    SearchSubmitClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        String search = searchBar.queryEditText.getEditableText().toString();
        // When the text is empty or no listener is set, nothing happens and the typed text stays.
        if(!TextUtils.isEmpty(search) && searchBar.listener != null){
			searchBar.listener.onSearch(searchBar.queryEditText.getEditableText().toString());
			// The field is cleared only after onSearch has received the text.
			searchBar.setQueryText("");
		}
    }
}
