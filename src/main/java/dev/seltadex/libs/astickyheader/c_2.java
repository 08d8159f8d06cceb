package dev.seltadex.libs.astickyheader;

import java.util.Comparator;

/**
 * Orders sections by ascending wrapped-adapter position.
 */
class c_2 implements Comparator {
	final a_2 a;

	c_2(a_2 adapter) {
		this.a = adapter;
	}

	public int a(final d first, final d second) {
		return first.a == second.a ? 0 : first.a < second.a ? -1 : 1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return a((d) lhs, (d) rhs);
	}
}
