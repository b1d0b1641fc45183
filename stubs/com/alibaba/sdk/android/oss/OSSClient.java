// Stand-in for com.alibaba.sdk.android.oss.OSSClient (Aliyun OSS SDK): puts a file to endpoint/bucket/key over http (okhttp), signed with the STS keys; the endpoint is whatever address the app's server gave
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private final String mEndpoint;
    private final OSSCredentialProvider mCredentials;
    private final OkHttpClient mHttp;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        mEndpoint = endpoint.startsWith("http") ? endpoint : "http://" + endpoint;
        mCredentials = credentialProvider;
        ClientConfiguration c = conf != null ? conf : new ClientConfiguration();
        // Only the two timeouts are applied; maxErrorRetry is never read, so a failed put is not
        // retried here, unlike the SDK client, which retries up to that count.
        mHttp = new OkHttpClient.Builder().connectTimeout(c.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(c.socketTimeout, TimeUnit.MILLISECONDS).writeTimeout(c.socketTimeout, TimeUnit.MILLISECONDS).build();
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String type = request.metadata != null && request.metadata.getContentType() != null ? request.metadata.getContentType() : "application/octet-stream";
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = fmt.format(new Date());
        String token = mCredentials.getSecurityToken();
        String toSign = "PUT\n\n" + type + "\n" + date + "\n" + (token != null ? "x-oss-security-token:" + token + "\n" : "")
                + "/" + request.bucketName + "/" + request.objectKey;
        final File file = new File(request.uploadFilePath);
        // The bucket is put in the path as endpoint/bucket/key, while the SDK client normally
        // names it in the host as bucket.endpoint.
        Request.Builder http = new Request.Builder()
                .url(mEndpoint.replaceAll("/+$", "") + "/" + request.bucketName + "/" + request.objectKey)
                .put(RequestBody.create(MediaType.parse(type), file))
                .header("Date", date)
                .header("Authorization", "OSS " + mCredentials.getAccessKeyId() + ":" + sign(toSign));
        if (token != null) {
            http.header("x-oss-security-token", token);
        }
        final Call call = mHttp.newCall(http.build());
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>(call);
        task.setFuture(sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try (Response response = call.execute()) {
                    if (response.isSuccessful()) {
                        // Progress is reported just once, after a successful put, with the full
                        // file length as both sizes, while the SDK client reports it as the bytes
                        // are sent.
                        if (request.getProgressCallback() != null) {
                            request.getProgressCallback().onProgress(request, file.length(), file.length());
                        }
                        callback.onSuccess(request, new PutObjectResult(response.code(), response.header("ETag")));
                    } else {
                        callback.onFailure(request, null, new ServiceException(response.code(), response.body() == null ? "" : response.body().string()));
                    }
                } catch (Exception e) {
                    callback.onFailure(request, new ClientException(e.toString(), e), null);
                }
            }
        }));
        return task;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(mCredentials.getAccessKeySecret()).getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
