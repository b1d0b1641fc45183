/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands the parsed results back
 * to RequestListener callbacks. The public get, post, upload and download methods all go through a
 * doRequestSelector variant. That variant either passes URLs listed in MtopAPI to LFMtopHttpHelper
 * or builds a Request (common query parameters, User-Agent, info and Cookie headers, and a form,
 * multipart, JSON or file body) and hands it to doRequest. doRequest issues an id, records it per
 * Activity class and in the pending-call table, then runs the call synchronously or enqueues it.
 * buildOkHttpResponse turns the body's "response" object into an OkHttpResponse, and
 * postInvokerSuccess or postInvokerFailed deliver it either directly or on the main thread. Static
 * tables keyed by request id tie together duplicate-URL blocking, cancellation and release when a
 * call ends.
 */
package com.youku.laifeng.baselib.support.http;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.baselib.service.diff.IBaseCookieProvider;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.laifeng.baselib.support.http.filter.LFUrlFilter;
import com.youku.laifeng.baselib.support.http.filter.LFUrlFilterContants;
import com.youku.laifeng.baselib.support.http.interceptor.HttpsInterceptor;
import com.youku.laifeng.baselib.support.http.interceptor.IInterceptor;
import com.youku.laifeng.sdk.baselib.support.http.utils.GenericsUtil;
import com.youku.laifeng.baselib.support.http.utils.LFHttpUtils;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.sdk.baselib.support.mtop.LFNoCaptchaUtils;
import com.youku.laifeng.baselib.support.mtop.MtopAPI;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.GarbetoUtils;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.SecurityMD5;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.service.delegate.INetDelegate;
import com.youku.laifeng.lib.diff.service.follow.IFollowManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class LFHttpClient {
    /**
     * Applied to the dispatcher in configOkHttp; enqueued calls beyond 15 to the same host wait in
     * OkHttp's dispatcher queue rather than failing.
     */
    public static final int MAX_REQUESTS_PER_HOST = 15;
    /**
     * These key constants travel inside the caller's params map as control flags rather than as
     * server parameters; excludeParams keeps all seven keys out of the query string, and
     * isDownloadRequest, isUploadRequest, getSaveDir, isLiveApi and the cookie code read them.
     */
    public final static String DOWNLOAD_SAVE_PATH_KEY = "download_file_dir";
    public final static String FLAG_DOWNLOAD_KEY = "isDownload";
    public final static String FLAG_UPLOAD_KEY = "isUpload";
    public final static String UPLOAD_FILE_SOURCE_PATH_KEY = "upload_source_dir";
    public final static String UPLOAD_FILE_CONTENT_TYPE = "content_type";
    public final static String X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public final static String UTF_8 = "UTF-8";
    public final static String COOKIES_KEY = "cookies";
    public final static String IS_LIVE_API_KEY = "is_live_api";
    /**
     * The BUG ERROR CODE FOR NETWORK IO EXCEPTION
     */
    private final static int IO_ERROR_CODE = -4112;
    /**
     * The BUG ERROR CODE FOR NONE IO EXCEPTION
     */
    private final static int NON_IO_EXCEPTION_CODE = -4113;
    protected static final String TAG = "LFHttpClient";
    /**
     * Guards only the creation of the singleton in getInstance.
     */
    private static final Object mLock = new Object();
    private static final int CONNECT_TIME_OUT = 10;
    private static final int WRITE_TIME_OUT = 40;
    private static final int READ_TIME_OUT = 40;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LFHttpClient mInstance;
    /**
     * Static and created by the constructor; every request built here runs on this one client, so
     * redirect, timeout and interceptor settings are shared by all callers.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Request id to real URL for requests currently marked in flight; doRequest refuses any new
     * request whose real URL already appears as a value, and releaseBlockLimit or abort remove the
     * entry.
     */
    private static Hashtable<Long, String> mBlockRequestList = new Hashtable<Long, String>();
    /**
     * Remembers the real URL of recently issued ids so blockRequest can look them up by id; sizeOf
     * counts each entry as 1, so with the limit of 10 only the ten newest ids are kept and
     * blocking an older id has no effect.
     */
    private static LruCache<Long, String> mRequestCache = new LruCache<Long, String>(10) {

        @Override
        protected int sizeOf(Long key, String value) {
            return 1;
        }

        @Override
        protected void entryRemoved(boolean evicted, Long key,
                                    String oldValue, String newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    };
    /**
     * Pending calls by id, used by abort to find a running call; entries leave through
     * releaseBlockLimit when the call ends or through abort.
     */
    private static Hashtable<Long, Call> mRequestQueue = new Hashtable<Long, Call>();
    /**
     * Activity class name to the ids it issued, so cancelAll can abort them together; ids are
     * added in doRequest and only removed as a whole list by cancelAll, so a list can hold ids of
     * finished calls, which abort then skips.
     */
    private static Hashtable<String, ArrayList<Long>> mActivityQueue = new Hashtable<String, ArrayList<Long>>();
    /**
     * Starts at 1 and is read with getAndIncrement, so ids are unique and increasing within the
     * process.
     */
    private static AtomicLong mRequestIdGenerator = new AtomicLong(1);
    /**
     * Shared by every caller so showNoPhoneDialog can skip opening a second dialog while one is
     * showing.
     */
    private static LFDialog mLFDialog = null;
    private final String NO_VALUE = "no_value";
    /**
     * Token and secret key cached in memory; readKey refills both from GarbetoUtils storage when
     * either is empty, and setTokenAndKey writes both places.
     */
    private String mToken = "";
    private String mSecretKey = "";
    /**
     * Cached like mToken and read by getBaseCookie through getSToken and getPassportYktk, which
     * fall back to the stored values while these are empty.
     */
    private String mSToken = "";
    private String mYktk = "";
    private String mPassportYktk = "";
    /**
     * Set by logSwitchForRequest: the first makes LFInterceptor log request and response headers,
     * the second makes the invokers (and buildOkHttpResponse for synchronous calls) log response
     * bodies.
     */
    private boolean logRequestHeader = false;
    private boolean logRequsetResponse = false;
    /**
     * Set by notifyTokenFaild to record whether the failure that triggered it carried
     * IO_ERROR_CODE.
     */
    private AtomicBoolean tokenCancelFlag = new AtomicBoolean(false);
    /**
     * Latched to true by the first INVALID_TOKEN or LOGIN_INNEED response and reset by SUCCESS,
     * VERSION_UPGRAD, any other business code or a body without a response object; while true,
     * repeated token errors skip their branch and NEED_NO_CAPTCHA does not start the no-captcha
     * flow.
     */
    private AtomicBoolean invokeTokenInVailid = new AtomicBoolean(false);
    /**
     * A CopyOnWriteArrayList lets notifyTokenFaild iterate over the listeners while other threads
     * add to the list.
     */
    private List<TokenAndSecretKeyListener> mTokenListeners = new CopyOnWriteArrayList<TokenAndSecretKeyListener>();

    /**
     * Private, so getInstance is the only way to obtain the client; construction builds the shared
     * OkHttp client.
     */
    private LFHttpClient() {
        configOkHttp();
    }

    /**
     * Timeouts are 10 s for connect and 40 s for write and read. Application interceptors run in
     * insertion order, so LFInterceptor sees the request before HttpsInterceptor and wraps
     * whatever response comes back. LFCPSInterceptor is a network interceptor, so it sees each
     * network response, including a 302, before any redirect is followed.
     */
    private void configOkHttp() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient.interceptors().add(new LFInterceptor());
        mOkHttpClient.interceptors().add(new HttpsInterceptor());
        mOkHttpClient.networkInterceptors().add(new LFCPSInterceptor());
        mOkHttpClient.getDispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
        LFHttpUtils.supportHTTPS(mOkHttpClient);
    }

    /**
     * http自动跳转是否打开，默认为true
     *
     * @param isRedirect true:打开
     */
    public void setHTTPClientAutoRedirect(boolean isRedirect) {
        // Changes the shared client, so the setting applies to every later request from every
        // caller, not just the one that set it.
        mOkHttpClient.setFollowRedirects(isRedirect);
    }

    /**
     * Exposes the shared client for callers that build their own calls; those calls still pass
     * through the interceptors configured here.
     */
    public OkHttpClient okHttpClient() {
        if (mOkHttpClient == null) {
            throw new IllegalStateException("please initialize LFHttpClient's instance first.");
        } else {
            return mOkHttpClient;
        }
    }

    /**
     * 取消当前Activity中的所有请求
     *
     * @param activity
     */
    public void cancelAll(Activity activity) {
        // Keys on the Activity's class name, so requests from every instance of the same Activity
        // class are aborted together; a null Activity does nothing.
        String className = null;
        if (activity != null) {
            className = activity.getClass().getName();
        }
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (mActivityQueue.containsKey(className)) {
            // The list is removed before aborting, and ids whose calls already finished are
            // skipped inside abort.
            ArrayList<Long> arrayList = mActivityQueue.remove(className);
            for (Long requestId : arrayList) {
                abort(requestId);
            }
        }
    }

    public static LFHttpClient getInstance() {
        // Double-checked locking on mLock: the unsynchronized first read avoids locking once the
        // instance exists, and the second check stops two threads that both saw null from creating
        // two clients.
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new LFHttpClient();
                }
            }
        }
        return mInstance;
    }

    private void post(Runnable runnable) {
        // Queues the runnable on the main-thread Handler; used whenever a callback or progress
        // report must run on the UI thread.
        LFBaseWidget.getMainThreadHandler().post(runnable);
    }

    /**
     * 限制请求，通过URL的形式完成
     *
     * @param requestId
     */
    public static void blockRequest(long requestId) {
        // Looks the URL up in mRequestCache by id, so only ids issued by doRequest that are still
        // among the ten cached can be blocked; an unknown id leaves the block list unchanged.
        // RequestListener.onStart calls this by default, which is what turns on duplicate-URL
        // rejection.
        String requestUrl = mRequestCache.get(requestId);
        if (!TextUtils.isEmpty(requestUrl)) {
            mBlockRequestList.put(requestId, requestUrl);
        }
    }

    /**
     * HTTP请求日志打印开关（请求头和请求返回值）
     *
     * @param bRequestHeader  请求头
     * @param bRequsetResponse 返回值
     */
    public void logSwitchForRequest(final boolean bRequestHeader, final boolean bRequsetResponse) {
        logRequestHeader = bRequestHeader;
        logRequsetResponse = bRequsetResponse;
    }

    /**
     * 同步网络请求，请确认在非主线程中调用
     *
     * @param activity       不能为Null
     * @param url            请求的URL
     * @param params         请求的参数
     * @param reponseClazz   Http响应的泛型
     */

    public <T> OkHttpResponse<T> getSync(Activity activity, String url, Map<String, String> params,
                                         Class<T> reponseClazz) {
        // Wraps the class in a SyncReqestListener because parseParameterType reads the target type
        // from that listener's stored class; for non-Mtop URLs the result comes straight from
        // doRequest, or is null when the URL is empty, blocked or the request could not be built.
        SyncReqestListener<T> reqestListener = new SyncReqestListener<T>();
        reqestListener.setClazz(reponseClazz);
        return doRequestSelector(activity, url, params, null, reqestListener, true, false, true);
    }

    public <T> OkHttpResponse<T> postSync(Activity activity, String url, Map<String, String> params,
                                          Class<T> reponseClazz) {
        SyncReqestListener<T> reqestListener = new SyncReqestListener<T>();
        reqestListener.setClazz(reponseClazz);
        // Same as getSync but with get false, so the params still go into the query string and the
        // body is the placeholder multipart form built in createHttpRequest.
        return doRequestSelector(activity, url, params, null, reqestListener, false, false, true);
    }

    /**
     * 注意:通过Http的GET方式请求网络数据服务
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            请求的参数
     * @param requestListener   网络请求结果回调
     */
    public void get(Activity UI, String url, Map<String, String> params,
                    RequestListener<?> requestListener) {
        // With isAsyncWithHandler and sync both false, the call is enqueued and the callbacks are
        // posted to the main thread.
        doRequestSelector(UI, url, params, null, requestListener, true, false, false);
    }

    /**
     * 注意:通过Http的POST方式请求网络数据服务
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            请求的参数
     * @param requestListener   网络请求结果回调
     */
    public void post(Activity UI, String url, Map<String, String> params,
                     RequestListener<?> requestListener) {
        doRequestSelector(UI, url, params, null, requestListener, false, false, false);
    }

    /**
     * POST JSON的网络请求
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            请求的参数
     * @param requestListener   网络请求结果回调
     */
    public void postJson(Activity UI, String url, JSONObject params,
                         RequestListener<?> requestListener) {
        // The JSON object is sent as the body without the v and cl parameters, User-Agent, info or
        // Cookie headers that createHttpRequest adds, and MtopAPI is never consulted on this path.
        doRequestSelectorPostJson(UI, url, params, null, requestListener, false, false, false);
    }

    /**
     * Http的POST方式请求网络数据服务,contentType可以指定
     *
     * @param contentType,例如application/octec-stream
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            请求的参数
     * @param requestListener   网络请求结果回调
     */
    public void postSpecialContentType(Activity UI, String contentType, String url, Map<String, String> params,
                                       RequestListener<?> requestListener) {
        // The params are encoded as a query-style string and sent as the body with the given
        // content type; nothing is appended to the URL.
        doRequestSelectorSpecialContentType(UI, contentType, url, params, null, requestListener, false, false, false);
    }

    /**
     * 注意通过Http的GET方式请求网络数据服务
     *
     * @param UI                Handler初始化的Activity
     * @param url               请求的URL
     * @param params            请求的参数
     * @param requestListener   网络请求结果回调
     */
    public void getAsync(Activity UI, String url, Map<String, String> params,
                         RequestListener<?> requestListener) {
        // isAsyncWithHandler true makes the callbacks run directly on OkHttp's worker thread, so
        // listeners must switch threads before touching views.
        doRequestSelector(UI, url, params, null, requestListener, true, true, false);
    }

    /**
     * 注意通过Http的POST方式请求网络数据服务
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            请求的参数
     * @param requestListener   网络请求结果回调
     */
    public void postAsync(Activity UI, String url, Map<String, String> params,
                          RequestListener<?> requestListener) {
        doRequestSelector(UI, url, params, null, requestListener, false, true, false);
    }

    /**
     * 注意通过Http的文件上传服务
     *
     * @param UI                   AsyncWithHandler = true的时候表示回调延用Handler初始化的Activity, 其余情况下不能为Null
     * @param url                  请求的URL
     * @param params               键值对参数
     * @param httpParas            文件参数
     * @param requestListener      网络请求结果回调
     * @param isAsyncWithHandler   注:为true时不经主线程Handler，直接回调
     */
    public void uploadMultiFile(Activity UI, String url,
                                Map<String, String> params,
                                LFHttpParams httpParas,
                                RequestListener<?> requestListener,
                                boolean isAsyncWithHandler) {
        // The LFHttpParams maps become the body, but createHttpRequest only treats this as a
        // multi-file upload when params also carries isUpload set to "true" or a non-empty
        // upload_source_dir; otherwise it is sent as a plain POST and the file maps are not used.
        doRequestSelector(UI, url, params, httpParas, requestListener, false, isAsyncWithHandler, false);
    }

    /**
     * 注意通过Http的文件上传服务
     *
     * @param UI                 不能为Null
     * @param url                请求的URL
     * @param params             键值对参数
     * @param requestListener    网络请求结果回调
     */
    public void uploadFile(Activity UI, String url, Map<String, String> params,
                           RequestListener<?> requestListener) {
        // Nothing is sent, and no callback fires, unless params flags an upload; the file is then
        // streamed from upload_source_dir with the type given under content_type.
        if (isUploadRequest(params)) {
            doRequestSelector(UI, url, params, null, requestListener, false, false, false);
        }
    }

    /**
     * 注意通过Http的文件上传服务(异步)
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            键值对参数
     * @param requestListener   网络请求结果回调
     */
    public void uploadFileAsync(Activity UI, String url, Map<String, String> params,
                                RequestListener<?> requestListener) {
        if (isUploadRequest(params)) {
            doRequestSelector(UI, url, params, null, requestListener, false, true, false);
        }
    }


    /**
     * 注意通过Http的文件下载服务
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            键值对参数
     * @param requestListener   网络请求结果回调
     */
    public void downloadFile(Activity UI, String url, Map<String, String> params,
                             RequestListener<?> requestListener) {
        // Nothing is sent unless params flags a download; the body is saved under
        // download_file_dir, and without a directory the request still runs but ends in
        // onException.
        if (isDownloadRequest(params)) {
            doRequestSelector(UI, url, params, null, requestListener, true, false, false);
        }
    }

    /**
     * 注意通过Http的文件下载服务(异步)
     *
     * @param UI                不能为Null
     * @param url               请求的URL
     * @param params            键值对参数
     * @param requestListener   网络请求结果回调
     */
    public void downloadFileAsync(Activity UI, String url, Map<String, String> params,
                                  RequestListener<?> requestListener) {
        if (isDownloadRequest(params)) {
            doRequestSelector(UI, url, params, null, requestListener, true, true, false);
        }
    }

    /**
     * 注意:通过Http的请求服务
     *
     * @param UI                   AsyncWithHandler = true的时候表示回调延用Handler初始化的Activity, 其余情况下不能为Null
     * @param url                  请求的URL
     * @param params               键值对参数
     * @param lfHttpParams         文件参数
     * @param requestListener      网络请求结果回调
     * @param get                  Get:true, Post:false
     * @param isAsyncWithHandler   为true时不经主线程Handler，直接回调
     * @param sync                 是否是同步网络请求
     * @return
     */
    private OkHttpResponse doRequestSelector(Activity UI, String url, Map<String, String> params, LFHttpParams lfHttpParams,
                                             RequestListener requestListener,
                                             boolean get, boolean isAsyncWithHandler, boolean sync) {
        // An empty URL returns null with no callback at all.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (MtopAPI.mtopAPIMaps.containsKey(url)) {
            // URLs registered in MtopAPI.mtopAPIMaps go to LFMtopHttpHelper, bypassing the request
            // building, blocking and tracking in this class.
            return LFMtopHttpHelper.getInstance()
                    .doOkhttpRequest(UI, url, params, lfHttpParams, requestListener, get, isAsyncWithHandler);
        } else {
            Request request = createHttpRequest(UI, url, params, lfHttpParams, requestListener, mToken, mSecretKey, get, isAsyncWithHandler);
            // The download flag and save directory are read from the same params map that
            // createHttpRequest has just extended with v and cl.
            return doRequest(UI, url, request, requestListener, isAsyncWithHandler,
                    sync, isDownloadRequest(params), getSaveDir(params));
        }
    }

    /**
     * 注意:通过Http的请求服务,指定contentType
     *
     * @param UI                   AsyncWithHandler = true的时候表示回调延用Handler初始化的Activity, 其余情况下不能为Null
     * @param url                  请求的URL
     * @param params               键值对参数
     * @param lfHttpParams         文件参数
     * @param requestListener      网络请求结果回调
     * @param get                  Get:true, Post:false
     * @param isAsyncWithHandler   为true时不经主线程Handler，直接回调
     * @param sync                 是否是同步网络请求
     * @return
     */
    private OkHttpResponse doRequestSelectorSpecialContentType(Activity UI, String contentType, String url, Map<String, String> params, LFHttpParams lfHttpParams,
                                                               RequestListener requestListener,
                                                               boolean get, boolean isAsyncWithHandler, boolean sync) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // Download handling is off on this path, so doRequest always reads the body as a
            // string.
            Request request = createPostHttpRequestSpecialContentType(contentType, url, params, requestListener);
            return doRequest(UI, url, request, requestListener, isAsyncWithHandler, sync, false, null);
        }
    }

    private OkHttpResponse doRequestSelectorPostJson(Activity UI, String url, JSONObject params, LFHttpParams lfHttpParams,
                                                     RequestListener requestListener,
                                                     boolean get, boolean isAsyncWithHandler, boolean sync) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // Like the content-type path, the JSON path skips Mtop routing and download handling.
            Request request = createHttpRequestRealPost(url, params, requestListener);
            return doRequest(UI, url, request, requestListener, isAsyncWithHandler, sync, false, null);
        }
    }

    private boolean isDownloadRequest(Map<String, String> params) {
        boolean isDownload = false;
        // Only the exact string "true" counts for isDownload, but any non-empty download_file_dir
        // also marks a download; null params mean no download.
        if (params != null && ("true".equals(params.get(FLAG_DOWNLOAD_KEY)) || !TextUtils.isEmpty(params.get(DOWNLOAD_SAVE_PATH_KEY)))) {
            isDownload = true;
        }
        return isDownload;
    }

    private String getSaveDir(Map<String, String> params) {

        String dir = null;
        // Returns null when the key is absent, which the download branch of doRequest treats as a
        // missing save path and reports as a failure.
        if (params != null && params.containsKey(DOWNLOAD_SAVE_PATH_KEY)) {
            dir = params.get(DOWNLOAD_SAVE_PATH_KEY);
        }
        return dir;
    }

    public boolean isLiveApi(Map<String, String> params) {
        boolean isLiveApi = false;
        if (params != null && params.containsKey(IS_LIVE_API_KEY)) {
            // Only the exact value "true" counts; createHttpRequest uses this to choose the fixed
            // User-Agent.
            if (params.get(IS_LIVE_API_KEY).equals("true")) {
                isLiveApi = true;
            }
        }
        return isLiveApi;
    }


    private boolean isUploadRequest(Map<String, String> params) {
        boolean isUpload = false;
        // Mirrors isDownloadRequest: an isUpload value of "true" or any non-empty
        // upload_source_dir marks an upload.
        if (params != null && ("true".equals(params.get(FLAG_UPLOAD_KEY)) || !TextUtils.isEmpty(params.get(UPLOAD_FILE_SOURCE_PATH_KEY)))) {
            isUpload = true;
        }
        return isUpload;
    }

    private void notifyTokenFaild(OkHttpResponse error) {
        // Tells every waiting token listener that no token is available by passing nulls, then
        // clears the list so each listener is called once.
        if (error.code == IO_ERROR_CODE) {
            tokenCancelFlag.set(true);
        } else {
            tokenCancelFlag.set(false);
        }
        for (TokenAndSecretKeyListener accessTokenListener : mTokenListeners) {
            accessTokenListener.onGetTokenAndSecretKey(null, null);
        }
        mTokenListeners.clear();
    }

    /**
     * 从本地获取Token和SecretKey
     */
    private void readKey() {
        // Refills both values from storage when either is empty, so a half-set pair is replaced as
        // a whole.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mSecretKey)) {
            mSecretKey = GarbetoUtils.getSecretKey();
            mToken = GarbetoUtils.getToken();
        }
    }

    private void readSTokenKey() {
        // Same rule for the sToken and passport yktk pair: one empty value reloads both.
        if (TextUtils.isEmpty(mSToken) || TextUtils.isEmpty(mPassportYktk)) {
            mSToken = GarbetoUtils.getSToken();
            mPassportYktk = GarbetoUtils.getPassportYktk();
        }
    }

    /**
     * 直接请求
     *
     * @param activity            Activity.
     * @param url                 Http请求的URL
     * @param request             Request
     * @param requestListener     RequestListener
     * @param isAsyncWithHandler  为true时不经主线程Handler，直接回调
     * @param isDownload          是否为下载
     * @param saveDir             如果是下载则是下载的路径
     * @return HttpResponse
     */
    private OkHttpResponse doRequest(final Activity activity, final String url, Request request, final RequestListener requestListener,
                                     final boolean isAsyncWithHandler, final boolean sync, final boolean isDownload,
                                     final String saveDir) {
        // A null request, which happens when request building threw, or an empty URL returns null
        // before any id is issued, so the listener gets neither onStart nor a result.
        if (request == null || TextUtils.isEmpty(request.urlString())) {
            return null;
        }

        /**
         * 得到的真实URL
         */
        String realUrl = request.urlString();
        // Rejects a request whose full URL, query included, matches one still marked in flight; a
        // second identical call therefore returns null here without callbacks, while the same path
        // with different params goes through.
        if (mBlockRequestList.containsValue(realUrl)) {
            return null;
        }

        // The URL is cached under the new id before onStart runs, because the default onStart
        // finds the URL through blockRequest and mRequestCache.
        final long requestId = generateRequestId();
        //记录请求ID对应的URL，供blockRequest使用
        mRequestCache.put(requestId, realUrl);
        Callback callBack = new Callback() {

            @Override
            public void onFailure(com.squareup.okhttp.Request req, IOException e) {
                try {
                    // Transport failures become an IO_ERROR_CODE response carrying the exception
                    // message; the finally block releases the block and queue entries even if
                    // delivery throws, so the URL can be requested again.
                    OkHttpResponse errorResponse = buildOkHttpResponse(IO_ERROR_CODE,
                            "", e.getMessage(), url, req.url().toString(), requestId, sync, "");
                    postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    releaseBlockLimit(requestId);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Taken from the final request, which differs from the built URL after redirects.
                String realUrl = response.request().url().toString();

                try {
                    // Released first, before the body is read, so a slow download or an exception
                    // below cannot leave the URL blocked.
                    releaseBlockLimit(requestId);
                    if (isDownload) {//文件下载服务
                        if (response.isSuccessful()) {//Http响应成功
                            if (!TextUtils.isEmpty(saveDir)) {
                                InputStream in = response.body().byteStream();
                                // The stream is written under saveDir; only an existing file
                                // counts as success, reported with the File as target so
                                // OkHttpResponse.response becomes the file.
                                File file = GarbetoUtils.parseFileByStream(in, url, saveDir);
                                if (file != null && file.exists()) {
                                    OkHttpResponse okHttpResponse = buildOkHttpResponse(response.code(),
                                            response.message(), file, url, realUrl, requestId, sync, "");
                                    postInvokerSuccess(activity, okHttpResponse, isAsyncWithHandler, requestListener);
                                } else {
                                    OkHttpResponse errorResponse = buildOkHttpResponse(IO_ERROR_CODE,
                                            "文件保存失败", null, url, realUrl, requestId, sync, "");
                                    postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                                }
                            } else {//没有指定的保存路径
                                // The body is closed unread because there is nowhere to save it.
                                // Building with NON_IO_EXCEPTION_CODE makes buildOkHttpResponse
                                // fill the failure fields, and code is then overwritten with the
                                // HTTP status, so a 200 without a directory reaches onException
                                // with code 200 and responseCode FAILED.
                                response.body().close();
                                String errorMsg = "保存路径为空";
                                OkHttpResponse okHttpResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE, errorMsg, null,
                                        url, realUrl, requestId, sync, "");
                                okHttpResponse.code = response.code();
                                postInvokerFailed(activity, okHttpResponse, isAsyncWithHandler, requestListener);
                            }
                        } else {//Http错误
                            // The same pattern applies to an HTTP error: a 404 download arrives at
                            // onException with code 404, responseCode FAILED and the status
                            // message as body.
                            response.body().close();
                            OkHttpResponse errorResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE,
                                    response.message(), null, url, realUrl, requestId, sync, "");
                            errorResponse.code = response.code();
                            postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                        }
                    } else {//普通网络请求(GET/POST)

                        // string() reads the whole body into memory and closes it; an IOException
                        // while reading lands in the IOException catch below.
                        String responseBody = response.body().string();
                        // The exchange URL needs an exact match. Success requires a 302 whose
                        // Set-Cookie headers include one containing premium_cps, and every other
                        // status fails with the body as the message.
                        if (url.equals(RestAPI.getInstance().LF_SDK_EXCHANGE_CPS)) {
                            if (response.code() == 302) {
                                String responseData = parseResponseData(responseBody);
                                List<String> setCookieList = response.headers("Set-Cookie");
                                if (setCookieList != null && setCookieList.size() > 0) {
                                    String realSetCookie = "";
                                    // There is no break, so when several headers contain
                                    // premium_cps the last one wins.
                                    for (int i = 0; i < setCookieList.size(); i++) {
                                        if (setCookieList.get(i).contains("premium_cps")) {
                                            realSetCookie = setCookieList.get(i);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(realSetCookie)) {
                                        // Segments after the first keep their leading space, so
                                        // only the segment that starts a header can match;
                                        // "premium_cps=abc; Path=/" yields "premium_cps=abc".
                                        String[] setCookieArray = realSetCookie.split(";");
                                        String realCPS = "";
                                        for (int i = 0; i < setCookieArray.length; i++) {
                                            if (setCookieArray[i].startsWith("premium_cps")) {
                                                realCPS = setCookieArray[i];
                                            }
                                        }
                                        if (TextUtils.isEmpty(realCPS)) {
                                            OkHttpResponse errorResponse = buildOkHttpResponse(response.code(),
                                                    responseBody, null, url, request.urlString(), requestId, sync, "");
                                            postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                                        } else {
                                            // The whole name=value segment is passed on as
                                            // responseHeader, and the body's response.data string
                                            // is deserialized into the listener's type.
                                            OkHttpResponse okHttpResponse = buildOkHttpResponse(response.code(),
                                                    responseBody, parseParameterType(responseData, requestListener), url,
                                                    request.urlString(), requestId, sync, realCPS);
                                            postInvokerSuccess(activity, okHttpResponse, isAsyncWithHandler, requestListener);
                                        }
                                    } else {
                                        OkHttpResponse errorResponse = buildOkHttpResponse(response.code(),
                                                responseBody, null, url, request.urlString(), requestId, sync, "");
                                        postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                                    }
                                } else {
                                    OkHttpResponse errorResponse = buildOkHttpResponse(response.code(),
                                            responseBody, null, url, request.urlString(), requestId, sync, "");
                                    postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                                }
                            } else {
                                OkHttpResponse errorResponse = buildOkHttpResponse(response.code(),
                                        responseBody, null, url, request.urlString(), requestId, sync, "");
                                postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                            }
                        } else {
                            // For all other URLs only the HTTP status chooses the callback, so a
                            // 2xx whose business code is not SUCCESS still reaches onCompleted and
                            // listeners must check isSuccess. The listener is passed as target so
                            // buildOkHttpResponse can deserialize data into its type.
                            if (response.isSuccessful()) {//Http请求成功
                                OkHttpResponse okHttpResponse = buildOkHttpResponse(response.code(),
                                        responseBody, requestListener, url, realUrl, requestId, sync, "");
                                postInvokerSuccess(activity, okHttpResponse, isAsyncWithHandler, requestListener);
                            } else {//Http请求发生错误
                                OkHttpResponse errorResponse = buildOkHttpResponse(response.code(),
                                        responseBody, null, url, realUrl, requestId, sync, "");
                                postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    OkHttpResponse errorResponse = buildOkHttpResponse(IO_ERROR_CODE,
                            e.getMessage(), null, url, realUrl, requestId, sync, "");
                    postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                } catch (Exception e) {
                    OkHttpResponse errorResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE,
                            e.getMessage(), null, url, realUrl, requestId, sync, "");
                    postInvokerFailed(activity, errorResponse, isAsyncWithHandler, requestListener);
                }
            }
        };

        //开始请求
        if (requestListener != null) {
            // Runs on the caller's thread before the call is queued; the default implementation
            // blocks this id's URL until releaseBlockLimit clears it.
            requestListener.onStart(requestId);
        }

        MyLog.d(TAG, "ID:" + requestId + "," + request.method()
                + "," + "REQ," + (sync ? "Sync" : "Async") + "," + request.url().toString());
        //首先按ActivityName对请求进行分类
        if (activity != null) {
            // Grouped by class name so cancelAll can find the ids later; requests without an
            // Activity can only be cancelled by id through abort.
            String key = activity.getClass().getName();
            if (mActivityQueue.containsKey(key)) {
                ArrayList<Long> arrayList = mActivityQueue.get(key);
                arrayList.add(requestId);
            } else {
                ArrayList<Long> arrayList = new ArrayList<Long>();
                arrayList.add(requestId);
                mActivityQueue.put(key, arrayList);
            }
        }

        //然后就是请求放入请求序列中，以及对请求的发送
        Call call = mOkHttpClient.newCall(request);
        // Registered before execute or enqueue so abort can find the call while it runs.
        mRequestQueue.put(requestId, call);
        if (sync) {//同步网络请求
            try {
                // The synchronous path blocks the URL itself instead of relying on onStart, and
                // releases it in finally whatever the outcome.
                blockRequest(requestId);
                Response response = call.execute();
                String responseBody = response.body().string();
                // The listener goes in as target only on a 2xx, so a failed synchronous call does
                // not attempt deserialization into the requested class.
                return buildOkHttpResponse(response.code(), responseBody, response.isSuccessful() ? requestListener : null,
                        url, request.url().toString(), requestId, sync, "");

            } catch (IOException e) {
                e.printStackTrace();
                return buildOkHttpResponse(IO_ERROR_CODE, e.getMessage(), null, url, request.url().toString(), requestId, sync, "");
            } catch (Exception e) {
                return buildOkHttpResponse(NON_IO_EXCEPTION_CODE, e.getMessage(), null, url, request.url().toString(), requestId, sync, "");
            } finally {
                releaseBlockLimit(requestId);
            }
        } else {//异步网络请求
            // Returns null at once; results arrive only through the callback on OkHttp's thread.
            call.enqueue(callBack);
            return null;
        }
    }

    private void releaseBlockLimit(long requestId) {
        // Clears the id from both tables; it runs on every completion path, and repeating it has
        // no effect because removing an absent key does nothing.
        mRequestQueue.remove(requestId);
        mBlockRequestList.remove(requestId);
    }

    private String parseResponseData(String responseBody) {
        // Returns the response.data string, or an empty string when the top object or the response
        // object is missing; a body that is not a JSON object makes JSON.parseObject throw, and
        // doRequest turns that into a failure.
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(responseBody);
        String mobile = "";
        if (json != null && json.getJSONObject("response") != null) {
            mobile = json.getJSONObject("response").getString("data");
        }
        return mobile;
    }

    private boolean checkActivityFinished(Activity activity) {
        boolean finished = false;
        // Only a non-null, finishing Activity counts, so requests made without an Activity always
        // deliver normally.
        if (activity != null && activity.isFinishing()) {
            MyLog.d(TAG, "activity has finish,cancel the callback");
            finished = true;
        }
        return finished;
    }

    private OkHttpResponse buildOkHttpResponse(int code, String responseBody, Object target,
                                                String url, String realUrl, long requestId, boolean sync, String header) {
        final OkHttpResponse okHttpResponse = new OkHttpResponse();
        //各种ID填充
        okHttpResponse.realUrl = realUrl;
        okHttpResponse.url = url;
        okHttpResponse.sync = sync;
        okHttpResponse.code = code;
        okHttpResponse.requestId = requestId;
        okHttpResponse.responseHeader = header;

        com.alibaba.fastjson.JSONObject json = null;
        com.alibaba.fastjson.JSONObject jsonResponse = null;
        // Both error codes skip parsing: body, message and data all hold the error text, and
        // responseCode is FAILED.
        if (code == NON_IO_EXCEPTION_CODE || code == IO_ERROR_CODE) {
            //其他三个参数保持原本结构
            okHttpResponse.responseData = responseBody;
            okHttpResponse.responseBody = responseBody;
            okHttpResponse.responseMessage = responseBody;
            okHttpResponse.responseCode = LFHttpClientSpec.ResponseStatus.FAILD.getResponStatus();
        } else {
            //既是下载，又成功的情况下，是为合法的响应，否则应为Null，也就是对于同步下载响应报文可能为Null
            if (!TextUtils.isEmpty(responseBody) && !(target instanceof File)) {
                json = JSON.parseObject(responseBody);
            }
            if (json != null)
                jsonResponse = json.getJSONObject("response");
            if (jsonResponse != null) {
                //对四个参数属性进行填充，对象为泛型T
                okHttpResponse.responseMessage = jsonResponse.getString("message");
                okHttpResponse.responseBody = responseBody;
                okHttpResponse.responseCode = jsonResponse.getString("code");
                okHttpResponse.responseData = jsonResponse.getString("data");
                // SUCCESS resets the token latch, deserializes data into the target type, then
                // runs the filter registered for this exact URL, which is created fresh by
                // reflection each time; a filter failure is only printed and leaves the response
                // as parsed.
                if (ResponseStatus.SUCCESS.getResponStatus().equals(okHttpResponse.responseCode)) {
                    invokeTokenInVailid.set(false);
                    parseJsonToSpecificType(target, okHttpResponse);
                    //对响应结果进行过滤，可作为引擎，过滤器可以被动态加载
                    if (LFUrlFilterContants.mFilterUrlMap.containsKey(url)) {
                        try {
                            Class filterClazz = LFUrlFilterContants.mFilterUrlMap.get(url);
                            LFUrlFilter lfUrlFilter = (LFUrlFilter) filterClazz.newInstance();
                            lfUrlFilter.process(url, okHttpResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (okHttpResponse.responseCode.equals(ResponseStatus.VERSION_UPGRAD.getResponStatus())) {
                    // An upgrade broadcast goes out only while the app is in the foreground and
                    // Utils.isVersionUpgrade is not yet set.
                    invokeTokenInVailid.set(false);
                    boolean isforeground = Utils.isAppOnForeground(LFBaseWidget.getApplicationContext().getApplicationContext());
                    if (isforeground == true && !Utils.isVersionUpgrade) {
                        BroadCastConst.sendVersionUpgradeBroadCast(LFBaseWidget.getApplicationContext());

                    }
                } else if (okHttpResponse.responseCode.equals(ResponseStatus.INVALID_TOKEN.getResponStatus()) || okHttpResponse.responseCode.equals(ResponseStatus.LOGIN_INNEED.getResponStatus())) {
                    // Only the first of a run of token errors gets past this check; the latch
                    // stays set until a response with another code arrives.
                    if (!invokeTokenInVailid.get()) {
                        invokeTokenInVailid.set(true);
                        if (RestAPI.getInstance().user_block_servicetips.contains(url) || Utils.isNull(okHttpResponse.responseMessage)) {
                        } else {
                        }
                    }
                } else if (!TextUtils.isEmpty(okHttpResponse.responseCode) && okHttpResponse.responseCode.equals(ResponseStatus.NEED_NO_CAPTCHA.getResponStatus())) {
                    if (!invokeTokenInVailid.get()) {
                        String bizType = "";
                        try {
                            // bizType is read from response.data. If data is missing,
                            // getJSONObject throws, the exception is caught, and startNoCaptcha is
                            // skipped. If data is present but has no bizType, optString passes an
                            // empty string.
                            JSONObject response = new JSONObject(okHttpResponse.responseBody).getJSONObject("response");
                            if (response != null) {
                                JSONObject data = response.getJSONObject("data");
                                if (data != null) {
                                    bizType = data.optString("bizType");
                                }
                            }
                            LFNoCaptchaUtils.startNoCaptcha(bizType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other business code shows its message as a toast unless the URL is
                    // listed in user_block_servicetips or the message is empty.
                    invokeTokenInVailid.set(false);
                    if (RestAPI.getInstance().user_block_servicetips.contains(url) || Utils.isNull(okHttpResponse.responseMessage)) {
                    } else {
                        ToastUtil.showToast(LFBaseWidget.getApplicationContext(), okHttpResponse.responseMessage);
                    }
                }
            } else {//有可能服务器返回值不规则
                // Bodies without a response object fall back to the HTTP status. A 2xx becomes
                // SUCCESS, and the raw body is kept as message and data; when the body is empty, a
                // String target is used as the message instead. For example, body {"a":1} with
                // status 200 and a listener target has the whole body deserialized into the
                // listener's type.
                invokeTokenInVailid.set(false);
                if (TextUtils.isEmpty(responseBody)) {
                    if (target instanceof String) {
                        okHttpResponse.responseMessage = (String) target;
                    }
                } else {
                    okHttpResponse.responseMessage = responseBody;
                }
                okHttpResponse.responseBody = okHttpResponse.responseMessage;

                okHttpResponse.responseCode = isSuccessCode(code) ? ResponseStatus.SUCCESS.getResponStatus()
                        : ResponseStatus.FAILD.getResponStatus();
                okHttpResponse.responseData = responseBody;
                if (isSuccessCode(code)) {
                    parseJsonToSpecificType(target, okHttpResponse);
                    //对响应结果进行过滤，可作为引擎，过滤器可以被动态加载
                    if (LFUrlFilterContants.mFilterUrlMap.containsKey(url)) {
                        try {
                            Class filterClazz = LFUrlFilterContants.mFilterUrlMap.get(url);
                            LFUrlFilter lfUrlFilter = (LFUrlFilter) filterClazz.newInstance();
                            lfUrlFilter.process(url, okHttpResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Asynchronous results are logged later by the invokers, so only synchronous ones are
            // logged here.
            if (sync && logRequsetResponse) {
                if (okHttpResponse.isSuccessCode()) {
                    MyLog.d(TAG, ("ID:" + requestId + "," + realUrl + " ,RESP," + String.format("%s", okHttpResponse.responseBody)));
                } else {
                    MyLog.e(TAG, ("ID:" + requestId + "," + realUrl + " ,RESP," + String.format("%s,%d", okHttpResponse.responseBody, okHttpResponse.code)));
                }
            }
        }
        return okHttpResponse;
    }

    private void parseJsonToSpecificType(Object target, OkHttpResponse okHttpResponse) {
        // A listener target means data is deserialized into its type; any other non-null target,
        // such as a downloaded File, is used as is; with no target the raw body becomes the
        // response.
        if (target instanceof RequestListener) {
            //泛型的参数类型获取
            okHttpResponse.response = parseParameterType(okHttpResponse.responseData, (RequestListener) target);
        } else if (target != null) {//处理一般情况下的文件对象
            okHttpResponse.response = target;
        } else {//针对非普通响应的数据类型
            okHttpResponse.response = okHttpResponse.responseBody;
        }
    }

    private boolean isSuccessCode(int code) {
        // For example, 204 counts as success, while 302 and 199 do not.
        return code >= 200 && code < 300;
    }

    /**
     * If the Activity is finishing, a success is reported through onException instead, with
     * listener exceptions swallowed. With isAsync true the listener runs on the current OkHttp
     * thread; with false it is posted to the main thread. A responseCode of NO_IDEN_AUTH also
     * opens the phone-binding dialog before delivery.
     */
    private void postInvokerSuccess(final Activity activity, final OkHttpResponse okResponse, boolean isAsync, final RequestListener requestListener) {
        if (logRequsetResponse) {
            MyLog.d(TAG, ("ID:" + okResponse.requestId + "," + okResponse.realUrl + " ,RESP," + String.format("%s", okResponse.responseBody)));
        }
        if (checkActivityFinished(activity)) {
            if (isAsync) {
                if (requestListener != null) {
                    try {
                        requestListener.onException(okResponse);
                    } catch (Exception e) {
                    }
                }

            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            try {
                                requestListener.onException(okResponse);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } else {
            if (okResponse.responseCode.equals("NO_IDEN_AUTH")) {
                showNoPhoneDialog(activity);
            }

            if (isAsync) {
                if (requestListener != null) {
                    requestListener.onCompleted(okResponse);
                }

            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            requestListener.onCompleted(okResponse);
                        }

                    }
                });
            }
        }
    }

    /**
     * Uses the same routing as postInvokerSuccess. When the Activity is alive, the failure is also
     * reported to the INetDelegate service if one is registered; failures for a finishing Activity
     * are not reported there.
     */
    private void postInvokerFailed(final Activity activity, final OkHttpResponse okResponse, boolean isAsync, final RequestListener requestListener) {
        if (logRequsetResponse) {
            MyLog.e(TAG, ("ID:" + okResponse.requestId + "," + okResponse.realUrl + " ,RESP," + String.format("%s,%d", okResponse.responseBody, okResponse.code)));
        }
        if (checkActivityFinished(activity)) {
            if (isAsync) {
                if (requestListener != null) {
                    try {
                        requestListener.onException(okResponse);
                    } catch (Exception e) {
                    }
                }
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            try {
                                requestListener.onException(okResponse);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } else {
            if (isAsync) {
                if (requestListener != null) {
                    requestListener.onException(okResponse);
                }
                //业务层面的请求监听，便于上报数据
                INetDelegate netDelegate = LaifengService.getService(INetDelegate.class);
                if (netDelegate != null && okResponse != null) {
                    netDelegate.onFail(okResponse.url, okResponse.code, okResponse.responseCode, okResponse.responseMessage, okResponse.responseBody);
                }
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            requestListener.onException(okResponse);
                        }
                        //业务层面的请求监听，便于上报数据
                        INetDelegate netDelegate = LaifengService.getService(INetDelegate.class);
                        if (netDelegate != null && okResponse != null) {
                            netDelegate.onFail(okResponse.url, okResponse.code, okResponse.responseCode, okResponse.responseMessage, okResponse.responseBody);
                        }
                    }
                });
            }
        }
    }

    public boolean isValiNoPhoneNumber(Activity activity, int code) {
        boolean phone = true;
        // Only code -23 returns false, and it also opens the dialog when an Activity is given;
        // every other code returns true.
        if (code == -23) {
            phone = false;
            if (activity != null)
                showNoPhoneDialog(activity);
        }
        return phone;
    }

    private void showDialog(final Activity activity) {
        // Replaces the shared dialog reference; the confirm action posts an in-app protocol event
        // on EventBus asking for a web view of the binding page.
        mLFDialog = new LFDialog("提示", "请绑定手机号", "取消", "绑定", activity, R.style.LF_DialogStyle, new LFDialog.OnClickListener() {
            @Override
            public void onClick() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url", "http://m.livestream.example/identity/phone/m?f=list");
                EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(LFBaseWidget.getApplicationContext(), "lf://webview", map));
            }
        });
        mLFDialog.show();
    }

    public void showNoPhoneDialog(final Activity activity) {
        // Skips finishing Activities and skips whenever the shared dialog is already showing; off
        // the main thread, the dialog is created through Utils.post.
        if (activity != null && !activity.isFinishing()) {
            if (mLFDialog != null && mLFDialog.isShowing()) {
                return;
            }

            if (Utils.isRunInMainThread()) {
                showDialog(activity);
            } else {
                Utils.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(activity);
                    }
                });
            }
        }
    }

    /**
     * 泛型
     *
     * @param data
     * @param requestListener
     * @return
     */
    private Object parseParameterType(String data, RequestListener requestListener) {
        // Starts from the raw string, so a null listener, an empty data string or a
        // deserialization failure all return data unchanged.
        Object object = data;
        try {
            Class<?> clazz = null;
            if (requestListener != null) {
                // A SyncReqestListener supplies its stored class; other listeners have the class
                // read from their generic superclass by GenericsUtil. If no class is found,
                // getName throws, the exception is caught below, and the raw string is returned.
                if (requestListener instanceof SyncReqestListener) {
                    clazz = ((SyncReqestListener) requestListener).getClazz();
                } else {
                    //得到参数化对象
                    clazz = GenericsUtil.getSuperClassGenricType(requestListener.getClass());
                }
                String className = clazz.getName();
                //String.class实体序列化
                if ("java.lang.String".equals(className)) {
                    return data;
                } else if (!TextUtils.isEmpty(data)) {
                    object = FastJsonTools.deserialize(data, clazz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 根据不同的网络请求格式，构建Okhttp的请求Request对象
     * 确保RequestListener进行缓存
     */
    private Request createHttpRequest(Activity activity, String url,
                                         Map<String, String> params,
                                         LFHttpParams lfhttpParams,
                                         RequestListener requestListener,
                                         String accessToken, String secretKey, boolean get, boolean isAsync) {
        // Follow, unfollow and blacklist changes are announced to IFollowManager when the request
        // is built, using the id or targetUser param; the notification goes out before sending,
        // even if the request later fails or is blocked.
        if (url.startsWith(RestAPI.getInstance().LF_ADD_ATTENTION_POST) || url.startsWith(RestAPI.getInstance().ATTENTION_ATT_POST)) {
            if (params != null) {
                String targetUid = params.get("id");
                //把关注事件通知出去
                IFollowManager fMgr = LaifengService.getService(IFollowManager.class);
                if (fMgr != null) {
                    fMgr.onFollowStateChanged(targetUid, true);
                }
            }
        } else if (url.startsWith(RestAPI.getInstance().LF_CANCEL_ATTENTION_POST) || url.startsWith(RestAPI.getInstance().ATTENTION_CANCEL_POST)) {
            if (params != null) {
                String targetUid = params.get("id");
                //把取消关注事件通知出去
                IFollowManager fMgr = LaifengService.getService(IFollowManager.class);
                if (fMgr != null) {
                    fMgr.onFollowStateChanged(targetUid, false);
                }
            }
        } else if (url.startsWith(RestAPI.getInstance().LF_POST_FAN_BLACK_DELETE)) {
            if (params != null) {
                String targetUid = params.get("targetUser");
                //把从黑名单中移除的事件通知出去
                IFollowManager fMgr = LaifengService.getService(IFollowManager.class);
                if (fMgr != null) {
                    fMgr.onBlackStateChanged(targetUid, false);
                }
            }
        } else if (url.startsWith(RestAPI.getInstance().LF_POST_FAN_BLACK_ADD)) {
            if (params != null) {
                String targetUid = params.get("targetUser");
                //把从加入黑名单事件通知出去
                IFollowManager fMgr = LaifengService.getService(IFollowManager.class);
                if (fMgr != null) {
                    fMgr.onBlackStateChanged(targetUid, true);
                }
            }
        }
        //构造Request对象
        Request.Builder builder = new Request.Builder();
        // Every request carries a listener tag so LFInterceptor can attach download progress to
        // it; a SimpleRequestListener stands in when the caller passes none.
        if (requestListener == null) {
            requestListener = new SimpleRequestListener();
        }

        //Step 1
        builder.tag(requestListener);
        //Step 1.5
        if (params != null) {
            // v and cl are written into the caller's own map, so the caller sees them afterwards;
            // a null map is replaced by a new one holding just these two.
            params.put("v", LFBaseWidget.mVersionCode);
            params.put("cl", LFBaseWidget.mChannel);
        } else {
            params = new HashMap<String, String>();
            params.put("v", LFBaseWidget.mVersionCode);
            params.put("cl", LFBaseWidget.mChannel);
        }

        // An Activity implementing IInterceptor can add params per URL; its map is looked up by
        // the URL exactly as passed in, and matching entries overwrite params with the same name.
        if(activity instanceof IInterceptor){
            Map<String,String> extrasbody = null;
            Map<String, Map<String, String>> map = ((IInterceptor) activity).extrasBody();
            if(map != null){
                extrasbody = map.get(url);
            }
            if(extrasbody != null && extrasbody.size() > 0){
                params.putAll(extrasbody);
            }
        }

        //Step 2 User-Agent
        if (isLiveApi(params)) {
            // Live API requests send a fixed User-Agent; all others describe the device model,
            // Android release and app version.
            builder.addHeader("User-Agent", "Lavf53.5.0");
        } else {
            String model = Build.MODEL;
            if (model.contains(" ")) {
                // The pattern \s* removes every whitespace run, so a model written "A B C" becomes
                // "ABC".
                model = model.replaceAll("\\s*", "");
            }
            try {
                builder.addHeader("User-Agent", "device::" + model + "|system::"
                        + "android" + "_" + Build.VERSION.RELEASE + "|"
                        + Utils.getVersionName());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                builder.addHeader("User-Agent", "device::" + "unknown" + "|system::"
                        + "android" + "_" + Build.VERSION.RELEASE + "|"
                        + Utils.getVersionName());
            }
        }
        //Step 3
        boolean isUpload = false;
        boolean isMultiFileUpload = false;
        // Upload mode comes only from the params flags; the LFHttpParams object merely switches it
        // to multi-file, and without the flags it is not used.
        if (isUploadRequest(params)) {
            isUpload = true;
            if (lfhttpParams != null) {
                isMultiFileUpload = true;
            }
            builder.addHeader("Connection", "keep-alive");
        }

        // For login and register the two entries are reinserted, so wtoken is always present
        // (possibly with a null value) and an empty sessionId is dropped.
        if (url.contains("/v2/login") || url.contains("/v2/register/m")) {
            String wtoken = params.remove("wtoken");
            String sessionId = params.remove("sessionId");

            params.put("wtoken", wtoken);
            if (StringUtils.isNotEmpty(sessionId))
                params.put("sessionId", sessionId);
        }

        if (url.contains("replay.v.livestream.example")) {
        }
        String uid = LoginDBInfo.getUID();
        if (Utils.isNull(uid)) {
            // Without a logged-in uid, the info header is built with -1.
            uid = "-1";
        }

        builder.addHeader("info", Utils.buildClientInfo(uid)); //client info header add
        //cookies支持
        String cookies = null;
        // A caller-supplied cookies param is placed ahead of the base cookie by fetchCookies; no
        // Cookie header is added when both are empty.
        if (params != null && params.containsKey(COOKIES_KEY)) {
            cookies = params.get(COOKIES_KEY);
        }
        String realCookie = fetchCookies(cookies);

        if (!TextUtils.isEmpty(realCookie)) {
            builder.addHeader("Cookie", realCookie);
        }

        if (url.endsWith("&")) {
            // Only one trailing & is trimmed, before the query is appended.
            url = url.substring(0, url.length() - 1);
        }
        String realUrl;
        // Login and register keep wtoken and sessionId out of the URL: they are taken out while
        // the query is built and put back so the POST branch below can move them into the body.
        // For example, /v2/login with {wtoken=w, a=1} gets a query carrying a, v and cl but not
        // wtoken.
        if (url.contains("/v2/login") || url.contains("/v2/register/m")) {
            String wtoken = params.remove("wtoken");
            String sessionId = params.remove("sessionId");

            realUrl = url + getQueryParamsByMap(params, !url.contains("?"));

            params.put("wtoken", wtoken);
            if (StringUtils.isNotEmpty(sessionId))
                params.put("sessionId", sessionId);
        } else {
            // The second argument is true when the URL has no "?", so the first & becomes "?";
            // otherwise the params follow the existing query.
            realUrl = url + getQueryParamsByMap(params, !url.contains("?"));
        }
        Request request = null;
        // GET sends only the URL. Every ordinary param travels in the query string here and in the
        // POST branch below.
        if (get) {
            request = builder.url(realUrl).build();
        } else {
            try {
                if (isUpload) {
                    if (isMultiFileUpload) {
                        //若没有文件参数，则作为普通的Post请求进行处理
                        if (lfhttpParams.fileParamsMap.isEmpty()) {
                            FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
                            for (String key : lfhttpParams.urlParamsMap.keySet()) {
                                bodyBuilder.add(key, lfhttpParams.urlParamsMap.get(key));
                            }
                            //只要有文件上传，构建Body使用的是MultipartBuilder，而非FormEncodingBuilder，只有键值对时，俩者的Body都是一样的
                            request = builder.post(new LFRequestBody(bodyBuilder.build(), requestListener, isAsync)).url(url).build();

                        } else {
                            // Key-value parts come first, then each file with its own content type
                            // and file name; the request goes to the bare url rather than realUrl.
                            MultipartBuilder multipartBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                            //键值对参数
                            if (!lfhttpParams.urlParamsMap.isEmpty()) {
                                for (Map.Entry<String, String> entry : lfhttpParams.urlParamsMap.entrySet()) {
                                    multipartBodybuilder.addFormDataPart(entry.getKey(), entry.getValue());
                                }
                            }
                            //文件参数
                            for (Map.Entry<String, LFHttpParams.FileWrapper> entry : lfhttpParams.fileParamsMap.entrySet()) {
                                RequestBody fileBody = RequestBody.create(entry.getValue().contentType, entry.getValue().file);
                                multipartBodybuilder.addFormDataPart(entry.getKey(), entry.getValue().fileName, fileBody);
                            }
                            request = builder.post(new LFRequestBody(multipartBodybuilder.build(), requestListener, isAsync)).url(url).build();
                        }
                    } else {
                        String uploadFilePath = params.get(UPLOAD_FILE_SOURCE_PATH_KEY);
                        String contentType = params.get(UPLOAD_FILE_CONTENT_TYPE);
                        // The exception is caught at the end of this method, so the request stays
                        // null and doRequest returns null without any callback.
                        if (TextUtils.isEmpty(uploadFilePath) || TextUtils.isEmpty(contentType)) {
                            throw new IllegalArgumentException("upload file path or content type must not null.");
                        }
                        LFRequestBody lfRequestBody = new LFRequestBody(null, requestListener, uploadFilePath, contentType, isAsync);
                        request = builder.post(lfRequestBody).url(realUrl).build();
                    }
                } else {
                    // The ordinary POST body carries no params because they are already in the
                    // URL. OkHttp's MultipartBuilder refuses to build with zero parts and defaults
                    // to multipart/mixed, so an empty placeholder part is added. Login and
                    // register instead send wtoken and, when present, sessionId as parts.
                    MultipartBuilder formBodybuilder = new MultipartBuilder();
                    if (!realUrl.contains("/v2/login") && !realUrl.contains("/v2/register/m"))
                        formBodybuilder.addFormDataPart("", "");
                    else {
                        //登录和注册接口把wtoken和sessionId放入请求体
                        String wtoken = params.remove("wtoken");
                        String sessionId = params.remove("sessionId");

                        formBodybuilder.addFormDataPart("wtoken", wtoken);
                        if (StringUtils.isNotEmpty(sessionId))
                            formBodybuilder.addFormDataPart("sessionId", sessionId);
                    }
                    RequestBody requestBody = formBodybuilder.build();
                    request = builder.post(requestBody).url(realUrl).build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }


    private Request createHttpRequestRealPost(String url,
                                              JSONObject params, RequestListener requestListener) {
        // Builds a JSON POST to the URL as given; a null params makes toString throw, which is
        // caught, and null is returned.
        Request request = null;
        //构造Request对象
        Request.Builder builder = new Request.Builder();
        if (requestListener == null) {
            requestListener = new SimpleRequestListener();
        }

        //Step 1
        builder.tag(requestListener);
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            request = builder.post(body).url(url).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }


    private Request createPostHttpRequestSpecialContentType(String contentType, String url,
                                                            Map<String, String> params, RequestListener requestListener) {
        Request request = null;
        //构造Request对象
        Request.Builder builder = new Request.Builder();
        if (requestListener == null) {
            requestListener = new SimpleRequestListener();
        }
        //Step 1
        builder.tag(requestListener);
        RequestBody requestBody = null;
        try {
            // With false, no "?" replacement is made, and the leading & is stripped by hand. For
            // example, {a=1, b=x y} becomes "a=1&b=x+y" (in map order) and is sent under
            // contentType.
            String paramStr = getQueryParamsByMap(params, false);
            if (paramStr.startsWith("&")) {
                paramStr = paramStr.substring(1);
            }
            MyLog.d(TAG, "createPostHttpRequestSpecialContentType param = " + paramStr);
            MediaType mediaType = MediaType.parse(contentType);
            requestBody = RequestBody.create(mediaType, paramStr);
            request = builder.post(requestBody).url(url).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public void setSTokenAndYktk(String sToken, String yktk, final int thirdLoginType) {

        // Updates the in-memory pair and persists it together with the login type through
        // GarbetoUtils.writeSToken.
        mSToken = sToken;
        mPassportYktk = yktk;
        GarbetoUtils.writeSToken(sToken, yktk, thirdLoginType);
    }

    public String getSToken() {
        // While the field is empty, each call reads storage again without caching the stored value
        // in the field.
        if (TextUtils.isEmpty(mSToken)) {
            return GarbetoUtils.getSToken();
        } else {
            return mSToken;
        }
    }

    public String getPassportYktk() {
        if (TextUtils.isEmpty(mPassportYktk)) {
            return GarbetoUtils.getPassportYktk();
        } else {
            return mPassportYktk;
        }
    }


    public String getBaseCookie() {
        // For example, sToken s1 and yktk y1 give "P_sck=s1; yktk=y1"; an empty value drops its
        // pair and its separator.
        StringBuffer params = new StringBuffer();
        if (!TextUtils.isEmpty(getSToken())) {
            if (params.length() != 0) {
                params.append("; ");
            }
            params.append("P_sck=" + getSToken());
        }
        if (!TextUtils.isEmpty(getPassportYktk())) {
            if (params.length() != 0) {
                params.append("; ");
            }
            params.append("yktk=" + getPassportYktk());
        }
        return params.toString();
    }

    public String fetchCookies(String cookies) {

        // Caller cookies come first, then the IBaseCookieProvider cookie when that service exists
        // and returns non-empty text, otherwise getBaseCookie. For example, cookies "a=1" with an
        // empty provider cookie and sToken s1 gives "a=1; P_sck=s1".
        StringBuffer params = new StringBuffer();
        if (!TextUtils.isEmpty(cookies)) {
            params.append(cookies);
        }
        String baseCookie = "";
        if (LaifengService.getService(IBaseCookieProvider.class) != null) {
            baseCookie = LaifengService.getService(IBaseCookieProvider.class).getCookie();
        }
        if (!TextUtils.isEmpty(baseCookie)) {
            if (params.length() != 0) {
                params.append("; ");
            }
            params.append(baseCookie);
        } else {
            baseCookie = getBaseCookie();
            if (!TextUtils.isEmpty(baseCookie)) {
                if (params.length() != 0) {
                    params.append("; ");
                }
                params.append(baseCookie);
            }
        }
        return params.toString();
    }


    /**
     * 生成URL查询字符串
     *
     * @param params     请求的参数以键值对形式显示
     * @param normalUrl  URL中不含?时为true，开头的&替换为?
     * @return 组装后的查询字符串
     */
    private String getQueryParamsByMap(Map<String, String> params, boolean normalUrl) {
        // Each kept entry adds "&key=value", with the value URL-encoded in UTF-8 and the key left
        // as is; null values and the seven control keys are skipped. For example, {id=7, q=a b}
        // gives "?id=7&q=a+b" with normalUrl and "&id=7&q=a+b" without it. An encoding failure is
        // printed and the string built so far is returned.
        String result = "";
        if (params != null) {
            try {

                Set<Map.Entry<String, String>> set = params.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapentry = iterator.next();
                    //Step 1
                    //排除开头的url自定义参数
                    if (!excludeParams(mapentry) && mapentry.getValue() != null) {
                        result += "&" + mapentry.getKey() + "="
                                + URLEncoder.encode(mapentry.getValue(), UTF_8);
                    }
                }
                if (!TextUtils.isEmpty(result) && normalUrl) {
                    //Step 2
                    //将开头的&替换为?
                    result = result.replaceFirst("&", "?");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 排除自定义参数
     *
     * @param params
     * @return
     */
    private boolean excludeParams(Map.Entry<String, String> params) {
        // The same list also keeps these keys out of the signature input in
        // getAuthorizationByParams.
        return FLAG_DOWNLOAD_KEY.equals(params.getKey()) ||
                DOWNLOAD_SAVE_PATH_KEY.equals(params.getKey()) ||
                FLAG_UPLOAD_KEY.equals(params.getKey()) ||
                UPLOAD_FILE_SOURCE_PATH_KEY.equals(params.getKey()) ||
                UPLOAD_FILE_CONTENT_TYPE.equals(params.getKey()) ||
                IS_LIVE_API_KEY.equals(params.getKey()) ||
                COOKIES_KEY.equals(params.getKey());
    }

    /**
     * 生成授权字符串
     *
     * @param params     请求的参数以键值对形式显示
     * @param token
     * @param secretKey
     * @return 组装后的授权
     */
    private String getAuthorizationByParams(Map<String, String> params, String token, String secretKey) {
        // Returns an empty string unless both token and secretKey are non-empty; otherwise the
        // value is "MAC ts=<millis>,nonce=<random>,mac=<md5>", where the MD5 covers ts, nonce, the
        // sorted param values (left empty for uploads) and mSecretKey.
        String result = "";
        try {
            String paramString;
            if (params != null) {
                //Step 1
                SortedMap<String, String> sortedParams = new TreeMap<String, String>();
                Set<Map.Entry<String, String>> set = params.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapentry = iterator.next();
                    //排除开头的url自定义参数
                    if (!excludeParams(mapentry)) {
                        sortedParams.put(mapentry.getKey(), mapentry.getValue());
                    }
                }
                //Step 2
                paramString = sort(sortedParams);
            } else {
                paramString = "";
            }
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secretKey)) {
                String ts = String.valueOf(System.currentTimeMillis());
                String nonce = Utils.getRandomStr();
                if (isUploadRequest(params)) {
                    paramString = "";
                }
                result = "MAC ts=" + ts + ",nonce=" + nonce + ",mac="
                        + SecurityMD5.ToMD5(ts + nonce + paramString + mSecretKey);
            } else {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对Map进行排序
     *
     * @param arg
     * @return 排序后的String
     */
    private String sort(SortedMap<String, String> arg) {
        // Values are gathered in key order and then sorted by their own text, so keys play no part
        // in the result. For example, {b=2, a=9, c=1} gives "129".
        List<String> values = new ArrayList<String>();
        for (Map.Entry<String, String> tmp : arg.entrySet()) {
            values.add(tmp.getValue());
        }
        Collections.sort(values);
        StringBuilder builder = new StringBuilder();
        for (String tmp : values) {
            builder.append(tmp);
        }
        return builder.toString();
    }

    public long generateRequestId() {
        return mRequestIdGenerator.getAndIncrement();
    }

    /**
     * 取消网络请求
     *
     * @param requestId
     */
    public void abort(Long requestId) {
        //如果不能包含该请求,则直接被忽略
        if (mRequestQueue != null && requestId != null && mRequestQueue.containsKey(requestId)) {
            //解除可能被之前被Block的请求
            mBlockRequestList.remove(requestId);
            MyLog.e(TAG, "ABORT:" + requestId);
            // Removing the call, together with the block entry cleared just above, lets the same
            // URL be requested again immediately; ids not in the table are ignored.
            Call call = mRequestQueue.remove(requestId);

            if (call != null) {
                // On the main thread the cancel is handed to CancelCallTask on the dispatcher's
                // executor, and is skipped if that executor is shut down; on other threads the
                // call is cancelled directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (mOkHttpClient.getDispatcher() != null && mOkHttpClient.getDispatcher()
                            .getExecutorService() != null && !mOkHttpClient.getDispatcher()
                            .getExecutorService().isShutdown()) {
                        mOkHttpClient.getDispatcher().getExecutorService().execute(new CancelCallTask(call));
                    }
                } else {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 设置Token和SecurityKey
     *
     * @param token
     * @param key
     */
    public void setTokenAndKey(String token, String key) {
        // Updates memory and persists through GarbetoUtils.writekey, which takes the key before
        // the token.
        mToken = token;
        mSecretKey = key;
        GarbetoUtils.writekey(key, token);
    }

    public void setTokenAndKey(String token, String key, final String yktk, final int thirdLoginType) {
        mToken = token;
        mSecretKey = key;
        GarbetoUtils.writekey(key, token, yktk, thirdLoginType);
    }

    /**
     * 获取Token
     */
    public String getToken() {
        // readKey reloads both the token and the secret key from storage when the token is empty.
        if (TextUtils.isEmpty(mToken)) {
            readKey();
        }
        return mToken;
    }

    /**
     * 获取SecretKey
     */
    public String getSecretKey() {
        if (TextUtils.isEmpty(mSecretKey)) {
            readKey();
        }
        return mSecretKey;
    }

    private interface TokenAndSecretKeyListener {
        /**
         * Called by notifyTokenFaild with null for both values when no token could be obtained.
         */
        void onGetTokenAndSecretKey(String token, String secretKey);
    }

    /**
     * Callback base class. For anonymous subclasses, the type argument T is what
     * parseParameterType deserializes data into. onCompleted and onException run on an OkHttp
     * thread or on the main thread, depending on isAsyncWithHandler.
     */
    public static abstract class RequestListener<T> {
        /**
         * 进行网络请求时
         *
         * @param requestId
         */
        public void onStart(long requestId) {
            // The default start behaviour blocks this request's URL until it ends; an override
            // that skips super lets identical requests run in parallel.
            blockRequest(requestId);
        }

        /**
         * 文件上传时触发，返回已上传大小和总大小
         *
         * @param uploaded
         * @param total
         */
        public void onUpload(long uploaded, long total) {
        }

        /**
         * 文件下载时触发
         *
         * @param progress
         * @param downloaded
         * @param total
         */
        public void onDownload(float progress, long downloaded, long total) {
        }

        /**
         * 服务返回响应完成时触发
         *
         * @param okResponse
         */
        public abstract void onCompleted(OkHttpResponse<T> okResponse);

        /**
         * 服务开始异常时触发
         *
         * @param okResponse
         */
        public abstract void onException(OkHttpResponse<T> okResponse);
    }

    /**
     * Result handed to listeners. code is the HTTP status or one of the two error codes, while
     * responseCode, responseMessage and responseData come from the body's response object or from
     * the fallbacks in buildOkHttpResponse.
     */
    public static class OkHttpResponse<T> implements Serializable {
        /**
         * 对应请求URL
         */
        public String url;
        /**
         * 重定向的URL
         */
        public String realUrl;
        /**
         * 关联的请求id
         */
        public long requestId;
        /**
         * HTTP响应码，-4112和-4113表示请求异常
         */
        public int code;
        /**
         * 响应结果码
         */
        public String responseCode;
        /**
         * 结果Message
         */
        public String responseMessage;
        /**
         * 解析后的Data字段
         */
        public T response;
        /**
         * 响应中的Data字段
         */
        public String responseData;
        /**
         * 请求返回的报文
         */
        public String responseBody;

        /**
         * Empty except for the exchange request, where it holds the premium_cps name=value
         * segment.
         */
        public String responseHeader;

        /**
         * 是否为同步请求
         */
        public boolean sync;

        /**
         * 响应信息成功
         */
        public boolean isSuccess() {
            // Business success means the body's code is SUCCESS. This is independent of
            // isSuccessCode, so a 200 whose body says FAILED passes isSuccessCode but not this
            // check.
            return TextUtils.isEmpty(responseCode) ? false : responseCode.equals(ResponseStatus.SUCCESS.getResponStatus());
        }

        /**
         * 响应的报文格式正常
         */
        public boolean isSuccessCode() {
            return (code >= 200) && (code < 300);
        }

        /**
         * 判断不同的响应结果码
         */
        public boolean isEaqual(String code) {
            return TextUtils.isEmpty(responseCode) ? false : responseCode.equals(code);
        }
    }

    /**
     * Values are compared against the response.code string; FAILD maps to "FAILED", which is also
     * the text stored for transport and parse failures.
     */
    public enum ResponseStatus {
        SUCCESS("SUCCESS"),
        FAILD("FAILED"),
        INVALID_TOKEN("INVALID_TOKEN"),
        LOGIN_INNEED("LOGIN_INNEED"),
        VERSION_UPGRAD("VERSION_UPGRAD"),
        PL_NO_PERMIT("PL_NO_PERMIT"),
        NEED_NO_CAPTCHA("NEED_NO_CAPTCHA");
        private String status;

        ResponseStatus(String status) {
            this.status = status;
        }

        public String getResponStatus() {
            return status;
        }
    }

    /**
     * Works in two modes: wrapping an existing RequestBody (chosen when the path or content type
     * is empty) or streaming a single file from disk. Only file mode reports upload progress.
     */
    private class LFRequestBody extends RequestBody {
        private final static int SEGMENT_SIZE = 2048;
        private RequestBody mRequestBody;
        private RequestListener mListener;
        private String mUploadFilePath;
        private String mContentType;
        private boolean mAsyncFlag;
        private File mUploadFile;
        private boolean mMultiUploadFlag;

        public LFRequestBody(RequestBody requestBody, RequestListener listener, boolean isAsync) {
            this(requestBody, listener, null, null, isAsync);
        }

        public LFRequestBody(RequestBody requestBody, RequestListener listener,
                             String uploadFilePath, String contentType, boolean isAsync) {
            mRequestBody = requestBody;
            mListener = listener;
            mUploadFilePath = uploadFilePath;
            if (TextUtils.isEmpty(uploadFilePath) || TextUtils.isEmpty(contentType)) {
                mMultiUploadFlag = true;
            } else {
                mMultiUploadFlag = false;
                mUploadFile = new File(uploadFilePath);
            }
            this.mContentType = contentType;
            this.mAsyncFlag = isAsync;
        }

        @Override
        public MediaType contentType() {
            // Wrapped mode uses the inner body's type; file mode parses the content type given to
            // the constructor.
            return mMultiUploadFlag ? mRequestBody.contentType() : MediaType.parse(mContentType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                if (mMultiUploadFlag) {
                    // In wrapped mode source stays null, so writeTo returns right after delegating
                    // and no onUpload calls are made.
                    mRequestBody.writeTo(sink);
                } else {
                    source = Okio.source(mUploadFile);
                }
                if (source == null) return;
                long total = 0;
                long read;
                // Each step reads at most 2048 bytes into the sink buffer and flushes them,
                // reporting the running total; a 5000-byte file normally reports 2048, 4096 and
                // 5000 against a total of 5000. With isAsync false, each report is posted to the
                // main thread with the values captured at that step.
                while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                    total += read;
                    sink.flush();
                    if (mAsyncFlag) {
                        if (mListener != null) {
                            mListener.onUpload(total, contentLength());
                        }
                    } else {
                        final long fTotal = total;
                        final long whole = contentLength();
                        LFHttpClient.this.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onUpload(fTotal, whole);
                                }
                            }
                        });
                    }
                }
            } finally {
                if (source != null) {
                    source.close();
                }
            }
        }

        @Override
        public long contentLength() throws IOException {
            // -1 tells OkHttp the length is unknown; file mode returns the file's current length.
            long totalSize = -1;
            if (mMultiUploadFlag) {
                totalSize = mRequestBody.contentLength();
            } else if (mUploadFile != null) {
                totalSize = mUploadFile.length();
            }
            return totalSize;
        }
    }

    /**
     * Wraps every response body so that reading it reports download progress to the request's
     * listener, whatever kind of request it is.
     */
    private static class LFResponseBody extends ResponseBody {
        private ResponseBody mResponseBody;
        private RequestListener mRequestListener;
        private BufferedSource mBufferedSource;

        public LFResponseBody(ResponseBody responseBody, RequestListener listener) {
            this.mResponseBody = responseBody;
            this.mRequestListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            long length = -1;
            try {
                length = mResponseBody.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return length;
        }

        @Override
        public BufferedSource source() {
            BufferedSource bufferedSource = null;
            try {
                // The counting source is created once and reused, so repeated source() calls share
                // one running total.
                if (mBufferedSource == null) {
                    mBufferedSource = Okio.buffer(source(mResponseBody.source()));
                }
                bufferedSource = mBufferedSource;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;
                Object mLock = new Object();

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // onDownload fires on every read, including the final -1 read, which adds
                    // nothing to the total. For example, 512 bytes of a 2048-byte body gives
                    // progress 0.25, while an unknown length of -1 keeps progress at 0. The
                    // callback runs on whichever thread reads the body.
                    long bytesRead = super.read(sink, byteCount);
                    synchronized (mLock) {
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        if (mRequestListener != null) {
                            float progress = 0f;
                            long total = mResponseBody.contentLength();
                            if (total > 0) {
                                progress = totalBytesRead * 1.0f / total;
                            }
                            mRequestListener.onDownload(progress, totalBytesRead, total);
                        }
                        return bytesRead;
                    }
                }
            };
        }
    }

    /**
     * Application interceptor that runs once per call, before HttpsInterceptor.
     */
    private class LFInterceptor implements com.squareup.okhttp.Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The tag set by the request builders is the listener, which lets progress reach it
            // without any lookup table.
            Object object = request.tag();
            RequestListener requestListener = null;
            if (object instanceof RequestListener) {
                requestListener = (RequestListener) object;
            }
            if (logRequestHeader) {
                //Cookie中含登录凭证，不写入日志
                MyLog.d(TAG, String.format("Sending request %s on %s%n%s",
                        request.url(), chain.connection(), request.headers().newBuilder().removeAll("Cookie").build()));
            }

            // Any exception from the rest of the chain, not only IOException, is rethrown as
            // IOException; an enqueued call therefore reports it through onFailure, and a
            // synchronous one through doRequest's IOException catch.
            long t1 = System.nanoTime();
            boolean nonIOError = false;
            Response originalResponse = null;
            Exception nonIOExecption = null;
            try {
                originalResponse = chain.proceed(request);
            } catch (Exception e) {
                nonIOError = true;
                nonIOExecption = e;
                e.printStackTrace();
            } finally {
                long t2 = System.nanoTime();
                if (logRequestHeader && !nonIOError && originalResponse != null && originalResponse.request() != null) {
                    MyLog.d(TAG, String.format("Received response for %s in %.1fms%n%s",
                            originalResponse.request().url(), (t2 - t1) / 1e6d,
                            originalResponse.headers().newBuilder().removeAll("Set-Cookie").build()));
                }
            }
            if (nonIOError) {
                throw new IOException(nonIOExecption);
            } else {
                // Every successful response is given an LFResponseBody, so download progress is
                // reported even for ordinary requests.
                return originalResponse.newBuilder().body(new LFResponseBody(originalResponse.body(), requestListener)).build();
            }
        }
    }

    /**
     * A no-op listener used as the request tag when the caller passes none.
     */
    private class SimpleRequestListener<T> extends RequestListener<T> {

        @Override
        public void onCompleted(OkHttpResponse<T> okResponse) {
        }

        @Override
        public void onException(OkHttpResponse<T> okResponse) {
        }
    }

    /**
     * 同步请求类型
     */
    private class SyncReqestListener<T> extends RequestListener {
        /**
         * Target class for parseParameterType, set by getSync and postSync; synchronous calls
         * return the response instead of calling the callbacks below.
         */
        private Class<T> clazz;

        @Override
        public void onCompleted(OkHttpResponse okResponse) {
        }

        @Override
        public void onException(OkHttpResponse okResponse) {
        }

        public void setClazz(Class<T> clazz) {
            this.clazz = clazz;
        }

        public Class<T> getClazz() {
            return clazz;
        }
    }

    /**
     * Network interceptor. For a 302 from a URL that starts with the exchange URL, it takes the
     * first Set-Cookie header containing premium_cps and stores the text after the first "="
     * through LFBaseWidget.setPid; "premium_cps=abc; Path=/" stores "abc". The response passes
     * through unchanged.
     */
    private class LFCPSInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            String url = request.url().toString();
            if (url.startsWith(RestAPI.getInstance().LF_SDK_EXCHANGE_CPS) && originalResponse.code() == 302) {
                List<String> setCookieList = originalResponse.headers("Set-Cookie");
                if (setCookieList != null && setCookieList.size() > 0) {
                    String realSetCookie = "";
                    for (int i = 0; i < setCookieList.size(); i++) {
                        if (setCookieList.get(i).contains("premium_cps")) {
                            realSetCookie = setCookieList.get(i);
                            break;
                        }
                    }
                    String realCPS = "";
                    if (!TextUtils.isEmpty(realSetCookie)) {
                        String[] setCookieArray = realSetCookie.split(";");
                        for (int i = 0; i < setCookieArray.length; i++) {
                            if (setCookieArray[i].startsWith("premium_cps") && setCookieArray[i].contains("=")) {
                                realCPS = setCookieArray[i].split("=")[1];
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(realCPS)) {
                        LFBaseWidget.setPid(realCPS);
                    }
                    return originalResponse;
                }
            }
            return originalResponse;
        }
    }

    /**
     * Builds a params map for the request methods. build returns the builder's own map, so later
     * add calls change a map already handed out, and the request code itself adds v and cl to it.
     */
    public static class ParamsBuilder {
        private Map<String, String> mMap;

        public ParamsBuilder() {
            mMap = new HashMap<String, String>();
        }

        /**
         * 添加参数，如果value为null，则不进行添加
         *
         * @param key   参数key
         * @param value 参数value
         */
        public ParamsBuilder add(String key, Object value) {
            // Null values are skipped; others become strings through String.valueOf, so 3 becomes
            // "3" and true becomes "true", the form the isDownload and isUpload checks expect.
            if (value != null) {
                mMap.put(key, String.valueOf(value));
            }
            return this;
        }

        /**
         * 组装参数
         *
         * @return 返回参数
         */
        public Map<String, String> build() {
            return mMap;
        }
    }
}
