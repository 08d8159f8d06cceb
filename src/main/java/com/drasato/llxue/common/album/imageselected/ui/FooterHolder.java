/*
 * Holds the clickable container of the add tile, so a recycled tile can be rebound.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.widget.LinearLayout;

class FooterHolder {
	
	final ImageGridAdapter adapter;
	
	FooterHolder(ImageGridAdapter adapter){
		this.adapter=adapter;
	}
	
	LinearLayout container;
}
