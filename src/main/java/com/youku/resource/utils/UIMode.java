package com.youku.resource.utils;

import android.app.Application;
import android.content.res.Configuration;

import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.kvdata.HighPerfSPProviderProxy;

/**
 * Dark or light UI: follows the system night mode unless the dark-mode setting page stored a choice
 * (preferences "darkmode_follow_system": follow, isDarkMode).
 */
public class UIMode {
    private static final String SP_NAME = "darkmode_follow_system";
    private static final UIMode INSTANCE = new UIMode();

    public static UIMode getInstance() {
        return INSTANCE;
    }

    public boolean isDarkMode() {
        if (!HighPerfSPProviderProxy.getBoolean(SP_NAME, "follow", true)) {
            return HighPerfSPProviderProxy.getBoolean(SP_NAME, "isDarkMode", false);
        }
        Application app = AppInfoProviderProxy.getApplication();
        if (app == null) {
            return false;
        }
        int night = app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
