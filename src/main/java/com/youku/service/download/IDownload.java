package com.youku.service.download;

/**
 * The download service (DownloadManager, from YoukuService.getService(IDownload.class)).
 */
public interface IDownload {
    /** The video format downloads are made in. */
    int getDownloadFormat();

    void setDownloadFormat(int format);
}
