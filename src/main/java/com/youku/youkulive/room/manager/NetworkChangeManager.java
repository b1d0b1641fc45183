/*
 * Tracks network connectivity changes and fans them out to listeners. Adding a listener lazily
 * registers one connectivity broadcast receiver on the application context, and that receiver
 * shares the manager's listener list, so listeners added later are seen without registering again.
 * On each broadcast the receiver reads the active network and calls the mobile, wifi or no-network
 * callback on every listener. Removing the last listener unregisters and clears the receiver, so
 * the next registerListener builds a new one.
 */
package com.youku.youkulive.room.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.youkulive.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeManager {
    private static final String TAG = "NetworkChangeManager";
    private static volatile NetworkChangeManager instance = null;
    /**
     * Rebuilt each time a new receiver is registered.
     */
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;

    public interface NetworkChangeListener {
        void onChangeWifi();
        void onChangeMobile();
        void onChangeNoNetwork();
    }

    public static NetworkChangeManager getInstance() {
        if (instance == null) {
            synchronized (NetworkChangeManager.class) {
                if (instance == null) {
                    instance = new NetworkChangeManager();
                }
            }
        }
        return instance;
    }

    private List<NetworkChangeListener> mListeners = new ArrayList<>();

    /**
     * Builds and registers a receiver on the application context only when none is registered.
     */
    protected void registerReceiver(Context context) {
        if (networkChangeReceiver != null) {
            return;
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver(mListeners);
        // Registered on the application context, so unregisterReceiver must use the application
        // context as well, which it does.
        context.getApplicationContext().registerReceiver(networkChangeReceiver, intentFilter);
    }

    protected void unregisterReceiver(Context context) {
        // Any exception from unregistering is swallowed, and the field is cleared either way so
        // registerReceiver will build a new receiver next time.
        try   {
            context.getApplicationContext().unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }
        networkChangeReceiver = null;
    }

    /**
     * Ensures the receiver is registered on every call, even when the listener is null.
     */
    public void registerListener(Context context, NetworkChangeListener networkChangeListener) {
        registerReceiver(context);
        if (networkChangeListener != null) {
            mListeners.add(networkChangeListener);
        }
    }

    /**
     * Unregisters the receiver once no listeners remain in the list.
     */
    public void unregisterListener(Context context, NetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            mListeners.remove(networkChangeListener);
        }
        // Also runs when the given listener was never added, so unregistering against an empty
        // list tears down the receiver.
        if (mListeners.isEmpty()) {
            unregisterReceiver(context);
        }
    }
    
    private static class NetworkChangeReceiver extends BroadcastReceiver {
        private List<NetworkChangeListener> mListeners;

        public NetworkChangeReceiver(List<NetworkChangeListener> listeners) {
            // Keeps the manager's own list rather than a copy, so later add and remove calls
            // change who is notified.
            mListeners = listeners;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the current state instead of broadcast extras, so each broadcast reports the
            // network active at delivery time.
            ConnectivityManager connectionManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectionManager != null) {
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                // A null or unavailable active network counts as no network.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    // Available networks of any other type, such as ethernet, match neither case
                    // and notify nobody.
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            MyLog.i(TAG, "正在使用2G/3G/4G网络");
                            for (NetworkChangeListener listener: mListeners) {
                                // Each listener call is guarded so one failing listener does not
                                // stop the rest.
                                try {
                                    listener.onChangeMobile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            MyLog.i(TAG, "正在使用wifi上网");
                            for (NetworkChangeListener listener: mListeners) {
                                try {
                                    listener.onChangeWifi();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                } else {
                     MyLog.i(TAG, "当前无网络连接");
                    for (NetworkChangeListener listener: mListeners) {
                        try {
                            listener.onChangeNoNetwork();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }
}
