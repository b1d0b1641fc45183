/*
 * Debounces connectivity broadcasts. Each one restarts a 1.5-second delay, and when the delay ends
 * the current connectivity state is stored and an internal network-changed broadcast is sent.
 */
package com.youku.vip.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.youku.vip.lib.appcompat.VipAbstractAppContext;
import com.youku.vip.lib.common.VipNetworkState;

public class VipNetWorkChangeReceiver extends BroadcastReceiver {

    public static final String TAG = VipNetWorkChangeReceiver.class.getSimpleName();
    /**
     * Uses the looper of the thread that constructs the receiver, so the delayed task runs on that
     * thread.
     */
    Handler handler = new Handler();
    public NetworkRunnable networkRunnable;

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (networkRunnable == null) {
            // Built once with the first context received and then reused, so removeCallbacks can
            // cancel the pending run.
            networkRunnable = new NetworkRunnable(context);
        }
        handler.removeCallbacks(networkRunnable);
        // Example: broadcasts at 0 ms and 1000 ms cancel the first post, so the task runs once, at
        // 2500 ms.
        handler.postDelayed(networkRunnable, 1500);
    }

    public static class NetworkRunnable implements Runnable {

        private Context mContext;

        public NetworkRunnable(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            // Failures are printed and dropped, so a later broadcast can still trigger a new run.
            try {
                VipAbstractAppContext.getNetworkState().setNetworkType(VipNetworkState.getConnectivityState(mContext));
                VipAbstractAppContext.getBroadcast().sendBroadcast("ACTION_NETWORK_CHANGED", 1048576);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
