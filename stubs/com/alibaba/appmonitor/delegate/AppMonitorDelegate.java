// Stand-in for the app monitor's debug switch.
package com.alibaba.appmonitor.delegate;

public class AppMonitorDelegate {
    public static boolean IS_DEBUG;
}
