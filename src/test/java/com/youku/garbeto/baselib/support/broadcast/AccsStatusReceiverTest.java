/*
 * Checks that AccsStatusReceiver's static ACCSSTATUS flag follows ACCS connect-info broadcasts.
 * The broadcast helper builds a ConnectInfo, sends it with the CONNECTINFO action to this app's
 * package, and idles the main looper so the receiver runs before the flag is read.
 */
package com.youku.garbeto.baselib.support.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.accs.base.TaoBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccsStatusReceiverTest {

    private static void broadcast(boolean connected) {
        TaoBaseService.ConnectInfo info = new TaoBaseService.ConnectInfo();
        info.host = "127.0.0.1";
        info.connected = connected;
        Intent intent = new Intent("com.taobao.accs.intent.action.CONNECTINFO");
        // Limiting the intent to this app's package means only this app's receivers get the
        // broadcast.
        intent.setPackage(RuntimeEnvironment.application.getPackageName());
        intent.putExtra("connect_info", info);
        RuntimeEnvironment.application.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so it is idled before the caller checks the
        // flag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theConnectionStateFollowsAccsBroadcasts() {
        broadcast(true);
        assertTrue(AccsStatusReceiver.ACCSSTATUS);
        broadcast(false);
        assertFalse(AccsStatusReceiver.ACCSSTATUS);
    }
}
