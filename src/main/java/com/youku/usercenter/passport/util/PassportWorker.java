/*
 * Keeps one process-wide background thread with its own looper and lets callers post Runnables to
 * it with a delay. getInstance creates the worker lazily, using double-checked locking on the
 * volatile field.
 */
package com.youku.usercenter.passport.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * 	用于Passport统一的子线程分配操作
 */
public final class PassportWorker {

	private static volatile PassportWorker instance = null;

	// 子线程handler
	private Handler workerHandler;
	// 主线程handler
	private Handler mainHandler;

	private HandlerThread workerThread;

	private final ArrayDeque<Runnable> taskQueue = new ArrayDeque<Runnable>();

	public static PassportWorker getInstance() {
		if (instance == null) {
			synchronized (PassportWorker.class) {
				if (instance == null) {
					instance = new PassportWorker();
				}
			}
		}
		return instance;
	}

	private PassportWorker() {
		workerThread = new HandlerThread("PassportWorker");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 分配任务在子线程中
	 */
	public void postTask(Runnable aTask, long delay) {
		if (workerHandler != null) {
			// Tasks run one at a time on that single thread, in the order their delays end.
			workerHandler.postDelayed(aTask, delay);
		}
	}

}
