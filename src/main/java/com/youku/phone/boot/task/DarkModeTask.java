/*
 * Sends one custom analytics event on each run, with the "darkmode" value "true" or "false" taken
 * from the night bits of the application's current uiMode.
 */
package com.youku.phone.boot.task;

import android.content.res.Configuration;

import com.youku.analytics.AnalyticsAgent;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.phone.boot.BootTask;

/**
 * 收集夜间模式使用情况
 */
public class DarkModeTask extends BootTask {

    @Override
    public void run() {
        boolean isNight = getSystemUIMode(AppInfoProviderProxy.getApplication().getResources().getConfiguration().uiMode);
        AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode", String.valueOf(isNight), "", null);
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK. Only UI_MODE_NIGHT_YES gives true; UI_MODE_NIGHT_NO
     * and any other value, such as UI_MODE_NIGHT_UNDEFINED, give false.
     */
    private Boolean getSystemUIMode(int currentUIMode) {
        boolean result = false;
        switch (currentUIMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                result = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                result = true;
                break;
        }
        return result;
    }
}
