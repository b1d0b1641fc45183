/*
 * Forwards an Activity's ready-to-draw, draw-finished and page-error signals to the shared
 * ArouseLaunch instance, reached through one lazily built instance of this class.
 */
package com.youku.live.dsl.differences;

import android.app.Activity;

import com.youku.phone.ArouseLaunch;

public class IYoukuArouseImp implements IYoukuArouse {

    private static IYoukuArouse sInstance = null;

    public static IYoukuArouse getInstance() {
        if (sInstance == null) {
            synchronized (IYoukuArouse.class) {
                // Rechecked under the lock so that two threads that both passed the outer check
                // create only one instance.
                if (sInstance == null) {
                    sInstance = new IYoukuArouseImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void sendReadyToDraw(Activity activity) {
        ArouseLaunch.instance.sendReadyToDraw(activity);
    }

    @Override
    public void sendDrawFinish(Activity activity) {
        ArouseLaunch.instance.sendDrawFinish(activity);
    }

    @Override
    public void sendPageError(Activity activity) {
        ArouseLaunch.instance.sendPageError(activity);
    }
}
