/*
 * Sends two RSSI_CHANGED broadcasts through the Robolectric application and checks that each one
 * reaches EventBus subscribers as a WifiSignalStrengthChangedEvent. Repeated broadcasts are each
 * expected to post, with no deduplication. The test object is registered as the subscriber only
 * for the duration of the test.
 */
package com.youku.garbeto.baseutil.networkevent.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.youku.garbeto.baseutil.networkevent.event.WifiSignalStrengthChangedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class WifiSignalStrengthChangeReceiverTest {
    private final List<WifiSignalStrengthChangedEvent> seen = new ArrayList<>();

    public void onEvent(WifiSignalStrengthChangedEvent event) {
        seen.add(event);
    }

    @Test
    public void eachSignalChangeBroadcastIsPostedToSubscribers() {
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(WifiManager.RSSI_CHANGED_ACTION);
            // Restricting the intent to the app's own package limits delivery to this app's
            // receivers.
            intent.setPackage(RuntimeEnvironment.application.getPackageName());
            RuntimeEnvironment.application.sendBroadcast(intent);
            RuntimeEnvironment.application.sendBroadcast(intent);
            // Broadcast receivers run on the main looper, so it is idled before counting; until
            // then no receiver may have run.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, seen.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
