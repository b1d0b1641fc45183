// Stand-in for the APM initiator (plain stand-in that lets the code run: keeps the parameters, measures nothing).
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    private static final Map<String, Object> PARAMS = new HashMap<String, Object>();

    /** Keeps the app's performance-monitor parameters (device id, app key, version, ...). */
    public void init(Application application, HashMap<String, Object> params) {
        PARAMS.clear();
        if (params != null) {
            PARAMS.putAll(params);
        }
    }
}
