// Stand-in for the uploader: a file upload is a real HTTP POST (okhttp, multipart: bizType, fileType, file) to the
// address of the system property "uploader.endpoint" (default http://127.0.0.1:8080/upload); a 2xx answer's body is
// the task result, anything else a failure. Listener calls go through the given handler (else the worker thread).
package com.uploader.export;

import android.os.Handler;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploaderCreator {
    public static final String ENDPOINT_PROPERTY = "uploader.endpoint";
    public static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8080/upload";
    private static final UploaderCreator INSTANCE = new UploaderCreator();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<IUploaderTask, Call> calls = new ConcurrentHashMap<>();

    public static UploaderCreator get() {
        return INSTANCE;
    }

    public void uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler) {
        File file = new File(task.getFilePath());
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bizType", String.valueOf(task.getBizType()))
                .addFormDataPart("fileType", String.valueOf(task.getFileType()))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT)).post(body).build();
        Call call = client.newCall(request);
        calls.put(task, call);
        new Thread(() -> {
            deliver(handler, () -> listener.onStart(task));
            try (Response response = call.execute()) {
                String result = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    deliver(handler, () -> listener.onSuccess(task, () -> result));
                } else {
                    deliver(handler, () -> listener.onFailure(task, new TaskError(String.valueOf(response.code()), result)));
                }
            } catch (Exception e) {
                if (call.isCanceled()) deliver(handler, () -> listener.onCancel(task));
                else deliver(handler, () -> listener.onFailure(task, new TaskError("NETWORK_ERROR", String.valueOf(e.getMessage()))));
            } finally {
                calls.remove(task);
            }
        }, "uploader").start();
    }

    public void cancelAsync(IUploaderTask task) {
        Call call = calls.remove(task);
        if (call != null) call.cancel();
    }

    private static void deliver(Handler handler, Runnable r) {
        if (handler != null) handler.post(r);
        else r.run();
    }
}
