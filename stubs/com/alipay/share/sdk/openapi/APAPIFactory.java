// Stand-in for com.alipay.share.sdk.openapi.APAPIFactory (Alipay share SDK, not served): the API hands
// shares to the Alipay app when it is installed (never here), else refuses them
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class APAPIFactory {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static IAPApi createZFBApi(final Context context, final String appId, final boolean openAlipay) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                try {
                    return context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean openZFBApp() {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
                if (intent == null) {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToZFB.Req req) {
                if (req == null || req.message == null || !isZFBAppInstalled()) {
                    return false;
                }
                // This stub only opens Alipay's launch screen and hands over no part of the
                // request, unlike the Alipay share SDK, which passes the message to Alipay.
                return openZFBApp();
            }
        };
    }
}
