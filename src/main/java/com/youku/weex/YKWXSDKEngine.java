/*
 * Boots the Weex runtime and wires in the app's adapters, modules, components, monitoring and
 * navigation hooks. init is synchronized and guarded by mInit. It builds an AliWeex config, starts
 * the SDK engine and runs registerModulesAndComponents, which also calls feature engines such as
 * YKLiveSdkEngine. It then sets up debug tooling, monitoring, YKWXValidateProcessor, the Nav
 * preprocessors and the virtual coin manager, and reports success or error as a UT event. await
 * blocks a caller for at most three seconds, until the bridge thread has run work queued ahead of
 * it. In debuggable builds a broadcast can retarget remote debugging and reload the engine.
 */
package com.youku.weex;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.atlas.bridge.AtlasWXBridge;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.taobao.windvane.service.WVEventService;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.aliweex.AliWXSDKEngine;
import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.adapter.adapter.WXHttpAdapter;
import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.weex.plugin.gcanvas.GCanvasLightningModule;
import com.alibaba.weex.plugin.gcanvas.WXGCanvasLigntningComponent;
import com.taobao.alimama.AlimamaAdWeexSupportModule;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderComponentHolderExt;
import com.taobao.weex.ui.SimpleComponentHolder;
import com.youku.analytics.AnalyticsAgent;
import com.youku.config.YoukuConfig;
import com.youku.phone.Youku;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.util.Logger;
import com.youku.virtualcoin.VirtualCoinConfig;
import com.youku.virtualcoin.VirtualCoinManager;
import com.youku.virtualcoin.weex.VirtualCoinModule;
import com.youku.weex.adapter.YKEventModuleAdapter;
import com.youku.weex.adapter.YKNavigationBarModuleAdapter;
import com.youku.weex.adapter.YKPageInfoModuleAdapter;
import com.youku.weex.adapter.YKWXConfigAdapter;
import com.youku.weex.adapter.YKWXHttpAdapter;
import com.youku.weex.adapter.YKWXImageAdapter;
import com.youku.weex.component.YKListComponent;
import com.youku.weex.component.YouKuText;
import com.youku.weex.component.baseui.WXImage;
import com.youku.weex.component.image.ColorFilterWXImage;
import com.youku.weex.component.lottie.YKNewLottieAnimationView;
import com.youku.weex.component.lottie.YKNewLottieAnimationView2;
import com.youku.weex.component.richtext.RichText;
import com.youku.weex.component.viewpager.PagerItem;
import com.youku.weex.component.viewpager.ViewPager;
import com.youku.weex.component.web.TaoBaoWXWVWeb;
import com.youku.weex.component.web.YKWXWVWeb;
import com.youku.weex.module.CacheDataModule;
import com.youku.weex.module.FamilyNumberModule;
import com.youku.weex.module.SubscribeModule;
import com.youku.weex.module.WXConfigModule;
import com.youku.weex.module.WXPageJumpModule;
import com.youku.weex.module.WXUIDarkModeModule;
import com.youku.weex.module.WXUserModule;
import com.youku.weex.module.YKWXNavigatorModule;
import com.youku.weex.module.YouKuWXWindVaneModule;
import com.youku.weex.module.YoukuDesignateModeModule;
import com.youku.weex.module.YoukuEventCenterJsEventListener;
import com.youku.weex.module.YoukuEventCenterModule;
import com.youku.weex.module.YoukuLoginModule;
import com.youku.weex.module.YoukuSecurityModule;
import com.youku.weex.module.YoukuSkinModule;
import com.youku.weex.module.YoukuTrackerModule;
import com.youku.weex.pandora.PlanetGlobalPreprocessor;
import com.youku.weex.preload.PrefetchInterceptImpl;
import com.youku.weex.preload.PrefetchPreprocessor;
import com.youku.weex.preload.data.PrefetchRepositoryImpl;
import com.youku.weex.utils.OrangeUtils;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class YKWXSDKEngine {
    /**
     * Set only after registration and devtools setup finish without throwing. If init throws
     * before that point, this stays false and the next init call retries from the start. A failure
     * after that point still leaves init treated as done.
     */
    static private boolean mInit = false;
    /**
     * A count of one opens the latch on the first countDown, and it stays open. Any later await
     * that reaches it returns immediately.
     */
    private static final CountDownLatch sCountDownLatch = new CountDownLatch(1);

    public static void await() {
        // When the engine already reports initialized, nothing happens, so callers on a ready
        // engine never block.
        if(!WXSDKEngine.isInitialized()) {
            // Runs the full synchronized init on the calling thread with the process Application.
            // It returns at once if mInit is already set.
            init(RuntimeVariables.androidApplication);
            // Posted to the Weex bridge thread, so the countdown runs only after tasks already
            // queued there. That makes the wait below cover pending bridge work.
            WXBridgeManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sCountDownLatch.countDown();
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
            try {
                // Waits three seconds at most. The boolean result is ignored, so a timeout returns
                // exactly as a release does.
                sCountDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that two threads cannot both pass the mInit check and run setup twice.
     */
    public static synchronized void init(Application application) {

        if (Logger.DEBUG) {
            Log.e("YKWXSDKEngine", "try init");
        }
        if (mInit) {
            return;
        }
        if (Logger.DEBUG) {
            Log.e("YKWXSDKEngine", "initing");
        }

        // Collects the outcome for the UT event sent in finally: status success, or status error
        // plus errorMsg.
        HashMap<String, String> utArgs = new HashMap<>(16);

        // Started before the try, so it runs even when the configuration below throws.
        WeexInitChecker.instance.startCheck();

        try {
            OrangeUtils.registerOrangeListener();
            WXEnvironment.addCustomOptions("appName", "YK");
            AliWeex.Config.Builder builder = new AliWeex.Config.Builder();
            builder.setEventModuleAdapter(new YKEventModuleAdapter())
                    .setPageInfoModuleAdapter(new YKPageInfoModuleAdapter())
                    .setConfigAdapter(new YKWXConfigAdapter())
                    .setNavigationBarModuleAdapter(new YKNavigationBarModuleAdapter())
                    .setImgLoaderAdapter(new YKWXImageAdapter())
                    .setClassLoaderAdapter(new YoukuBundleClassLoaderAdapter())
                    .addNativeLibrary("WeexEagle")
            ;

            // An Orange switch picks the HTTP adapter: YKWXHttpAdapter when isYKWxHttp is true,
            // otherwise the AliWeex WXHttpAdapter.
            if (OrangeUtils.isYKWxHttp()) {
                builder.setHttpAdapter(new YKWXHttpAdapter());
            } else {
                builder.setHttpAdapter(new WXHttpAdapter());
            }
            // The config is applied first and the SDK engine started next. Only after both are
            // modules and components registered.
            AliWeex.getInstance().initWithConfig(application, builder.build());
            AliWXSDKEngine.initSDKEngine();

            // Any WXException from here goes to the catch below with mInit still false. Devtools
            // and every later step are then skipped.
            registerModulesAndComponents();

            setupDevtools(application);
            mInit = true;

            // 注册模块监控信息
            MeasureSet measureSet = MeasureSet.create();

            DimensionSet dimensionSet = DimensionSet.create();
            // Registers the ykweex/moduleInvoke point with empty measure and dimension sets.
            // YKWXValidateProcessor commits to this same pair for module calls and component
            // creations.
            AppMonitor.register("ykweex", "moduleInvoke", measureSet, dimensionSet);

            // needValidate in this processor returns true for every URL, so pages send their
            // module calls and component creations through it.
            WXSDKManager.getInstance().registerValidateProcessor(new YKWXValidateProcessor());

            BindingX.register();
            // Adds a navigation preprocessor that wraps the prefetch interceptor and its
            // repository. PlanetGlobalPreprocessor is registered a few lines later, after the
            // event listener.
            Nav.registerPreprocessor(new PrefetchPreprocessor(new PrefetchInterceptImpl(new PrefetchRepositoryImpl())));

            WVEventService.getInstance().addEventListener(new YoukuEventCenterJsEventListener());

            Nav.registerPreprocessor(new PlanetGlobalPreprocessor());

            // The virtual coin manager receives the app key for the current environment type, the
            // key-center app id and the Application as context.
            VirtualCoinConfig aConfig =  new VirtualCoinConfig();
            aConfig.mAppId = Youku.getAppkey(YoukuConfig.envType);
            aConfig.mWXAppId = YkKeyCenterConstant.getAppidMm();
            aConfig.mContext= application;
            VirtualCoinManager.getInstance().init(aConfig);
            utArgs.put("status", "success");
        } catch (Throwable e) {
            // Any Throwable is swallowed here. The caller of init never sees it, only the UT event
            // and the two log lines.
            utArgs.put("status", "error");
            utArgs.put("errorMsg", e.getLocalizedMessage());
        } finally {
            // Runs on success and failure alike. For example, a thrown registration error yields
            // utArgs {status=error, errorMsg=message} and the log text "weex init error".
            AnalyticsAgent.utCustomEvent("page_youkuweex", 19999, "initStatus", "", "", utArgs);
            Log.e("YKWXSDKEngine", "weex init " + utArgs.get("status"));
            TLog.logd("YKWXSDKEngine", "weex init " + utArgs.get("status"));
        }
    }

    /**
     * Registrations run in the listed order. A WXException from any of them stops the rest and
     * propagates to init's catch.
     */
    private static void registerModulesAndComponents() throws WXException {
        WXSDKEngine.registerModule("nativePageJump", WXPageJumpModule.class);
        WXSDKEngine.registerModule("YoukuUser", WXUserModule.class);
        WXSDKEngine.registerModule("YoukuConfig", WXConfigModule.class);
        WXSDKEngine.registerModule("WVUIDarkModeBridge", WXUIDarkModeModule.class);
        WXSDKEngine.registerModule("YoukuTracker", YoukuTrackerModule.class);
        WXSDKEngine.registerModule("YoukuLogin", YoukuLoginModule.class);
        WXSDKEngine.registerModule("YoukuSecurity", YoukuSecurityModule.class);
        WXSDKEngine.registerModule("YoukuCacheData", CacheDataModule.class);
        WXSDKEngine.registerModule("YoukuSubscribe", SubscribeModule.class);
        WXSDKEngine.registerModule("FamilyNumberModule", FamilyNumberModule.class);
        WXSDKEngine.registerModule("YoukuSkin", YoukuSkinModule.class);
        WXSDKEngine.registerModule("YoukuDesignateMode", YoukuDesignateModeModule.class);
        // The standard list and vlist tags both map to YKListComponent. web, text, image and img
        // below also use the standard Weex tag names.
        WXSDKEngine.registerComponent(YKListComponent.class, false, "list", "vlist");
        WXSDKEngine.registerComponent("yk-viewpager", ViewPager.class, false);
        WXSDKEngine.registerComponent("yk-pager-item", PagerItem.class, false);
        //富文本
        WXSDKEngine.registerComponent("yk-rich-text", RichText.class, false);


        WXSDKEngine.registerComponent("web", YKWXWVWeb.class);
        WXSDKEngine.registerComponent("taobaoweb", TaoBaoWXWVWeb.class);
        // yk-video is served by an external loader that uses yk.video as both its key and its
        // name, with the listed playback methods.
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.video", "yk.video", new String[]{"play", "pause", "fullscreen", "stop", "mute", "seek", "replay", "stopOnUiThread", "updateVVSource"}), false, "yk-video");
        WXSDKEngine.registerComponent("color-filter-image", ColorFilterWXImage.class);
        WXSDKEngine.registerComponent("text", YouKuText.class);
        // image and img share one holder, built from the WXImage class and its creator.
        WXSDKEngine.registerComponent(new SimpleComponentHolder(WXImage.class, new WXImage.Ceator()), false, "image", "img");
//下面是注册引擎部分
        HomePageSdkEngine.registerModulesAndComponents();
        // Each feature engine adds its own modules and components in sequence. A failure in one
        // skips every later engine and every registration after this block.
        PWSdkEngine.registerModulesAndComponents();
        VipSdkEngine.registerModulesAndComponents();
        DownloadEngine.registerModulesAndComponents();
        YKLiveSdkEngine.registerModulesAndComponents();
        GarbetoSdkEngine.registerModulesAndComponents();
        FollowSdkEngine.registerModulesAndComponents();
        DiscoverEngine.registerModuleAndComponents();

        WXSDKEngine.registerModule("navigator", YKWXNavigatorModule.class);
        WXSDKEngine.registerModule("YoukuEventCenter", YoukuEventCenterModule.class);

        WXSDKEngine.registerModule("gcanvas", GCanvasLightningModule.class);
        WXSDKEngine.registerComponent("gcanvas", WXGCanvasLigntningComponent.class);
        WXSDKEngine.registerModule("windvane", YouKuWXWindVaneModule.class);
        WXSDKEngine.registerModule("AlimamaAdModule", AlimamaAdWeexSupportModule.class);

        // Lottie
        if (OrangeUtils.getOrangeValue(OrangeUtils.YKX_LOTT, true)) {
            // The Orange flag YKX_LOTT, which defaults to true, selects YKNewLottieAnimationView2.
            // When the flag is off, the same ykx-lottie tag uses YKNewLottieAnimationView.
            WXSDKEngine.registerComponent("ykx-lottie", YKNewLottieAnimationView2.class);
        } else {
            WXSDKEngine.registerComponent("ykx-lottie", YKNewLottieAnimationView.class);
        }

        WXSDKEngine.registerModule("VirtualCoin", VirtualCoinModule.class);

        AtlasWXBridge.init();

        WXSDKEngine.setActivityNavBarSetter(new YKNavigatorAdapter(1));
    }

    private static void setupDevtools(Context context) {
        // Non-debuggable APKs register no receiver, so the devtools broadcast has no effect there.
        if (!WXEnvironment.isApkDebugable()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.youku.weex.intent.devtools");
        // Registered on the context passed in, which init supplies as the Application. It is never
        // unregistered, so it stays active for the life of the process.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleDebugConfigUpdate(intent);
            }
        }, filter);
    }

    private static void handleDebugConfigUpdate(Intent intent) {
        String host = intent.getStringExtra("debug_server_host");
        // An intent without a non-empty debug_server_host is ignored entirely. For example, an
        // intent carrying only the host sets connectable to true and remote debug mode to true. It
        // then sets the proxy URL to that host and reloads.
        if (!TextUtils.isEmpty(host)) {
            WXEnvironment.sDebugServerConnectable = intent.getBooleanExtra("debug_server_connectable", true);
            WXEnvironment.sRemoteDebugMode = intent.getBooleanExtra("debug_mode", true);
            WXEnvironment.sRemoteDebugProxyUrl = host;
            // The reload applies the new debug settings to the running engine.
            WXSDKEngine.reload();
        }
    }
}
