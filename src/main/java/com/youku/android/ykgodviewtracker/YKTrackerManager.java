/*
 * A process-wide singleton that attaches tracking parameters to Android views and forwards
 * exposure work to the UT analytics tracker. `init` runs once: it registers activity lifecycle
 * callbacks, which call `addToTrack` for listed activities, and loads default page and module
 * settings. Each tagging request runs the scan plugins, requires an `spm` value and looks up the
 * `ModuleConfig` for its module. If that config has `needDelay` set, the request is queued in
 * `mDelayTrackMap` until `setModuleConfig` supplies a non-delaying config for that module.
 * Otherwise the view gets its tags, the shared delegate and, if enabled, a UT exposure tag. The
 * static maps, the plugin list and the delegate are shared by every caller.
 */
package com.youku.android.ykgodviewtracker;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.DeviceUtil;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTTeamWork;
import com.youku.android.ykgodviewtracker.constants.GlobalsContext;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.android.ykgodviewtracker.model.TrackModel;
import com.youku.android.ykgodviewtracker.track.CommonHelper;
import com.youku.android.ykgodviewtracker.track.DataCommitImpl;
import com.youku.android.ykgodviewtracker.track.DataProcess;
import com.youku.android.ykgodviewtracker.track.IDataCommit;
import com.youku.android.ykgodviewtracker.track.ViewDelegate;
import com.youku.android.ykgodviewtracker.util.TrackerLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 自带三方插件
 * 1、依准备优酷移动统计服务
 * 2、优酷配置中心服务
 * 3、性能统计服务
 */
public class YKTrackerManager implements IYKTrackerManager {
    /**
     * Log tag passed to every `TrackerLog` call in this class.
     */
    static final String TAG = "YKTrackerManager";

    private Context mContext;
    /**
     * A single delegate instance is installed on every view tagged through the non-delayed path.
     */
    private static ViewDelegate mDelegate = new ViewDelegate();
    /**
     * Requests held back per module name while that module's config has `needDelay` set;
     * `setModuleConfig` replays and clears them.
     */
    static Map<String, List<TrackModel>> mDelayTrackMap = new HashMap<>(10);
    /**
     * Run in insertion order on every tagging request, before the `spm` check, and may change the
     * params map in place.
     */
    private static List<IScanStaticsParamPlugin> mScanStaticsParamPlugins = new ArrayList<>();
    private static final String SWITCH_NS = "ykgodviewtracker_android_switch";
    /**
     * Module name to config; a name with no entry falls back to a default-built `ModuleConfig` at
     * tagging time.
     */
    private static Map<String, ModuleConfig> mModuleConfigMap = new HashMap<>(10);

    private IDataCommit mDataCommit;
    /**
     * Simple class names of activities whose creation triggers `addToTrack` from the lifecycle
     * callbacks.
     */
    List<String> mNeedAutoStaticsActivityList = new ArrayList<>();
    private boolean mDebug = false;
    public static final String DEFAULT_CLICK_ONLY = "default_click_only";
    public static final String DEFAULT_EXPOSURE_ONLY = "default_exposure_only";
    public static final String DEFAULT_CLICK_ONLY_TEST = "default_click_only_test";
    public static final String DEFAULT_EXPOSURE_ONLY_TEST = "default_exposure_only_test";
    public static final String DEFAULT_ALL_TEST = "default_all_test";
    /**
     * Only read by `isUseWeex`; defaults to true until `setUseWeex` changes it.
     */
    private boolean mIsUseWeex = true;

    /**
     * Holder idiom: the instance is created on the first `getInstance` call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final YKTrackerManager INSTANCE = new YKTrackerManager();
    }

    /**
     * These three keys are excluded from exposure args in `handleUTExposureTag`; the constructor
     * runs only once, so they are added once.
     */
    private YKTrackerManager() {
        GlobalsContext.utFilterKeyList.add("pagename");
        GlobalsContext.utFilterKeyList.add("arg1");
        GlobalsContext.utFilterKeyList.add("_ykViewId");
    }

    public static YKTrackerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Application context, boolean isDebug) {
        // The null check makes only the first call take effect; later calls, including a different
        // `isDebug`, are ignored.
        if (mContext == null) {
            mContext = context;
            mDebug = isDebug;
            Debuggable.init(context);

            //初始化回调
            ActivityLifecycleForTracker ac = new ActivityLifecycleForTracker();
            // Registered on the `Application`, so the callbacks see every activity of the process.
            context.registerActivityLifecycleCallbacks(ac);

            TrackerHelp.initDefaultAutoPage(mNeedAutoStaticsActivityList);
            TrackerHelp.initDefaultModuleConfig();
        }
    }

    @Override
    public void setModuleConfig(String moduleName, ModuleConfig config) {
        // Guards against a cleared map before storing.
        if (mModuleConfigMap == null) {
            mModuleConfigMap = new HashMap<>(10);
        }
        // A later config for the same module replaces the earlier one.
        mModuleConfigMap.put(moduleName, config);

        List<TrackModel> list = mDelayTrackMap.get(moduleName);
        // Queued requests stay untouched when nothing is queued or when the new config still asks
        // to delay.
        if (list == null || list.size() == 0 || config.needDelay) {
            return;
        }

        for (TrackModel model : list) {
            // Entries lacking a view or params are skipped instead of being replayed.
            if (model.getView() == null || model.getParams() == null) {
                continue;
            }

            // Replaying uses the config just stored, whose `needDelay` is false, so each entry
            // takes the direct tagging branch and cannot be added back to the list being iterated.
            // The plugins also run again, and the size is read afresh.
            setTrackerTagParamWithIndex(model.getView(), model.getViewIndex(), model.getParams(), model.getModuleName());
        }

        try {
            // Clears the module's queue after replay so the same requests are not applied twice.
            mDelayTrackMap.get(moduleName).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTrackerTagParam(View view, Map<String, String> keyValues, String moduleName) {
        // An empty index makes the composite tag end in an underscore, e.g. "a.b_".
        setTrackerTagParamWithIndex(view, "", keyValues, moduleName);
    }

    @Override
    public void setTrackerTagParamWithIndex(final View view, String viewIndex, Map<String, String> params, String moduleName) {
        // A null view is only logged in debug builds; in all cases the call returns without
        // tagging.
        if (view == null) {
            if (Debuggable.isDebug()) {
                TrackerLog.e(TAG, Log.getStackTraceString(new Throwable("view is null")));
            }

            return;
        }

        // The global tracking switch stops all tagging, including the plugin scan.
        if (!GlobalsContext.trackerOpen) {
            TrackerLog.e(TAG, "trackerOpen is false");
            return;
        }

        // Plugins see params before the `spm` check, so a plugin can still supply a missing `spm`.
        for (IScanStaticsParamPlugin plugin : mScanStaticsParamPlugins) {
            plugin.scanParam(view, viewIndex, params);
        }

        // Without a non-empty `spm`, nothing is tagged or queued.
        final String spm = params.get("spm");
        if (TextUtils.isEmpty(spm)) {
            TrackerLog.e(TAG, "setTrackerTagParamAll spm is null!!!!");
            return;
        }


        // A module without a registered config gets default builder values.
        ModuleConfig config = mModuleConfigMap.get(moduleName);
        if (config == null) {
            config = new ModuleConfig.Builder().build();
        }

        // Test markers are added only when absent, so values the caller already set are kept.
        if (config.verifyClickEnable && !params.containsKey("clicktest")) {
            params.put("clicktest", "1");
        }

        if (config.verifyExposureEnable && !params.containsKey("autotest")) {
            params.put("autotest", "1");
        }

        // Recorded as width#height; a 720 by 120 view gives "720#120", and a view not yet laid out
        // gives "0#0". This mutates the caller's map.
        params.put("size", view.getWidth()+"#"+view.getHeight());

        // The queued model holds the view through a `WeakReference`, so a pending request does not
        // keep the view alive.
        if (config.needDelay) {
            if (mDelayTrackMap.get(moduleName) == null) {
                mDelayTrackMap.put(moduleName, new ArrayList<TrackModel>(30));
            }

            TrackModel model = new TrackModel();
            model.setView(new WeakReference<View>(view));
            model.setViewIndex(viewIndex);
            model.setParams(params);
            model.setModuleName(moduleName);
            mDelayTrackMap.get(moduleName).add(model);
        } else {
            // With `spm` "a.b.c" and index "3" the key tag is "a.b.c_3". The params map itself,
            // not a copy, is stored under -9001, so later edits to it stay visible through the
            // tag.
            view.setTag(-9002, spm + "_" + viewIndex);
            view.setTag(-9001, params);
            view.setTag(-9003, moduleName);
            // 要替换View.AccessibilityDelegate，所以重新设置一个。
            view.setAccessibilityDelegate(mDelegate);

            // For debug builds only, e.g. arg1 "Home" with no track_info gives
            // "arg1=Home&spm=a.b.c&track_info=null".
            if (Debuggable.isDebug()) {
                try {
                    view.setContentDescription("arg1=" + params.get("arg1") + "&spm=" + spm + "&track_info=" + params.get("track_info"));
                    if (TrackerLog.isDebug()) {
                        TrackerLog.d(TAG, params.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Exposure tagging requires both the module's `exposureEnable` and the global exposure
            // switch.
            if (config.exposureEnable && GlobalsContext.trackerExposureOpen) {
                // 设置自动曝光埋点tag
                handleUTExposureTag(view, spm, viewIndex, params);
            }
        }
    }

    @Override
    public boolean addToTrack(Activity context) {
        // Returns false when the activity is null or the exposure switch is off.
        boolean result = false;
        if (context != null) {
            // Allows tracking before explicit init, using the stored `mDebug` flag.
            if (mContext == null) {
                init(context.getApplication(), mDebug);
            }

            if (GlobalsContext.trackerExposureOpen) {
                result = UTTeamWork.getInstance().startExpoTrack(context);
            }
        }
        return result;
    }

    @Override
    public void refreshExposureData() {
        // Runs only when both switches are on; failures are logged and not rethrown.
        if (GlobalsContext.trackerOpen && GlobalsContext.trackerExposureOpen) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
            } catch (Exception e) {
                TrackerLog.e(TAG, "refreshExposureData error");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshExposureData(String previousBlock) {
        // Same guards and error handling as the no-argument refresh, limited to the given block.
        if (GlobalsContext.trackerOpen && GlobalsContext.trackerExposureOpen) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().refreshExposureData(previousBlock);
            } catch (Exception e) {
                TrackerLog.e(TAG, "refreshExposureData error");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshExposureDataByViewId(String previousBlock, String currentViewId) {
        // Same guards as the other refresh methods, also passing the current view id.
        if (GlobalsContext.trackerOpen && GlobalsContext.trackerExposureOpen) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().refreshExposureDataByViewId(previousBlock, currentViewId);
            } catch (Exception e) {
                TrackerLog.e(TAG, "refreshExposureData error");
                e.printStackTrace();
            }
        }
    }

    /********************************  UT   ****************************/
    /**
     * @param view 当前视图
     */
    @Override
    public void setIgnoreTagForExposureView(View view) {
        // Delegates directly to UT, with no check of the tracking switches.
        UTTeamWork.getInstance().setIgnoreTagForExposureView(view);
    }

    /**
     * 给与setIgnoreTagForExposureView相对
     *
     * @param view
     */
    @Override
    public void clearIgnoreTagForExposureView(View view) {
        UTTeamWork.getInstance().clearIgnoreTagForExposureView(view);
    }

    @Override
    public void commitExposureData() {
        // Unlike the refresh methods, this commit is not gated by the tracking switches.
        UTAnalytics.getInstance().getDefaultTracker().commitExposureData();
    }

    @Override
    public void setCommitImmediatelyExposureBlock(String block) {
        UTAnalytics.getInstance().getDefaultTracker().setCommitImmediatelyExposureBlock(block);
    }

    /********************************  UT END   ****************************/

    @Override
    public void addScanParamPlugin(IScanStaticsParamPlugin plugin) {
        // Duplicates are not checked, so a plugin added twice runs twice per request.
        mScanStaticsParamPlugins.add(plugin);
    }

    @Override
    public void removeScanParamPlugin(IScanStaticsParamPlugin plugin) {
        // `List.remove(Object)` removes only the first matching occurrence.
        mScanStaticsParamPlugins.remove(plugin);
    }

    @Override
    public void setCommitImpl(IDataCommit imp) {
        this.mDataCommit = imp;
    }

    @Override
    public IDataCommit getCommitImpl() {
        // Created lazily; after `setCommitImpl(null)`, the next call creates a fresh
        // `DataCommitImpl`.
        if (mDataCommit == null) {
            mDataCommit = new DataCommitImpl();
        }
        return mDataCommit;
    }

    public Context getContext() {
        return mContext;
    }

    private static void handleUTExposureTag(View view, String pre, String viewId, Map<String, String> params) {
        // Exposure args are a copy of params without the filter-list keys and without `clicktest`.
        Map<String, String> args = new HashMap<>(8);
        String ykViewId = params.get("_ykViewId");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Parsed as (list non-null and contains key) or clicktest, so `clicktest` is dropped
            // even when the filter list is null. Only `clicktest` is matched case-insensitively.
            if (GlobalsContext.utFilterKeyList != null && GlobalsContext.utFilterKeyList.contains(entry.getKey())
                    || "clicktest".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            args.put(entry.getKey(), entry.getValue());
        }
        // 添加自动曝光标示
        args.put("autoexp", "1");

        // 默认验证参数 autotest=0
        if (!args.containsKey("autotest")) {
            // When `verifyExposureEnable` added autotest=1 earlier, that value is copied through
            // and this default is skipped.
            args.put("autotest", "0");
        }

        String pageName = params.get("arg1");
        // The leading "#" is always present; a missing scm yields "#null".
        String scm = "#" + params.get("scm");

        if (TextUtils.isEmpty(ykViewId)) {
            // With pre "a.b.c", scm "s1" and viewId "2", this gives "a.b.c##s1#2", and "a.b.c##s1"
            // when viewId is empty. An explicit `_ykViewId` param takes precedence and is itself
            // left out of args.
            ykViewId = pre + "#" + scm + (TextUtils.isEmpty(viewId) ? "" : "#" + viewId);
        }

        // `pageName` comes from `arg1`, which the filter list keeps out of args.
        UTAnalytics.getInstance()
                .getDefaultTracker()
                .setExposureTag(view, pageName, ykViewId, args);
    }

    private void attachYKTrackerFrameLayout(Activity activity) {
        // TabActivity instances are never wrapped.
        if (activity == null || activity instanceof TabActivity) {
            return;
        }

        try {
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            // Only the first child is checked for an existing wrapper, so a second call on an
            // already wrapped activity returns here.
            if (root != null && root.getChildCount() > 0) {
                View child = root.getChildAt(0);
                if (child instanceof YKTrackerFrameLayout) {
                    // 已经添加了
                    return;
                }

                YKTrackerFrameLayout fl = new YKTrackerFrameLayout(activity);
                // Each child is detached before being re-added because a view can have only one
                // parent; order and layout params are preserved.
                while (root.getChildCount() > 0) {
                    View view = root.getChildAt(0);
                    root.removeViewAt(0);
                    fl.addView(view, view.getLayoutParams());
                }
                // The wrapper fills the content area in place of the moved children.
                root.addView(fl, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            TrackerLog.e(TAG, e.toString());
            // Failures are reported as an `AppMonitor` alarm instead of being thrown.
            AppMonitor.Alarm.commitFail("Module_ViewTracker",
                    "point_attach_tracker_frame_layout",
                    e.toString(),
                    "code_attach_tracker_frame_layout_exception",
                    "attachYKTrackerFrameLayout异常");
        }

    }

    private void detachYKTrackerFrameLayout(Activity activity) {
        if (activity == null || activity instanceof TabActivity) {
            return;
        }

        try {
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            if (root != null) {
                // Removes the wrapper at index 0 together with the children inside it; they are
                // not moved back into the root.
                if (root.getChildAt(0) instanceof YKTrackerFrameLayout) {
                    root.removeViewAt(0);
                }
            }
        } catch (Exception e) {
            TrackerLog.e(TAG, e.toString());
        }
    }

    private void getOrangeConfig() {
        // Device info is read once and reused in every alarm message below, including those from
        // the listener.
        final Map<String, String> deviceMap = DeviceUtil.getDeviceInfo(mContext);
        // The time plus `hashCode` marks alarms that come from the same call.
        final long runMarker = System.currentTimeMillis() + hashCode();
        AppMonitor.Alarm.commitFail("youku_analytics",
                "YKGodViewTracker.orange.monitor", "start",
                deviceMap.get(LogField.APPVERSION.toString()),
                "utdid is " + deviceMap.get(LogField.UTDID.toString()) + " tmp is " + runMarker);
        // Applies config cached from an earlier update before Orange delivers a new one; an empty
        // cache is reported as "map.null".
        Map<String, ?> map = mContext.getSharedPreferences("YKTrackerManager", Context.MODE_PRIVATE).getAll();
        if (map != null && !map.isEmpty()) {
            CommonHelper.parseInitConfig(mContext.getSharedPreferences("YKTrackerManager", Context.MODE_PRIVATE).getAll());
        } else {
            AppMonitor.Alarm.commitFail("youku_analytics",
                    "YKGodViewTracker.orange.monitor", "map.null",
                    deviceMap.get(LogField.APPVERSION.toString()),
                    "utdid is " + deviceMap.get(LogField.UTDID.toString()) + " tmp is " + runMarker);
        }

        // On each update the configs are parsed, reported and written to the same preferences file
        // that is read above. Keys are only overwritten, never removed, and `apply` writes
        // asynchronously.
        OrangeConfig.getInstance().registerListener(new String[]{SWITCH_NS}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean isFromLocal) {
                TrackerLog.e(TAG, "-------------onConfigUpdate--------------");
                Map<String, String> configs = OrangeConfig.getInstance().getConfigs(SWITCH_NS);
                CommonHelper.parseInitConfig(configs);
                AppMonitor.Alarm.commitFail("youku_analytics",
                        "YKGodViewTracker.orange.monitor", "OrangeConfigListenerV1",
                        deviceMap.get(LogField.APPVERSION.toString()),
                        "utdid is " + deviceMap.get(LogField.UTDID.toString()) + " tmp is " + runMarker + " s is " + configs.toString());
                // 保存到本地
                SharedPreferences pf = mContext.getSharedPreferences("YKTrackerManager",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pf.edit();
                for (Map.Entry<String, String> entry : configs.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                editor.apply();
            }
        });
    }

    /**
     * 自定义回调函数
     */
    private class ActivityLifecycleForTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // every activity pages skip will execute this method.
            if (activity == null) {
                return;
            }
            // Matching is by simple name, so same-named classes in different packages are treated
            // alike.
            String actName = activity.getClass().getSimpleName();
            if (mNeedAutoStaticsActivityList.contains(actName)) {
                addToTrack(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // This branch has an empty body, so resuming an activity has no effect whatever the
            // condition evaluates to.
            if (!GlobalsContext.trackerExposureOpen
                    || !mNeedAutoStaticsActivityList.contains(activity.getClass().getSimpleName())) {
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // This branch has an empty body, so destroying an activity has no effect.
            String actName = activity.getClass().getSimpleName();
            if (mNeedAutoStaticsActivityList.contains(actName)) {
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    private class IScanNoneParamPlugin implements IScanStaticsParamPlugin {

        @Override
        public void scanParam(final View view, String viewIndex, Map<String, String> params) {
            // `run()` executes the check synchronously on the calling thread; any exception is
            // stored in the task and is never rethrown, because `get` is not called.
            FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // 看出不出有值
                    if (params.get("spm") == null) {
                        DataProcess.uploadErrorMsg(view, "-1000", "spm is null");
                    } else {
                        if (params.get("scm") == null) {
                            DataProcess.uploadErrorMsg(view, params.get("spm"), "-1002", "scm is null");
                        }
                        if (params.get("track_info") == null) {
                            DataProcess.uploadErrorMsg(view, params.get("spm"), "-1003", "track_info is null");
                        }
                    }
                    if (params.get("arg1") == null) {
                        DataProcess.uploadErrorMsg(view, "-1001", "arg1 is null");
                    }
                    // The result is not read by any caller.
                    return true;
                }
            });
            task.run();
        }
    }

    /**
     * Returns the live static map, so changes made by callers affect tagging directly.
     */
    public Map<String, ModuleConfig> getModuleConfigMap() {
        return mModuleConfigMap;
    }

    public boolean isUseWeex() {
        return mIsUseWeex;
    }

    /**
     * Only stores the flag; `isUseWeex` returns it.
     */
    public void setUseWeex(final boolean isUseWeex) {
        mIsUseWeex = isUseWeex;
    }
}
