/*
 * Forwards a tap on a selected image to the adapter's item click callback, with the position
 * captured in getView. It does nothing when no callback is set.
 */
package com.drasato.llxue.studycircle.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener
{
	final SelectedImageAdapter adapter;
	
	int position;
	
	SelectedImageViewHolder holder;
	
	ImageClickListener(SelectedImageAdapter $adapter, SelectedImageViewHolder $holder, int $position)
	{
		super();
		adapter = $adapter;
		holder = $holder;
		position = $position;
	}

	@Override
	public void onClick(View v)
	{
		// The callback is read at click time, so a listener set after the view was bound still
		// receives the tap.
		if(adapter.itemClickListener != null)
		{
			adapter.itemClickListener.onItemClick(position);
		}
	}
}
