/*
 * Records boot milestones as elapsed-realtime stamps in the BootMonitorInfo singleton and submits
 * them as named intervals when the APM launch listener reports. run registers the listener. For
 * launchType 0, isLaunching 0 stamps the pure boot end and isLaunching 1 calls reportBootNodeTime.
 * The public on* methods stamp the milestones, and reportBootNodeTime only reads them. Nothing is
 * reported until the pure boot end is stamped.
 */
package com.youku.phone.boot.task;

import android.os.SystemClock;

import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.youku.android.BootMonitorManager;
import com.youku.phone.boot.BootTask;

public final class BootMonitorTask extends BootTask {


    public BootMonitorTask() {
        super("BootMonitorTask");
    }

    @Override
    public void run() {
        // Only launchType 0 is handled; other types and other isLaunching values are ignored.
        ApmManager.addAppLaunchListener(new Apm.OnAppLaunchListener() {
            @Override
            public void onLaunchChanged(int launchType, int isLaunching) {
                if (launchType == 0) {
                    if (isLaunching == 0) {
                        BootMonitorInfo.getInstance().onPureBootEnd();
                    } else if (isLaunching == 1) {
                        reportBootNodeTime();
                    }
                }
            }
        });
    }


    /**
     * Precondition: reads through sInstance directly, so getInstance must already have run; the
     * isLaunching 0 path ensures that.
     */
    private void reportBootNodeTime() {

        // Zero means onPureBootEnd has not run yet, so an isLaunching 1 event that comes before it
        // reports nothing.
        if (BootMonitorInfo.sInstance.mPureBootEnd == 0) {
            return;
        }

        final String APP_NAME = "Youku";
        final String WEL_NAME = "ActivityWelcome";
        // app启动
        BootMonitorManager.submitState(BootMonitorInfo.sInstance.getAppAttachStart(), BootMonitorInfo.sInstance.getAppAttachEnd(), APP_NAME, "attach");

        // Gaps between phases are submitted too; for example, an attach end of 1040 and a create
        // start of 1055 are submitted as the pair (1040, 1055).
        BootMonitorManager.submitState(BootMonitorInfo.sInstance.getAppAttachEnd(), BootMonitorInfo.sInstance.getAppCreateStart(), APP_NAME, "attach-create");

        BootMonitorManager.submitState(BootMonitorInfo.sInstance.getAppCreateStart(), BootMonitorInfo.sInstance.getAppCreateEnd(), APP_NAME, "create");

        // The welcome-screen chain starts at application create end; a milestone that was never
        // stamped stays 0, and that 0 is passed as is.
        BootMonitorManager.submitState(BootMonitorInfo.sInstance.getAppCreateEnd(), BootMonitorInfo.sInstance.mWelCreateStart, WEL_NAME, "before create");
        BootMonitorManager.submitState(BootMonitorInfo.sInstance.mWelCreateStart, BootMonitorInfo.sInstance.mWelCreateEnd, WEL_NAME, "create");

        BootMonitorManager.submitState(BootMonitorInfo.sInstance.mWelStartStart, BootMonitorInfo.sInstance.mWelStartEnd, WEL_NAME, "start");

        BootMonitorManager.submitState(BootMonitorInfo.sInstance.mWelResumeStart, BootMonitorInfo.sInstance.mWelResumeEnd, WEL_NAME, "resume");
        // Closes the chain at the pure boot end, the same stamp the guard above requires.
        BootMonitorManager.submitState(BootMonitorInfo.sInstance.mWelResumeEnd, BootMonitorInfo.sInstance.mPureBootEnd, WEL_NAME, "after resume");

        // Jump-to-home and ad bundle install are separate pairs, not links in the chain.
        BootMonitorManager.submitState(BootMonitorInfo.sInstance.mJumpToHomeStart, BootMonitorInfo.sInstance.mJumpToHomeEnd, WEL_NAME, "jumpToHome");

        BootMonitorManager.submitState(BootMonitorInfo.sInstance.mAdBundleInstallStart, BootMonitorInfo.sInstance.mAdBundleInstallEnd, WEL_NAME, "AdBundleInstall");
    }


    /**
     * One timestamp per milestone, 0 until stamped; each on* call overwrites its field with the
     * current time, so calling one twice keeps the later time.
     */
    public static class BootMonitorInfo {
        private static BootMonitorInfo sInstance;
        private long mAppAttachStart;
        private long mAppAttachEnd;
        private long mAppCreateStart;
        private long mAppCreateEnd;
        private long mWelCreateStart;
        private long mWelCreateEnd;

        private long mWelResumeStart;
        private long mWelResumeEnd;

        private long mWelStartStart;
        private long mWelStartEnd;

        private long mPureBootEnd;


        private long mAdBundleInstallStart;
        private long mAdBundleInstallEnd;

        private long mJumpToHomeStart;
        private long mJumpToHomeEnd;

        private BootMonitorInfo() {

        }

        /**
         * Lazy creation with a null check inside the class lock, so concurrent first calls build
         * one instance.
         */
        public static BootMonitorInfo getInstance() {
            if (sInstance == null) {
                synchronized (BootMonitorInfo.class) {
                    if (sInstance == null) {
                        sInstance = new BootMonitorInfo();
                    }
                }
            }
            return sInstance;
        }

        /**
         * Only the application stamps have getters; the outer class reads the other private fields
         * directly, which Java allows inside the enclosing class.
         */
        public long getAppAttachStart() {
            return mAppAttachStart;
        }

        public long getAppAttachEnd() {
            return mAppAttachEnd;
        }

        public long getAppCreateStart() {
            return mAppCreateStart;
        }

        public long getAppCreateEnd() {
            return mAppCreateEnd;
        }

        public void onAppAttachStart() {
            mAppAttachStart = getCurTimeStamp();
        }

        public void onAppAttachEnd() {
            mAppAttachEnd = getCurTimeStamp();
        }

        public void onAppCreateStart() {
            mAppCreateStart = getCurTimeStamp();
        }

        public void onAppCreateEnd() {
            mAppCreateEnd = getCurTimeStamp();
        }

        public void onWelCreateStart() {
            mWelCreateStart = getCurTimeStamp();
        }

        public void onWelCreateEnd() {
            mWelCreateEnd = getCurTimeStamp();
        }

        public void onWelResumeStart() {
            mWelResumeStart = getCurTimeStamp();
        }

        public void onWelResumeEnd() {
            mWelResumeEnd = getCurTimeStamp();
        }

        public void onWelStartStart() {
            mWelStartStart = getCurTimeStamp();
        }

        public void onWelStartEnd() {
            mWelStartEnd = getCurTimeStamp();
        }

        public void onPureBootEnd() {
            mPureBootEnd = getCurTimeStamp();
        }

        public void onAdBundleInstallStart() {
            mAdBundleInstallStart = getCurTimeStamp();
        }

        public void onAdBundleInstallEnd() {
            mAdBundleInstallEnd = getCurTimeStamp();
        }

        public void onJumpToHomeStart() {
            mJumpToHomeStart = getCurTimeStamp();
        }

        public void onJumpToHomeEnd() {
            mJumpToHomeEnd = getCurTimeStamp();
        }

        /**
         * Milliseconds since device boot, counting deep sleep and unaffected by wall-clock
         * changes, so the difference between two stamps is a real duration.
         */
        private long getCurTimeStamp() {
            return SystemClock.elapsedRealtime();
        }
    }


}
