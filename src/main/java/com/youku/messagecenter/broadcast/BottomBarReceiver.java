/*
 * Receives badge updates from two sources, chosen by the "type" extra. Instant-messaging events go
 * to RedPointNewManager. Everything else is treated as a message-center push: it first notifies
 * local listeners, then hands the raw "data" extra to MessageCenterRedPointManager.
 */
package com.youku.messagecenter.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.draralor.utils.Logger;
import com.youku.messagecenter.manager.MessageCenterRedPointManager;
import com.youku.messagecenter.manager.RedPointNewManager;

public class BottomBarReceiver extends BroadcastReceiver {

    public static final String ACTION_BOTTOMBAR = "com.youku.accs.messageCenter.badge";
    public static final String ACTION_BOTTOMBAR_PENSONAL_CENTER = "com.youku.personalcenter.badge";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_REQ_TYPE = "req_type";
    public static final int TYPE_MESSAGE_CENTER = 0;
    public static final int TYPE_IM = 1;
    public static final String IM_CHAT_MUTED = "im_chat_muted";
    private static final String TAG = "BottomBarReciver";
    public static final String CLASS_NAME_BOTTOMBARRECEIVER = "com.youku.messagecenter.broadcast.BottomBarReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "BottomBarReceiver onReceive");
        // A missing type extra is treated as a message-center push.
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_MESSAGE_CENTER);

        if (type == TYPE_IM) {
            boolean muted = intent.getBooleanExtra(IM_CHAT_MUTED, false);
            // reqType defaults to TYPE_IM (1). Only the value 2 is passed on; any other value
            // takes the single-argument call.
            int reqType = intent.getIntExtra(EXTRA_REQ_TYPE, TYPE_IM);
            if (reqType == 2) {
                RedPointNewManager.imNewMessage(muted, reqType);
            } else {
                RedPointNewManager.imNewMessage(muted);
            }
            Log.e(TAG, "BottomBarReceiver onReceive TYPE_IM");
        } else {
            // The local broadcast, with type 0, goes out before the push payload is processed.
            sendBroadCastForUpdateRedPoint(context, 0);
            Log.e(TAG, "BottomBarReceiver onReceive TYPE_MESSAGE_CENTER");
            //处理ACCS推送的消息
            MessageCenterRedPointManager.dealAccsMessage(intent.getStringExtra("data"));
        }
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this process for
     * ACTION_BOTTOMBAR_PENSONAL_CENTER see it. accsTypeMsg travels as the "type" extra.
     */
    public static void sendBroadCastForUpdateRedPoint(Context mContext, int accsTypeMsg) {
        if (Logger.DEBUG) {
            Logger.d("BottomBarReceiver", "sendBroadCastForUpdateRedPoint");
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_BOTTOMBAR_PENSONAL_CENTER);
        intent.putExtra("type", accsTypeMsg);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
