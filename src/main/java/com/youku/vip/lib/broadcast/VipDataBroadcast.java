package com.youku.vip.lib.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the app's own receivers that membership data changed: an action, a flag (under EXTRA_FLAG) and extras.
 */
public class VipDataBroadcast {
    public static final String EXTRA_FLAG = "flag";

    private final Context mContext;

    public VipDataBroadcast(Context context) {
        mContext = context;
    }

    public void sendBroadcast(String action, int flag) {
        sendBroadcast(action, flag, null);
    }

    public void sendBroadcast(String action, int flag, Bundle data) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_FLAG, flag);
        if (data != null) {
            intent.putExtras(data);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public interface DataBroadcasterListener {
        void onReceive(String action, int flag, Bundle data);
    }
}
