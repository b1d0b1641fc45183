/*
 * Sends requests through the Mtop SDK, and for callers that use LFHttpClient it turns the Mtop
 * response back into an LFHttpClient.OkHttpResponse. Each request path first runs buildMtopRequest
 * to set the API name, version, encode flag and a data string that always holds "v" and "cl". It
 * then runs buildMtopBussiness to set GET or POST, the "info" header and a listener, and finally
 * calls startRequest. A supplied IRemoteBaseListener gets the raw Mtop callbacks; otherwise an
 * internal listener sends all three outcomes through callbackToOkHttpRequest, and the HTTP status
 * picks onCompleted or onException.
 */
package com.youku.laifeng.baselib.support.mtop;

import com.youku.laifeng.sdk.baselib.support.mtop.LFNoCaptchaUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.http.LFHttpParams;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LFMtopHttpHelper {

    public static final String TAG = "LFMtopHttpHelper";
    public static final String MTOP = "mtop.youku.";

    private static LFMtopHttpHelper sInstance;

    private static final int CONNECT_TIME_OUT = 1000 * 10;
    private static final int READ_TIME_OUT = 1000 * 40;
    private static final int WRITE_TIME_OUT = 1000 * 40;
    private static final int SOCKET_TIME_OUT = 1000 * 10;
    //负责一个主机的最大请求数
    public static final int MAX_REQUESTS_PER_HOST = 1000 * 15;
    private static final int RETRY_TIMES = 1000 * 2;

    /**
     * Creates the shared instance lazily; because the method is synchronized, concurrent first
     * calls still produce a single object.
     */
    public static synchronized LFMtopHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LFMtopHttpHelper();
        }
        return sInstance;
    }


    public LFHttpClient.OkHttpResponse doOkhttpRequest(Activity activity, String mtopUrl, Map<String, String> mtopParams, LFHttpParams httpParams,
                                                       LFHttpClient.RequestListener<?> requestListener, boolean isGet,
                                                       boolean isAsyncWithHandler) {
        if (TextUtils.isEmpty(mtopUrl)) {
            return null;
        }
        // The version is looked up by the same URL; a null or empty result later becomes
        // MtopAPI.API_VERSION_1_0 in buildMtopRequest. An empty URL returns null before any
        // request is built.
        String mtopApi = MtopAPI.mtopAPIVersion.get(mtopUrl);
        return doOkhttpRequest(activity, mtopUrl, mtopParams, httpParams, requestListener, isGet, isAsyncWithHandler, mtopApi, false);
    }



    public LFHttpClient.OkHttpResponse doOkhttpRequest(Activity activity, String mtopUrl, Map<String, String> mtopParams, LFHttpParams httpParams,
                                                       LFHttpClient.RequestListener<?> requestListener, boolean isGet,
                                                       boolean isAsyncWithHandler, String apiVersion, boolean needEcode) {
        MtopRequest mtopRequest = new MtopRequest();
        buildMtopRequest(mtopRequest, mtopUrl, apiVersion, needEcode, mtopParams);
        // The Mtop instance is fetched by the name "INNER" with the application context, the same
        // as in doRequest.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", LFBaseWidget.getApplicationContext()), mtopRequest);
        buildMtopBussiness(mtopBusiness, mtopUrl, mtopParams, isGet, requestListener);
        mtopBusiness.startRequest();
        // The return value is always null; the result reaches requestListener only later, through
        // the listener registered above.
        return null;
    }


    private void buildMtopBussiness(MtopBusiness mtopBusiness, String mtopUrl, Map<String, String> mtopParams,
                                    boolean isGet, LFHttpClient.RequestListener<?> oldRequestListener) {
        buildMtopBussiness(mtopBusiness, mtopUrl, mtopParams, isGet, oldRequestListener, null);
    }

    public String doRequest(String mtopUrl, Map<String, String> params, boolean isGet, IRemoteBaseListener listener) {
        // Passing a null version and needEcode false means the request uses API_VERSION_1_0
        // without ecode.
        return doRequest(mtopUrl, params, isGet, listener, null, false);
    }


    public String doRequest(String mtopUrl, Map<String, String> params, boolean isGet, IRemoteBaseListener listener, String apiVersion, boolean needEcode) {
        MtopRequest mtopRequest = new MtopRequest();
        buildMtopRequest(mtopRequest, mtopUrl, apiVersion, needEcode, params);
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", LFBaseWidget.getApplicationContext()), mtopRequest);
        buildMtopBussiness(mtopBusiness, mtopUrl, params, isGet, null, listener);
        mtopBusiness.startRequest();
        return null;
    }

    private void buildMtopBussiness(MtopBusiness mtopBusiness, final String mtopUrl, Map<String, String> mtopParams,
                                    boolean isGet, final LFHttpClient.RequestListener<?> oldRequestListener, IRemoteBaseListener listener) {
        if (isGet) {
            mtopBusiness.reqMethod(MethodEnum.GET);
        } else {
            mtopBusiness.reqMethod(MethodEnum.POST);
        }
        Map<String, String> headers = buildRequestHeader(mtopUrl, mtopParams);
        mtopBusiness.headers(headers);
        // A non-null IRemoteBaseListener wins and oldRequestListener is not used. doOkhttpRequest
        // always passes null here, so its requests always take the adapter branch.
        if (listener != null) {
            mtopBusiness.registerListener(listener);
        } else {
            mtopBusiness.registerListener(new IRemoteBaseListener() {

                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    // System errors, business errors and successes all take the same route, and
                    // only the HTTP status code decides which RequestListener method runs.
                    callbackToOkHttpRequest(mtopUrl, mtopResponse, oldRequestListener);
                }

                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    callbackToOkHttpRequest(mtopUrl, mtopResponse, oldRequestListener);
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    callbackToOkHttpRequest(mtopUrl, mtopResponse, oldRequestListener);
                }
            });
        }
    }


    private void callbackToOkHttpRequest(String mtopUrl, MtopResponse mtopResponse, LFHttpClient.RequestListener<?> oldRequestListener) {
        fetchCommonError(mtopResponse);

        // Conversion, with its toast and captcha side effects, happens only when a RequestListener
        // exists; without one only fetchCommonError runs.
        if (oldRequestListener != null) {
            if (isSuccessCode(mtopResponse.getResponseCode())) {
                oldRequestListener.onCompleted(convertMtopResponse2HttpResponse(mtopUrl, mtopResponse));
            } else {
                oldRequestListener.onException(convertMtopResponse2HttpResponse(mtopUrl, mtopResponse));
            }
        }
    }

    private boolean isSuccessCode(int responseCode) {
        // Accepts 200 through 299: 200 and 204 count as success, while 304 or 0 goes to
        // onException.
        if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            return true;
        }
        return false;
    }

    private void fetchCommonError(MtopResponse mtopResponse) {
        if (mtopResponse.getRetCode().equals("FAIL_SYS_SESSION_EXPIRED")) {
        }
    }

    private Map<String, String> buildRequestHeader(String mtopUrl, Map<String, String> mtopParams) {
        Map<String, String> headers = new HashMap<String, String>();
        String userId = LoginDBInfo.getUID();
        // When Utils.isNull reports the stored UID as missing, "-1" is used instead, so
        // Utils.buildClientInfo always gets a user ID for the "info" header.
        if (Utils.isNull(userId)) {
            userId = "-1";
        }
        headers.put("info", Utils.buildClientInfo(userId));
        return headers;
    }

    public void buildMtopRequest(MtopRequest mtopRequest, String mtopUrl, String apiVersion, boolean needEcode, Map<String, String> mtopParams) {
        // A URL containing "mtop.youku." is used as the API name as it is; any other value is a
        // key into MtopAPI.mtopAPIMaps.
        if (mtopUrl.contains(MTOP)) {
            mtopRequest.setApiName(mtopUrl);
        } else {
            mtopRequest.setApiName(MtopAPI.mtopAPIMaps.get(mtopUrl));
        }
        if (TextUtils.isEmpty(apiVersion)) {
            mtopRequest.setVersion(MtopAPI.API_VERSION_1_0);
        } else {
            mtopRequest.setVersion(apiVersion);
        }

        mtopRequest.setNeedEcode(needEcode);
        // The caller's map is changed in place: "v" and "cl" overwrite any entries with those keys
        // before the whole map is serialized into the request data. A null map is replaced by a
        // new one holding only these two entries.
        if (mtopParams != null) {
            mtopParams.put("v", LFBaseWidget.mVersionCode);
            mtopParams.put("cl", LFBaseWidget.mChannel);
        } else {
            mtopParams = new HashMap<String, String>();
            mtopParams.put("v", LFBaseWidget.mVersionCode);
            mtopParams.put("cl", LFBaseWidget.mChannel);
        }
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(mtopParams));
    }

    private LFHttpClient.OkHttpResponse convertMtopResponse2HttpResponse(String mtopUrl, MtopResponse mtopResponse) {
        LFHttpClient.OkHttpResponse okHttpResponse = new LFHttpClient.OkHttpResponse();
        JSONObject ret = mtopResponse.getDataJsonObject();
        String code = mtopResponse.getRetCode();
        String url = mtopResponse.getApi();
        String message = mtopResponse.getRetMsg();
        int responseCode = mtopResponse.getResponseCode();
        okHttpResponse.url = url;
        okHttpResponse.code = responseCode;

        // Business failures lose their "FAIL_BIZ_" prefix, so "FAIL_BIZ_NO_CAPTCHA" becomes
        // "NO_CAPTCHA". A code containing "NO_CAPTCHA" also starts the captcha flow with the
        // data's bizType, or with "" when the data or the field is missing.
        if (code.contains("FAIL_BIZ_")) {
            code = code.replace("FAIL_BIZ_", "");
            if (code.contains("NO_CAPTCHA")) {
                String bizType = ret != null ? ret.optString("bizType") : "";
                if (TextUtils.isEmpty(bizType)) {
                    bizType = "";
                }
                LFNoCaptchaUtils.startNoCaptcha(bizType);
            }
        }

        okHttpResponse.responseCode = code;
        okHttpResponse.responseMessage = message;
        okHttpResponse.response = ret;

        okHttpResponse.responseData = ret != null ? ret.toString() : null;
        // This overwrites the API name set above, so listeners see the URL or key the caller
        // passed in.
        okHttpResponse.url = mtopUrl;

        // Builds a body shaped as response → data, code and message for listeners that parse
        // responseBody; the code is the stripped one, and with null data the "data" key is left
        // out.
        JSONObject responseObject = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            responseObject.put("data", ret);
            responseObject.put("code", code);
            responseObject.put("message", message);
            body.put("response", responseObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String responseBody = body.toString();
        okHttpResponse.responseBody = responseBody;
        // A toast shows the server message only when all four checks pass: the code is not
        // "SUCCESS", the URL is not in user_block_servicetips, the message is present, and the
        // code has no "FAIL_SYS_" part. System errors and listed URLs therefore stay silent.
        if (!code.equals("SUCCESS")
                && !RestAPI.getInstance().user_block_servicetips.contains(mtopUrl)
                && !Utils.isNull(okHttpResponse.responseMessage)
                && !code.contains("FAIL_SYS_")) {
            ToastUtil.showToast(LFBaseWidget.getApplicationContext(), okHttpResponse.responseMessage);
        }
        return okHttpResponse;
    }

}
