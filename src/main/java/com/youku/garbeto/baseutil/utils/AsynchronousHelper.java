/*
 * Runs one task on a new background thread and, once that task finishes, posts a second task to
 * the given Handler.
 */
package com.youku.garbeto.baseutil.utils;

import android.os.Handler;

/**
 * 異步實現的方法類
 * 
*/
public class AsynchronousHelper {

	private interface CBThreadCallBack {
		public void begin();
		public void end();
	}
	private static class CBRunnableThread extends Thread {
		private CBThreadCallBack m_cbThreadCallBack;
		public CBRunnableThread(Runnable runnable,CBThreadCallBack cbThreadCallBack) {
			super(runnable);
			m_cbThreadCallBack = cbThreadCallBack;
		}
		@Override
		public void run() {
			m_cbThreadCallBack.begin();
			// If the background task throws, the exception leaves run before end is called, so
			// runnableInMain is never posted.
			super.run();
			m_cbThreadCallBack.end();
		}
	}
	
	public static void asynchronousDo(final Handler handler,Runnable runnableInThread,final Runnable runnableInMain) {
		CBRunnableThread runnableThread = new CBRunnableThread(
				runnableInThread,
				new CBThreadCallBack() {
					@Override
					public void begin() {}
					@Override
					public void end() {
						handler.post(runnableInMain);
					}
				});
		runnableThread.start();
	}
	
}
