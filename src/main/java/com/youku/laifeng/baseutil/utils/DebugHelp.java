/*
 * Tests the FLAG_DEBUGGABLE bit of the application info of the context from UIUtil.getContext, and
 * gives false when that context is null.
 */
package com.youku.laifeng.baseutil.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.youku.laifeng.baselib.utils.UIUtil;

/**
 * Whether the running app is a debuggable build.
 */
public class DebugHelp {

    public static boolean isDebugBuild() {
        Context context = UIUtil.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
