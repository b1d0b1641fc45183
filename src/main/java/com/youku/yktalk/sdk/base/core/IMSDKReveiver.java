/*
 * Watches connectivity broadcasts and login/logout broadcasts through one receiver registered on
 * IMSDKConfig.context. init must run first because it builds the receiver and registers it, and
 * uninit unregisters that same receiver. On a connectivity change the receiver recomputes a status
 * code and stores it in mNet. It calls onReConnect only when leaving NET_NONE and onConnectWifi
 * whenever the new status is wifi. Every other action goes to onReceiveBroadcast, and subclasses
 * can widen the filter through addAction before registration.
 */
package com.youku.yktalk.sdk.base.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.youku.messagecenter.manager.MessageCenterRedPointManager;
import com.youku.service.util.YoukuUtil;
import com.youku.yktalk.sdk.base.util.IMSDKStorageUtils;
import com.youku.yktalk.sdk.business.IMManager;

public class IMSDKReveiver {
    /**
     * Last computed status code. It starts at 0, which is NET_NONE, so the first connectivity
     * broadcast that finds a network is treated as a reconnect.
     */
    @NET
    protected int mNet;
    private BroadcastReceiver mReceiver;

    public void init() {
        this.mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                            int newStatus = IMSDKReveiver.this.computeNetStatus();
                            // Repeated broadcasts that report the same status do nothing, so each
                            // hook fires once per real transition.
                            if (newStatus != IMSDKReveiver.this.mNet) {
                                // The old value is kept before overwriting because the reconnect
                                // test needs it: 0→2 calls only onReConnect, 0→1 calls both hooks,
                                // and 2→1 calls only onConnectWifi.
                                int oldStatus = IMSDKReveiver.this.mNet;
                                IMSDKReveiver.this.mNet = newStatus;
                                if (oldStatus == NET.NET_NONE) {
                                    IMSDKReveiver.this.onReConnect();
                                }
                                if (IMSDKReveiver.this.mNet == NET.NET_WIFI) {
                                    IMSDKReveiver.this.onConnectWifi();
                                }
                            }
                        } else {
                            // Login and logout refresh the red point first and then still reach
                            // onReceiveBroadcast like any other non-connectivity action.
                            if ("com.youku.action.LOGIN".equals(action) || "com.youku.action.LOGOUT".equals(action)) {
                                MessageCenterRedPointManager.checkRedPointAndUpdateBottomBar(2);
                            }
                            IMSDKReveiver.this.onReceiveBroadcast(intent);
                        }
                    }
                }
            }
        };
        registerReceiver();
    }

    public void uninit() {
        // Only valid after init has registered the receiver; Android throws
        // IllegalArgumentException when asked to unregister a receiver it does not hold.
        IMSDKConfig.context.unregisterReceiver(this.mReceiver);
    }

    private int computeNetStatus() {
        boolean hasNet = YoukuUtil.hasInternet();
        boolean isWifi = YoukuUtil.isWifi();
        // With no internet the result is NET_NONE whatever isWifi reported; otherwise it is 1 for
        // wifi or 2 for any other link.
        if (!hasNet) {
            return NET.NET_NONE;
        }
        return isWifi ? NET.NET_WIFI : NET.NET_FLOW;
    }

    private void registerReceiver() {
        try {
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            netFilter.addAction("com.youku.action.LOGIN");
            netFilter.addAction("com.youku.action.LOGOUT");
            // Subclass hook runs before registration, so any actions it adds are delivered and end
            // up in onReceiveBroadcast.
            addAction(netFilter);
            IMSDKConfig.context.registerReceiver(this.mReceiver, netFilter);
        } catch (Exception e) {
            // A registration failure is only printed, and the receiver then gets no broadcasts at
            // all.
            e.printStackTrace();
        }
    }

    protected void addAction(IntentFilter intentFilter) {
    }

    protected void onReceiveBroadcast(Intent intent) {
    }

    protected void onReConnect() {
        // Runs the stored-request retry and then a sync fetch; an override drops both unless it
        // calls super.
        IMSDKStorageUtils.tryExecRequest();
        IMManager.getInstance().fetchSyncData();
    }

    protected void onConnectWifi() {
    }

    /**
     * Holds the int status codes kept in mNet.
     */
    public @interface NET {
        public static final int NET_FLOW = 2;
        public static final int NET_NONE = 0;
        public static final int NET_WIFI = 1;
    }
}
