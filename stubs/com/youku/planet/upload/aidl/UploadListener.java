// Stand-in for com.youku.planet.upload.aidl.UploadListener (fan-community upload service): how an upload ends
package com.youku.planet.upload.aidl;

public interface UploadListener {
    void onProgress(String filePath, int percent);

    void onSuccess(String filePath, String url);

    void onFailure(String filePath, String message);
}
