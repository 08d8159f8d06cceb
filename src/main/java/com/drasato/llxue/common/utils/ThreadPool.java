/*
 * Queues Runnable tasks in a shared list that a single PoolWorker thread drains into a fixed-size
 * executor. getInstance lazily builds one instance with first-in-first-out order and four executor
 * threads. execute appends a task and notifies the worker waiting on the queue.
 */
package com.drasato.llxue.common.utils;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static int defaultPoolSize = 4;
	private PoolWorker worker;
	private int maxSize = 0;
	private int lifo = 0;
	LinkedList<Runnable> taskQueue;
	ExecutorService executor;
	/** 单例对象 */
	private static ThreadPool instance = null;

	/**
	 * 获取单例
	 *
	 * @return 线程池实例
	 */
	public synchronized static ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool(0, defaultPoolSize);
		}
		return instance;
	}

	private ThreadPool(int lifo, int poolSize) {
		// Any nonzero lifo value becomes 1, which makes takeTask remove tasks from the tail
		// instead of the head.
		this.lifo = (lifo == 0) ? 0 : 1;
		// The pool size is clamped to 1..10: 0 becomes 1, 15 becomes 10, and 4 stays 4.
		maxSize = poolSize < 1 ? 1 : poolSize > 10 ? 10 : poolSize;
		executor = Executors.newFixedThreadPool(maxSize);
		taskQueue = new LinkedList<Runnable>();
		ensureWorker();
	}

	final Runnable takeTask() {
		synchronized (taskQueue) {
			if (taskQueue.size() > 0) {
				return lifo == 0 ? taskQueue.removeFirst() : taskQueue
						.removeLast();
			}
			return null;
		}
	}

	private void ensureWorker() {
		if (worker == null) {
			worker = new PoolWorker(this);
			worker.start();
		}
	}

	public void execute(Runnable task) {
		synchronized (taskQueue) {
			taskQueue.addLast(task);
			// notify wakes one thread waiting on the queue, which is the worker after it found no
			// task.
			taskQueue.notify();
		}
	}

}
