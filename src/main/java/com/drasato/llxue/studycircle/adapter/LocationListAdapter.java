/*
 * Shows a list of map POI items, with each row showing the item's title and snippet. Row views are
 * reused, and their two text views are cached in a LocationViewHolder stored as the view's tag.
 */
package com.drasato.llxue.studycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;

public class LocationListAdapter extends BaseDataAdapter<PoiItem>
{
    public LocationListAdapter(Context context)
    {
        super(context);
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null)
		{
			convertView = View.inflate(context, R.layout.location_list_item, null);
		}
		
		// A freshly inflated view has no tag yet, so each row view gets its holder once and reuses
		// it on later recycles.
		LocationViewHolder holder = (LocationViewHolder)convertView.getTag();
		
		if(holder == null)
		{
			holder = new LocationViewHolder();
			
			holder.addressTitle = (TextView)convertView.findViewById(R.id.address);
			holder.addressDes = (TextView)convertView.findViewById(R.id.address_des);
			
			convertView.setTag(holder);
		}
		
		PoiItem entity = list.get(position);
		
		// A null entry leaves the recycled row's previous text in place.
		if(entity != null)
		{
			holder.addressTitle.setText(entity.getTitle());
			holder.addressDes.setText(entity.getSnippet());
		}
		return convertView;
	}
}
