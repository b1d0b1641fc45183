/*
 * Holds, in a final field, the connectivity type passed to the constructor so subscribers can read
 * it back through the getter.
 */
package com.youku.garbeto.baseutil.networkevent.event;

import com.youku.laifeng.baseutil.networkevent.NetworkState;

/**
 * It is a event when the connectivity is changed.
 *
 */
public final class ConnectivityChangedEvent {

    private final NetworkState.ConnectivityType mConnectivityType;

    public ConnectivityChangedEvent(NetworkState.ConnectivityType connectivityType) {
        this.mConnectivityType = connectivityType;
    }

    public NetworkState.ConnectivityType getConnectivityType() {
        return mConnectivityType;
    }
}
