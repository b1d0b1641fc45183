package com.youku.service.download;

/**
 * Told of a download's progress and end.
 */
public interface IDownloadListener {
    void onProgressChange(double progress);

    void onFinish();
}
