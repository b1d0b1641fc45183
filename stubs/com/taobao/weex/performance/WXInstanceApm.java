// Stand-in for com.taobao.weex.performance.WXInstanceApm (Weex SDK): stage times of a page instance
package com.taobao.weex.performance;

import android.os.SystemClock;

import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXInstanceApm {
    public final Map<String, Long> stageMap = new ConcurrentHashMap<>();

    public void onStage(String name) {
        stageMap.put(name, SystemClock.uptimeMillis());
    }

    public void arriveInteraction(WXComponent component) {
        onStage("wxInteraction");
    }
}
