/*
 * Opens the folder popup when the folder name in the header is tapped, by calling
 * AlbumSelectPhotoActivity.showDirPopup.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.view.View;

class DirPopupClickListener implements View.OnClickListener{

	final AlbumSelectPhotoActivity activity;
	
	DirPopupClickListener(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showDirPopup();
		
	}
}
