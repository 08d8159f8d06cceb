/*
 * Caches the four child views of one folder row, so BucketListAdapter.getView looks them up only
 * when the row is first inflated.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.widget.ImageView;
import android.widget.TextView;

class BucketHolder {

	final BucketListAdapter adapter;
	
	BucketHolder(BucketListAdapter adapter){
		this.adapter=adapter;
	}
	
	ImageView thumbnail;
	TextView nameView;
	TextView countView;
	ImageView checkIcon;

}
