/*
 * Handles the keyboard action key for the text field of a SearchBar.
 */
package com.drasato.llxue.search.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 软件盘搜索按钮监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchBar searchBar;

    SearchEditorActionListener(SearchBar schoolSearchBar) {
        this.searchBar = schoolSearchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            // The search, done and go actions all fall through to the same code. They return true
            // so the editor skips its default handling. Unlike the icon click, this path sends
            // even empty text and leaves the field unchanged.
            case EditorInfo.IME_ACTION_SEARCH:
                //searchAction
            case EditorInfo.IME_ACTION_DONE:
                //doneAction
            case EditorInfo.IME_ACTION_GO:
                //goAction
                handled = true;
                if (searchBar.listener != null) {
                    searchBar.listener.onSearch(searchBar.getQueryText());
                }
                break;
        }
        // Any other action id returns false, so the system handles it as usual.
        return handled;
    }
}
