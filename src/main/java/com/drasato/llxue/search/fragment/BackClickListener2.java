/*
 * Click listener that finishes the activity hosting the given SearchInputFragment2, so tapping the
 * bound view closes the whole search screen.
 */
package com.drasato.llxue.search.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener{
	final SearchInputFragment2 outerFragment;
	BackClickListener2(SearchInputFragment2 searchInputFragment2){
		this.outerFragment=searchInputFragment2;
	}
	@Override
	public void onClick(final View v) {
		outerFragment.getActivity().finish();
	}
}
