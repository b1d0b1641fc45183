/*
 * Records whether the last handled Uri carried YIEGray=1 and exposes the result through isGray.
 */
package com.youku.service.debug.service;

import android.net.Uri;

import com.youku.httpcommunication.Logger;

public class VICDebugService implements IService {
    public static final String TAG = "VICService";

    private boolean isGray = false;


    @Override
    public boolean accept(String host) {
        return true;
    }

    @Override
    public boolean handle(Uri uri) {
        String grayStr = uri.getQueryParameter("YIEGray");
        // Each call overwrites the flag, so an absent or different value resets it to false.
        isGray = "1".equals(grayStr);
        Logger.d(TAG, "grayStr = " + grayStr);
        return true;
    }


    public boolean isGray() {
        return isGray;
    }
}
