/*
 * Static factories that hand out the package-private capture and session implementations behind
 * their public interfaces. The overloads without a config leave configuration to the
 * implementation's own defaults.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.content.Context;

import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Session;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;

public class RtcEngine {

    public static Session createSession(Context context) {
        return new RtcSessionImpl(context);
    }

    public static Session createSession(Context context, RtcConfig config) {
        return new RtcSessionImpl(context, config);
    }

    public static Capture createCapture(Context context, Capture.StateCallback callback) {
        // Delegates to the constructor that builds a default RtcConfig.
        return new RtcCaptureImpl(context, callback);
    }

    public static Capture createCapture(Context context, Capture
        .StateCallback callback, RtcConfig config) {
        return new RtcCaptureImpl(context, callback, config);
    }
}
