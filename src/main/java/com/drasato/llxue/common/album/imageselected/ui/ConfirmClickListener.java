/*
 * Confirms the picker: with at least one selected path it posts the shared selection in a
 * FriendSelectEvent and finishes; with none it shows a toast and stays open.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.view.View;
import android.widget.Toast;

import com.drasato.llxue.event.FriendSelectEvent;
import de.greenrobot.event.EventBus;

class ConfirmClickListener implements View.OnClickListener{

	final AlbumSelectPhotoActivity activity;
	
	ConfirmClickListener(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ImageGridAdapter.selectedPaths.size() > 0) {
			EventBus.getDefault()
					.post(new FriendSelectEvent(0,
							ImageGridAdapter.selectedPaths, null, null,
							null));
			activity.finish();
		} else {
			Toast.makeText(activity, "您未选择图片，请选择图片！", Toast.LENGTH_SHORT).show();
		}
	}
}
