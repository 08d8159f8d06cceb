/*
 * Relays each change of the wrapped adapter to the sectioned adapter, so its headers hide while
 * the wrapped adapter is empty.
 */
package dev.seltadex.libs.astickyheader;

import android.database.DataSetObserver;

class WrappedAdapterObserver extends DataSetObserver {
	final SimpleSectionedListAdapter adapter;

	WrappedAdapterObserver(SimpleSectionedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		adapter.valid = !adapter.baseAdapter.isEmpty();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		// Invalidated data counts as empty, so getCount returns 0 until the next onChanged.
		adapter.valid = false;
		adapter.notifyDataSetInvalidated();
	}
}
