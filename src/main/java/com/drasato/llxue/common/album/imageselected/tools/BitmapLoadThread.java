/*
 * Background thread that decodes one image for BitmapCache.display, caches it and posts a
 * CallbackRunnable to the cache's handler.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.drasato.llxue.R;

/**
 * 读取bitmap的工作线程
 * 
 */
class BitmapLoadThread extends Thread {
	final BitmapCache cache;
	final boolean useFile;
	final String path;
	final String uri;
	final String key;
	final ImageCallback callback;
	final ImageView view;
	/**
	 * Written on this thread and read by CallbackRunnable after the post.
	 */
	Bitmap bitmap;

	BitmapLoadThread(final BitmapCache cache, final boolean useFile, final String path, final String uri, final String key, final ImageCallback callback, final ImageView view) {
		this.cache = cache;
		this.useFile = useFile;
		this.path = path;
		this.uri = uri;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if (useFile) {
				// A full-size file decode; if it returns null, loadBitmap is tried on uri as a
				// file path, and any exception leaves bitmap null.
				bitmap = BitmapFactory.decodeFile(path);

				if (bitmap == null) {
					bitmap = cache.loadBitmap(uri);
				}
			} else {
				bitmap = cache.loadBitmap(uri);
			}
		} catch (final Exception e) {

		}
		// A failed load is replaced by a placeholder drawable, which is cached under the key, so
		// later displays reuse it instead of retrying.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(cache.context.getResources(), R.drawable.common_album_imageselected_pictures_no);
		}
		cache.cacheBitmap(key, bitmap);
		// The callback, or with none the view itself, gets the bitmap on the main thread through
		// the cache's handler.
		cache.uiHandler.post(new CallbackRunnable(this));
	}

}
