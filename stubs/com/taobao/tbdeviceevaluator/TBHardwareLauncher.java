// Stand-in for the device evaluator (plain stand-in that lets the code run: no device score is computed).
package com.taobao.tbdeviceevaluator;

import android.app.Application;

import java.util.HashMap;

public class TBHardwareLauncher {
    public void init(Application application, HashMap<String, Object> params) {
    }
}
