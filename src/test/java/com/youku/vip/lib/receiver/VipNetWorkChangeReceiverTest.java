/*
 * Checks that VipNetWorkChangeReceiver waits for connectivity changes to calm down before it
 * reacts. The test sets the stored network type to mobile, makes wifi the only connected network,
 * and picks the manifest-registered receiver out of the application's receivers. It then calls the
 * receiver twice, 1000 ms apart. Nothing is sent 1000 ms after the second call. After another 600
 * ms, one ACTION_NETWORK_CHANGED local broadcast has gone out and the stored type is wifi.
 */
package com.youku.vip.lib.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.youku.vip.lib.appcompat.VipAbstractAppContext;
import com.youku.vip.lib.common.VipNetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipNetWorkChangeReceiverTest {

    @Test
    public void connectivityChangesAreTakenOnceAfterTheyCalmDown() {
        Context app = RuntimeEnvironment.getApplication();
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication(); // as the app's MainProcess sets it
        final List<Intent> told = new ArrayList<>();
        // Counts every local ACTION_NETWORK_CHANGED broadcast the receiver sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("ACTION_NETWORK_CHANGED"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting from mobile makes the later switch to wifi visible in the stored state.
        VipAbstractAppContext.getNetworkState().setNetworkType(VipNetworkState.NETWORK_TYPE_MOBILE);

        // Mobile disconnected and wifi connected, so wifi is the only connected network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the receiver the manifest registers for the change, told alone: the app's other connectivity receivers keep their state
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = null;
        // Keeps the last matching receiver; if the manifest registers none, receiver stays null.
        for (BroadcastReceiver registered : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change)) {
            if (registered instanceof VipNetWorkChangeReceiver) {
                receiver = registered;
            }
        }
        receiver.onReceive(app, change);
        // Worked timing: calls at 0 and 1000 ms, and nothing by 2000 ms. So the second call
        // restarted the wait, and the wait is longer than 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, told.size());

        // By 2600 ms, that is 1600 ms after the last call, exactly one broadcast has gone out, so
        // the wait is at most 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, told.size());
        // The stored type is updated together with the broadcast.
        assertEquals(VipNetworkState.NETWORK_TYPE_WIFI, VipAbstractAppContext.getNetworkState().getNetworkType());
    }
}
