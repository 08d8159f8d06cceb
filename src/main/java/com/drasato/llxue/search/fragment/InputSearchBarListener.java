/*
 * Connects the search bar to the fragment: only the search action does anything, passing the query
 * to onSearchSubmitted, while clearing and typing are ignored.
 */
package com.drasato.llxue.search.fragment;

class InputSearchBarListener implements com.drasato.llxue.search.view.SearchBarListener {

    final SearchInputFragment fragment;

    InputSearchBarListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onTextChanged(CharSequence text) {

    }

    @Override
    public void onSearch(String query) {
        fragment.onSearchSubmitted(query);
    }
}
