/*
 * Click listener that reads the current text of the fragment's searchBar and passes it to
 * performSearch, the same path as submitting from the bar.
 */
package com.drasato.llxue.search.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener{
	final SearchInputFragment2 outerFragment;
	SearchClickListener(SearchInputFragment2 searchInputFragment2){
		this.outerFragment=searchInputFragment2;
	}
	@Override
	public void onClick(final View v) {
        outerFragment.performSearch(outerFragment.searchBar.getQueryText());
	}
}
