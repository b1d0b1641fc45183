package com.youku.garbeto.baseutil.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolls an AbsListView back to the top. A timer thread ticks, and each scroll step is posted to
 * the main looper.
 */
public class AutoScrollHandler {
	private AbsListView mListView;
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	public static final int AUTO_SCROLL_INTERVAL = 1;// 自动滚动间隔
	public static final int AUTO_SCROLL_STEP = 500; // 自动滚动总步伐
	private boolean mIsScrolling;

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

	public void startAutoScrollToTop() {
		if (!mIsScrolling) {
			// The timer fires every 1 ms, and each tick asks for a 500 px upward scroll lasting 1
			// ms.
			final Timer autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (!mIsScrolling) {
						mIsScrolling = true;
					}
					if (mListView.getFirstVisiblePosition() <= 1) {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								mListView.setSelection(0);
							}
						});
						autoScrollTimer.cancel();
						mIsScrolling = false;
					}

					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// When far from the top, jumps to row 20 first so the smooth scroll
							// has fewer rows to cover.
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
		if (uiHandler != null) {
			// Clears only the posted steps. The timer stops itself once the first visible row is 1
			// or lower.
			uiHandler.removeCallbacksAndMessages(null);
		}
	}
}
