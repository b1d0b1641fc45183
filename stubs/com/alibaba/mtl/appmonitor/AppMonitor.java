// Stand-in for the app monitor: registrations are kept and every commit is written as a log line (tag "AppMonitor")
// so it can be read back; nothing is uploaded.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashSet;
import java.util.Set;

public class AppMonitor {
    public static final String LOG_TAG = "AppMonitor";
    private static final Set<String> REGISTERED = new HashSet<>();

    /**
     * The flag is ignored in this stub, while in the real monitor it switches the SDK's own debug
     * logging on or off.
     */
    public static void enableLog(boolean enable) {
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        register(module, point, measures, dimensions, false);
    }

    public static synchronized void register(String module, String point, MeasureSet measures, DimensionSet dimensions,
                                             boolean isCommitDetail) {
        REGISTERED.add(module + "/" + point);
    }

    private static void commit(String kind, String module, String point, String detail) {
        Log.i(LOG_TAG, kind + " " + module + "/" + point + " " + detail);
    }

    public static class Stat {
        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            AppMonitor.commit("stat", module, point, dimensions + " " + measures);
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String point, String arg) {
            AppMonitor.commit("alarm-success", module, point, arg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            AppMonitor.commit("alarm-fail", module, point, arg + " " + errorCode + " " + errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String point, String arg, double value) {
            AppMonitor.commit("counter", module, point, arg + " " + value);
        }
    }
}
