package dev.seltadex.libs.astickyheader;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import dev.seltadex.libs.astickyheader.ui.e;

import java.util.Arrays;

/**
 * Wraps another adapter and inserts non-clickable section header rows, with their own view type,
 * at given positions.
 */
public class a_2 extends BaseAdapter implements e {
	// whether the wrapped adapter has items
	boolean a = true;
	private LayoutInflater c;

	// section header layout resource
	private int b;
	// id of the title view inside the header layout
	private int f;

	// section headers keyed by their position in this list
	private SparseArray<d> e = new SparseArray<d>();
	// the wrapped adapter
	ListAdapter d;

	public a_2(Context context, BaseAdapter wrappedAdapter, int headerLayoutRes, int titleViewId) {
		c = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.b = headerLayoutRes;
		this.f = titleViewId;

		this.d = wrappedAdapter;
		wrappedAdapter.registerDataSetObserver(new b_2(this));
	}

	// maps a position in this list to the position in the wrapped adapter, -1 for a header
	public int a(int position) {
		if (b(position)) {
			return -1;
		}

		// Every header at or before position shifts it back by one. With headers at 0 and 4,
		// position 5 maps to 3.
		int offset = 0;
		for (int i = 0; i < e.size(); i++) {
			if (e.valueAt(i).b <= position)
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
	public void a(d... sections) {
		e.clear();

		notifyDataSetChanged();

		Arrays.sort(sections, new c_2(this));

		int offset = 0; // offset length value, used for calculation the actual position
		for (d section : sections) {
			section.b = section.a + offset;

			// append expects ascending keys, which the sort ensures.
			e.append(section.b, section);

			offset++;
		}

		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return d.areAllItemsEnabled();
	}

	public boolean b(int position) {
		return e.get(position) != null;
	}

	@Override
	public boolean c(int position) {
		return b(position);
	}

	@Override
	public int getCount() {
		if (!a) {
			return 0;// when the wrapped adapter has no items, the sticky headers need to be hidden too
		}
		return d.getCount() + e.size();
	}

	@Override
	public Object getItem(int position) {
		if (b(position)) {
			return e.get(position);
		}
		int wrappedPosition = a(position);
		return d.getItem(wrappedPosition);
	}

	@Override
	public long getItemId(int position) {
		if (b(position)) {
			// Header ids count down from Integer.MAX_VALUE, which keeps them away from small
			// wrapped ids.
			return Integer.MAX_VALUE - e.indexOfKey(position);
		}
		return d.getItemId(a(position));
	}

	@Override
	public int getItemViewType(int position) {
		if (b(position)) {
			// getViewTypeCount() is 1 more than wrappedAdapter.getViewTypeCount(),
			// so this value is above those of the wrappedAdapter as desired by the recycler.
			return getViewTypeCount() - 1;
		}
		return d.getItemViewType(a(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (b(position)) {
			// Inflate your section header view here
			if (convertView == null) {
				convertView = c.inflate(b, parent, false);
			} else if (convertView.findViewById(f) == null) {
				convertView = c.inflate(b, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(f);
			tv.setText(e.get(position).c);
		} else {
			convertView = d.getView(a(position), convertView, parent);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return d.getViewTypeCount() + 1;
	}

	@Override
	public boolean hasStableIds() {
		return d.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return d.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		if (b(position)) {
			return false;
		}
		return d.isEnabled(a(position));
	}
}
