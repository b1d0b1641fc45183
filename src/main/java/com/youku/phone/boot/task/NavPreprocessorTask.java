/*
 * Installs two navigation preprocessors at boot: an inline one that tags intents, and the one that
 * NavManager registers.
 */
package com.youku.phone.boot.task;

import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.youku.navigation.NavManager;
import com.youku.phone.boot.BootTask;

public final class NavPreprocessorTask extends BootTask {
    public NavPreprocessorTask() {
        super("NavPreprocessorTask");
    }

    @Override
    public void run() {
        Nav.registerPreprocessor(new Nav.NavPreprocessor() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                // Only intents with no extras at all get the NAV_INNER_ROUTE_FILTER flag;
                // returning true lets navigation go ahead in every case.
                if(intent != null && intent.getExtras() == null)
                    intent.putExtra("NAV_INNER_ROUTE_FILTER", true);
                return true;
            }
        });
        NavManager.registerPreprocessor();
    }
}
