package com.youku.garbeto.baseutil.networkevent.event;

import android.content.Context;

import com.youku.laifeng.baseutil.networkevent.NetworkHelper;

/**
 * It is a event when the wifi signal strength is changed.
 *
 */
public final class WifiSignalStrengthChangedEvent {

    /**
     * Building this event starts a Wi-Fi scan; the event itself carries no data.
     */
    public WifiSignalStrengthChangedEvent(Context context) {
        NetworkHelper.startWifiScan(context);
    }

}
