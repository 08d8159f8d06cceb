/*
 * Handles taps on the clear button of a SearchBar.
 */
package com.drasato.llxue.search.view;

import android.view.View;

/**
 * 搜索X按钮监听
 */
class SearchClearClickListener implements View.OnClickListener {

    final SearchBar searchBar;

    SearchClearClickListener(SearchBar schoolSearchBar) {
        this.searchBar = schoolSearchBar;
    }

    @Override
    public void onClick(View v) {
        // The text is cleared before onClear runs, so the listener already sees an empty field.
        searchBar.queryEditText.getText().clear();
        if (searchBar.listener != null) {
            searchBar.listener.onClear();
        }
    }
}
