package dev.seltadex.libs.astickyheader;

/**
 * One section header. SimpleSectionedListAdapter fills in sectionedPosition when the sections are set.
 */
public class Section {
	// position in the sectioned list
	int sectionedPosition;
	// position in the wrapped adapter
	int firstPosition;
	// header title
	CharSequence title;

	public Section(int position, CharSequence title) {
		this.firstPosition = position;
		this.title = title;
	}
}
