/*
 * Application entry point that records boot timing marks, forces a fixed font scale on its
 * resources, and runs per-process initialisation only when the stored privacy-policy flag is true.
 * It registers itself with Foreground and turns each foreground or background change into an
 * AppEvents.AppForeBackStateChange posted on the default EventBus. BOOT_MARKS is a static map that
 * the process classes also write to through bootMark. onTerminate undoes the listener, DNS and
 * event registrations.
 */
package com.youku.youkulive.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.sdk.baselib.support.http.dns.DnsParser;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.util.Globals;
import com.youku.youkulive.application.router.Router;
import com.youku.youkulive.lifecycle.process.YKLiveProcess;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

public class YKLiveApplication extends
        Application implements Foreground.Listener {
    public static final String TAG = "YKLiveApplication";

    /**
     * Marks keep their first-insertion order; putting an existing name again updates its time but
     * not its position. Access is not synchronised.
     */
    public static final Map<String, Long> BOOT_MARKS = new LinkedHashMap<String, Long>(512);

    /**
     * When the map is empty, the call also inserts Boot-START, so the first call in
     * attachBaseContext records two near-equal times. Any failure is swallowed so timing cannot
     * break startup.
     */
    public static void bootMark(final String markName) {
        try {
            if (BOOT_MARKS.isEmpty()) {
                YKLiveApplication.BOOT_MARKS.put("Boot-START", SystemClock.uptimeMillis());
            }
            YKLiveApplication.BOOT_MARKS.put(markName, SystemClock.uptimeMillis());
        } catch (final Throwable ignore) {
        }
    }

    /**
     * Records only while a boot run is open: after resetMarks empties the map, calls are ignored
     * until bootMark starts a new run.
     */
    public static void markIfOnBoot(final String markName) {
        try {
            if (!BOOT_MARKS.isEmpty()) {
                YKLiveApplication.BOOT_MARKS.put(markName, SystemClock.uptimeMillis());
            }
        } catch (final Throwable ignore) {
        }
    }

    public static void resetMarks() {
        try {
            YKLiveApplication.BOOT_MARKS.clear();
        } catch (final Throwable ignore) {
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        bootMark("attachBaseContext-START");
        super.attachBaseContext(base);
        bootMark("attachBaseContext-END");
    }

    @Override
    public void onCreate() {
        bootMark("YoukuLive_onCreate-START");
        super.onCreate();

        LFBaseWidget.init(this);

        Router.getInstance().registerEvent();

        // Without a stored true value, per-process setup is skipped for this launch, which leaves
        // currentProcess null and installs no crash handler, while the lines before and after
        // still run.
        boolean isAgreePrivacyPolicy = SharedPreferencesUtil.getInstance().getBoolean("isAgreePrivacyPolicy", false);
        if (isAgreePrivacyPolicy) {
            YKLiveProcess.instance(this);
        }

        Globals.setApplication(this);

        initForeground();

        bootMark("YoukuLive_onCreate-END");
    }

    @Override
    public Resources getResources() {
        super.getResources();
        // fontScale is forced to 1 on every call, so the system font-size setting does not scale
        // this app's text.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config != null) {
            config.fontScale = 1;
        } else {
            config = new Configuration();
            config.setToDefaults();
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.unReigsterAll();
    }

    private void unReigsterAll() {
        MyLog.i(TAG, "unReigsterAll[]");
        Foreground.get().removeListener(this);

        // DnsParser is stopped only if it was started, so termination also works when DNS parsing
        // was never launched.
        if (DnsParser.dnsParserLanched()) {
            DnsParser.stop();
        }

        // Router unregistration shares this try, so an exception from EventBus.unregister skips
        // it; the exception is only logged.
        try {
            EventBus.getDefault().unregister(this);
            Router.getInstance().unRegisterEvent();
        } catch (Exception ex) {
            ex.printStackTrace();
            MyLog.i(TAG, ex.getMessage());
        }
    }

    //////////Foreground//////////
    private void initForeground() {
        Foreground.init(this);
        Foreground.get().addListener(this);
    }

    @Override
    public void onBecameForeground() {
        EventBus.getDefault().post(new AppEvents.AppForeBackStateChange(AppEvents.AppForeBackStateChange.EnumForeBackState.Fore));
    }

    @Override
    public void onBecameBackground() {
        EventBus.getDefault().post(new AppEvents.AppForeBackStateChange(AppEvents.AppForeBackStateChange.EnumForeBackState.Back));
    }

    @Override
    public void onEnterLiveRoom() {

    }

}
