/*
 * Runs on the LooperThread, passing one queued task to the pool per message. It then blocks for a
 * permit, so dispatch pauses while threadCount tasks are running.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.os.Handler;
import android.os.Message;

/**
 * Loader handler
 * 
 */
class LoaderHandler extends Handler {
	final LooperThread looperThread;

	LoaderHandler(LooperThread looperThread) {
		this.looperThread = looperThread;
	}

	@Override
	public void handleMessage(Message msg) {
		looperThread.loader.threadPool.execute(looperThread.loader.getTask());
		try {
			// 请求一个信号量
			looperThread.loader.poolSemaphore.acquire();
		} catch (InterruptedException e) {
		}
	}
}
