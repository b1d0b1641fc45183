/*
 * Base for the network receivers: it records the last posted connectivity type in the static
 * NetworkState.state and posts connectivity and wifi-signal events to the default EventBus.
 * Subclasses compare a new type with typeNotChanged before posting it.
 */
package com.youku.garbeto.baseutil.networkevent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.garbeto.baseutil.networkevent.event.WifiSignalStrengthChangedEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    protected boolean typeNotChanged (NetworkState.ConnectivityType type) {
        return NetworkState.state == type;
    }

    protected void postConnectivityChanged(NetworkState.ConnectivityType type) {
        // The type is stored before the event is posted, so subscribers that read
        // NetworkState.state see the new type.
        NetworkState.state = type;
        postEvent(new ConnectivityChangedEvent(type));
    }

    protected void postWifiSignalStrengthChanged(Context context) {
        postEvent(new WifiSignalStrengthChangedEvent(context));
    }

    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

}
