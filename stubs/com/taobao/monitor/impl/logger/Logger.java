// Stand-in for the APM's debug log switch.
package com.taobao.monitor.impl.logger;

public class Logger {
    public static void setDebug(boolean debug) {
    }
}
