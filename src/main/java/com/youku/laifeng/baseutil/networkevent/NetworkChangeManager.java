/*
 * A lazily created singleton that passes connectivity broadcasts on to registered listeners.
 * registerListener registers one CONNECTIVITY_ACTION receiver on the application context the first
 * time and adds the listener to a list that the receiver shares by reference. unregisterListener
 * removes the listener and tears the receiver down once the list is empty. On each broadcast the
 * receiver reads the active network and calls onChangeMobile, onChangeWifi or onChangeNoNetwork on
 * every listener.
 */
package com.youku.laifeng.baseutil.networkevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络改变管理器
 */
public class NetworkChangeManager {
    private static final String TAG = "NetworkChangeManager";

    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * partly constructed instance.
     */
    private static volatile NetworkChangeManager instance = null;

    //注册监听网络变化
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;

    //网络变化监听类集合
    private List<NetworkChangeListener> mListeners = new ArrayList<>();

    //单例创建
    public static NetworkChangeManager getInstance() {
        if (instance == null) {
            synchronized (NetworkChangeManager.class) {
                // Checked again inside the lock because two threads can both pass the outer check
                // before either creates the instance.
                if (instance == null) {
                    instance = new NetworkChangeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建并注册监听网络的广播接口
     * @param context
     */
    protected void registerReceiver(Context context) {
        // Only one receiver is registered, on the application context, until unregisterReceiver
        // releases it.
        if (networkChangeReceiver != null) {
            return;
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets the same list object, so listeners added later reach it without
        // registering the receiver again.
        networkChangeReceiver = new NetworkChangeReceiver(mListeners);
        // Registering on the application context keeps the receiver from being tied to one
        // activity's lifetime.
        context.getApplicationContext().registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * 注销监听网络的广播接口
     * @param context
     */
    protected void unregisterReceiver(Context context) {
        // Unregistering a receiver that is null or already unregistered throws, and the exception
        // is swallowed, so repeated calls do no harm.
        try {
            context.getApplicationContext().unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {

        }
        // Cleared so the next registerReceiver builds and registers a fresh receiver.
        networkChangeReceiver = null;
    }

    /**
     * 添加监听类
     * @param listener
     */
    public void registerListener(Context context, NetworkChangeListener listener) {
        /*注册广播监听网络变化*/
        registerReceiver(context);
        // A null listener is ignored, but the receiver has still been registered by the line
        // above.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * 移除指定监听类
     * @param listener
     */
    public void unregisterListener(Context context, NetworkChangeListener listener) {
        // The receiver is unregistered once no listener remains, so the other listeners keep
        // receiving broadcasts.
        if (listener != null) {
            // ArrayList.remove drops only the first occurrence. A listener added twice is notified
            // twice per broadcast and must be removed twice before the list empties.
            mListeners.remove(listener);
        }
        /*注销广播监听网络变化*/
        if (mListeners.isEmpty()) {
            // Also runs when a null listener is passed and the list is already empty.
            unregisterReceiver(context);
        }
    }

    /**
     * 网络变化监听接口，在需要监听网络变化的地方要实现该接口
     */
    public interface NetworkChangeListener {
        void onChangeNoNetwork();
        void onChangeWifi();
        void onChangeMobile();
    }

    /**
     * 监听网络变化的BroadcastReceiver
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {
        private List<NetworkChangeListener> mListeners;

        public NetworkChangeReceiver(List<NetworkChangeListener> listeners) {
            mListeners = listeners;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取网络连接信息
            ConnectivityManager connectionManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectionManager != null) {
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                // A missing active network, or one that is not available, counts as no network.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    //判断网络的类型
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            MyLog.i(TAG, "正在使用2G/3G/4G网络");
                            for (NetworkChangeListener listener : mListeners) {
                                // Each listener's exception is caught, so one failing listener
                                // does not stop the rest from being notified.
                                try {
                                    listener.onChangeMobile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            MyLog.i(TAG, "正在使用wifi上网");
                            for (NetworkChangeListener listener : mListeners) {
                                try {
                                    listener.onChangeWifi();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Other network types, such as ethernet, notify no listener at all.
                        default:
                            break;
                    }
                } else {
                    MyLog.i(TAG, "当前无网络连接");
                    for (NetworkChangeListener listener : mListeners) {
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
