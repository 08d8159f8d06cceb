/*
 * Runs on the cache's handler thread; with no callback it sets the view itself, otherwise only the
 * callback receives view, bitmap and uri.
 */
package com.drasato.llxue.common.album.imageselected.tools;

/**
 * 在主线程执行加载完成的回调
 * 
 */
class CallbackRunnable implements Runnable {
	final BitmapLoadThread owner;

	CallbackRunnable(BitmapLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.callback == null) {
			owner.view.setImageBitmap(owner.bitmap);
			return;
		}
		owner.callback.onImageLoaded(owner.view, owner.bitmap, owner.uri);
	}
}
