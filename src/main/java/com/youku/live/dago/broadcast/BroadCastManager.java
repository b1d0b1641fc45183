package com.youku.live.dago.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the live pages' in-app broadcasts.
 */
public class BroadCastManager {

    /**
     * Tells the live pages that the chat font size setting changed; the extra says whether the
     * larger size is on.
     */
    public static void sendFontSizeChangedBroadcastReceiver(Context context, boolean aplus) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(BroadCastConstants.ACTION_FONT_SIZE_CHANGED);
        intent.putExtra(BroadCastConstants.KEY_APLUS, aplus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
