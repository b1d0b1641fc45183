/*
 * Classifies the running process by comparing its full name with the package name plus each
 * suffix. The matches are exact, so at most one flag is true. For package "a.b", process
 * "a.b:download" gives DOWNLOAD, "a.b" gives MAIN and "a.b:push" gives OTHER.
 */
package com.youku.phone.boot;

import com.youku.core.context.YoukuContext;
import com.youku.core.process.YoukuProcessUtil;

public enum CurrentProcess {
    MAIN("main"),
    DOWNLOAD(":download"),
    VIDEO_CACHE(":video_cache"),
    CHANNEL(":channel"),
    PHONE_MONITOR(":phone_monitor"),
    PCDN_VOD_SERVICE(":PcdnVodService"),
    OTHER("other");

    /**
     * Appended to the package name for matching; the MAIN and OTHER values are never appended,
     * since MAIN matches the bare package name and OTHER is the fallback.
     */
    public final String suffix;

    CurrentProcess(String suffix) {
        this.suffix = suffix;
    }

    static CurrentProcess currentProcess() {
        final String packageName = YoukuContext.getApplicationContext().getPackageName();
        final String currentProcessName = YoukuProcessUtil.getCurrentProcessName();
        boolean isMainProcess = currentProcessName.equals(packageName);
        boolean isDownloadProcess = currentProcessName.equals(packageName + DOWNLOAD.suffix);
        boolean isVideoCacheProcess = currentProcessName.equals(packageName + VIDEO_CACHE.suffix);
        boolean isServiceProcess = currentProcessName.equals(packageName + CHANNEL.suffix);
        boolean isPhoneMonitorProcess = currentProcessName.equals(packageName + PHONE_MONITOR.suffix);
        // Case-sensitive, so ":pcdnvodservice" falls through to OTHER.
        boolean isPcdnVodServiceProcess = currentProcessName.equals(packageName + PCDN_VOD_SERVICE.suffix);
        CurrentProcess currentProcess;
        if (isMainProcess) {
            currentProcess = MAIN;
        } else if (isDownloadProcess) {
            currentProcess = DOWNLOAD;
        } else if (isServiceProcess) {
            currentProcess = CHANNEL;
        } else if (isVideoCacheProcess) {
            currentProcess = VIDEO_CACHE;
        } else if (isPhoneMonitorProcess) {
            currentProcess = PHONE_MONITOR;
        } else if (isPcdnVodServiceProcess) {
            currentProcess = PCDN_VOD_SERVICE;
        } else {
            currentProcess = OTHER;
        }
        return currentProcess;
    }
}
