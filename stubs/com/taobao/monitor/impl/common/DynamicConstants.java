// Stand-in for the APM's fragment switches.
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static boolean needFragment;
    public static boolean needFragmentPop;
}
