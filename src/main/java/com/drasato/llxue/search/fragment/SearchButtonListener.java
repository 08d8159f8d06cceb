/*
 * Search button handler: submits whatever text the search bar holds, taking the same path as the
 * bar's own search action.
 */
package com.drasato.llxue.search.fragment;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {

    final SearchInputFragment fragment;

    SearchButtonListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchSubmitted(fragment.searchBar.getQueryText());
    }
}
