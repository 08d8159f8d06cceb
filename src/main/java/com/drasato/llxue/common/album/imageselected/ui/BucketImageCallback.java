/*
 * Applies a loaded folder cover only when the first extra parameter equals the ImageView's tag,
 * which BucketListAdapter sets to the cover path; a row that has since been recycled carries a new
 * tag and ignores the stale bitmap.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drasato.llxue.common.album.imageselected.tools.ImageCallback;

class BucketImageCallback implements ImageCallback{

	final BucketListAdapter adapter;
	
	BucketImageCallback(BucketListAdapter adapter){
		this.adapter=adapter;
	}
	
	
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if(imageView!=null && bitmap!=null){
			String url = (String)params[0];
			if(url!=null && url.equals((String)imageView.getTag())){
				imageView.setImageBitmap(bitmap);
			}
		}
	}
	
}
