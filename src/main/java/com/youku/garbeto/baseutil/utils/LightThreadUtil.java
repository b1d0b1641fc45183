package com.youku.garbeto.baseutil.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * 轻量级线程工具类[EUI]
 * 
 * 注意事项：
 * （一）工具类管理的线程是一个HandlerThread
 * （二）线程在初始化的时候就被创建，线程的生命周期和整个APP的生命周期一致
 * （三）一般很少使用quit()，因为线程几乎别销毁，除非APP被完全kill
 * 
 * 
 */
public class LightThreadUtil {

	private final String THREAD_NAME = "Light-Thread";
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	private boolean mQuit;

	/**
	 * volatile lets the double-checked locking in getInstance hand out only a fully built
	 * instance.
	 */
	private volatile static LightThreadUtil instance;

	/**
	 * 私有的构造函数
	 */
	private LightThreadUtil() {
		mHandlerThread = new HandlerThread(THREAD_NAME,
				Process.THREAD_PRIORITY_FOREGROUND);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
	}

	public static LightThreadUtil getInstance() {
		if (instance == null) {
			synchronized (LightThreadUtil.class) {
				if (instance == null) {
					instance = new LightThreadUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * 提交任务
	 * 
	 * @param runnable
	 */
	public void execute(Runnable runnable) {
		// A zero delay still queues behind earlier tasks; all tasks run one at a time in order on
		// one thread.
		executeDalayed(runnable, 0);
	}

	/**
	 * 退出线程。 请谨慎调用！
	 */
	public synchronized void quit() {
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mQuit = true;
		}
	}

	/**
	 * 取消任务
	 * 
	 * @param r
	 */
	public void cancel(Runnable r) {
		if (r != null && mHandler != null)
			mHandler.removeCallbacks(r);
	}

	/**
	 * 提交延迟任务
	 * 
	 * @param runnable
	 * @param delayTime
	 */
	public synchronized void executeDalayed(Runnable runnable, long delayTime) {
		// Recreates the thread and handler once the old thread has stopped or been told to quit
		// by quit(), so later tasks still run.
		if (mQuit || mHandlerThread.isInterrupted() || !mHandlerThread.isAlive() || mHandlerThread.getLooper() == null) {
			mQuit = false;
			mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_FOREGROUND);
			mHandlerThread.start();
			mHandler = new Handler(mHandlerThread.getLooper());
		}
		mHandler.postDelayed(runnable, delayTime);
	}

}
