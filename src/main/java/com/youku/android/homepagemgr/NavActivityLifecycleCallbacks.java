/*
 * Application-wide lifecycle hooks installed by MainPageNavUtils.initNav. Every activity is pushed
 * to BackStackManager when created and popped when destroyed, and creating or resuming any
 * activity cancels a pending delayed exit. For main pages it also closes an earlier instance of
 * the same class, makes the status bar transparent, and forwards resume, pause, stop and destroy
 * to the shared bottom nav bar. After a main page resumes, a posted task attaches the bar and a
 * PopManager.
 */
package com.youku.android.homepagemgr;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.youku.config.YoukuConfig;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.v2.tab.AbsTab;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.info.DeviceInfoProviderProxy;
import com.youku.utils.YoukuUIUtil;

public class NavActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Runs on the main looper. Any main page pausing clears every task still pending on it.
     */
    private Handler mHandler;

    public NavActivityLifecycleCallbacks() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A new activity means the app is in use again, so the scheduled process exit is dropped.
        MainPageNavUtils.cancelDelayExit();
        if (MainPageNavUtils.isMainPage(activity)) {
            setStatusBarParams(activity);
            YoukuConfig.isPushMode = false;
            YoukuConfig.isH5Mode = false;

            // Finishes the newest earlier instance of this main page before the new one is pushed,
            // so the scan cannot find the new one.
            BackStackManager.getInstance().popBackStackAndFinish(activity.getClass().getCanonicalName());
        }
        BackStackManager.getInstance().pushToBackStack(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (AppInfoProviderProxy.isDebuggable()) {
            Log.v("activity_start", activity.getClass().getName());
        }
        MainPageNavUtils.cancelDelayExit();

        if (MainPageNavUtils.isMainPage(activity)) {
            final HomeBottomNav homeBottomNav = NavBarManager.getsInstance().getNavBar();

            if (homeBottomNav != null) {
                homeBottomNav.onResume();
            }
            // 当前页面处于华为魔术窗口模式时不触发
            if (!DeviceInfoProviderProxy.isCurrentPageHwMagicWindow(activity)) {
                // Posting lets the bar attach after the resume callbacks finish. If the page
                // pauses first, onActivityPaused removes this task.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NavBarManager.getsInstance().setNavBar(activity);
                        // Uses the bar captured before posting. If no bar existed at resume, no
                        // PopManager is set, even though setNavBar has run.
                        if (homeBottomNav != null && activity instanceof IPopManagerSet) {
                            IPopManagerSet jManagerSet = (IPopManagerSet) activity;
                            AbsTab absTab = homeBottomNav.getCurrentAbsTab();
                            PopManager jManager = new PopManager(absTab, activity);
                            jManagerSet.setPopManager(jManager);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (MainPageNavUtils.isMainPage(activity)) {
            final HomeBottomNav homeBottomNav = NavBarManager.getsInstance().getNavBar();
            if (homeBottomNav != null) {
                homeBottomNav.onPause();
            }
            // Passing null removes every pending task on this handler, not only the ones posted
            // for this activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (MainPageNavUtils.isMainPage(activity)) {
            final HomeBottomNav homeBottomNav = NavBarManager.getsInstance().getNavBar();
            if (homeBottomNav != null) {
                homeBottomNav.onStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for every activity, because every activity was pushed when it was created.
        BackStackManager.getInstance().popBackStack(activity);
        if (MainPageNavUtils.isMainPage(activity)) {
            final HomeBottomNav homeBottomNav = NavBarManager.getsInstance().getNavBar();
            if (homeBottomNav != null) {
                homeBottomNav.onDestroy();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarParams(Activity activity) {
        if (YoukuUIUtil.isTransparentStatusBar()) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            ViewGroup mContentView = (ViewGroup) window.getDecorView();
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(false);
            }
        }
    }


}
