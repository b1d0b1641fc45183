// Stand-in for com.alibaba.android.alpha.AlphaConfig (Alpha startup scheduler)
package com.alibaba.android.alpha;

public class AlphaConfig {
    static boolean sLoggable = true;
    static int sSimpleCoreThreadNum = 2;

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static void setSimpleCoreThreadNum(int num) {
        sSimpleCoreThreadNum = Math.max(1, num);
    }
}
