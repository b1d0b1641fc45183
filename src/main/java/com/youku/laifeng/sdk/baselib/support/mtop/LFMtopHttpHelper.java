/*
 * Sends mtop requests and, for callers written against the older HTTP client listener, turns mtop
 * responses into LFHttpClient.OkHttpResponse objects. Both request paths build an MtopRequest with
 * buildMtopRequest (API name, version, encode flag, parameters plus version and channel). They
 * wrap it in an MtopBusiness on the "INNER" Mtop instance, set method, headers and listener, then
 * start it. With a direct IRemoteBaseListener the mtop callbacks go straight to the caller.
 * Otherwise an adapter routes every callback through the session-expiry check and the conversion
 * for the old listener. The singleton keeps no per-request state, so requests do not share data.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.laifeng.sdk.GarbetoWeexSDK;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.http.LFHttpParams;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.utils.ToastUtil;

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

    public final static String TAG = "LFMtopHttpHelper";

    /**
     * Any URL containing this text is taken as a full mtop API name; other URLs are looked up in
     * MtopAPI.mtopAPIMaps.
     */
    public final static String MTOP = "mtop.youku.";

    private static LFMtopHttpHelper sInstance;

    public static final int MAX_REQUESTS_PER_HOST=15000;

    private static final int SOCKET_TIME_OUT = 10 * 1000;

    private static final int CONNECT_TIME_OUT = 10 * 1000;

    private static final int READ_TIME_OUT = 40 * 1000;

    private static final int WRITE_TIME_OUT = 40 * 1000;

    private static final int RETRY_TIMES = 2000;

    /**
     * Lazy singleton; synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized LFMtopHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LFMtopHttpHelper();
        }
        return sInstance;
    }


    /**
     * mtop 请求，结果回调给 okhttp 监听
     *
     * @param context
     * @param url
     * @param httpParams
     * @param requestListener
     * @param isGet
     * @param isAsyncWithHandler
     */
    public LFHttpClient.OkHttpResponse doOkhttpRequest(Activity context, final String url, final Map<String, String> mtopParams, final LFHttpParams httpParams,
                                          LFHttpClient.RequestListener<?> requestListener, boolean isGet, boolean isAsyncWithHandler) {
        // An empty URL returns before any request is built; the longer overload has no such check.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Delegates with no API version (so "1.0" is used) and encoding off.
        return doOkhttpRequest(context, url, mtopParams, httpParams, requestListener, isGet, isAsyncWithHandler, null, false);
    }

    /**
     * mtop 请求，结果回调给 okhttp 监听
     *
     * @param context
     * @param url
     * @param mtopParams
     * @param httpParams
     * @param requestListener
     * @param isGet
     * @param isAsyncWithHandler
     * @param apiVersion
     * @param needEcode
     */
    public LFHttpClient.OkHttpResponse doOkhttpRequest(Activity context, final String url, final Map<String, String> mtopParams, final LFHttpParams httpParams,
                                          final LFHttpClient.RequestListener<?> requestListener, boolean isGet, boolean isAsyncWithHandler, String apiVersion, boolean needEcode) {
        MtopRequest request = new MtopRequest();
        // The caller's mtopParams map is changed here: "v" and "cl" are added to it.
        buildMtopRequest(request, url, apiVersion, needEcode, mtopParams);

        MtopBusiness obj = MtopBusiness.build(
                Mtop.instance("INNER", GarbetoWeexSDK.getApplicationContext()), request);

        // Passing the old listener and no mtop listener makes buildMtopBussiness install the
        // adapter that converts responses.
        buildMtopBussiness(obj, url, mtopParams, isGet, requestListener);

        // The request runs asynchronously; the result is delivered only through the registered
        // listener.
        obj.startRequest();

        // Always returns null, so callers must not rely on the return value.
        return null;
    }


    private void buildMtopBussiness(MtopBusiness obj, final String url, final Map<String, String> mtopParams, boolean isGet, final LFHttpClient.RequestListener<?> oldRequestListener) {
        buildMtopBussiness(obj, url, mtopParams, isGet, oldRequestListener, null);
    }

    /**
     * 直接请求
     *
     * @param url
     * @param mtopParams  请求参数
     * @param isGet
     * @param mListener   Mtop request listener
     */
    public String doRequest(final String url, final Map<String, String> mtopParams, boolean isGet, final IRemoteBaseListener mListener) {
        // Delegates with no API version (so "1.0" is used) and encoding off.
        return doRequest(url, mtopParams, isGet, mListener, null, false);
    }


    public String doRequest(final String url, final Map<String, String> mtopParams, boolean isGet, final IRemoteBaseListener listner, String apiVersion, boolean needEcode) {
        MtopRequest request = new MtopRequest();
        buildMtopRequest(request, url, apiVersion, needEcode, mtopParams);

        MtopBusiness obj = MtopBusiness.build(
                Mtop.instance("INNER", GarbetoWeexSDK.getApplicationContext()), request);

        // The mtop listener is registered directly, so no response conversion or toast from this
        // class happens; a null listener falls back to the adapter with a null old listener.
        buildMtopBussiness(obj, url, mtopParams, isGet, null, listner);

        obj.startRequest();
        return null;
    }

    /**
     * Sets the HTTP method, attaches the client-info header and registers one listener. A non-null
     * mtop listener takes precedence over the old listener.
     */
    private void buildMtopBussiness(MtopBusiness obj, final String url, final Map<String, String> mtopParams, boolean isGet, final LFHttpClient.RequestListener<?> oldRequestListener, IRemoteBaseListener listner) {

        if (isGet) {
            obj.reqMethod(MethodEnum.GET);
        } else {
            obj.reqMethod(MethodEnum.POST);
        }
        obj.headers(buildRequestHeader(url, mtopParams));

        if (listner!=null) {
            obj.registerListener(listner);

        } else {
            // All three outcomes go to the same handler; success or failure for the old listener
            // is decided later from the HTTP status, not from which callback fired.
            obj.registerListener(new IRemoteBaseListener() {
                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
                    callbackToOkHttpRequest(url, mtopResponse, oldRequestListener);
                }

                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    callbackToOkHttpRequest(url, mtopResponse, oldRequestListener);
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                    callbackToOkHttpRequest(url, mtopResponse, oldRequestListener);
                }
            });
        }

    }

    /**
     * Runs the session-expiry check first, then converts the response and reports it to the old
     * listener, if one was given. Example: HTTP 200 with ret code FAIL_BIZ_X still reaches
     * onCompleted, because only the HTTP status is tested; HTTP 500 goes to onException.
     */
    private void callbackToOkHttpRequest(String url, MtopResponse mtopResponse, LFHttpClient.RequestListener<?> oldRequestListener) {
        fetchCommonError(mtopResponse);

        if (oldRequestListener != null)
            if (isSuccessCode(mtopResponse.getResponseCode())) {
                oldRequestListener.onCompleted(convertMtopResponse2HttpResponse(url, mtopResponse));
            } else {
                oldRequestListener.onException(convertMtopResponse2HttpResponse(url, mtopResponse));
            }
    }

    /**
     * True for 200 through 299 inclusive; 300 and above, and any negative or zero code, count as
     * failures.
     */
    private boolean isSuccessCode(int responseCode) {
        return responseCode>=200 && responseCode<300;
    }

    /**
     * 处理一些自定义的error
     *
     * @param response
     */
    private void fetchCommonError(MtopResponse response) {
        // An expired session shows a fixed toast and sends the token broadcast; every other ret
        // code passes through untouched.
        if (response.getRetCode().equals(LFHttpConstants.SESSION_EXPIRED)) { // session 过期处理
            ToastUtil.showToast(GarbetoWeexSDK.getApplicationContext(), "\u767b\u5f55\u5931\u6548");
            BroadCastConst.sendTokenValidBroadCast(GarbetoWeexSDK.getApplicationContext());
        }
    }

    /**
     * Builds a single "info" header from the logged-in user's UID; with no UID the value "-1" is
     * used instead.
     */
    private Map<String, String> buildRequestHeader(final String url, final Map<String, String> mtopParams) {
        Map<String, String> headerMap = new HashMap<>();
        String uid = LoginDBInfo.getUID();
        if (Utils.isNull(uid)) {
            uid = "-1";
        }
        headerMap.put("info", Utils.buildClientInfo(uid));

        return headerMap;
    }

    /**
     * Fills the request in place; public so other code can build a request the same way.
     */
    public void buildMtopRequest(MtopRequest request, String url, String apiVersion,
                                 boolean needEcode, Map<String, String> mtopParams) {
        if (url.contains(MTOP)) {
            request.setApiName(url);
        } else {
            // A URL that is neither a full mtop name nor a key in the map gives a null API name.
            request.setApiName(MtopAPI.mtopAPIMaps.get(url));
        }

        // Null or empty apiVersion falls back to "1.0".
        if (TextUtils.isEmpty(apiVersion)) {
            request.setVersion(MtopAPI.API_VERSION_1_0);
        } else {
            request.setVersion(apiVersion);
        }
        request.setNeedEcode(needEcode);

        if (mtopParams != null) {

            mtopParams.put("v", GarbetoWeexSDK.mVersionCode);
            mtopParams.put("cl", GarbetoWeexSDK.mChannel);
        } else {
            // A null map is replaced by a new one so that version and channel are always sent;
            // here the caller's map is not touched because there is none.
            mtopParams = new HashMap<>();
            mtopParams.put("v", GarbetoWeexSDK.mVersionCode);
            mtopParams.put("cl", GarbetoWeexSDK.mChannel);
        }
        // The parameter map, including "v" and "cl", is serialized as the request's data string.
        request.setData(ReflectUtil.convertMapToDataStr(mtopParams));
    }

    /**
     * mTop返回转化为{@link LFHttpClient.OkHttpResponse}
     *
     * @param url
     * @param mtopResponse
     * @return
     */
    private LFHttpClient.OkHttpResponse convertMtopResponse2HttpResponse(String url, MtopResponse mtopResponse) {
        // Copies the ret code, message, HTTP status and data JSON into the old response type and
        // also builds a JSON body of the form {"response":{"data":…,"code":…,"message":…}}.
        LFHttpClient.OkHttpResponse okHttpResponse = new LFHttpClient.OkHttpResponse<>();

        JSONObject jsonObject = mtopResponse.getDataJsonObject();

        String resultCode = mtopResponse.getRetCode();
        String api = mtopResponse.getApi();
        String message = mtopResponse.getRetMsg();
        int responseCode = mtopResponse.getResponseCode();

        okHttpResponse.url = api;
        okHttpResponse.code = responseCode;

        // Business failures lose their prefix, so "FAIL_BIZ_NO_CAPTCHA" becomes "NO_CAPTCHA";
        // system codes such as "FAIL_SYS_SESSION_EXPIRED" keep theirs.
        if (resultCode.contains(LFHttpConstants.ERROR_CODE_PREFIX)) { // 业务错误
            resultCode = resultCode.replace(LFHttpConstants.ERROR_CODE_PREFIX, "");


            // For a no-captcha code the bizType from the data JSON is passed on, or "" when there
            // is no data or the field is empty.
            if (resultCode.contains(LFHttpConstants.NO_CAPTCHA)) {
                String bizType = jsonObject != null ? jsonObject.optString("bizType") : "";
                if (TextUtils.isEmpty(bizType)) {
                    bizType = "";
                }

                LFNoCaptchaUtils.startNoCaptcha(bizType);
            }
        }

        okHttpResponse.responseCode = resultCode;
        okHttpResponse.responseMessage = message;
        okHttpResponse.response = jsonObject;
        okHttpResponse.responseData = jsonObject != null ? jsonObject.toString() : null;

        // Overwrites the API name set above, so callers see the URL they requested.
        okHttpResponse.url = url;

        // Built by hand so consumers that parse the old body format find data, code and message
        // under "response".
        JSONObject totalJsonObject = new JSONObject();
        JSONObject cutJsonObject = new JSONObject();

        try {
            cutJsonObject.put("data", jsonObject);
            cutJsonObject.put("code", resultCode);
            cutJsonObject.put("message", message);

            totalJsonObject.put("response", cutJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String responseBody = totalJsonObject.toString();
        okHttpResponse.responseBody = responseBody;

        // Any ret code other than "SUCCESS" may show the server message as a toast. Example:
        // "FAIL_BIZ_LIMIT" with a message shows it. A "FAIL_SYS_" code never does, and expired
        // sessions are already handled by fetchCommonError.
        if (!resultCode.equals(LFHttpConstants.SUCCESS_CODE)) { // 业务错误码
            // URLs listed in RestAPI.user_block_servicetips never get this toast.
            if (!RestAPI.getInstance().user_block_servicetips.contains(url)) { // 不在屏蔽提示的接口列表中
                if (!Utils.isNull(okHttpResponse.responseMessage) && !resultCode.contains(LFHttpConstants.SYS_ERROR_CODE_PREFIX)) {
                    ToastUtil.showToast(GarbetoWeexSDK.getApplicationContext(), okHttpResponse.responseMessage);
                }
            }
        }


        return okHttpResponse;

    }

}
