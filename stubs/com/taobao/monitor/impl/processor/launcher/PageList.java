// Stand-in for the APM's page lists (plain: no page is instrumented, the lists are accepted).
package com.taobao.monitor.impl.processor.launcher;

public class PageList {
    public static void addWhitePage(String page) {
    }

    public static void addBlackPage(String page) {
    }
}
