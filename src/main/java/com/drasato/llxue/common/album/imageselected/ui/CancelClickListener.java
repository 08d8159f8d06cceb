/*
 * Closes the picker from the cancel button, still posting a FriendSelectEvent with the current
 * shared selection, the same event that confirm sends.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.view.View;

import com.drasato.llxue.event.FriendSelectEvent;
import de.greenrobot.event.EventBus;

class CancelClickListener implements View.OnClickListener{
	
	final AlbumSelectPhotoActivity activity;
	
	CancelClickListener(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new FriendSelectEvent(0,
				ImageGridAdapter.selectedPaths, null, null, null));
		activity.finish();
	}
}
