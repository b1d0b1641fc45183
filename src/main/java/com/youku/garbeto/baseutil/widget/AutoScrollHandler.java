/*
 * Scrolls an AbsListView back to its top through repeated upward scroll steps driven by a
 * background Timer. Each timer tick posts one step to the main thread. The step scrolls the list,
 * and once the first visible row is 0 or 1 it selects row 0 and ends the run. stopAutoScrollToTop
 * cancels the timer and drops the pending steps.
 */
package com.youku.garbeto.baseutil.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;

import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollHandler {
	private AbsListView mListView;
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	public static final int AUTO_SCROLL_INTERVAL = 1;// 自动滚动间隔
	public static final int AUTO_SCROLL_STEP = 500; // 自动滚动总步伐
	private volatile boolean mIsScrolling;
	private Timer mAutoScrollTimer;

	public AutoScrollHandler() {

	}

	public AutoScrollHandler(AbsListView listView) {
		mListView = listView;
		mIsScrolling = false;
	}

	public void setAbsListView(AbsListView listView) {
		this.mListView = listView;
		mIsScrolling = false;
	}

	/**
	 * A list view must be set before this is called, because the posted steps use it without a
	 * null check. A call made while a run is active is ignored.
	 */
	public void startAutoScrollToTop() {
		if (!mIsScrolling) {
			final Timer autoScrollTimer = new Timer();
			mAutoScrollTimer = autoScrollTimer;
			mIsScrolling = true;
			autoScrollTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// Drops steps queued by a timer that has since been stopped or
							// replaced.
							if (mAutoScrollTimer != autoScrollTimer) {
								return;
							}
							if (mListView.getFirstVisiblePosition() <= 1) {
								mListView.setSelection(0);
								autoScrollTimer.cancel();
								mAutoScrollTimer = null;
								mIsScrolling = false;
								return;
							}
							// Past row 30, the list jumps to row 20 before it scrolls.
							if (mListView.getFirstVisiblePosition() > 30) {
								mListView.setSelection(20);
							}
							mListView.smoothScrollBy(-AUTO_SCROLL_STEP, 1);
						}
					});
				}
			}, 0, AUTO_SCROLL_INTERVAL);
		}
	}

	public void stopAutoScrollToTop() {
		if (mAutoScrollTimer != null) {
			mAutoScrollTimer.cancel();
			mAutoScrollTimer = null;
		}
		mIsScrolling = false;
		if (uiHandler != null) {
			// Cancels the timer above and clears the posted steps.
			uiHandler.removeCallbacksAndMessages(null);
		}
	}
}
