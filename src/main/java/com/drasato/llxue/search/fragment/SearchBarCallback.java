/*
 * Bridges SearchBar callbacks to SearchInputFragment2: only onSearch acts, forwarding the query to
 * performSearch, while text changes and clears are ignored.
 */
package com.drasato.llxue.search.fragment;

import com.drasato.llxue.search.view.SearchBarListener;

class SearchBarCallback implements SearchBarListener {
	final SearchInputFragment2 outerFragment;
	SearchBarCallback(SearchInputFragment2 searchInputFragment2){
		this.outerFragment = searchInputFragment2;
	}
	@Override
	public void onTextChanged(final CharSequence query) {
	}

	@Override
	public void onSearch(final String query) {
		outerFragment.performSearch(query);
	}

	@Override
	public void onClear() {

	}
}
