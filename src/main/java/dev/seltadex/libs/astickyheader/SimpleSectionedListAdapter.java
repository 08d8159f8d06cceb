package dev.seltadex.libs.astickyheader;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import dev.seltadex.libs.astickyheader.ui.PinnedSectionListAdapter;

import java.util.Arrays;

/**
 * Wraps another adapter and inserts non-clickable section header rows, with their own view type,
 * at given positions.
 */
public class SimpleSectionedListAdapter extends BaseAdapter implements PinnedSectionListAdapter {
	// whether the wrapped adapter has items
	boolean valid = true;
	private LayoutInflater layoutInflater;

	// section header layout resource
	private int sectionResourceId;
	// id of the title view inside the header layout
	private int headerTextViewResId;

	// section headers keyed by their position in this list
	private SparseArray<Section> sections = new SparseArray<Section>();
	// the wrapped adapter
	ListAdapter baseAdapter;

	public SimpleSectionedListAdapter(Context context, BaseAdapter wrappedAdapter, int headerLayoutRes, int titleViewId) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.sectionResourceId = headerLayoutRes;
		this.headerTextViewResId = titleViewId;

		this.baseAdapter = wrappedAdapter;
		wrappedAdapter.registerDataSetObserver(new WrappedAdapterObserver(this));
	}

	// maps a position in this list to the position in the wrapped adapter, -1 for a header
	public int sectionedPositionToPosition(int position) {
		if (isSectionHeaderPosition(position)) {
			return -1;
		}

		// Every header at or before position shifts it back by one. With headers at 0 and 4,
		// position 5 maps to 3.
		int offset = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (sections.valueAt(i).sectionedPosition <= position)
				offset--;
			else
				break;
		}

		return position + offset;
	}

	/**
	 * Positions are in the wrapped adapter, and the call replaces all earlier sections. After
	 * sorting, each position is shifted by the number of earlier headers, so wrapped 0 and 3
	 * become 0 and 4.
	 */
	public void setSections(Section... sections) {
		this.sections.clear();

		notifyDataSetChanged();

		Arrays.sort(sections, new SectionComparator(this));

		int offset = 0; // offset length value, used for calculation the actual position
		for (Section section : sections) {
			section.sectionedPosition = section.firstPosition + offset;

			// append expects ascending keys, which the sort ensures.
			this.sections.append(section.sectionedPosition, section);

			offset++;
		}

		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return baseAdapter.areAllItemsEnabled();
	}

	public boolean isSectionHeaderPosition(int position) {
		return sections.get(position) != null;
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		return isSectionHeaderPosition(position);
	}

	@Override
	public int getCount() {
		if (!valid) {
			return 0;// when the wrapped adapter has no items, the sticky headers need to be hidden too
		}
		return baseAdapter.getCount() + sections.size();
	}

	@Override
	public Object getItem(int position) {
		if (isSectionHeaderPosition(position)) {
			return sections.get(position);
		}
		int wrappedPosition = sectionedPositionToPosition(position);
		return baseAdapter.getItem(wrappedPosition);
	}

	@Override
	public long getItemId(int position) {
		if (isSectionHeaderPosition(position)) {
			// Header ids count down from Integer.MAX_VALUE, which keeps them away from small
			// wrapped ids.
			return Integer.MAX_VALUE - sections.indexOfKey(position);
		}
		return baseAdapter.getItemId(sectionedPositionToPosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		if (isSectionHeaderPosition(position)) {
			// getViewTypeCount() is 1 more than wrappedAdapter.getViewTypeCount(),
			// so this value is above those of the wrappedAdapter as desired by the recycler.
			return getViewTypeCount() - 1;
		}
		return baseAdapter.getItemViewType(sectionedPositionToPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeaderPosition(position)) {
			// Inflate your section header view here
			if (convertView == null) {
				convertView = layoutInflater.inflate(sectionResourceId, parent, false);
			} else if (convertView.findViewById(headerTextViewResId) == null) {
				convertView = layoutInflater.inflate(sectionResourceId, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(headerTextViewResId);
			tv.setText(sections.get(position).title);
		} else {
			convertView = baseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return baseAdapter.getViewTypeCount() + 1;
	}

	@Override
	public boolean hasStableIds() {
		return baseAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return baseAdapter.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		if (isSectionHeaderPosition(position)) {
			return false;
		}
		return baseAdapter.isEnabled(sectionedPositionToPosition(position));
	}
}
