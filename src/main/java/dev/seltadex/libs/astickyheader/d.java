package dev.seltadex.libs.astickyheader;

/**
 * One section header. a_2 fills in b when the sections are set.
 */
public class d {
	// position in the sectioned list
	int b;
	// position in the wrapped adapter
	int a;
	// header title
	CharSequence c;

	public d(int position, CharSequence title) {
		this.a = position;
		this.c = title;
	}
}
