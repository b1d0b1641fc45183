// Stand-in for the okhttp traffic scheduler (plain: no bandwidth shaping; init returns a task that does nothing).
package okhttp3.net.core;

import android.content.Context;

public class TrafficScheduler {
    private static final TrafficScheduler INSTANCE = new TrafficScheduler();

    public static TrafficScheduler getInstance() {
        return INSTANCE;
    }

    public Runnable init(Context context, String appVersion, boolean debug) {
        return () -> { };
    }
}
