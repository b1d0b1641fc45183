// Stand-in for com.taobao.android.sns4android.SNSAuth (the sign-in SDK of other sites, not served): only what the app calls; no site signs anyone in here
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with other sites. None of their SDKs is in this build: every sign-in answers cancelled
 * (a NOTIFY_LOGIN_CANCEL broadcast, or the listener's onCancel).
 */
public class SNSAuth {
    private static final Map<SNSPlatform, SNSConfig> CONFIGS = new HashMap<SNSPlatform, SNSConfig>();

    public static void init(SNSConfig aConfig) {
        if (aConfig != null && aConfig.platform != null) {
            CONFIGS.put(aConfig.platform, aConfig);
        }
    }

    public static void init(SNSPlatform aPlatform, String aAppId, String aAppSecret) {
        init(aPlatform, aAppId, aAppSecret, null);
    }

    public static void init(SNSPlatform aPlatform, String aAppId, String aAppSecret, String aRedirectUrl) {
        SNSConfig config = new SNSConfig();
        config.platform = aPlatform;
        config.app_id = aAppId;
        init(config);
    }

    public static void signIn(SNSPlatform aPlatform, Activity aActivity) {
        Intent intent = new Intent(LoginAction.NOTIFY_LOGIN_CANCEL);
        intent.putExtra("platform", aPlatform.getPlatform());
        BroadCastHelper.sendLocalBroadCast(intent);
    }

    public static void auth(SNSPlatform aPlatform, Activity aActivity, SNSSignInListener aListener) {
        if (aListener != null) {
            aListener.onCancel(aPlatform.getPlatform());
        }
    }

    public static void onActivityResult(SNSPlatform aPlatform, int aRequestCode, int aResultCode, Intent aData) {
    }
}
