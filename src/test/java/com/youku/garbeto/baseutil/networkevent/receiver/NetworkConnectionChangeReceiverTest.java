/*
 * Drives NetworkConnectionChangeReceiver directly with connectivity-change intents while the test
 * object is registered on the default EventBus and records each ConnectivityChangedEvent's type.
 * Two broadcasts with an unchanged network must post only one event. Once the shadowed
 * ConnectivityManager reports no active network, a third broadcast must post OFFLINE and leave
 * NetworkState.state at OFFLINE.
 */
package com.youku.garbeto.baseutil.networkevent.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.laifeng.baseutil.networkevent.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionChangeReceiverTest {
    /**
     * Connectivity types in the order the bus delivered them; index 1 holds the third broadcast's
     * event because the second broadcast posted none.
     */
    private final List<NetworkState.ConnectivityType> seen = new ArrayList<>();

    /**
     * EventBus finds public onEvent methods by their parameter type, so this records every posted
     * ConnectivityChangedEvent.
     */
    public void onEvent(ConnectivityChangedEvent event) {
        seen.add(event.getConnectivityType());
    }

    @Test
    public void postsOneEventPerRealChange() {
        Context context = RuntimeEnvironment.application;
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkConnectionChangeReceiver receiver = new NetworkConnectionChangeReceiver();
        EventBus.getDefault().register(this);
        try {
            receiver.onReceive(context, intent);
            // The network state is the same as on the call before, so the size check below expects
            // no second event.
            receiver.onReceive(context, intent);
            assertEquals(1, seen.size());
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            receiver.onReceive(context, intent);
            assertEquals(NetworkState.ConnectivityType.OFFLINE, seen.get(1));
            assertEquals(NetworkState.ConnectivityType.OFFLINE, NetworkState.state);
        } finally {
            // Unregistering in finally keeps this object off the shared default bus even when an
            // assertion throws.
            EventBus.getDefault().unregister(this);
        }
    }
}
