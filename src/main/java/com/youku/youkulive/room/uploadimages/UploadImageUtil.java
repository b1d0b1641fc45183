/*
 * Uploads a cover image in two stages: it asks the server, through an Mtop request, for an upload
 * target and temporary STS credentials, then puts the local file into Alibaba Cloud OSS.
 * uploadActorCover drives the flow. Its request listener turns the response into an
 * UploadInfoModel via transformResponse, copies the model into an OSSService.Parameter and calls
 * upload. upload builds an OSS client for that one request and starts an asynchronous put. Results
 * travel back through IGeneralCallback to the caller's OnUploadSuccessListener: uploadSuccess with
 * the server-given URL, or uploadFail with the original path when the server request errors, the
 * response lacks credentials or the put fails.
 */
package com.youku.youkulive.room.uploadimages;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;
import com.youku.laifeng.baselib.support.mtop.MtopAPI;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUtil {
    /**
     * Both methods receive the coverPath the caller passed in, so one listener can tell several
     * uploads apart.
     */
    public interface OnUploadSuccessListener {
        void uploadSuccess(String path, String url);
        void uploadFail(String path);
    }
    public static void uploadActorCover(final Context context, final String coverPath,final OnUploadSuccessListener listener) {
        // A null or empty coverPath starts no request and calls neither listener method.
        if(!TextUtils.isEmpty(coverPath)) {
            Map<String, String> params = new HashMap<String, String>();
            // The request carries no parameters; the bucket, object key, URL and credentials all
            // come from the server's reply.
            LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_PUBLISH_COVER_IMAGE, params, false, new LFMtopRequestListner() {
                @Override
                public void onSuccess(int api, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object reqContext) {
                    super.onSuccess(api, mtopResponse, baseOutDo, reqContext);
                    // A null mtopResponse makes transformResponse throw here instead of reaching
                    // uploadFail.
                    UploadInfoModel uploadInfo = transformResponse(mtopResponse);
                    // A model without stsToken, as transformResponse returns when the data is
                    // missing or unparsable, ends in uploadFail without any upload.
                    if ( uploadInfo != null && uploadInfo.stsToken != null) {
                        File imageFile = new File(coverPath);
                        if ( imageFile != null) {
                            // The reported URL is the one from the server's model, not anything
                            // returned by OSS.
                            final String ossUrl = uploadInfo.url;
                            // Each model field is copied one-to-one into the upload parameter,
                            // with the four STS token fields flattened in.
                            upload(context, new OSSService.Parameter()
                                            .setLocalFile(imageFile.getAbsolutePath())
                                            .setBucket(uploadInfo.bucket)
                                            .setEndPoint(uploadInfo.endpoint)
                                            .setRegionId(uploadInfo.regionId)
                                            .setUploadFile(uploadInfo.uploadFile)
                                            .setAccessKeyId(uploadInfo.stsToken.accessKeyId)
                                            .setAccessKeySecret(uploadInfo.stsToken.accessKeySecret)
                                            .setExpiration(uploadInfo.stsToken.expiration)
                                            .setSecurityToken(uploadInfo.stsToken.securityToken),
                                    new IGeneralCallback<OSSService.Parameter, String, Exception>() {
                                        @Override
                                        public void onSuccess(OSSService.Parameter parameter, String data) {
                                            if (listener != null) {
                                                listener.uploadSuccess(coverPath, ossUrl);
                                            }
                                            MyLog.i("uploadCover", "upload:" + "success");
                                        }

                                        @Override
                                        public void onFailure(OSSService.Parameter parameter, String data,Exception e) {
                                            if (listener != null) {
                                                listener.uploadFail(coverPath);
                                            }
                                            MyLog.i("uploadCover", "upload:" + "failure");
                                        }
                                    }, new IGeneralProgress<OSSService.Parameter, Long>() {
                                        @Override
                                        public void onProgress(OSSService.Parameter parameter, Long currentSize, Long totalSize) {

                                        }
                                    });
                        }
                    } else if (listener != null) {
                        listener.uploadFail(coverPath);
                    }
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    // A business error from the server request ends the flow with uploadFail.
                    super.onError(requestType, mtopResponse, requestContext);
                    if (listener != null) {
                        listener.uploadFail(coverPath);
                    }
                    MyLog.i("uploadCover", "getUpload:" + "failure");
                }

                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    // System-level errors also map to uploadFail, but unlike onError they write no
                    // log line.
                    super.onSystemError(requestType, mtopResponse, requestContext);
                    if (listener != null) {
                        listener.uploadFail(coverPath);
                    }
                }
            });
        }
    }

    /**
     * Reads the response's "data" object and deserializes it into an UploadInfoModel. When the
     * JSON is absent or a JSONException is caught, the freshly built empty model is returned,
     * whose null stsToken makes the caller report failure.
     */
    private static UploadInfoModel transformResponse(MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        UploadInfoModel uploadInfoModel = new UploadInfoModel();
        JSONObject jsonObject = mtopResponse.getDataJsonObject();
        if (null != jsonObject) {
            try {
                final JSONObject resultJa = jsonObject.getJSONObject("data");
                if (null != resultJa) {
                    // This replaces the empty default, so the result is null if deserialize
                    // returns null, a case the caller also checks.
                    uploadInfoModel = FastJsonTools.deserialize(resultJa.toString(), UploadInfoModel.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return uploadInfoModel;
    }

    /**
     * Builds a fresh OSSClient from the parameter's endpoint and STS token, then sends localFile
     * to bucket under the key uploadFile. It returns before the transfer ends; the outcome arrives
     * later through the completion callback, and progress is forwarded only when a progress
     * listener is given.
     */
    private static void upload(final Context context, final OSSService.Parameter parameter, final IGeneralCallback<OSSService.Parameter, String, Exception> callback, final IGeneralProgress<OSSService.Parameter, Long> progress) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(parameter.accessKeyId, parameter.accessKeySecret, parameter.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(context, parameter.endpoint, credentialProvider, conf);
        ObjectMetadata metadata = new ObjectMetadata();
        // Every upload is labelled image/jpeg whatever the file's real format.
        metadata.setContentType("image/jpeg");
        PutObjectRequest put = new PutObjectRequest(parameter.bucket, parameter.uploadFile, parameter.localFile, metadata);
        if (progress != null) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    progress.onProgress(parameter, currentSize, totalSize);
                }
            });
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                // Success passes an empty string as the data, which uploadActorCover does not
                // read.
                if (callback != null) callback.onSuccess(parameter, "");
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException serviceException) {
                // The client-side exception is preferred when both are set; if both are null, the
                // callback receives a null error.
                if (callback != null) callback.onFailure(parameter, null, e != null ? e : serviceException);
            }
        });
    }
}
