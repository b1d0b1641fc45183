package com.youku.service.download;

import java.io.Serializable;

/**
 * One downloaded video: ids, where it is saved, state (1: finished), progress, its stream type
 * and format, and the segments and threads it is fetched in.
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
    public String streamType;
    public int format;
    public String showType;
    public int isPanorama;

    /** One piece of the video file. */
    public static class SegInfo implements Serializable {
        public int id;
        public long size;
        public int seconds;
        public String url;
    }

    /** What one download thread has fetched. */
    public static class ThreadInfo implements Serializable {
        public int id;
        public long start;
        public long end;
        public long done;
    }

    /** A stream type and format as one id: H.265 streams get 100 added to the format. */
    public static int getTypeId(String streamType, int format) {
        return isH265(streamType) ? 100 + format : format;
    }

    private static boolean isH265(String streamType) {
        return streamType != null && streamType.toLowerCase().contains("h265");
    }

    /** The local playlist of the saved video. */
    public String getPlayUrl() {
        return savePath == null ? null : savePath + "/youku.m3u8";
    }

    public boolean isH265() {
        return isH265(streamType);
    }

    /** Part of a series (not a single show). */
    public boolean isSeries() {
        return "series".equals(showType);
    }

    public boolean isPanorama() {
        return isPanorama == 1;
    }
}
