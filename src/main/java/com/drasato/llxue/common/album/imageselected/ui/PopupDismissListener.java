/*
 * Turns the header arrow back down whenever the folder popup closes, whether through a folder tap
 * or a touch outside it.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.widget.PopupWindow;

import com.drasato.llxue.R;

class PopupDismissListener implements PopupWindow.OnDismissListener{

	final AlbumSelectPhotoActivity activity;
	
	PopupDismissListener(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onDismiss() {
		activity.dirArrowView.setBackgroundResource(R.drawable.common_album_imageselected_navigationbar_arrow_down);
	}
}
