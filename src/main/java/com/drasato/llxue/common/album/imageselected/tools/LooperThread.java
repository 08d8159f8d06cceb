/*
 * Creates LoaderHandler on its own Looper, hands it to the loader and releases handlerReady, then
 * loops forever.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.os.Looper;

/**
 * 后台轮询线程
 * 
 *
 */
class LooperThread extends Thread {
	final ImageLoader loader;

	LooperThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		loader.loaderHandler = new LoaderHandler(this);
		// The release comes after the assignment, so an addTask waiting on handlerReady finds the
		// handler set.
		loader.handlerReady.release();
		Looper.loop();
	}
}
