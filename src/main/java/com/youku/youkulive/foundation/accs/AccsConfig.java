/*
 * Sets up push messaging at startup and ties it to the signed-in account. initAccs reads the
 * environment once and sets the app key. For each of the two tags it then builds a client config
 * that points at that environment's in-app host, creates the client and binds the app under the
 * channel id. bindUser later looks up the same clients by tag and binds the current user id. A
 * shared static map routes each service id to the class name of the service that receives it.
 */
package com.youku.youkulive.foundation.accs;

import android.app.Application;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.IAppReceiver;
import com.youku.yktalk.sdk.base.api.accs.AccsSDKService;
import com.youku.youkulive.foundation.powermsg.MKTHandler;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.utils.ChannelUtil;
import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The two ACCS push clients of the app: "default" and "youku". Their users follow the signed-in
 * user.
 */
public class AccsConfig {
    private static final String TAG = "AccsConfig";
    public static final String TAG_DEFAULT = "default";
    public static final String TAG_YOUKU = "youku";
    private static final String APP_KEY = "YOUR_APP_KEY";

    /** ACCS service id -> the app's service that receives its data. */
    private static final Map<String, String> SERVICES = new HashMap<String, String>();

    static {
        // Keys are the service ids the push SDK asks about and values are class names as strings,
        // so a moved class is not caught at compile time. Both clients' receivers return this same
        // map.
        SERVICES.put("ha-remote-debug", "com.youku.youkulive.foundation.accs.AccsTLogService");
        SERVICES.put("youku_msgcenter", "com.youku.messagecenter.service.AccsReceiverService");
        SERVICES.put(MKTHandler.POWER_SERVER_ID, "com.youku.youkulive.foundation.powermsg.AccsReceiverService");
        SERVICES.put(AccsSDKService.SERVICE_NAME, "com.youku.yktalk.sdk.base.api.accs.AccsSDKService");
    }

    /**
     * ENV_PREPARE and ENV_TEST get their own hosts. Any other value, including an unknown mode,
     * falls through to the last host.
     */
    public static String getYkInappHost(int envMode) {
        if (envMode == EnvConfig.ENV_PREPARE) {
            return "pre-msgacs.example";
        } else if (envMode == EnvConfig.ENV_TEST) {
            return "daily-msgacs.example";
        }
        return "msgacs.example";
    }

    /**
     * Sets up both clients and binds the app; a client that fails is logged and left out.
     */
    public static void initAccs(Application app) {
        // The environment is read once, so the app key call and both client configs use the same
        // mode.
        int env = EnvConfig.getEnvMode();
        String ttid = ChannelUtil.getTTID(app);
        // The app key is set for the environment before the loop builds either client.
        ACCSManager.setAppkey(app, APP_KEY, env);
        // Each tag is set up in its own try, so an exception while setting up "default" does not
        // stop "youku". A tag that fails is only logged.
        for (String tag : new String[]{TAG_DEFAULT, TAG_YOUKU}) {
            try {
                AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
                builder.setInappHost(getYkInappHost(env)).setConfigEnv(env).setAppKey(APP_KEY).setTag(tag);
                ACCSClient.init(app, builder.build());
                // The channel id is the ttid for binding. A new receiver per tag lets the log
                // lines name the client a callback came from.
                ACCSClient.getAccsClient(tag).bindApp(ttid, new AppReceiver(tag));
            } catch (Exception e) {
                MyLog.e(TAG, "init " + tag + " failed: " + e);
            }
        }
    }

    /**
     * Binds the signed-in user to both clients; nothing when no one is signed in.
     */
    public static void bindUser() {
        // getYkUid returns null when no one is signed in or the passport has no user info, and
        // either case ends the call here.
        String uid = LFLoginManager.getInstance().getYkUid();
        if (uid == null) {
            return;
        }
        // Each client is bound on its own, so an exception from one is logged and the other is
        // still bound.
        for (String tag : new String[]{TAG_DEFAULT, TAG_YOUKU}) {
            try {
                ACCSClient.getAccsClient(tag).bindUser(uid);
            } catch (Exception e) {
                MyLog.e(TAG, "bindUser " + tag + " failed: " + e);
            }
        }
    }

    /**
     * Logs the bind results of one client and names the service of each service id.
     */
    private static class AppReceiver implements IAppReceiver {
        /**
         * Used only to label log lines.
         */
        private final String mTag;

        AppReceiver(String tag) {
            mTag = tag;
        }

        /**
         * Data delivered to the app receiver itself is dropped.
         */
        @Override
        public void onData(String userId, String dataId, byte[] data) {
        }

        @Override
        public void onBindApp(int errorCode) {
            MyLog.i(TAG, mTag + " bindApp " + errorCode);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            MyLog.i(TAG, mTag + " unbindApp " + errorCode);
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            MyLog.i(TAG, mTag + " bindUser " + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            MyLog.i(TAG, mTag + " unbindUser " + errorCode);
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
        }

        /**
         * Returns null for a service id that is not in the map.
         */
        @Override
        public String getService(String serviceId) {
            return SERVICES.get(serviceId);
        }

        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }
    }
}
