// Stand-in for com.alibaba.sdk.trade.container.AlibcContainerEventManager (Baichuan container)
package com.alibaba.sdk.trade.container;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlibcContainerEventManager {
    private static final List<AlibcContainerEventListener> sListeners = new CopyOnWriteArrayList<>();

    public static void registListener(AlibcContainerEventListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static void unregistListener(AlibcContainerEventListener listener) {
        sListeners.remove(listener);
    }

    static void sendEvent(int event, Object data) {
        for (AlibcContainerEventListener l : sListeners) {
            l.onEvent(event, data);
        }
    }
}
