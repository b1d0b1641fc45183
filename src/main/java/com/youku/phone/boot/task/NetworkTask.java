/*
 * Sets up networking for each process at boot. In the main process it initializes the network SDK,
 * installs a monitor, registers a preconnect session for the environment's host and preloads one
 * dispatch host. It also enables closing of idle sessions and schedules traffic scheduler setup
 * after 10 seconds. Other processes only schedule that setup, after 15 seconds. The video cache
 * process also routes java.net.URL connections through OkHttp.
 */
package com.youku.phone.boot.task;

import android.os.Build;
import android.util.Log;

import anet.channel.AwcnConfig;
import anet.channel.Config;
import anet.channel.SessionCenter;
import anet.channel.SessionInfo;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.entity.ENV;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyTemplate;
import anet.channel.strategy.dispatch.HttpDispatcher;

import anetwork.channel.http.NetworkSdkSetting;

import com.alibaba.android.alpha.ExecuteThread;
import com.draralor.utils.Logger;
import com.taobao.accs.client.GlobalConfig;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.core.process.YoukuProcessUtil;
import com.youku.network.monitor.YKAppMonitor;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.CurrentProcess;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.boot.YkBootUtils;
import com.youku.util.Debuggable;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;
import okhttp3.net.core.TThreadFactory;
import okhttp3.net.core.TrafficScheduler;

public final class NetworkTask extends BootTask {
    public NetworkTask() {
        super("NetworkTask");
    }

    /**
     * Lets the boot framework run this task on the given thread.
     */
    public NetworkTask(ExecuteThread executeThread) {
        super("NetworkTask", executeThread);
    }

    @Override
    public void run() {
        boolean isMainProcess = YoukuProcessUtil.isMainProcess();
        if(isMainProcess) {
            // Cookies are turned off in the accs GlobalConfig for devices of one brand only.
            if ("EEBBK".equals(Build.BRAND)) {
                GlobalConfig.enableCookie = false;
            }
            NetworkSdkSetting.init(YoukuContext.getApplicationContext());
            AppMonitor.setInstance(new YKAppMonitor());
            // envType chooses both the appkey and the host used by acsNetworkConfig.
            int env = YoukuConfig.envType;
            acsNetworkConfig(YkBootUtils.getAppkey(env), env);
            preloadHosts();
            AwcnConfig.setIdleSessionCloseEnable(true);
            // In the main process, run() is also called on the object returned by init; the other
            // branch does not do this.
            TThreadFactory.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    TrafficScheduler.getInstance().init(YoukuContext.getApplicationContext(), YoukuConfig.versionName,
                            Logger.DEBUG).run();
                }
            }, 10000L, TimeUnit.MILLISECONDS);
        } else {
            TThreadFactory.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    TrafficScheduler.getInstance().init(YoukuContext.getApplicationContext(), YoukuConfig.versionName,
                            Logger.DEBUG);
                }
            }, 15000L, TimeUnit.MILLISECONDS);
        }
        if (YkBootManager.instance.currentProcess() == CurrentProcess.VIDEO_CACHE) {
            try {
                final OkHttpClient client = new OkHttpClient();
                final OkUrlFactory urlFactory = new OkUrlFactory(client);
                // URL.setURLStreamHandlerFactory can be set only once per JVM and throws an Error
                // on a second call. Catching Throwable keeps a repeated run from failing boot.
                URL.setURLStreamHandlerFactory(urlFactory);
            } catch (Throwable ignore) { }
        }
    }

    /**
     * Adds a single host to the HttpDispatcher host list, then logs success.
     */
    private void preloadHosts() {
        List<String> hosts = new ArrayList<>();
        hosts.add("t.media.example");
        HttpDispatcher.getInstance().addHosts(hosts);
        Log.d("NetworkTask", "preloadHosts success");
    }

    /**
     * Maps env to a host: 0, 1 and 2 each choose their own host. Any other value falls back to the
     * env 2 host in debug builds and to the env 0 host otherwise. The host is registered for http2
     * with 0rtt, and a session for it is registered in the SessionCenter built from appkey and
     * env. Any exception is printed, not thrown.
     */
    private void acsNetworkConfig(String appkey, int env) {
        try {
            String host;
            if (env == 0) {
                host = "acs.media.example";
            } else if(env == 1) {
                host = "pre-acs.media.example";
            } else if(env == 2) {
                host = "daily-acs.media.example";
            } else {
                if(Debuggable.isDebug()) {
                    host = "daily-acs.media.example";
                } else {
                    host = "acs.media.example";
                }
            }
            StrategyTemplate.getInstance()
                    .registerConnProtocol(host, ConnProtocol.valueOf("http2", "0rtt", "open", false));
            SessionInfo sessionInfo = SessionInfo.create(host,
                    true, false, null, null, null);

            Config config = new Config.Builder().setAppkey(appkey).setEnv(ENV.valueOf(env)).build();
            SessionCenter.getInstance(config).registerSessionInfo(sessionInfo);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
