// Stand-in for the Youku TLog uploader (com.youku.YouKuTLogUploader): uploading logs needs the log server, so a request is only logged.
package com.youku.YouKuTLogUploader;

import android.util.Log;

import java.util.Map;

public class YouKuTLogUploader {
    public static void applyForUploadTLog(String bizType, String bizCode, String title, Map<String, Object> extra) {
        Log.i("YouKuTLogUploader", "upload request " + bizType + "/" + bizCode + " not sent: no log server");
    }
}
