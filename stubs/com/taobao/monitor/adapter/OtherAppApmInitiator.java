// Stand-in for the APM initiator (plain stand-in that lets the code run: no page or launch timing is measured).
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;

public class OtherAppApmInitiator {
    public void init(Application application, HashMap<String, Object> params) {
    }
}
