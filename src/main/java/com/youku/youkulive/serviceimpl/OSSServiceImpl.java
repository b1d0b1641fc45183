/*
 * Uploads a local file to Alibaba Cloud OSS using temporary STS credentials carried in the
 * caller's Parameter, and returns the running upload wrapped as an ITask. Each upload call builds
 * a new client with 15-second timeouts, up to 5 concurrent requests and 2 retries. It tags the
 * object as image/jpeg and starts an asynchronous put. Progress, success and failure go to the
 * optional listeners along with the same Parameter, so callers can tell concurrent uploads apart.
 * The returned Task hands cancel, status checks and waiting straight to the SDK task.
 */
package com.youku.youkulive.serviceimpl;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.youku.youkulive.service.OSSService;
import com.youku.youkulive.service.callback.IGeneralCallback;
import com.youku.youkulive.service.callback.IGeneralProgress;
import com.youku.youkulive.service.delegate.ITask;
import com.youku.youkulive.utils.AppContextUtils;

public class OSSServiceImpl implements OSSService {

    private static OSSServiceImpl instance;

    public static synchronized OSSService getInstance() {
        if (instance == null) {
            instance = new OSSServiceImpl();
        }
        return instance;
    }

    @Override
    public ITask upload(final Parameter parameter, final IGeneralCallback<Parameter, String, Exception> callback, final IGeneralProgress<Parameter, Long> progress) {
        // parameter is dereferenced at once, so a null parameter throws before any upload starts.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(parameter.accessKeyId, parameter.accessKeySecret, parameter.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 gives 15000 ms for both the connection and socket timeouts.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(AppContextUtils.getApp(), parameter.endpoint, credentialProvider, conf);
        ObjectMetadata metadata = new ObjectMetadata();
        // Every upload is labelled image/jpeg, whatever the file holds.
        metadata.setContentType("image/jpeg");
        // The arguments are bucket name, object key (uploadFile) and local file path (localFile),
        // in that order.
        final PutObjectRequest put = new PutObjectRequest(parameter.bucket, parameter.uploadFile, parameter.localFile,metadata);
        // No progress listener is attached when progress is null, so no progress events are
        // forwarded.
        if (progress != null) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    // progress callback
                    progress.onProgress(parameter, currentSize, totalSize);
                }
            });
        }
        // asyncPutObject returns at once and the callbacks fire when the put finishes, so upload
        // itself never blocks on the transfer.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                if (callback != null) {
                    // Success reports an empty string as the result; nothing from PutObjectResult
                    // is passed on.
                    callback.onSuccess(parameter, "");
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                if (callback != null) {
                    // A client exception wins; the service exception is passed only when there is
                    // no client exception. Both are Exceptions, so either fits the error slot.
                    callback.onFailure(parameter, null, e == null ? e1 : e);
                }
            }
        });
        // The SDK task is wrapped so callers depend only on ITask.
        return new Task(task,put);
    }

    /**
     * Each method delegates one-to-one to the wrapped OSSAsyncTask; waitUntilFinished blocks the
     * calling thread until the put ends.
     */
    public static class Task implements ITask {

        final OSSAsyncTask ossAsyncTask;
        final PutObjectRequest putObjectRequest;

        public Task(OSSAsyncTask ossAsyncTask,PutObjectRequest putObjectRequest) {
            this.ossAsyncTask = ossAsyncTask;
            this.putObjectRequest = putObjectRequest;
        }

        @Override
        public void cancel() {
            ossAsyncTask.cancel();
        }

        @Override
        public boolean isCompleted() {
            return ossAsyncTask.isCompleted();
        }

        @Override
        public void waitUntilFinished() {
            ossAsyncTask.waitUntilFinished();
        }

        @Override
        public boolean isCanceled() {
            return ossAsyncTask.isCanceled();
        }
    }
}
