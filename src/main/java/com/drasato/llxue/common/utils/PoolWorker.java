/*
 * Takes queued tasks from its ThreadPool under the queue's lock and hands each one to the pool's
 * executor. When the queue is empty, it waits on the queue until ThreadPool.execute adds a task
 * and notifies.
 */
package com.drasato.llxue.common.utils;

import com.drasato.llxue.log.Logger;

class PoolWorker extends Thread {

	final ThreadPool pool;

	private boolean running = true;

	PoolWorker(ThreadPool pool) {
		super();
		this.pool = pool;
	}

	@Override
	public void run() {
		while (running) {
			Runnable task;
			synchronized (pool.taskQueue) {
				task = pool.takeTask();

				if (task == null) {
					try {
						Logger.getInstance().log("PoolWorker wait");
						// wait releases the queue lock so execute can add a task; after waking,
						// the loop tries takeTask again.
						pool.taskQueue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				if (pool.executor != null) {
					pool.executor.execute(task);
				}
			}
		}
	}
}
