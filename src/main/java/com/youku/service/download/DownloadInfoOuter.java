/*
 * Wraps a DownloadInfo record. Progress, play URL, the type checks, toString and the played-length
 * calculation all read the wrapped object. State, save path, speed, format and the many public
 * fields live only in this wrapper. The wrapped object must be non-null for the delegating methods
 * to work. Sort order is set once for all instances through the static compareBy, which compareTo
 * reads on every comparison, so it must be set before a sort and left unchanged during one.
 */
package com.youku.service.download;

import android.app.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadInfoOuter implements Comparable<DownloadInfoOuter> {

    private static final String TAG = "Download_DownloadInfoOuter";

    /**
     * Shared by every instance; see compareTo for the meaning of 0, 1 and 2.
     */
    public static int compareBy = 0;

    private int state; // 下载状态
    private String savePath; // 保存路径
    private String speed = "0 B/S"; // 下载速度
    private int exceptionId; // 异常类型
    private String file_format;
    private int format;
    private boolean canPlay;   // 不完整视频能否播放
    private ArrayList<DownloadInfo.SegInfo> segInfos;
    private boolean showSubtitle;
    private DownloadInfo innerDownloadInfo;
    private String language;
    /**
     * Starts empty rather than null, but setExtraInfo may replace it with any map, including null.
     */
    private Map<String, String> extraInfo = new HashMap<>();

    public ArrayList<SubtitleInfo> subtitlesList;//字幕的集合

    // 视频基本信息
    public String showname;
    public String videoid;
    public String title;
    public String showid;
    public String oip;
    public String token;
    public String sid;

    public String cats;
    public boolean exclusive;

    public String license_num;
    public String youku_register_num;
    public JSONObject ad;

    //drmDownload
    public String[] pay_type;
    public boolean isEncryption;
    public String videoDownloadPassword;
    public String[] video_type;
    public String drm_type;

    //panorama
    public int is_panorama;
    public JSONObject preview;
    public JSONArray stream;
    public JSONArray points;


    // 各个片段的 url
    public String segsUrl[];
    // 各个片段的 id
    public String segsfileId[];
    // 各个片段的 时长
    public int segsSeconds[];
    // 各个片段的 大小
    public long segsSize[];
    public boolean isPreviewDownloadFinished;
    public boolean isSubtitlesDownloadFinished;
    public boolean isVideoThumbDownloadFinished;

    public JSONArray subtitlesJsonArray;

    /**
     * Numbering starts at 1 for a new instance.
     */
    public int segId = 1; // 分段下载，存储当前下载到第几段
    public int versionCode = 0; // 版本号
    public String imgUrl;
    public boolean isExposure = false;
    public boolean isShowWatermark;
    public boolean isVerticalVideo;
    public IDownloadListener downloadListener;
    public boolean isPushDownload = false;

    public int retry = 0;
    public boolean isThumbnailDownloading = false; // 当前下载是否需要同步下载缩略图
    public int headerSize = 0;
    public byte[] header_buf = null;

    public String m3u8_url;
    public String stream_type;
    public int threadNum; // 线程个数
    public long startTime; // 开始下载时间
    public long downloadedSize; // 已下载大小
    public long segDownloadedSize; //段已下载大小
    public int playTime;   //当前播放了多少，单位为秒
    public long lastPlayTime;
    public long size; // 大小
    public int seconds; // 时间长度
    public long lastUpdateTime;
    public long createTime;
    public long finishTime;
    public long getUrlTime;   //获取url的时间
    public ArrayList<DownloadInfo.ThreadInfo> threadInfos; // 各个线程下载信息
    public String taskId;
    // 当前片段
    public int show_videoseq;
    // 总集数
    public int showepisode_total;
    public int segCount;
    // 下载线程
    public BaseFileDownloadThread thread;
    public Notification notification;

    public DownloadInfoOuter(DownloadInfo innerDownloadInfo) {
        // The wrapper keeps this reference and never replaces it, since no setter exists for it.
        this.innerDownloadInfo = innerDownloadInfo;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        // Sets only this wrapper's state. getDownloadedMillsecondsNow reads the wrapped object's
        // state instead.
        this.state = state;
    }

    public double getProgress() {
        // Reads the wrapped object's progress, not any field of this wrapper.
        return innerDownloadInfo.progress;
    }


    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getExceptionId() {
        return this.exceptionId;
    }

    public void setExceptionId(int exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getFile_format() {
        return file_format;
    }

    public void setFile_format(String file_format) {
        this.file_format = file_format;
    }

    public int getFormat() {
        // setFormat stores the raw value and only this getter remaps it: 5 returns 2, 7 returns 0
        // and 8 returns 4. Any other value, such as 3, is returned as is.
        int resultFormat = format;
        if (resultFormat == 5) {
            resultFormat = 2;
        } else if (resultFormat == 7) {
            resultFormat = 0;
        } else if (resultFormat == 8) {
            resultFormat = 4;
        }
        return resultFormat;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public double getDownloadedMillsecondsNow() {
        // Uses the wrapped object's state, not this wrapper's state field. When that state equals
        // 1, the full seconds are used; otherwise downloadedSeconds is used. Either way, 90
        // seconds gives 90000.0.
        return (1 == innerDownloadInfo.state ? innerDownloadInfo.seconds * 1000.0 : innerDownloadInfo.downloadedSeconds * 1000.0);
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public ArrayList<DownloadInfo.SegInfo> getSegInfos() {
        return segInfos;
    }

    public void setSegInfos(ArrayList<DownloadInfo.SegInfo> segInfos) {
        this.segInfos = segInfos;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    public DownloadInfo getInnerDownloadInfo() {
        return innerDownloadInfo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int compareTo(DownloadInfoOuter another) {
        // ret starts at 1, so a compareBy outside 0 to 2 makes every instance compare greater than
        // the other.
        int ret = 1;
        switch (compareBy) {
            case 0:// 按showVideoSeq升序
                // Ascending order: a seq of 2 against 5 gives -1, so 2 sorts first.
                ret = this.show_videoseq > another.show_videoseq ? 1
                        : this.show_videoseq == another.show_videoseq ? 0 : -1;
                break;
            case 1:// 按createTime升序
                // Same pattern for createTime; equal times give 0.
                ret = this.createTime > another.createTime ? 1
                        : this.createTime == another.createTime ? 0 : -1;
                break;
            case 2:// 按finishTime降序
                // The comparisons are reversed to give a descending order. A finishTime of 100
                // against 200 gives 1, so the later finish sorts first.
                ret = this.finishTime < another.finishTime ? 1
                        : this.finishTime == another.finishTime ? 0 : -1;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public String toString() {
        // Describes the wrapped object, not this wrapper's own fields.
        return innerDownloadInfo.toString();
    }

    /**
     * The play URL and the H.265, series and panorama checks all come from the wrapped object.
     */
    public String getPlayUrl() {
        return innerDownloadInfo.getPlayUrl();
    }


    /**
     * Static helper that forwards to DownloadInfo.getTypeId without needing an instance.
     */
    public static int getTypeId(String stream_type, int format) {
        return DownloadInfo.getTypeId(stream_type, format);
    }


    public boolean isH265() {
        return innerDownloadInfo.isH265();
    }

    public boolean isSeries() {
        return innerDownloadInfo.isSeries();
    }

    public boolean isPanorama() {
        return innerDownloadInfo.isPanorama();
    }
}
