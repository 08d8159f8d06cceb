/*
 * Main-thread handler that sets a LoadResult's bitmap on its view only while the view's tag still
 * equals the result's key.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 更新UI Handler
 * 
 *
 */
class UiHandler extends Handler {
	final ImageLoader loader;

	UiHandler(final ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(final Message msg) {
		final LoadResult result = (LoadResult) msg.obj;
		final ImageView iv = result.view;
		final Bitmap bm = result.bitmap;
		final String key = result.key;
		// A view since retagged for another path ignores this stale result; a null bitmap that
		// matches still clears the view.
		if (iv.getTag().toString().equals(key)) {
			iv.setImageBitmap(bm);
		}
	}
}
