/*
 * Keeps the thumbnail and select box of one photo cell and is stored as the cell's tag for reuse.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.widget.ImageButton;
import android.widget.ImageView;

class GridItemHolder {
	final ImageGridAdapter adapter;
	
	GridItemHolder(ImageGridAdapter adapter){
		this.adapter=adapter;
	}
	
	ImageView thumbnail;
	ImageButton selectBox;
}
