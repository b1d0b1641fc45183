/*
 * No-op variant of the arouse signals: each method accepts an Activity and does nothing.
 */
package com.youku.live.dsl.differences;

import android.app.Activity;

public class IYoukuArouseVirtualImp implements IYoukuArouse {

	@Override
	public void sendReadyToDraw(Activity activity) {
	}

	@Override
	public void sendDrawFinish(Activity activity) {
	}

	@Override
	public void sendPageError(Activity activity) {
	}
}
