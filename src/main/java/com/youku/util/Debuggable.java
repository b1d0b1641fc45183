/*
 * Always reports false: the static block runs after the field initializer and overwrites the
 * YoukuContext.isDebuggable() value.
 */
package com.youku.util;

import com.youku.core.context.YoukuContext;

@Deprecated
public class Debuggable {
    @Deprecated
    private static boolean DEBUG = YoukuContext.isDebuggable();

    static {
        DEBUG = false;
    }

    @Deprecated
    public static boolean isDebug() {
        return DEBUG;
    }
}
