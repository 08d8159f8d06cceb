/*
 * Handles a tap on a folder in the popup: shows its name in the header, moves the selected flag to
 * it, sorts its images by descending id and pushes both lists to their adapters before closing the
 * popup.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

class BucketItemClickListener implements AdapterView.OnItemClickListener{

	final AlbumSelectPhotoActivity activity;
	
	BucketItemClickListener(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dirNameView.setText(activity.buckets.get(position).bucketName);
		// Clearing every flag first leaves exactly one bucket selected.
		for (int i = 0; i < activity.buckets.size(); i++) {
			activity.buckets.get(i).isSelected = false;
		}
		activity.buckets.get(position).isSelected = true;
		// The grid shares the bucket's own list, so the sort reorders that bucket's imageList in
		// place.
		activity.images = activity.buckets.get(position).imageList;
		Collections.sort(activity.images, new BucketImageIdComparator(this));
		activity.dirAdapter.setBuckets(activity.buckets);
		activity.photoAdapter.setImages(activity.images);
		if (activity.dirPopup != null) {
			activity.dirPopup.dismiss();
		}
		
	}
}
