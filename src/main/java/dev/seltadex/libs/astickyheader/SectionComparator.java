/*
 * Orders Section objects by ascending firstPosition, with equal positions comparing as 0. The raw
 * Comparator entry casts both arguments to Section, so any other type throws ClassCastException.
 */
package dev.seltadex.libs.astickyheader;

import java.util.Comparator;

/**
 * Orders sections by ascending wrapped-adapter position.
 */
class SectionComparator implements Comparator {
	final SimpleSectionedListAdapter adapter;

	SectionComparator(SimpleSectionedListAdapter adapter) {
		this.adapter = adapter;
	}

	public int compare(final Section first, final Section second) {
		return first.firstPosition == second.firstPosition ? 0 : first.firstPosition < second.firstPosition ? -1 : 1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compare((Section) lhs, (Section) rhs);
	}
}
