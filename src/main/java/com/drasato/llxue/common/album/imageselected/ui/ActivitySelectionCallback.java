/*
 * Bridges grid events back to the activity: a tap on the add tile opens the camera unless nine
 * paths are already selected, and each selection change rewrites the count label.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.widget.Toast;

import java.util.List;

class ActivitySelectionCallback implements SelectionCallback {

	final AlbumSelectPhotoActivity activity;
	
	ActivitySelectionCallback(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onAddPhoto() {
		if (ImageGridAdapter.selectedPaths.size() < 9) {
			activity.openCamera();
		} else {
			Toast.makeText(activity, "您最多只能选择9张照片",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSelectionChanged(List<String> selectedPaths) {
		activity.selectedCountView.setText(selectedPaths.size() + "");
	}
	
}
