/*
 * Caches a location row's title and description text views so findViewById runs once per row view.
 */
package com.drasato.llxue.studycircle.adapter;

import android.widget.TextView;

class LocationViewHolder
{
		TextView addressTitle;
		
		TextView addressDes;
}
