// Stand-in for the Youku video upload SDK's entry (com.youku.upload.api.UploadManagerApi): this app uploads no videos, so there is no upload notification to cancel.
package com.youku.upload.api;

public class UploadManagerApi {
    public static void cancelUploadNotifaction() {
    }
}
