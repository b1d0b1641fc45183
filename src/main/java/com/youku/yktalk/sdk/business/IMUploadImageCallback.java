/*
 * Callbacks for an image upload keyed by id: success with URL and size, progress, cancellation,
 * and failure with a task id and code.
 */
package com.youku.yktalk.sdk.business;

public interface IMUploadImageCallback {
    void onSuccess(String id,final String imgUrl,  String size);

    void onProgress(String id,int uploadProgress);

    void onCancel(String id);

    void onFailure(String id,String taskId, String code, String message);
}
