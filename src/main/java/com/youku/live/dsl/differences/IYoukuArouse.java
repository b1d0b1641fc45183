/*
 * Sends an activity's page state: ready to draw, drawing finished, or page error.
 */
package com.youku.live.dsl.differences;

import android.app.Activity;

public interface IYoukuArouse {

    void sendReadyToDraw(Activity activity);

    void sendDrawFinish(Activity activity);

    void sendPageError(Activity activity);
}

