/*
 * Payload sent from a load to UiHandler: the bitmap, its path key and the target view.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 加载的结果类
 * 
 *
 */
class LoadResult {
	Bitmap bitmap;
	String key;
	ImageView view;
	final ImageLoader loader;

	LoadResult(ImageLoader loader) {
		this.loader = loader;
	}
}
