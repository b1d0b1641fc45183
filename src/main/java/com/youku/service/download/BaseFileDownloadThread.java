/*
 * Thread base class whose cancel only raises a flag that isStop reports. getTaskId returns null
 * unless a subclass overrides it.
 */
package com.youku.service.download;

public class BaseFileDownloadThread extends Thread {
    protected boolean cancel = false;

    public BaseFileDownloadThread(String name) {
        super(name);
    }

    public void cancel() {
        cancel = true;
    }

    public boolean isStop() {
        return cancel;
    }

    public String getTaskId() {
        return null;
    }
}
