package com.youku.ykmediasdk.video;

public class YKMFrameDrop {
	private long mLastAnchorTime = 0;
	private int mExpectedFps = -1;
	private int mLastFrameCount = 0;
	private int mFrameLoopCounter = 0;

	private long mFrameCounter = 0;
	private boolean mFirstRender = false;
	private double mLastRenderFrameNum = 0;

	

	/******
	 * set video encode fps to calculate render interval
	 * 
	 * @param fps
	 *            expected video encode fps; if fps < 0 no frame is dropped,
	 *            if fps == 0 every frame is dropped
	 * @return number of frames counted in the last one-second window
	 */
	public int setVideoEncodeFps(int fps) {
		mExpectedFps = fps;
	
		int ret = mLastFrameCount;
		return ret;
	}

	/******
	 * called when video decoder output a frame
	 * 
	 * @return true means this frame must be dropped, false means it is rendered
	 */
	public boolean needDrop() {
		boolean ret = false;
		long sysTime = System.currentTimeMillis();
		// The first call always opens a new window, because mLastAnchorTime starts at 0. Each
		// later window of at least 1000 ms saves its frame count as the measured input rate.
		if (sysTime - mLastAnchorTime >= 1000) {
			mLastFrameCount = mFrameLoopCounter;
			mFrameLoopCounter = 0;
			mLastAnchorTime = sysTime;
		}
		mFrameCounter++;
		mFrameLoopCounter++;

		if (mExpectedFps > 0) {
			if (!mFirstRender) {
				mFirstRender = true;
				mLastRenderFrameNum = mFrameCounter;
			} else {
				// Until one full window has been counted, mLastFrameCount is 0 and no frame is
				// dropped.
				if (mLastFrameCount > 0) {
					// This is the number of input frames per kept frame. For example, 60 counted
					// at 30 fps gives 2.0, so every second frame is kept. If the measured rate is
					// below the expected rate the value is under 1, and no frame is dropped.
					float keepInterval = (float) mLastFrameCount / mExpectedFps;
					if (mFrameCounter - mLastRenderFrameNum >= keepInterval) {
						// This adds the interval instead of jumping to mFrameCounter, so a
						// fractional interval such as 1.5 averages out over time.
						mLastRenderFrameNum = mLastRenderFrameNum
								+ keepInterval;
					}else
					{
						ret = true;
					}

				}
			}
		}else if (mExpectedFps == 0)
		{
			ret = true;
		}
		
		return ret;
	}

	public void clear() {
		mLastAnchorTime = 0;
		mExpectedFps = -1;
		mLastFrameCount = 0;
		mFrameLoopCounter = 0;

		mFrameCounter = 0;
		mFirstRender = false;
		mLastRenderFrameNum = 0;
	}

	
}
