/*
 * Supplies the Android application context and Application object by forwarding each request
 * directly to YoukuContext's static accessors.
 */
package com.youku.live.dsl.app;

import android.app.Application;
import android.content.Context;

import com.youku.core.context.YoukuContext;

public class IAppInfoImp implements IAppInfo {
    @Override
    public Context getApplicationContext() {
        return YoukuContext.getApplicationContext();
    }

    @Override
    public Application getApplication() {
        return YoukuContext.getApplication();
    }
}
