// Stand-in for the WebRTC fork's ContextUtils (outside SDK, not served by any registry): holds the
// application context the SDK is initialised with; before that, the app's context as
// LFBaseWidget keeps it.
package org.lfwebrtc;

import android.content.Context;

import com.youku.garbeto.baselib.utils.LFBaseWidget;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext != null ? applicationContext : LFBaseWidget.getApplicationContext();
    }
}
