/*
 * Forwards a tap on the add tile at grid position 0 to the adapter's SelectionCallback.onAddPhoto.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.view.View;

class FooterClickListener implements View.OnClickListener{
	final ImageGridAdapter adapter;
	
	FooterClickListener(ImageGridAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.listener.onAddPhoto();
	}
}
