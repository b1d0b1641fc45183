package com.youku.service.download;

import java.io.Serializable;

/**
 * One downloaded video: ids, where it is saved, state (1: finished) and progress.
 */
public class DownloadInfo implements Serializable {
    public String videoid;
    public String showid;
    public String title;
    public String savePath;
    public int state;
    public double progress;
    public int seconds;
    public int downloadedSeconds;
}
