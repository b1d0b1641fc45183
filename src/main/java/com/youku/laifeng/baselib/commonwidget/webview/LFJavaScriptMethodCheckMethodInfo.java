package com.youku.laifeng.baselib.commonwidget.webview;

/**
 * One entry of the list a page passes to checkMethod: the name of a method it wants to call.
 */
public class LFJavaScriptMethodCheckMethodInfo {
    public String mn;
}
