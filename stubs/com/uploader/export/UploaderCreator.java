// Stand-in for the uploader SDK: each task's file is sent as the body of an HTTP POST to the address of the system
// property "uploader.server" (default http://127.0.0.1:8080) at /upload?biz=&type=&appkey=; the server's answer is the
// task's biz result. Listener calls come on the given handler's thread (the main thread without one).
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploaderCreator {
    public static final String SERVER_PROPERTY = "uploader.server";
    private static final UploaderCreator INSTANCE = new UploaderCreator();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<IUploaderTask, Call> mCalls = new ConcurrentHashMap<IUploaderTask, Call>();

    public static UploaderCreator get() {
        return INSTANCE;
    }

    public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
        final Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
        File file = new File(task.getFilePath());
        if (!file.isFile()) {
            h.post(new Runnable() {
                public void run() {
                    listener.onFailure(task, new TaskError("FILE_NOT_FOUND", task.getFilePath()));
                }
            });
            return false;
        }
        HttpUrl url = HttpUrl.get(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080")).newBuilder()
                .addPathSegment("upload").addQueryParameter("biz", task.getBizType())
                .addQueryParameter("type", task.getFileType())
                .addQueryParameter("appkey", UploaderGlobal.sDependency == null ? null
                        : UploaderGlobal.APP_KEYS.get(UploaderGlobal.sDependency.getEnvironment())).build();
        Call call = mClient.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("application/octet-stream"), file)).build());
        mCalls.put(task, call);
        h.post(new Runnable() {
            public void run() {
                listener.onStart(task);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, java.io.IOException e) {
                mCalls.remove(task);
                final boolean canceled = c.isCanceled();
                final String info = e.toString();
                h.post(new Runnable() {
                    public void run() {
                        if (canceled) {
                            listener.onCancel(task);
                        } else {
                            listener.onFailure(task, new TaskError("NETWORK", info));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws java.io.IOException {
                mCalls.remove(task);
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                h.post(new Runnable() {
                    public void run() {
                        if (code / 100 == 2) {
                            // Progress is reported only once, as 100 just before onSuccess, and
                            // onWait, onPause and onResume are never called, whereas the uploader
                            // SDK reports progress while the file is being sent.
                            listener.onProgress(task, 100);
                            listener.onSuccess(task, new ITaskResult() {
                                public String getBizResult() {
                                    return body;
                                }
                            });
                        } else {
                            listener.onFailure(task, new TaskError(String.valueOf(code), body));
                        }
                    }
                });
            }
        });
        return true;
    }

    public boolean cancelAsync(IUploaderTask task) {
        Call call = mCalls.remove(task);
        if (call == null) {
            return false;
        }
        call.cancel();
        return true;
    }
}
