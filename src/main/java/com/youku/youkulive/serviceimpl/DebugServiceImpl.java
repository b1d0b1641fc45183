/*
 * Lazily created singleton that opens the debug dialog on the given activity. getInstance is
 * synchronized, so concurrent first calls still create just one instance.
 */
package com.youku.youkulive.serviceimpl;

import android.app.Activity;

import com.youku.youkulive.debug.YKLiveDebugDialog;
import com.youku.youkulive.service.DebugService;

public class DebugServiceImpl implements DebugService {

    private static DebugService instance;

    public static synchronized DebugService getInstance() {
        if (instance == null) {
            instance = new DebugServiceImpl();
        }
        return instance;
    }


    @Override
    public void showDebugDialog(Activity activity) {
        YKLiveDebugDialog.show(activity);
    }
}
