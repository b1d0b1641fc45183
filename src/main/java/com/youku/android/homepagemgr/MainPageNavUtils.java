/*
 * Routes to the app's main tab pages. A config listener rebuilds sMainPageDTOS under the write
 * lock, and every lookup takes the read lock to match activity class names or intent data against
 * it. initNav must run first. It registers the lifecycle callbacks, installs a router hook that
 * sends main-page URIs into navToMainPage, and loads the config. Navigating records the last tab
 * index. Pressing back on a main page, once the exit is confirmed, closes the activities or goes
 * to the launcher, then schedules a delayed process exit. Creating or resuming any activity
 * cancels that pending exit.
 */
package com.youku.android.homepagemgr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.draralor.utils.Logger;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.homebottomnav.v2.delegate.BottomNavConfigLoader;
import com.youku.homebottomnav.v2.delegate.IConfigLoader;
import com.youku.homebottomnav.v2.utils.MMLog;
import com.youku.phone.YoukuTmp;
import com.youku.responsive.util.ResponsiveUtil;
import com.youku.util.YoukuUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 主页唯一导航
 */

public class MainPageNavUtils {
    private static final String TAG = "MainPageNavUtils";

    //5个主页的index
    public static int INDEX_FIRST = 0;
    public static int INDEX_SECOND = 1;
    public static int INDEX_THIRD = 2;
    public static int INDEX_FOURTH = 3;
    public static int INDEX_FIFTH = 4;

    /**
     * 是否延时退出app
     */
    public static boolean sDelayExit = false;

    /**
     * Set only when navToMainPage starts a page from an Activity context. isSelected and
     * navToLastMainPage read it, outside the lock.
     */
    private static int sLastPageIndex = INDEX_FIRST;
    /**
     * Each element's mPageIndex equals its position, because the config listener builds the list
     * with index i.
     */
    public static List<MainPageDTO> sMainPageDTOS = new ArrayList<>();

    /**
     * Guards sMainPageDTOS. The writer clears and refills the whole list while holding the write
     * lock.
     */
    public static ReentrantReadWriteLock sLock = new ReentrantReadWriteLock();


    public static boolean isMainPage(Activity activity) {
        return isMainPage(activity.getClass().getCanonicalName());
    }

    /**
     * Scans a copy of the page names, so the lock is not held during the comparison. A null name
     * matches nothing and returns false.
     */
    public static boolean isMainPage(String activityCanonicalName) {
        boolean ret = false;
        List<String> mainPageNames = getMainPageNames();
        for (String mainPageName : mainPageNames) {
            if (mainPageName.equals(activityCanonicalName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Copies the names while holding the read lock, so callers can iterate the result after the
     * lock is released.
     */
    public static List<String> getMainPageNames() {
        List<String> ret = new ArrayList<>();
        sLock.readLock().lock();
        for (MainPageDTO mainPageDTO : sMainPageDTOS) {
            ret.add(mainPageDTO.mPageName);
        }
        sLock.readLock().unlock();
        return ret;
    }

    /**
     * index must be within the current list size.
     */
    public static String getMainPageName(int index) {
        sLock.readLock().lock();
        MainPageDTO mainPageDTO = sMainPageDTOS.get(index);
        sLock.readLock().unlock();

        return mainPageDTO.mPageName;
    }

    /**
     * Reads the class name from the held ConfigBean rather than from the mPageName field copied
     * out of it.
     */
    public static String getRouteFullClassName(int index) {
        sLock.readLock().lock();
        MainPageDTO mainPageDTO = sMainPageDTOS.get(index);
        sLock.readLock().unlock();

        return mainPageDTO.mConfigBean.androidClickRouteFullClassName;
    }

    /**
     * 找到当前activity的index
     */
    public static int getActivityIndex(Activity activity) {
        // Returns -1 when no tab's class name equals this activity's canonical name, including
        // when the config has not loaded.
        int ret = -1;

        String activityName = activity.getClass().getCanonicalName();

        sLock.readLock().lock();

        for (MainPageDTO mainPageDTO : sMainPageDTOS) {
            if (mainPageDTO.mPageName.equals(activityName)) {
                ret = mainPageDTO.mPageIndex;
                break;
            }
        }

        sLock.readLock().unlock();

        return ret;
    }

    public static void navToMainPage(Context context, int index) {
        navToMainPage(context, index, (Bundle) null);
    }

    public static void navToMainPage(Context context, int index, Bundle extras) {
        navToMainPage(context, index, extras, null);
    }

    public static void navToMainPage(Context context, int index, Bundle extras, String data) {
        navToMainPage(context, index, extras, data, false);
    }

    public static void navToMainPage(Context context, int index, Bundle extras, String data, boolean clearTop) {
        navToMainPage(context, index, extras, data, clearTop, null);
    }

    public static void navToMainPage(Context context, int index, Intent intent) {
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP;
        navToMainPage(context, index, intent.getExtras(), intent.getDataString(), clearTop, TextUtils.isEmpty(intent.getDataString()) ? null : intent.getData().getQueryParameter("to"));
    }

    /**
     * A negative or out-of-range index does nothing. The list size is read under the lock, and the
     * lock is released before the page is looked up again.
     */
    public static void navToMainPage(Context context, int index, Bundle extras, String data, boolean clearTop, String toUrl) {
        if (index >= 0) {
            sLock.readLock().lock();
            int size = sMainPageDTOS.size();
            sLock.readLock().unlock();

            if (index < size) {
                Intent intent = new Intent();

                if (extras != null) {
                    intent.putExtras(extras);
                }
                if (data != null) {
                    intent.setData(Uri.parse(data));
                }
                // From an Activity, the intent names the tab's class explicitly. From any other
                // context it names no class, so the system resolves it from its data alone and
                // starts it in a new task.
                if (context instanceof Activity) {
                    String cName = getRouteFullClassName(index);
                    MMLog.v("跳转到=" + cName);
                    intent.setClassName(context, cName);

                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the
                    // intent through onNewIntent. REORDER_TO_FRONT brings an existing instance
                    // forward without finishing the activities above it.
                    if (clearTop) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // On devices of one manufacturer that support responsive layout, CLEAR_TOP
                        // is added as well.
                        if (ResponsiveUtil.isSupportResponsiveLayout() && "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }

                    // Recorded before the start, so isSelected reports the new tab immediately.
                    sLastPageIndex = index;
                    context.startActivity(intent);
                    // The page named by "to" is opened after the main page, so it ends up on top
                    // of it.
                    if (!TextUtils.isEmpty(toUrl))
                        NavToNextPageUtils.navToNextPage(context, toUrl);
                } else {
                    MMLog.v("navToMainPage3");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (clearTop) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * True only when activityName equals the page name at the last navigated index. An
     * out-of-range index gives false.
     */
    public static boolean isSelected(String activityName) {
        boolean isSelected = false;
        if (!TextUtils.isEmpty(activityName)) {
            String name = null;
            int index = MainPageNavUtils.sLastPageIndex;
            sLock.readLock().lock();
            if (index >= 0 && index < sMainPageDTOS.size())
                name = sMainPageDTOS.get(index).mPageName;
            sLock.readLock().unlock();
            if (activityName.equals(name))
                isSelected = true;
        }
        return isSelected;
    }

    public static void navToLastMainPage(Context context) {
        navToMainPage(context, sLastPageIndex);
    }

    public static void navToLastMainPage(Context context, Bundle extras) {
        navToMainPage(context, sLastPageIndex, extras);
    }

    public static void initNav(Application application) {
        registerNavActivityLifecycleCallbacks(application);
        hookMainNav();
        initDynMainPage(application);
    }

    /**
     * Each non-empty config result replaces the whole tab list. A null or empty result keeps the
     * previous list. parseConfigList triggers the load that feeds the listener.
     */
    private static void initDynMainPage(Application application) {
        MMLog.v("initDynMainPage");
        BottomNavConfigLoader.getInstance(application).registerConfigListener(new IConfigLoader.ConfigListener<ConfigBean>() {
            @Override
            public void onConfigReturn(List<ConfigBean> configList) {
                if (configList == null || configList.size() == 0)
                    return;
                sLock.writeLock().lock();
                sMainPageDTOS.clear();
                MMLog.v("设置sMainPageDTOS");
                for (int i = 0; i < configList.size(); i++) {
                    sMainPageDTOS.add(new MainPageDTO(i, configList.get(i)));
                }
                sLock.writeLock().unlock();
            }
        });
        BottomNavConfigLoader.getInstance(application).parseConfigList();
    }

    //主页按返回键时确认退出app，其他页面正常返回
    public static void onBackPressed(Activity activity) {
        // A main page closes only when YoukuUtil.isConfirmedExit returns true; otherwise the back
        // press does nothing here.
        if (MainPageNavUtils.isMainPage(activity)) {
            if (YoukuUtil.isConfirmedExit()) {
                sendExitBroadcast(activity);
                YoukuUtil.cancelTips();
                exit(activity);
            }
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * 退出app前，发送广播
     */
    private static void sendExitBroadcast(Context context) {
        // Receivers registered for this action are told the app is about to exit.
        String action = "com.youku.android.homepagemgr.EXIT_EVENT";
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Shows the launcher in a new task, then finishes this activity and the activities below it
     * that share its affinity.
     */
    private static void backHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * A remote config switch chooses between going to the launcher and finishing every tracked
     * activity's affinity group. If anything thrown escapes the loop, it falls back to the
     * launcher. Either path then schedules the delayed process exit.
     */
    private static void exit(Activity activity) {

        if (getExitAppBackHomeConfig()) {
            backHome(activity);
        } else {
            try {
                List<WeakReference<Activity>> list = BackStackManager.getInstance().getBackStack();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && list.get(i).get() != null) {
                            if (Logger.DEBUG) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    Logger.d(TAG, "exit size:" + list.size() + " " + list.get(i).get() + " isFinishing():" + list.get(i).get().isFinishing() + " isDestroyed():" + list.get(i).get().isDestroyed());
                                } else {
                                    Logger.d(TAG, "exit size:" + list.size() + " " + list.get(i).get() + " isFinishing():" + list.get(i).get().isFinishing());
                                }
                            }
                            // Each live entry finishes its own affinity group, so activities in
                            // other tasks are also closed.
                            list.get(i).get().finishAffinity();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "exit exception:" + e.toString());
                //如果出现异常，就退到桌面
                backHome(activity);
            }
        }
        delayExit();
    }

    /**
     * Uses the main looper, so the delayed exit runs on the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private static Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            YoukuTmp.exit();
        }
    };

    /**
     * Schedules YoukuTmp.exit after 30 000 ms (30 seconds) and sets sDelayExit so that
     * cancelDelayExit can record a re-entry. Nothing is scheduled while a picture-in-picture
     * activity is tracked.
     */
    private static void delayExit() {
        if (allowExit()) {
            sHandler.postDelayed(sRunnable, 30 * 1000);
            sDelayExit = true;
        }
    }

    private static boolean allowExit() {
        List<WeakReference<Activity>> list = BackStackManager.getInstance().getBackStack();
        if (isExistPIP(list)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 返回栈中如果有画中画模式的activity，就不真正退出app
     */
    private static boolean isExistPIP(List<WeakReference<Activity>> list) {
        // Picture-in-picture exists only from API 26. On earlier versions, or with an empty list,
        // this always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && list != null && list.size() != 0) {
            for (WeakReference<Activity> weakReference : list) {
                Activity activity = weakReference.get();
                if (activity != null && activity.isInPictureInPictureMode()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always removes the pending exit, but reports a re-entry statistic only when an exit had
     * actually been scheduled.
     */
    static void cancelDelayExit() {
        sHandler.removeCallbacks(sRunnable);
        if (sDelayExit) {
            sDelayExit = false;
            AppMonitor.register("Startup", "Reenter", null, null);
            AppMonitor.Stat.commit("Startup", "Reenter", null, null);
        }
    }

    private static void registerNavActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new NavActivityLifecycleCallbacks());
    }

    /**
     * A URI that resolves to a main page and lacks CLEAR_TOP is sent into navToMainPage, and the
     * hook returns false. Every other intent makes the hook return true without navigating.
     */
    private static void hookMainNav() {
        Nav.registerHooker(new Nav.NavHooker() {
            @Override
            public boolean hook(Context context, Intent intent) {
                boolean ret = false;
                int index = MainPageNavUtils.getMainPageIndex(intent);
                if (index != -1) {
                    boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    if (!clearTop) {
                        MainPageNavUtils.navToMainPage(context, index, intent);
                    } else {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
                return ret;
            }
        });
    }

    static int getMainPageIndex(Intent intent) {
        if (intent.getData() != null) {
            String data = intent.getDataString();
            sLock.readLock().lock();

            for (MainPageDTO mainPageDTO : sMainPageDTOS) {
                List<String> schemes = mainPageDTO.mNavScheme;
                for (String scheme : schemes) {
                    if (data.startsWith("youku://messageCenter")) {
                        if (data.equals(scheme)) {
                            sLock.readLock().unlock();
                            return mainPageDTO.mPageIndex;
                        }
                    } else {
                        if (data.startsWith(scheme)) {
                            sLock.readLock().unlock();
                            return mainPageDTO.mPageIndex;
                        }
                    }
                }
            }
            sLock.readLock().unlock();
        }
        return -1;
    }

    /**
     * The value defaults to "-1" when the key is missing, and only "1" turns on going to the
     * launcher.
     */
    private static boolean getExitAppBackHomeConfig() {
        String val = OrangeConfig.getInstance().getConfig("channel_config", "exit_app_back_home", "-1");
        boolean backHome = "1".equals(val);
        Log.e(TAG, "getExitAppBackHomeConfig val:" + val + " b:" + backHome);
        return backHome;
    }

}
