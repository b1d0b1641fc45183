// Stand-in for com.android.dingtalk.share.ddsharemodule.DDShareApiFactory (DingTalk share SDK, not served):
// the API hands shares to the DingTalk app when it is installed (never here), else refuses them
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Only launches DingTalk: sendReq passes none of the message and appId and checkSignature are
 * ignored, unlike the DingTalk share SDK, which hands the request to the app.
 */
public class DDShareApiFactory {
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    public static IDDShareApi createDDShareApi(final Context context, final String appId, final boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                if (context == null) {
                    return false;
                }
                try {
                    return context.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean openDDApp() {
                if (!isDDAppInstalled()) {
                    return false;
                }
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(DINGTALK_PACKAGE);
                if (intent == null) {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                if (req == null || req.mMediaMessage == null) {
                    return false;
                }
                return openDDApp();
            }
        };
    }
}
