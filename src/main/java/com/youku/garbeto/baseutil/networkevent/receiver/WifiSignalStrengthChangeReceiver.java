package com.youku.garbeto.baseutil.networkevent.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * It is a receiver to receive the wifi signal strength change broadcast. 
 *
 */
public final class WifiSignalStrengthChangeReceiver extends BaseBroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Posts on every broadcast with no de-duplication; each post also starts a Wi-Fi scan.
        postWifiSignalStrengthChanged(context);
    }
    
}
