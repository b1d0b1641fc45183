/*
 * Boot task that sets up two ACCS clients, the TLog remote logger and Agoo push registration, then
 * keeps the signed-in user bound to them. run passes the boot TTid to initAccsWithTlog. That
 * method sets logging and environment switches, then sets up the client tagged "default" with
 * hosts and a key chosen by environment, starts TLog on that tag, binds the app and registers with
 * Agoo. It then sets up a second client tagged "youku" with its channel disabled. A successful
 * Agoo registration registers, guarded by a per-instance flag, a singleton passport listener that
 * binds, unbinds and aliases the user on both clients. Each client maps incoming service IDs to
 * receiver class names through its own static table.
 */
package com.youku.phone.boot.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import anet.channel.util.AppLifecycle;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.draralor.utils.Logger;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.client.GlobalConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.application.common.ApmManager;
import com.taobao.application.common.IApmEventListener;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.tlog.remote.TLogSwitchService;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.boot.YkBootUtils;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.service.util.YoukuUtil;
import com.youku.usercenter.passport.api.IPassportListener;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

public final class AccsTLogTask extends BootTask {

    // taobao acs
    private static final String TAO_POWER_SERVER_ID = "powermsg";
    /**
     * Keys only of SERVICES, the default client's table, and both map to the same receiver class.
     */
    private static final String TAO_MONITOR_SERVER_ID = "pmmonitor";

    // youku accs
    private static final String POWER_SERVER_ID = "powermsg-youku";
    /**
     * Keys only of YOUKU_SERVICES, both mapped to one receiver class, so data for either ID
     * reaches the same service.
     */
    private static final String MONITOR_SERVER_ID = "pmmonitor-youku";
    // vip dynamic
    private static final String VIP_SERVER_ID = "VIPDynamicPushService";
    // message center
    private static final String MESSAGE_CENTER_ID = "player-youku";
    /**
     * Present in both tables, so the same receiver class handles this ID on either client.
     */
    private static final String COMMUNITY_SERVER_ID = "community-youku";
    private static final String TASK_SERVER_ID = "us_task_accs";
    //play control
    private static final String PLAYER_SERVER_ID = "accs-youku-scheduler";
    private static final String PGC_SERVER_ID = "youku_pgc";
    private static final String ACCS_PLATFORM_SERVER_ID = "YK_TOUCH_ACCS_SERVICE";
    /**
     * Shared constant so both tables keep the same class name for the community ID.
     */
    private static final String COMMUNITY_SERVICE = "com.youku.planet.common.service.AccsReceiverService";


    /**
     * Tag of the second client: init, getAccsClient, bindUser and unbindUser all look it up by
     * this string, while the first client uses the literal "default".
     */
    private static final String ACCS_YOUKU_TAG = "youku";

    /**
     * Service ID to receiver class name table that AccsYoukuCallback hands to the "youku" client;
     * an anonymous HashMap subclass runs the puts in its instance initializer, and looking up an
     * unlisted ID returns null.
     */
    private static final Map<String, String> YOUKU_SERVICES = new HashMap<String, String>() {
        {
            put(POWER_SERVER_ID, "com.youku.livesdk.mkt.AccsReceiverService");
            put(MONITOR_SERVER_ID, "com.youku.livesdk.mkt.AccsReceiverService");
            put(VIP_SERVER_ID, "com.youku.accs.accsmanager.service.AccsDispatcherService");
            put("youku_msgcenter", "com.youku.messagecenter.service.AccsReceiverService");
            put(COMMUNITY_SERVER_ID, COMMUNITY_SERVICE);
            put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
            put(TASK_SERVER_ID, "com.youku.phone.task.receiver.TaskMessageReceiverService");
            put(MESSAGE_CENTER_ID, "com.youku.phone.MessageCenterService");
            put(PLAYER_SERVER_ID, "com.youku.arch.beast.PcsAccsService");
            put(PGC_SERVER_ID, "com.youku.phone.PgcAccsService");
            put(ACCS_PLATFORM_SERVER_ID, "com.youku.phone.AccsPlatformService");
        }
    };

    /**
     * Table for the "default" client through AccsTaobaoCallback; it shares three entries with
     * YOUKU_SERVICES and adds the two TAO_* IDs.
     */
    private static final Map<String, String> SERVICES = new HashMap<String, String>() {
        {
            put("youku_msgcenter", "com.youku.messagecenter.service.AccsReceiverService");
            put(COMMUNITY_SERVER_ID, COMMUNITY_SERVICE);
            put(MESSAGE_CENTER_ID, "com.youku.phone.MessageCenterService");
            put(TAO_POWER_SERVER_ID, "com.youku.android.tblivesdk.adapter.AccsReceiverService");
            put(TAO_MONITOR_SERVER_ID, "com.youku.android.tblivesdk.adapter.AccsReceiverService");
        }
    };

    /**
     * Set once the passport listener is registered, so a repeated Agoo onSuccess does not register
     * it again; volatile so a write made in a callback is seen by every thread.
     */
    private volatile boolean isRegistered;

    public AccsTLogTask() {
        // Defaults to the WORK execute thread.
        this(ExecuteThread.WORK);
    }

    public AccsTLogTask(ExecuteThread executeThread) {
        super("AccsTLogTask", executeThread);
    }

    @Override
    public void run() {
        // The boot TTid is used for bindApp on each client and for the Agoo registration.
        initAccsWithTlog(YkBootManager.instance.getTTid());
    }

    private static final String TAG_ACCS = "YKAccs.init";

    private void initAccsWithTlog(String ttid) {
        // envType selects every environment-dependent value below: appkey, hosts, key and ACCS
        // environment; for example env 2 picks the third host of each table and key 0.
        final int env = YoukuConfig.envType;
        final String appkey = YkBootUtils.getAppkey(env);
        // set alilog
        ALog.setPrintLog(true);
        ALog.setUseTlog(true);
        // The network layer has its own ALog class with the same name, so it needs the same two
        // flags set separately.
        anet.channel.util.ALog.setPrintLog(true);
        anet.channel.util.ALog.setUseTlog(true);
        // Global ACCS switches are set here, before either client is set up below.
        GlobalConfig.setEnableForground(YoukuContext.getApplicationContext(), false);
        GlobalConfig.setChannelReuse(false, null);
        // Cookie handling is turned off for one device brand only, matched exactly and
        // case-sensitively against Build.BRAND.
        if ("EEBBK".equals(Build.BRAND)) {
            // disable CookieManager
            GlobalConfig.enableCookie = false;
        }
        // set ACCS environment
        ACCSClient.setEnvironment(YoukuContext.getApplicationContext(), env);
        // All the rest sits in one Throwable catch, so any unexpected error, not only
        // AccsException, stops the remaining setup and is only logged.
        try {
            // Forwards APM events to the network layer lifecycle: type 1 becomes onBackground,
            // type 2 becomes onForeground, and any other type is ignored.
            ApmManager.addApmEventListener(new IApmEventListener() {

                @Override
                public void onEvent(int type) {
                    if (type == 1) {
                        AppLifecycle.onBackground();
                    } else if (type == 2) {
                        AppLifecycle.onForeground();
                    }
                }
            });
            // This env-dependent appkey is also the one given to both client configs and to the
            // Agoo registration.
            ACCSManager.setAppkey(YoukuContext.getApplicationContext(), appkey, env);

            // Hosts and key for the default client; an env outside 0, 1 and 2 gets the same
            // choices as env 0.
            String inappHost = getInAppHost(env);
            String channelHost = getChannelHost(env);
            int pubkey = getPubKey(env);

            // 优酷taobao Accs的初始化
            try {
                // If init or bindApp throws AccsException, TLog setup and Agoo registration are
                // skipped, but the catch at the end of this block still lets the second client be
                // set up.
                AccsClientConfig.Builder taoBuilder = new AccsClientConfig.Builder();
                taoBuilder.setInappHost(inappHost).setInappPubKey(pubkey).setChannelHost(channelHost)
                        .setChannelPubKey(pubkey).setConfigEnv(env).setAppKey(appkey).setTag("default");
                // The tag "default" must match the one used by getAccsClient, by initTLog's
                // changeAccsTag and by the passport listener.
                ACCSClient.init(YoukuContext.getApplicationContext(), taoBuilder.build());
                ACCSClient tbAccsClient = ACCSClient.getAccsClient("default");
                // TLog starts with the release appkey from the key center, not the env-dependent
                // appkey, and only after the default client it uses has been set up.
                initTLog(YkKeyCenterConstant.getAppkeyRelease(), YoukuContext.getVersionName());
                // bindApp results arrive in AccsTaobaoCallback, which also supplies the SERVICES
                // table.
                tbAccsClient.bindApp(ttid, new AccsTaobaoCallback());

                try {
                    // Failures are only logged; success leads to the push switch check and the
                    // passport listener.
                    TaobaoRegister.register(YoukuContext.getApplicationContext(), "default", appkey, null, ttid, new IRegister() {
                        @Override
                        public void onSuccess(String token) {
                            TLog.logd(TAG_ACCS, "Agoo register onSuccess token=" + token);
                            // The switch defaults to true, so a user who never changed the setting
                            // gets bindAgoo.
                            if (getPushSwitch(YoukuContext.getApplication())) {
                                TaobaoRegister.bindAgoo(YoukuContext.getApplication(), new ICallback() {
                                    @Override
                                    public void onSuccess() {
                                        TLog.logd(TAG_ACCS, "Agoo bindAgoo onSuccess");
                                    }

                                    @Override
                                    public void onFailure(String errCode, String errDesc) {
                                        TLog.logd(TAG_ACCS, "Agoo bindAgoo onFailure errCode=" + errCode + " errDesc=" + errDesc);
                                    }
                                });
                            }

                            // Runs whether or not the push switch is on, so user binding depends
                            // only on a successful registration.
                            registerPassportListener();
                        }

                        @Override
                        public void onFailure(String errCode, String errDesc) {
                            TLog.logd(TAG_ACCS, "Agoo register onFailure errCode=" + errCode + " errDesc=" + errDesc);
                        }
                    });
                } catch (AccsException accsEx) {
                    TLog.logd(TAG_ACCS, "Accs-Taobao register AccsException " + accsEx);
                }
            } catch (AccsException accsEx) {
                TLog.logd(TAG_ACCS, "init Accs-Taobao AccsException " + accsEx);
            }

            // accs inapp
            inappHost = YkBootUtils.getYkInappHost(env);
            channelHost = null;

            // 优酷自行开辟Accs的初始化
            try {
                AccsClientConfig.Builder youkuBuilder = new AccsClientConfig.Builder();
                youkuBuilder.setInappHost(inappHost).setInappPubKey(pubkey).setChannelHost(channelHost)
                        .setChannelPubKey(pubkey).setConfigEnv(env)
                        .setAppKey(appkey).setDisableChannel(true).setTag(ACCS_YOUKU_TAG);
                ACCSClient.init(YoukuContext.getApplication(), youkuBuilder.build());
                // Looked up by ACCS_YOUKU_TAG, the same tag set on the builder.
                ACCSClient ykAccsClient = ACCSClient.getAccsClient(ACCS_YOUKU_TAG);
                // Results and service routing for this client come from AccsYoukuCallback and
                // YOUKU_SERVICES.
                ykAccsClient.bindApp(ttid, new AccsYoukuCallback());
            } catch (AccsException accsEx) {
                TLog.logd(TAG_ACCS, "init Accs-Youku AccsException " + accsEx);
            }
        } catch (Throwable e) {
            TLog.logd(TAG_ACCS, "init Accs Exception " + e);
        }
    }

    /**
     * Reads the boolean "video_notifi" from the private "push_sdk_pref" preferences, returns true
     * when the key is absent, and logs the value.
     */
    private boolean getPushSwitch(Context context) {
        SharedPreferences pref = context.getSharedPreferences("push_sdk_pref", Context.MODE_PRIVATE);
        boolean state = pref.getBoolean("video_notifi", true);
        Logger.d("PushUtils", "get push swtich: " + state);
        return state;
    }

    /**
     * env 0, 1 and 2 each map to their own channel host; any other value, such as 3 or -1, gets
     * the env 0 host.
     */
    private String getChannelHost(int env) {
        String channelHost;
        if (env == 0) {
            channelHost = "youku-jmacs.m.taobao.com";
        } else if (env == 1) {
            channelHost = "youku-jmacs.wapa.taobao.com";
        } else if (env == 2) {
            channelHost = "youku-jmacs.waptest.taobao.com";
        } else {
            channelHost = "youku-jmacs.m.taobao.com";
        }
        return channelHost;
    }

    /**
     * env 2 yields key 0 and every other value, unknown ones included, yields 11; the result is
     * used for both inapp and channel keys on both clients.
     */
    private int getPubKey(int env) {
        int pubkey;
        if (env == 0) {
            pubkey = 11;
        } else if (env == 1) {
            pubkey = 11;
        } else if (env == 2) {
            pubkey = 0;
        } else {
            pubkey = 11;
        }
        return pubkey;
    }

    /**
     * Same env mapping as getChannelHost, but only for the default client's inapp host; the second
     * client takes its inapp host from YkBootUtils.
     */
    private String getInAppHost(int env) {
        String inappHost;
        if (env == 0) {
            inappHost = "youku-acs.m.taobao.com";
        } else if (env == 1) {
            inappHost = "youku-acs.wapa.taobao.com";
        } else if (env == 2) {
            inappHost = "youku-acs.waptest.taobao.com";
        } else {
            inappHost = "youku-acs.m.taobao.com";
        }
        return inappHost;
    }

    /**
     * The ACCS tag, OSS bucket, service ID and RSA key are changed before startWithPlugin, so the
     * TLog plugin starts with them; the tag "default" ties remote logging to the first client.
     */
    private void initTLog(String appkey, String appversion) {
        AliHaAdapter.getInstance().tLogService.changeAccsTag("default");
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket("motu-debug-log");
        AliHaAdapter.getInstance().tLogService.changeAccsServiceId("ha-remote-debug");
        TLogInitializer.getInstance().changeRsaPublishKey(YkKeyCenterConstant.getRSAPublishKeyTlog());
        AliHaAdapter.getInstance().startWithPlugin(buildAliHaConfig(appkey, appversion), Plugin.tlog);
        // The switch service is set up after the plugin has started; then one line is logged with
        // a module, one without, and one through AdapterForTLog.
        TLogSwitchService.init(YoukuContext.getApplicationContext());
        TLog.logd("application", "Tlog", "init Tlog with module");
        TLog.logd("application", "Tlog without module");
        AdapterForTLog.logd("application.Tlog", "test adapterForTLog");

    }

    /**
     * Fills the AliHa config with the given appkey and version, the channel ID from YoukuUtil, a
     * fixed user nick, and the application object and context.
     */
    private AliHaConfig buildAliHaConfig(String appKey, String appVersion) {
        AliHaConfig aliHaConfig = new AliHaConfig();
        aliHaConfig.isAliyunos = false;
        aliHaConfig.appKey = appKey;
        aliHaConfig.userNick = "YouKu";
        aliHaConfig.channel = YoukuUtil.getChannelID();
        aliHaConfig.appVersion = appVersion;
        aliHaConfig.application = YoukuContext.getApplication();
        aliHaConfig.context = YoukuContext.getApplicationContext();
        return aliHaConfig;
    }

    /**
     * Check then set on the flag; the listener is a singleton, so any second registration would
     * pass the same object.
     */
    private void registerPassportListener() {
        if (!isRegistered) {
            isRegistered = true;
            Passport.registerListener(AccsPassportListener.getInstance());
        }
    }

    /**
     * Singleton passport listener that keeps both ACCS clients and the Agoo alias in step with the
     * signed-in user, using the UID from Passport.getUserInfo().
     */
    private static class AccsPassportListener implements IPassportListener {

        private static AccsPassportListener listener;

        /**
         * Lazy creation with a second null check inside the class lock, so concurrent first calls
         * build one instance.
         */
        static AccsPassportListener getInstance() {
            if (listener == null) {
                synchronized (AccsPassportListener.class) {
                    if (listener == null) {
                        listener = new AccsPassportListener();
                    }
                }
            }
            return listener;
        }

        /**
         * Creating the listener binds a user who is already signed in, so a login that happened
         * before registration still gets bound; the steps match onUserLogin.
         */
        private AccsPassportListener() {
            if (Passport.getUserInfo() != null) {
                String mUid = Passport.getUserInfo().mUid;
                // Each bindUser has its own try, so a failure on one client does not stop the
                // other or the alias call.
                try {
                    ACCSClient.getAccsClient("default").bindUser(mUid);
                } catch (AccsException e) {
                    TLog.logw(TAG_ACCS, "Accs-Taobao bindUser AccsException", e);
                }
                try {
                    ACCSClient.getAccsClient(ACCS_YOUKU_TAG).bindUser(mUid);
                } catch (AccsException e) {
                    TLog.logw(TAG_ACCS, "Accs-Youku bindUser AccsException", e);
                }
                TaobaoRegister.setAlias(YoukuContext.getApplication(), mUid, new ICallback() {
                    @Override
                    public void onSuccess() {
                        TLog.logd(TAG_ACCS, "Agoo setAlias onSuccess");
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {
                        TLog.logd(TAG_ACCS, "Agoo setAlias onFailure errCode=" + errCode + " errDesc=" + errDesc);
                    }
                });
            }
        }

        @Override
        public void onUserLogin() {
            if (Passport.getUserInfo() != null) {
                String mUid = Passport.getUserInfo().mUid;
                try {
                    ACCSClient.getAccsClient("default").bindUser(mUid);
                } catch (AccsException e) {
                    TLog.logw(TAG_ACCS, "Accs-Taobao bindUser AccsException", e);
                }
                try {
                    ACCSClient.getAccsClient(ACCS_YOUKU_TAG).bindUser(mUid);
                } catch (AccsException e) {
                    TLog.logw(TAG_ACCS, "Accs-Youku bindUser AccsException", e);
                }
                TaobaoRegister.setAlias(YoukuContext.getApplication(), mUid, new ICallback() {
                    @Override
                    public void onSuccess() {
                        TLog.logd(TAG_ACCS, "Agoo setAlias onSuccess");
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {
                        TLog.logd(TAG_ACCS, "Agoo setAlias onFailure errCode=" + errCode + " errDesc=" + errDesc);
                    }
                });
            }
        }

        @Override
        public void onExpireLogout() {
        }

        @Override
        public void onUserLogout() {
            try {
                ACCSClient.getAccsClient("default").unbindUser();
            } catch (AccsException e) {
                TLog.logw(TAG_ACCS, "Accs-Taobao unbindUser AccsException", e);
            }
            try {
                ACCSClient.getAccsClient(ACCS_YOUKU_TAG).unbindUser();
            } catch (AccsException e) {
                TLog.logw(TAG_ACCS, "Accs-Youku unbindUser AccsException", e);
            }
            TaobaoRegister.removeAlias(YoukuContext.getApplication(), new ICallback() {
                @Override
                public void onSuccess() {
                    TLog.logd(TAG_ACCS, "Agoo removeAlias onSuccess");
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    TLog.logd(TAG_ACCS, "Agoo removeAlias onFailure errCode=" + errCode + " errDesc=" + errDesc);
                }
            });
        }

        @Override
        public void onTokenRefreshed(String s) {

        }

        @Override
        public void onCookieRefreshed(String s) {

        }
    }

    /**
     * Receiver for the "default" client: bind and unbind results are logged with their error
     * codes, and service lookups go to SERVICES.
     */
    private static class AccsTaobaoCallback implements IAppReceiver {
        @Override
        public void onData(String userId, String dataId, byte[] data) {
        }

        @Override
        public void onBindApp(int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Taobao onBindApp result: " + errCode);
        }

        @Override
        public void onUnbindApp(int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Taobao onUnbindApp result: " + errCode);
        }

        @Override
        public void onBindUser(String userId, int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Taobao onBindUser result: " + errCode + " userId: " + userId);
        }

        @Override
        public void onUnbindUser(int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Taobao onUnbindUser result: " + errCode);
        }

        @Override
        public void onSendData(String dataId, int errCode) {
        }

        @Override
        public String getService(String serviceId) {
            return SERVICES.get(serviceId);
        }

        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }
    }

    /**
     * Same as AccsTaobaoCallback, but logs under the Accs-Youku prefix and looks up
     * YOUKU_SERVICES.
     */
    private static class AccsYoukuCallback implements IAppReceiver {
        @Override
        public void onData(String userId, String dataId, byte[] data) {
        }

        @Override
        public void onBindApp(int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Youku onBindApp result: " + errCode);
        }

        @Override
        public void onUnbindApp(int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Youku onUnbindApp result: " + errCode);
        }

        @Override
        public void onBindUser(String userId, int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Youku onBindUser result: " + errCode + " userId: " + userId);
        }

        @Override
        public void onUnbindUser(int errCode) {
            TLog.logd(TAG_ACCS, "Accs-Youku onUnbindUser result: " + errCode);
        }

        @Override
        public void onSendData(String dataId, int errCode) {
        }

        @Override
        public String getService(String serviceId) {
            return YOUKU_SERVICES.get(serviceId);
        }

        @Override
        public Map<String, String> getAllServices() {
            return YOUKU_SERVICES;
        }
    }
}
