/*
 * Chooses which BootProject subclass to build for each boot phase. The block project depends on
 * the activity and on the current process. The unblock, delay and first-activity projects are
 * built the same way in every process, with the activity passed through.
 */
package com.youku.phone.boot;

import android.text.TextUtils;

import com.youku.phone.boot.project.ChannelBlockBootProject;
import com.youku.phone.boot.project.DelayProject;
import com.youku.phone.boot.project.DownloadBlockBootProject;
import com.youku.phone.boot.project.FirstActivityBlockBootProject;
import com.youku.phone.boot.project.MainBlockBootProject;
import com.youku.phone.boot.project.MainUnBlockBootProject;
import com.youku.phone.boot.project.MonitorBlockBootProject;
import com.youku.phone.boot.project.PcdnBlockBootProject;
import com.youku.phone.boot.project.VideoCacheBlockBootProject;

final class BootProjectFactory {

    static BootProject createBlockBootProject(String activity, OnFinishListener onFinishListener) {
        // A non-empty activity always gives a MainBlockBootProject for that activity, whatever the
        // process; null or "" selects by process instead.
        return TextUtils.isEmpty(activity) ? buildBlockBootProject(onFinishListener) : new MainBlockBootProject(activity, onFinishListener);
    }

    private static BootProject buildBlockBootProject(OnFinishListener onFinishListener) {
        BootProject bootProject;
        // The process comes from YkBootManager, not computed here. OTHER hits the default branch
        // and returns null, so callers must check for null before starting.
        final CurrentProcess currentProcess = YkBootManager.instance.currentProcess();
        switch (currentProcess) {
            case MAIN:
                // The main process without an activity gets the main block project with an empty
                // activity.
                bootProject = new MainBlockBootProject("", onFinishListener);
                break;
            case CHANNEL:
                bootProject = new ChannelBlockBootProject(onFinishListener);
                break;
            case DOWNLOAD:
                bootProject = new DownloadBlockBootProject(onFinishListener);
                break;
            case VIDEO_CACHE:
                bootProject = new VideoCacheBlockBootProject(onFinishListener);
                break;
            case PHONE_MONITOR:
                bootProject = new MonitorBlockBootProject(onFinishListener);
                break;
            case PCDN_VOD_SERVICE:
                bootProject = new PcdnBlockBootProject(onFinishListener);
                break;
            default:
                bootProject = null;
                break;
        }
        return bootProject;
    }

    /**
     * Built without any process check.
     */
    static BootProject createUnBlockBootProject(String activity, OnFinishListener onFinishListener) {
        // 主进程非阻塞启动方向
        return new MainUnBlockBootProject(activity, onFinishListener);
    }

    static BootProject createDelayProject(String activity, OnFinishListener onFinishListener) {
        return new DelayProject(activity, onFinishListener);
    }

    static BootProject createFirstActivityBlockBootProject(String activity, OnFinishListener onFinishListener) {
        return new FirstActivityBlockBootProject(activity, onFinishListener);
    }

}
