/*
 * Opens PreviewPicActivity on the current selection, starting at the first image, with request
 * code 1 so AlbumSelectPhotoActivity.onActivityResult can drop paths removed during preview.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drasato.llxue.studycircle.activity.PreviewPicActivity;

import java.util.ArrayList;

class PreviewClickListener implements View.OnClickListener{

	final AlbumSelectPhotoActivity activity;
	
	PreviewClickListener(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ImageGridAdapter.selectedPaths.size() > 0) {
			Intent it = new Intent();
			// The cast expects the static list to be an ArrayList, as it is after onCreate assigns
			// the intent's list; the initial LinkedList would throw ClassCastException.
			ArrayList<String> urls = (ArrayList<String>) ImageGridAdapter.selectedPaths;
			it.putStringArrayListExtra("PICURLS", urls);
			it.putExtra("CURRENT", 0);
			it.setClass(activity, PreviewPicActivity.class);
			activity.startActivityForResult(it, 1);
		} else {
			Toast.makeText(activity, "您未选择图片，请选择图片！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
