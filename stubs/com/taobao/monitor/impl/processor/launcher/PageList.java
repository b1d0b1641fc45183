// Stand-in for com.taobao.monitor.impl.processor.launcher.PageList (outside SDK; only what the app calls).
package com.taobao.monitor.impl.processor.launcher;

public class PageList {
}
