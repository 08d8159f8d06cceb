package dev.seltadex.libs.astickyheader;

import android.database.DataSetObserver;

/**
 * Keeps the wrapper's has-items flag in step with the wrapped adapter and forwards notifications.
 */
class b_2 extends DataSetObserver {
	final a_2 a;

	b_2(a_2 adapter) {
		this.a = adapter;
	}

	@Override
	public void onChanged() {
		a.a = !a.d.isEmpty();
		a.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		a.a = false;
		a.notifyDataSetInvalidated();
	}
}
