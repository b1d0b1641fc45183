/*
 * Hands one upload task to the uploader with a listener, passing the main handler to uploadAsync.
 * When timeout > 0 it also arms a delayed check on the same handler. The listener and the timer
 * share a done flag, so the callback gets at most one final answer (success, failure, cancel or
 * timeout), and progress after that answer is dropped. parseUrl turns the uploader's biz result
 * into the image address.
 */
package com.youku.yktalk.sdk.base.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;
import com.youku.yktalk.sdk.business.IMUploadImageCallback;

import java.util.Map;

/**
 * Uploads a chat image through the uploader; the callback gets the image's address, or a failure
 * when the upload fails or takes longer than timeout ms. The image path is the upload's id.
 */
public class IMSDKImageUploadUtils {
    private static final String BIZ_TYPE = "im_image";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void uploadImage(final String path, int timeout, final IMUploadImageCallback callback) {
        // A one-element array, so both anonymous classes (the listener and the timer) can read and
        // set the same flag.
        final boolean[] done = new boolean[1];
        final IUploaderTask task = new IUploaderTask() {
            @Override
            public String getBizType() {
                return BIZ_TYPE;
            }

            @Override
            public String getFilePath() {
                return path;
            }

            @Override
            public String getFileType() {
                // The extension counts only when its dot comes after the last slash; a null path
                // or no extension gives ".jpg". "/x/p.png" gives ".png", but "/a.b/img" gives
                // ".jpg".
                int dot = path == null ? -1 : path.lastIndexOf('.');
                return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : ".jpg";
            }

            @Override
            public Map<String, String> getMetaInfo() {
                return null;
            }
        };
        ITaskListener listener = new ITaskListener() {
            @Override
            public void onWait(IUploaderTask t) {
            }

            @Override
            public void onStart(IUploaderTask t) {
            }

            @Override
            public void onResume(IUploaderTask t) {
            }

            @Override
            public void onPause(IUploaderTask t) {
            }

            @Override
            public void onProgress(IUploaderTask t, int percent) {
                // Progress stops being forwarded once a final answer has gone out, for example
                // after a timeout.
                if (!done[0] && callback != null) {
                    callback.onProgress(path, percent);
                }
            }

            @Override
            public void onCancel(IUploaderTask t) {
                if (!done[0] && callback != null) {
                    done[0] = true;
                    callback.onCancel(path);
                }
            }

            @Override
            public void onSuccess(IUploaderTask t, ITaskResult result) {
                if (done[0]) {
                    return;
                }
                // The flag is set before the null-callback check, so a later timer run neither
                // cancels the task nor reports a timeout.
                done[0] = true;
                String url = parseUrl(result == null ? null : result.getBizResult());
                if (callback == null) {
                    return;
                }
                // parseUrl returns null on any missing or unparsable field, so an upload without a
                // usable address is reported as a failure with code "-1".
                if (TextUtils.isEmpty(url)) {
                    callback.onFailure(path, "", "-1", "no image url in the upload answer");
                } else {
                    // The size is the local file's byte count as text; File.length gives 0 if the
                    // file is gone by then.
                    callback.onSuccess(path, url, String.valueOf(new java.io.File(path).length()));
                }
            }

            @Override
            public void onFailure(IUploaderTask t, TaskError error) {
                if (!done[0] && callback != null) {
                    done[0] = true;
                    // Without a TaskError, the code is "-1" and the info is empty.
                    callback.onFailure(path, "", error == null ? "-1" : error.code, error == null ? "" : error.info);
                }
            }
        };
        UploaderCreator.get().uploadAsync(task, listener, MAIN);
        // A timeout of 0 or less arms no timer, and the upload may wait for the uploader
        // indefinitely.
        if (timeout > 0) {
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!done[0]) {
                        done[0] = true;
                        // Any onCancel that follows this cancel is swallowed by done, so the
                        // caller sees only the timeout failure.
                        UploaderCreator.get().cancelAsync(task);
                        if (callback != null) {
                            callback.onFailure(path, "", "timeout", "upload took longer than the timeout");
                        }
                    }
                }
            }, timeout);
        }
    }

    /**
     * The answer names the image by "url", or by its OSS bucket, endpoint and object key.
     */
    static String parseUrl(String bizResult) {
        // Any JSON error falls into the catch, so malformed text yields null rather than an
        // exception.
        if (TextUtils.isEmpty(bizResult)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(bizResult);
            // A "url" key wins even when its value is empty. In that case onSuccess sees an empty
            // string and reports a failure.
            if (json.containsKey("url")) {
                return json.getString("url");
            }
            String key = json.getString("ossObjectKey");
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            return "https://" + json.getString("ossBucketName") + "." + json.getString("ossEndpoint") + "/" + key;
        } catch (Exception e) {
            return null;
        }
    }
}
