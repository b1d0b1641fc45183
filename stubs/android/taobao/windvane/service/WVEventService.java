// Stand-in for android.taobao.windvane.service.WVEventService (WindVane): delivers the container's events to the listeners added
package android.taobao.windvane.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVEventService {
    /** A page's notification to native code (WVStandardEventCenter.postNotificationToNative); obj[0] is its JSON. */
    public static final int WV_H5_EVENT_POST_NOTIFICATION = 3005;
    private static final WVEventService sInstance = new WVEventService();
    private final List<WVEventListener> mListeners = new CopyOnWriteArrayList<>();

    public static WVEventService getInstance() {
        return sInstance;
    }

    public void addEventListener(WVEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Gives the event to each listener in turn until one answers with success; returns that answer, else a failed one. */
    public WVEventResult onEvent(int id, WVEventContext ctx, Object... obj) {
        for (WVEventListener l : mListeners) {
            WVEventResult r = l.onEvent(id, ctx, obj);
            if (r != null && r.isSuccess) {
                return r;
            }
        }
        return new WVEventResult(false);
    }
}
