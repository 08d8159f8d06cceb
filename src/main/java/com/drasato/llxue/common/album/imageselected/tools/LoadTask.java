/*
 * Pool job that decodes one path to fit its view, caches the bitmap, posts the result to the UI
 * handler and then returns one pool permit.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * 加载图片的任务
 * 
 *
 */
class LoadTask implements Runnable {

	final ImageLoader loader;
	final ImageView view;
	final String key;

	LoadTask(final ImageLoader loader, final ImageView view, final String key) {
		this.loader = loader;
		this.view = view;
		this.key = key;
	}

	@Override
	public void run() {
		// Runs on a pool thread, so the view's size is read outside the main thread.
		final ImageSize imageSize = loader.getImageSize(view);
		final int reqWidth = imageSize.width;
		final int reqHeight = imageSize.height;
		final Bitmap bm = loader.decodeSampledBitmap(key, reqWidth, reqHeight);
		loader.addBitmapToCache(key, bm);
		// 在主线程中动态的给ImageView设置图片
		final LoadResult result = new LoadResult(loader);
		// The bitmap is read back from the cache rather than using bm. If another task cached this
		// key first, that bitmap is shown; if the decode failed and nothing is cached, it is null.
		result.bitmap = loader.getCachedBitmap(key);
		result.view = view;
		result.key = key;
		final Message message = Message.obtain();
		message.obj = result;
		loader.uiHandler.sendMessage(message);
		// 释放一个信号量
		loader.poolSemaphore.release();
	}
}
