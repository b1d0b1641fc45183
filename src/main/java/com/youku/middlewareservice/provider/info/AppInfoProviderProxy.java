/*
 * Static pass-throughs to YoukuContext for the Application object and for whether the build is
 * debuggable; nothing is cached here.
 */
package com.youku.middlewareservice.provider.info;

import android.app.Application;

import com.youku.core.context.YoukuContext;

/**
 * The app's Application and build kind.
 */
public class AppInfoProviderProxy {

    public static Application getApplication() {
        return YoukuContext.getApplication();
    }

    public static boolean isDebuggable() {
        return YoukuContext.isDebuggable();
    }
}
