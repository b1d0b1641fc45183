// Stand-in for com.ali.user.mobile.base.helper.BroadCastHelper (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.base.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.Map;

/** Sends the login SDK's local broadcasts. */
public class BroadCastHelper {
    public static void sendLocalBroadCast(Intent aIntent) {
        if (DataProviderFactory.getApplicationContext() != null) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(aIntent);
        }
    }

    public static void sendBroadcast(String aAction, Map<String, String> aParams) {
        Intent intent = new Intent(aAction);
        if (aParams != null) {
            for (Map.Entry<String, String> e : aParams.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        sendLocalBroadCast(intent);
    }

    public static void sendLoginFailBroadcast(String aCode, String aMessage) {
        Intent intent = new Intent(LoginAction.NOTIFY_LOGIN_FAILED);
        intent.putExtra("errorCode", aCode);
        intent.putExtra("message", aMessage);
        sendLocalBroadCast(intent);
    }
}
