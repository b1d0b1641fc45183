/*
 * A single shared OkHttp client that turns parameter maps into GET, POST, upload and download
 * requests and hands the outcome back to a RequestListener or, for the sync calls, returns it.
 * Each public entry point goes through doRequestSelector: createHttpRequest builds the Request
 * (version and channel params, headers, cookies, query string, body) and doRequest sends it,
 * either blocking with execute or queued with a Callback. Every reply is turned into an
 * OkHttpResponse by buildOkHttpResponse, which reads the server's JSON "response" envelope and
 * deserializes its data into the listener's type. The result is then delivered either on the
 * OkHttp thread or posted to the main thread. Static tables keyed by a request id track in-flight
 * URLs for duplicate blocking, Calls for abort, and Activity class names for cancelAll.
 */
package com.youku.laifeng.baselib.support.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.baselib.service.diff.IBaseCookieProvider;
import com.youku.laifeng.baselib.service.diff.IBaseWidgetDiff;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.laifeng.baselib.support.http.builder.LFMultiPartBuilder;
import com.youku.laifeng.sdk.baselib.support.http.dns.DnsParser;
import com.youku.laifeng.baselib.support.http.filter.LFUrlFilterContants;
import com.youku.laifeng.baselib.support.http.filter.LFUrlFilterSpec;
import com.youku.laifeng.baselib.support.http.interceptor.HttpsInterceptor;
import com.youku.laifeng.baselib.support.http.interceptor.IInterceptor;
import com.youku.laifeng.sdk.baselib.support.http.utils.GenericsUtil;
import com.youku.laifeng.baselib.support.http.utils.LFHttpUtils;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.GarbetoUtils;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.FileSteamUtils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.SecurityMD5;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.Charset;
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

public class LFHttpClientSpec {

    protected static final String TAG = "LFHttpClientSpec";

    /**
     * Applied to the dispatcher in configOkHttp, so at most this many calls run at once against
     * one host and the rest wait in the dispatcher queue.
     */
    public static final int MAX_REQUESTS_PER_HOST = 10;

    /**
     * Connect, read and write timeouts below are in seconds, as passed with TimeUnit.SECONDS in
     * configOkHttp.
     */
    private static final int CONNECT_TIME_OUT = 5;

    private static final int READ_TIME_OUT = 10;

    private static final int WRITE_TIME_OUT = 10;

    public static final String FLAG_UPLOAD_KEY = "isUpload";

    public static final String FLAG_DOWNLOAD_KEY = "isDownload";

    public static final String DOWNLOAD_SAVE_PATH_KEY = "download_file_dir";

    public static final String IS_LIVE_API_KEY = "is_live_api";

    public static final String COOKIES_KEY = "cookies";

    public static final String UPLOAD_FILE_SOURCE_PATH_KEY = "upload_source_dir";

    /**
     * Negative internal codes sit outside 200..299, so isSuccessCode treats them as failures, and
     * buildOkHttpResponse uses them to skip JSON parsing and fill every text field with the error
     * message. This one marks transport or file-saving failures.
     */
    private static final int IO_ERROR_CODE = -4112;

    /**
     * Marks failures that are not I/O errors, such as a JSON parse exception or a missing save
     * path. Some paths later overwrite OkHttpResponse.code with the real HTTP status after the
     * response is built.
     */
    private static final int NON_IO_EXCEPTION_CODE = -4113;

    public static final String UPLOAD_FILE_CONTENT_TYPE = "content_type";

    private static final Object mLock = new Object();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LFHttpClientSpec mInstance = null;

    /**
     * Static but assigned in the private constructor, so it exists only once getInstance has been
     * called; every request and abort goes through this one client.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Request id to URL for calls that are in flight and blocked. doRequest refuses any new
     * request whose full URL is already a value here; releaseBlockLimit and abort remove the
     * entry.
     */
    private static Hashtable<Long, String> mBlockRequestList = new Hashtable<>();

    /**
     * Remembers the URL of the ten most recent request ids (sizeOf counts each entry as 1,
     * capacity 10). blockRequest can only block an id whose URL is still here; after ten newer
     * requests the oldest id's URL is evicted and blocking it does nothing.
     */
    private static LruCache<Long, String> mRequestCache = new LruCache<Long, String>(10) {

        @Override
        protected int sizeOf(Long key, String value) {
            return 1;
        }

        protected void entryRemoved(boolean evicted, Long key, String oldValue, String newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }

    };

    /**
     * Request id to live Call, so abort can find and cancel a call. Entries are removed when the
     * call finishes or is aborted.
     */
    private static Hashtable<Long, Call> mRequestQueue = new Hashtable<>();

    /**
     * Activity class name to the ids it started, filled by doRequest and emptied per class by
     * cancelAll. Two instances of the same Activity class share one list.
     */
    private static Hashtable<String, ArrayList<Long>> mActivityQueue = new Hashtable<>();

    /**
     * Ids start at 1 and increase across all threads via getAndIncrement, so each request gets a
     * distinct id.
     */
    private static AtomicLong mRequestIdGenerator = new AtomicLong(1);

    private String mToken = "";

    private String mSecretKey = "";

    private String mSToken = "";
    
    private String mYktk = "";
    
    private String mPassportYktk = "";

    private boolean logRequestHeader = false;

    private boolean logRequsetResponse = false;

    /**
     * Set by notifyTokenFaild: true when the failing response carried IO_ERROR_CODE, false for any
     * other code.
     */
    private AtomicBoolean tokenCancelFlag = new AtomicBoolean(false);

    /**
     * Becomes true on the first INVALID_TOKEN or LOGIN_INNEED reply and stays true while later
     * replies keep those codes; any other envelope code, or a reply with no envelope, sets it back
     * to false.
     */
    private AtomicBoolean invokeTokenInVailid = new AtomicBoolean(false);

    /**
     * Copy-on-write list, so notifyTokenFaild can iterate while listeners are added from other
     * threads; that method calls each one with null token and key, then clears the list.
     */
    private List<TokenAndSecretKeyListener> mTokenListeners = new CopyOnWriteArrayList<>();

    private final String NO_VALUE = "no_value";

    /**
     * Cancels every request started with an Activity of the same class. The id list is removed
     * first, then each id is aborted; ids that already finished are no longer in mRequestQueue, so
     * abort skips them. A null activity or an unknown class does nothing.
     */
    public void cancelAll(Activity activity) {
        String className = null;
        if (activity != null) {
            className = activity.getClass().getName();
        }
        if (!TextUtils.isEmpty(className) && mActivityQueue.containsKey(className)) {
            ArrayList<Long> list = mActivityQueue.remove(className);
            for (Long id : list) {
                abort(id);
            }
        }
    }

    /**
     * Double-checked locking on mLock: the unsynchronized check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * building a client.
     */
    public static LFHttpClientSpec getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new LFHttpClientSpec();
                }
            }
        }
        return mInstance;
    }

    private LFHttpClientSpec() {
        configOkHttp();
    }

    /**
     * LFInterceptor is added before HttpsInterceptor, so it sees the request first and its
     * chain.proceed passes control on to HttpsInterceptor.
     */
    private void configOkHttp() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient.interceptors().add(new LFInterceptor());
        mOkHttpClient.interceptors().add(new HttpsInterceptor());
        mOkHttpClient.getDispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
        LFHttpUtils.supportHTTPS(mOkHttpClient);
    }

    /**
     * Runs the task on the main thread through LFBaseWidget's handler. Used for listener callbacks
     * of requests whose isAsync flag is false.
     */
    private void post(Runnable runable) {
        LFBaseWidget.getMainThreadHandler().post(runable);
    }

    /**
     * Marks a request's URL as in flight so any later request for the same full URL is dropped by
     * doRequest until this one finishes. It works only while the id is still in mRequestCache and
     * has a non-empty URL there; RequestListener.onStart calls it by default.
     */
    public static void blockRequest(long requestId) {
        String value = mRequestCache.get(requestId);
        if (!TextUtils.isEmpty(value)) {
            mBlockRequestList.put(requestId, value);
        }
    }

    /**
     * Switches logging on or off: logReq covers request and response headers in LFInterceptor, and
     * logReqResp covers response bodies in postInvokerSuccess, postInvokerFailed and the sync
     * branch of buildOkHttpResponse.
     */
    public void logSwitchForRequest(boolean logReq, boolean logReqResp) {
        logRequestHeader = logReq;
        logRequsetResponse = logReqResp;
    }

    // -------------------------------------------同步请求方法----------------------------------------------------------------------------
    public <T> OkHttpResponse<T> getSync(Activity activity, String url, Map<String, String> params, Class<T> tClass) {
        // Blocks the calling thread until the reply arrives and returns it. tClass is stored on
        // the listener because the generic type is erased at runtime; parseParameterType uses it
        // to deserialize the envelope's data. Returns null when the url is empty, the request
        // cannot be built, or the same URL is already in flight.
        SyncReqestListener<T> reqestListener = new SyncReqestListener<T>();
        reqestListener.setClazz(tClass);
        return doRequestSelector(activity, url, params, null, reqestListener, true, false, true);
    }

    public <T> OkHttpResponse<T> postSync(Activity activity, String url, Map<String, String> params, Class<T> tClass) {
        SyncReqestListener<T> reqestListener = new SyncReqestListener<T>();
        reqestListener.setClazz(tClass);
        return doRequestSelector(activity, url, params, null, reqestListener, false, false, true);
    }

    // -------------------------------------------同步请求结束----------------------------------------------------------------------------

    // -------------------------------------------Http获取请求，Get请求方式请求----------------------------------------------------------------------------
    public void get(Activity activity, String url, Map<String, String> params, RequestListener<?> requestListener) {
        // The call is still queued on OkHttp's dispatcher; the isAsync flag only chooses the
        // callback thread. Here it is false, so onCompleted or onException is posted to the main
        // thread.
        doRequestSelector(activity, url, params, null, requestListener, true, false, false);
    }

    // -------------------------------------------Http获取请求，post请求方式请求----------------------------------------------------------------------------
    public void post(Activity activity, String url, Map<String, String> params, RequestListener<?> requestListener) {
        // Parameters still travel in the query string; the body is a multipart form with one empty
        // part (see createHttpRequest). Callbacks are posted to the main thread.
        doRequestSelector(activity, url, params, null, requestListener, false, false, false);
    }

    // -------------------------------------------Http获取请求，Get请求异步方式请求----------------------------------------------------------------------------
    public void getAsync(Activity activity, String url, Map<String, String> params,
            RequestListener<?> requestListener) {
        // With isAsync true the listener is called directly on OkHttp's worker thread, not on the
        // main thread, so callers must not touch views from the callback.
        doRequestSelector(activity, url, params, null, requestListener, true, true, false);
    }

    // -------------------------------------------Http获取请求，post请求异步方式请求----------------------------------------------------------------------------
    public void postAsync(Activity activity, String url, Map<String, String> params,
            RequestListener<?> requestListener) {
        // Same as post, but callbacks run on OkHttp's worker thread.
        doRequestSelector(activity, url, params, null, requestListener, false, true, false);
    }

    // -------------------------------------------上传多文件----------------------------------------------------------------------------
    public void uploadMultiFile(Activity activity, String url, Map<String, String> params,
            Map<String, Object> bigArgs, RequestListener<?> uploadListener, boolean mAsyncFlag) {
        // bigArgs becomes the multipart body only if params also mark an upload (isUploadRequest);
        // otherwise it is ignored and a plain POST is sent. mAsyncFlag picks the callback thread
        // exactly as isAsync does elsewhere.
        doRequestSelector(activity, url, params, bigArgs, uploadListener, false, mAsyncFlag, false);
    }

    // -------------------------------------------上传文件----------------------------------------------------------------------------
    public void uploadFile(Activity activity, String url, Map<String, String> params,
            RequestListener<?> uploadListener) {
        // Without the upload flag or a source path in params the method returns without sending
        // anything and without calling the listener. createHttpRequest additionally requires
        // UPLOAD_FILE_CONTENT_TYPE.
        if (isUploadRequest(params)) {
            doRequestSelector(activity, url, params, null, uploadListener, false, false, false);
        }
    }

    public void uploadFileAsync(Activity activity, String url, Map<String, String> params,
            RequestListener<?> uploadListener) {
        if (isUploadRequest(params)) {
            doRequestSelector(activity, url, params, null, uploadListener, false, true, false);
        }
    }

    // -------------------------------------------下载文件----------------------------------------------------------------------------
    public void downloadFile(Activity activity, String url, Map<String, String> params,
            RequestListener<?> responseListener) {
        // Downloads only when params carry the download flag or a save path. With the flag but no
        // save path the request is still sent, and onResponse then reports a failure carrying the
        // HTTP status.
        if (isDownloadRequest(params)) {
            doRequestSelector(activity, url, params, null, responseListener, true, false, false);
        }
    }

    public void downloadFileAsync(Activity activity, String url, Map<String, String> params,
            RequestListener<?> responseListener) {
        if (isDownloadRequest(params)) {
            doRequestSelector(activity, url, params, null, responseListener, true, true, false);
        }
    }

    /**
     * Central dispatch for every entry point. An empty url returns null at once; otherwise the
     * request is built and run. For queued requests the return value is always null, and only the
     * sync path returns a response.
     */
    private OkHttpResponse doRequestSelector(Activity activity, String url, Map<String, String> params,
            Map<String, Object> bigArgs, RequestListener<?> requestListener, boolean isGet, boolean isAsync,
            boolean isSync) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request request = createHttpRequest(activity, url, params, bigArgs, requestListener, mToken, mSecretKey, isGet, isAsync);
        return doRequest(activity, url, request, requestListener, isAsync, isSync, isDownloadRequest(params),
                getSaveDir(params));
    }

    /**
     * True when FLAG_DOWNLOAD_KEY is exactly "true" or a non-empty save directory is given; a save
     * path alone is enough to turn a request into a download.
     */
    private boolean isDownloadRequest(Map<String, String> params) {
        boolean download = false;
        if (params != null
                && ("true".equals(params.get(FLAG_DOWNLOAD_KEY)) || !TextUtils.isEmpty(params
                        .get(DOWNLOAD_SAVE_PATH_KEY)))) {
            download = true;
        }
        return download;
    }

    /**
     * Returns the raw save directory, which may be null or empty; doRequest's download branch
     * checks that before writing a file.
     */
    private String getSaveDir(Map<String, String> params) {
        String path = null;
        if (params != null && params.containsKey(DOWNLOAD_SAVE_PATH_KEY)) {
            path = params.get(DOWNLOAD_SAVE_PATH_KEY);
        }
        return path;
    }

    /**
     * Only the exact lowercase value "true" counts. createHttpRequest uses this to pick a fixed
     * User-Agent instead of the device-based one.
     */
    private boolean isLiveApi(Map<String, String> params) {

        boolean liveApi = false;

        if (params != null && params.containsKey(IS_LIVE_API_KEY)) {
            if (params.get(IS_LIVE_API_KEY).equals("true")) {
                liveApi = true;
            }
        }

        return liveApi;
    }

    /**
     * True when FLAG_UPLOAD_KEY is "true" or a non-empty upload source path is present. Used to
     * route the body building and to sign an empty data string in getAuthorizationByParams.
     */
    private boolean isUploadRequest(Map<String, String> params) {
        boolean upload = false;
        if (params != null
                && ("true".equals(params.get(FLAG_UPLOAD_KEY)) || !TextUtils.isEmpty(params
                        .get(UPLOAD_FILE_SOURCE_PATH_KEY)))) {
            upload = true;
        }
        return upload;
    }

    /**
     * Reports a token fetch failure to every waiting listener with null values, then empties the
     * list so each listener is told once.
     */
    private void notifyTokenFaild(OkHttpResponse okResponse) {
        if (okResponse.code == IO_ERROR_CODE) {
            tokenCancelFlag.set(true);
        } else {
            tokenCancelFlag.set(false);
        }
        for (TokenAndSecretKeyListener l : mTokenListeners) {
            l.onGetTokenAndSecretKey(null, null);
        }
        mTokenListeners.clear();
    }

    /**
     * Reloads both values from GarbetoUtils when either one is empty, so a half-set pair is
     * replaced as a whole.
     */
    private void readKey() {
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mSecretKey)) {
            mSecretKey = GarbetoUtils.getSecretKey();
            mToken = GarbetoUtils.getToken();
        }
    }

    /**
     * Same reload rule as readKey, applied to the sToken and passport yktk pair.
     */
    private void readSTokenKey() {
        if (TextUtils.isEmpty(mSToken) || TextUtils.isEmpty(mPassportYktk)) {
            mSToken = GarbetoUtils.getSToken();
            mPassportYktk = GarbetoUtils.getPassportYktk();
        }
    }

    /**
     * Runs one built request and turns its outcome into an OkHttpResponse. A request whose full
     * URL is currently blocked is dropped with a null return and no callback. The URL is cached
     * under the new id before onStart runs, because the default onStart calls blockRequest, which
     * looks the URL up in that cache.
     */
    private OkHttpResponse doRequest(final Activity activity, final String url, Request request,
            final RequestListener requestListener, final boolean isAsync, final boolean isSync,
            final boolean isDownload, final String saveDir) {

        if (request == null || TextUtils.isEmpty(request.urlString())) {
            return null;
        }

        String realUrl = request.urlString();

        // containsValue compares the full URL including the query string, so the same endpoint
        // with different parameters is not blocked.
        if (mBlockRequestList.containsValue(realUrl)) {
            return null;
        }

        final long requestId = generateRequestId();

        mRequestCache.put(requestId, realUrl);

        // Used only on the queued path. Every exit reaches postInvokerSuccess or
        // postInvokerFailed, so a listener gets exactly one final callback per queued request
        // unless the build step threw.
        Callback callBack = new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                try {
                    OkHttpResponse okResponse = buildOkHttpResponse(IO_ERROR_CODE, null, e.getMessage(), url, request
                            .url().toString(), requestId, isSync);
                    postInvokerFailed(activity, okResponse, isAsync, requestListener);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // In finally, so the URL is unblocked and the Call forgotten even if building
                    // the failure response throws.
                    releaseBlockLimit(requestId);
                }

            }

            @Override
            public void onResponse(Response response) {

                // Taken from the response's request, so it can differ from the URL that was sent
                // when interceptors or redirects changed it.
                String realUrl = response.request().url().toString();

                try {
                    // Released before the body is read, so a new request for the same URL may
                    // start while this one is still being parsed or saved.
                    releaseBlockLimit(requestId);
                    // Download branch: the body is streamed to a file instead of read as text.
                    // Every path that does not consume the stream closes the body explicitly.
                    if (isDownload) {
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(saveDir)) {
                                InputStream in = response.body().byteStream();
                                // If no file comes back from parseFileByStream, the download is
                                // reported as a failure.
                                File file = GarbetoUtils.parseFileByStream(in, url, saveDir);
                                if (file != null && file.exists()) {
                                    OkHttpResponse okHttpResponse = buildOkHttpResponse(response.code(),
                                            response.message(), file, url, realUrl, requestId, isSync);
                                    postInvokerSuccess(activity, okHttpResponse, isAsync, requestListener);
                                } else {
                                    // Built with IO_ERROR_CODE, so buildOkHttpResponse fills
                                    // message, body and data with the fixed text and sets
                                    // responseCode to FAILED.
                                    OkHttpResponse okHttpResponse = buildOkHttpResponse(IO_ERROR_CODE, "文件保存失败",
                                            null, url, realUrl, requestId, isSync);
                                    postInvokerFailed(activity, okHttpResponse, isAsync, requestListener);
                                }
                            } else {
                                response.body().close();
                                String errorMsg = "保存路径为空";
                                OkHttpResponse okHttpResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE, errorMsg, null, url,
                                        realUrl, requestId, isSync);
                                // Built with NON_IO_EXCEPTION_CODE so the failure branch fills the
                                // text fields; the HTTP status then replaces it so the listener
                                // sees the real code, for example 200 when the reply succeeded but
                                // no save path was given.
                                okHttpResponse.code = response.code();
                                postInvokerFailed(activity, okHttpResponse, isAsync, requestListener);
                            }
                        } else {
                            response.body().close();
                            OkHttpResponse okHttpResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE, response.message(),
                                    null, url, realUrl, requestId, isSync);
                            okHttpResponse.code = response.code();
                            postInvokerFailed(activity, okHttpResponse, isAsync, requestListener);
                        }
                    } else {
                        // string() reads the whole body into memory and closes it. Because
                        // LFInterceptor wrapped the body, this read also sends onDownload progress
                        // to the listener.
                        String responseBody = response.body().string();
                        if (response.isSuccessful()) {
                            // The listener is passed as payload, so on success the envelope's data
                            // is deserialized into the listener's generic type.
                            OkHttpResponse okHttpResponse = buildOkHttpResponse(response.code(), responseBody,
                                    requestListener, url, realUrl, requestId, isSync);
                            postInvokerSuccess(activity, okHttpResponse, isAsync, requestListener);
                        } else {
                            // A null payload means the response field becomes the raw body text. A
                            // non-JSON error body makes JSON parsing throw, which the catch below
                            // turns into a NON_IO_EXCEPTION_CODE failure.
                            OkHttpResponse okHttpResponse = buildOkHttpResponse(response.code(), responseBody, null,
                                    url, realUrl, requestId, isSync);
                            postInvokerFailed(activity, okHttpResponse, isAsync, requestListener);
                        }
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    OkHttpResponse okResponse = buildOkHttpResponse(IO_ERROR_CODE, ioe.getMessage(), null, url,
                            realUrl, requestId, isSync);
                    postInvokerFailed(activity, okResponse, isAsync, requestListener);

                } catch (Exception e) {
                    e.printStackTrace();
                    OkHttpResponse okResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE, e.getMessage(), null, url,
                            realUrl, requestId, isSync);
                    postInvokerFailed(activity, okResponse, isAsync, requestListener);
                }
            }
        };

        // The default onStart blocks this URL until the call ends; a subclass that overrides
        // onStart without calling super skips that blocking.
        if (requestListener != null) {
            requestListener.onStart(requestId);
        }

        MyLog.d(TAG, "ID:" + requestId + "," + request.method() + "," + "REQ," + (isSync ? "Sync" : "Async") + ","
                + request.url().toString());

        // Registers the id under the Activity's class name so cancelAll can abort it later. The
        // lock makes the check-then-add atomic when several threads start requests for the same
        // class.
        if (activity != null) {
            String className = activity.getClass().getName();
            synchronized (mActivityQueue) {
                if (mActivityQueue.containsKey(className)) {
                    ArrayList<Long> list = mActivityQueue.get(className);
                    list.add(requestId);
                } else {
                    ArrayList<Long> list = new ArrayList<Long>();
                    list.add(requestId);
                    mActivityQueue.put(className, list);
                }
            }
        }

        Call call = mOkHttpClient.newCall(request);
        mRequestQueue.put(requestId, call);
        // Sync path: the listener's callbacks other than onStart are never called; the caller gets
        // the returned OkHttpResponse instead. blockRequest is called again here, so duplicate
        // blocking holds even when onStart was overridden.
        if (isSync) {
            try {
                blockRequest(requestId);
                Response response = call.execute();
                String responseBody = response.body().string();
                OkHttpResponse okResponse = null;
                // Only a 2xx reply gets the listener as payload, so only then is data deserialized
                // into the Class stored by getSync.
                okResponse = buildOkHttpResponse(response.code(), responseBody,
                        response.isSuccessful() ? requestListener : null, url, request.url().toString(), requestId,
                        isSync);
                return okResponse;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                OkHttpResponse okResponse = buildOkHttpResponse(IO_ERROR_CODE, ioe.getMessage(), null, url, request
                        .url().toString(), requestId, isSync);
                return okResponse;
            } catch (Exception e) {
                e.printStackTrace();
                OkHttpResponse okResponse = buildOkHttpResponse(NON_IO_EXCEPTION_CODE, e.getMessage(), null, url,
                        request.url().toString(), requestId, isSync);
                return okResponse;
            } finally {
                // Runs on every outcome of execute, including exceptions, so the URL is always
                // unblocked and the Call removed.
                releaseBlockLimit(requestId);
            }
        } else {
            // Returns right away; the Callback above runs later on an OkHttp worker thread.
            call.enqueue(callBack);
            return null;
        }

    }

    /**
     * Clears both per-request tables. Entries in mActivityQueue and mRequestCache are left in
     * place; abort on a released id finds nothing and does nothing.
     */
    private void releaseBlockLimit(long requestId) {
        mRequestQueue.remove(requestId);
        mBlockRequestList.remove(requestId);
    }

    /**
     * A null activity counts as not finishing, so requests made without an Activity always get
     * their normal callbacks.
     */
    private boolean checkActivityFinished(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            MyLog.d(TAG, "activity has finish,cancel the callback");
            return true;
        }
        return false;
    }

    /**
     * Fills an OkHttpResponse from the HTTP status and body text. Error codes skip parsing;
     * otherwise the body is read as a JSON envelope with a "response" object holding code, message
     * and data. Besides filling fields it has side effects: it resets or sets invokeTokenInVailid,
     * may show a toast, send a version-upgrade broadcast or count a parse error, and runs any URL
     * filter registered for the url.
     */
    private OkHttpResponse buildOkHttpResponse(int code, String jsonBody, Object payload, String url, String realUrl,
            long requestId, boolean isSync) {
        OkHttpResponse okResponse = new OkHttpResponse();
        okResponse.realUrl = realUrl;
        okResponse.url = url;
        okResponse.sync = isSync;
        okResponse.code = code;
        okResponse.requestId = requestId;
        JSONObject object = null;
        if (code == NON_IO_EXCEPTION_CODE || code == IO_ERROR_CODE) {
            okResponse.responseData = jsonBody;
            okResponse.responseBody = jsonBody;
            okResponse.responseMessage = jsonBody;
            okResponse.responseCode = ResponseStatus.FAILD.getResponStatus();
        } else {
            // File payloads are not parsed, because jsonBody then holds the HTTP reason phrase.
            // For a successful download with message "OK", object stays null and the no-envelope
            // branch below sets responseMessage and responseData to "OK", responseCode to SUCCESS,
            // and response to the File.
            object = (TextUtils.isEmpty(jsonBody) || payload instanceof File) ? null : JSON.parseObject(jsonBody);
            JSONObject res = object != null ? object.getJSONObject("response") : null;
            if (res != null) {
                okResponse.responseMessage = res.getString("message");
                okResponse.responseBody = jsonBody;
                okResponse.responseCode = res.getString("code");
                okResponse.responseData = res.getString("data");
                // Only the server's envelope code decides success here; the HTTP status is not
                // checked again, so a non-2xx reply whose envelope says SUCCESS is still parsed as
                // success.
                if (ResponseStatus.SUCCESS.getResponStatus().equals(okResponse.responseCode)) {
                    // token无效的状态恢复
                    invokeTokenInVailid.set(false);
                    parseJsonToSpecificType(payload, okResponse);
                    // A filter class registered for this exact url is instantiated fresh for each
                    // response and may change okResponse. Any failure to create it or run it is
                    // printed and ignored.
                    if (LFUrlFilterContants.mFilterUrlMap.containsKey(url)) {
                        try {
                            Class clazz = LFUrlFilterContants.mFilterUrlMap.get(url);
                            LFUrlFilterSpec lfUrlFilter = (LFUrlFilterSpec) clazz.newInstance();
                            lfUrlFilter.process(url, okResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (okResponse.responseCode.equals(ResponseStatus.VERSION_UPGRAD.getResponStatus())) {
                    // 版本升级状态恢复
                    invokeTokenInVailid.set(false);
                    boolean isforeground = Utils.isAppOnForeground(LFBaseWidget.getApplicationContext().getApplicationContext());
                    // The broadcast is sent only while the app is in the foreground and
                    // Utils.isVersionUpgrade is false; otherwise the reply is just returned.
                    if(isforeground && !Utils.isVersionUpgrade) {
                        BroadCastConst.sendVersionUpgradeBroadCast(LFBaseWidget.getApplicationContext());
                    }
                } else if (okResponse.responseCode.equals(ResponseStatus.INVALID_TOKEN.getResponStatus())
                        || okResponse.responseCode.equals(ResponseStatus.LOGIN_INNEED.getResponStatus())) {
                    // 只保留第一次过期
                    if(!invokeTokenInVailid.get()) {
                        invokeTokenInVailid.set(true);
                        if(!RestAPI.getInstance().user_block_servicetips.contains(url)) {//黑名单的接口不提示
                            if(!Utils.isNull(okResponse.responseMessage)) {
                            }
                        }
                    }
                } else {
                    // token无效的状态恢复
                    invokeTokenInVailid.set(false);
                    // For any other server code the server's message is toasted, unless the url is
                    // in RestAPI's user_block_servicetips list or the message is empty.
                    if(!RestAPI.getInstance().user_block_servicetips.contains(url)) {
                        if(!Utils.isNull(okResponse.responseMessage)) {
                            ToastUtil.showToast(LFBaseWidget.getApplicationContext(), okResponse.responseMessage);
                        }
                    }
                }
            }
            else {
                invokeTokenInVailid.set(false);
                // A 2xx reply without an envelope is counted as a parse error, except for file
                // downloads and URLs that contain the stats host.
                if (isSuccessCode(code) && !(payload instanceof File) && !url.contains("stats.host.example")) {
                    LaifengService.getService(IBaseWidgetDiff.class).statisticsApiParserError();
                }
                // With an empty body the message comes from a String payload when there is one;
                // with a null payload (as sync and async text requests pass on failure)
                // responseMessage and responseBody stay null.
                if (TextUtils.isEmpty(jsonBody)) {
                    if (payload instanceof String) {
                        okResponse.responseMessage = (String) payload;
                    }
                } else {
                    okResponse.responseMessage = jsonBody;
                }
                okResponse.responseBody = okResponse.responseMessage;
                // Without an envelope, success depends only on the HTTP status. For example, a 204
                // with an empty body yields responseCode SUCCESS, responseData "" and response
                // null.
                okResponse.responseCode = !isSuccessCode(code) ? ResponseStatus.FAILD.getResponStatus()
                        : ResponseStatus.SUCCESS.getResponStatus();
                okResponse.responseData = jsonBody;
                if (isSuccessCode(code)) {
                    parseJsonToSpecificType(payload, okResponse);
                    if (LFUrlFilterContants.mFilterUrlMap.containsKey(url)) {
                        try {
                            Class clazz = LFUrlFilterContants.mFilterUrlMap.get(url);
                            LFUrlFilterSpec lfUrlFilter = (LFUrlFilterSpec) clazz.newInstance();
                            lfUrlFilter.process(url, okResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Only sync responses are logged here, because queued ones are logged in
            // postInvokerSuccess and postInvokerFailed; logging both here and there would print
            // each reply twice.
            if (isSync && logRequsetResponse) {
                if (okResponse.isSuccessCode()) {
                    MyLog.d(TAG, "ID:" + requestId + "," + realUrl + " ,RESP," +
                            String.format("%s", okResponse.responseBody));
                } else {
                    MyLog.e(TAG, "ID:" + requestId + "," + realUrl + " ,RESP," +
                            String.format("%s,%d", okResponse.responseBody, okResponse.code));
                }
            }
        }
        return okResponse;
    }

    private void resetDnsList() {

        if (DnsParser.dnsParserLanched()) {
            DnsParser.stop();
        }
        DnsParser.start();
    }

    /**
     * Fills okResponse.response: a listener payload gives its deserialized type from responseData,
     * any other non-null payload (such as a downloaded File) is stored as is, and a null payload
     * gives the raw responseBody.
     */
    private void parseJsonToSpecificType(Object innerListener, OkHttpResponse okResponse) {
        if (innerListener instanceof RequestListener) {
            Object cuObj = parseParameterType(okResponse.responseData, (RequestListener) innerListener);
            okResponse.response = cuObj;
        } else if (innerListener != null) {
            okResponse.response = innerListener;
        } else {
            okResponse.response = okResponse.responseBody;
        }
    }

    /**
     * Inclusive 200, exclusive 300: 299 passes, 300 and redirects do not, and the negative
     * internal codes always fail.
     */
    private boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * If the Activity is finishing, a successful result is sent to onException rather than
     * onCompleted, and anything the listener throws is swallowed. isAsync true calls the listener
     * on the current (OkHttp) thread; false posts it to the main thread.
     */
    private void postInvokerSuccess(final Activity activity, final OkHttpResponse okResponse, boolean isAsync,
            final RequestListener requestListener) {
        if (logRequsetResponse) {
            MyLog.d(TAG,
                    "ID:" + okResponse.requestId + "," + okResponse.realUrl + " ,RESP," +
                            String.format("%s", okResponse.responseBody));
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
     * Same thread and finishing-Activity rules as postInvokerSuccess, but both paths end in
     * onException. Only the finishing-Activity path swallows exceptions thrown by the listener.
     */
    private void postInvokerFailed(final Activity activity, final OkHttpResponse okResponse, boolean isAsync,
            final RequestListener requestListener) {
        if (logRequsetResponse) {
            MyLog.e(TAG,
                    "ID:" + okResponse.requestId + "," + okResponse.realUrl + " ,RESP," +
                            String.format("%s,%d", okResponse.responseBody, okResponse.code));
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
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            requestListener.onException(okResponse);
                        }
                    }
                });
            }
        }
    }

    /**
     * Works out the target class and deserializes responseBody into it. A SyncReqestListener
     * supplies the class directly; any other listener has it read from its generic superclass
     * through GenericsUtil. A null listener, a String target, an empty body or any exception
     * leaves the raw string as the result.
     */
    private Object parseParameterType(String responseBody, final RequestListener requestListener) {

        Class<?> mType = String.class;

        Object object = responseBody;

        try {
            if (requestListener != null) {
                if (requestListener instanceof SyncReqestListener) {
                    mType = ((SyncReqestListener) requestListener).getClazz();
                } else {
                    Class proxyclass = requestListener.getClass();
                    mType = GenericsUtil.getSuperClassGenricType(proxyclass);
                }
                String typeName = mType.getName();
                if (!"java.lang.String".equals(typeName) && !TextUtils.isEmpty(responseBody)) {
                    object = FastJsonTools.deserialize(responseBody, mType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    private Request createHttpRequest(Activity activity, String url, Map<String, String> params,
            Map<String, Object> bigArgs, RequestListener requestListener, String accessToken, String secretKey,
            boolean isGet, boolean isAsync) {

        Request.Builder builder = new Request.Builder();

        // A placeholder listener keeps the tag non-null, so LFInterceptor always finds a
        // RequestListener on the request.
        if (requestListener == null) {
            requestListener = new SimpleRequestListener();
        }
        builder.tag(requestListener);

        // The caller's map is changed in place: "v" and "cl" are added, so they also appear in any
        // later use of that same map.
        if (params != null) {
            params.put("v", LFBaseWidget.mVersionCode);
            params.put("cl", LFBaseWidget.mChannel);
        } else {
            params = new HashMap<String,String>();
            params.put("v", LFBaseWidget.mVersionCode);
            params.put("cl", LFBaseWidget.mChannel);
        }

        // An Activity that implements IInterceptor can add extra parameters for this exact url;
        // they override existing keys with the same name.
        if (activity instanceof IInterceptor) {
            Map<String, String> addParams = null;
            Map<String, Map<String, String>> extrasBody = ((IInterceptor) activity).extrasBody();
            if (extrasBody != null) {
                addParams = extrasBody.get(url);
            }
            if (addParams != null && addParams.size() > 0) {
                params.putAll(addParams);
            }
        }

        if (isLiveApi(params)) {
            builder.addHeader("User-Agent", "Lavf53.5.0");
        } else {
            String model = android.os.Build.MODEL;
            // "\\s*" removes every whitespace run, so a model such as "Pixel 7 Pro" becomes
            // "Pixel7Pro".
            if (model.contains(" ")) {
                model = model.replaceAll("\\s*", "");
            }
            // addHeader throws IllegalArgumentException for header values with characters OkHttp
            // does not allow, such as non-ASCII model names. The fallback repeats the header with
            // "unknown" as the device.
            try {
                builder.addHeader("User-Agent",
                        "device::" + model + "|system::android_"
                                + android.os.Build.VERSION.RELEASE + "|" + Utils.getVersionName());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                builder.addHeader("User-Agent",
                        "device::" + "unknown" + "|system::android_"
                                + android.os.Build.VERSION.RELEASE + "|" + Utils.getVersionName());
            }

        }
        boolean upload = false;
        boolean multiUpload = false;
        if (isUploadRequest(params)) {
            upload = true;

            if (bigArgs != null) {
                // 大文件上传
                multiUpload = true;
            }

            builder.addHeader("Connection", "keep-alive");
        }

        // The client info header always has a uid: "-1" stands in when no user is logged in.
        String m_uid = LoginDBInfo.getUID();
        if (Utils.isNull(m_uid)) {
            m_uid = "-1";
        }
        builder.addHeader("info", Utils.buildClientInfo(m_uid));

        String cookies = null;
        if (params != null && params.containsKey(COOKIES_KEY)) {
            cookies = params.get(COOKIES_KEY);
        }

        // A COOKIES_KEY entry in params goes first, followed by the provider or stored login
        // cookies; see fetchCookies for the order.
        String realCookie = fetchCookies(cookies);
        if (!TextUtils.isEmpty(realCookie)) {
            builder.addHeader("Cookie", realCookie);
        }

        // Only one trailing "&" is removed, so a url ending in "&&" keeps one before the query is
        // appended.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }

        // When the url has no "?", the first "&" of the query becomes "?". For url "u" and params
        // {v=1, cl=x}, the result is "u?v=1&cl=x" (pair order follows the map's iteration order).
        // A url already holding "?" gets "&v=1&cl=x" appended.
        String realUrl = url + getQueryParamsByMap(params, !url.contains("?"));

        Request request = null;
        if (isGet) {
            request = builder.url(realUrl).build();
        } else {
            try {
                if (upload) {
                    // Multi-upload body: first one text part per key, then, for each Bitmap or
                    // String value in bigArgs order, a marker part registered via
                    // extra(headsLength(), key), the key text, the data part, and a trailing part
                    // naming the same key, or "Upload" after the last entry. Values of other types
                    // get no data part. A final "Submit Query" part closes the body.
                    if (multiUpload) {
                        LFMultiPartBuilder mMultipartBuilder = new LFMultiPartBuilder();
                        Set<Map.Entry<String, Object>> entrys = null;
                        mMultipartBuilder.type(MultipartBuilder.FORM).bigArgs(bigArgs);
                        entrys = bigArgs.entrySet();
                        for (Map.Entry<String, Object> entry : entrys) {
                            mMultipartBuilder.addPart(RequestBody.create(null,
                                    "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""));
                        }
                        for (Iterator<Map.Entry<String, Object>> it = entrys.iterator(); it.hasNext();) {
                            Map.Entry<String, Object> entry = it.next();
                            if (entry.getValue() instanceof Bitmap) {
                                mMultipartBuilder.extra(mMultipartBuilder.headsLength(),
                                        entry.getKey());
                                Bitmap b = (Bitmap) entry.getValue();
                                mMultipartBuilder.addPart(RequestBody.create(null, entry.getKey()));
                                mMultipartBuilder.addPart(Headers.of("Content-Disposition",
                                        "form-data; name=\"" + entry.getKey() + "\"; filename=\"" + entry.getKey()
                                                + "\""),
                                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                                FileSteamUtils.convertBitmap2Bytes(b)));
                                if (it.hasNext()) {
                                    mMultipartBuilder.addPart(RequestBody.create(null,
                                            "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""));
                                } else {
                                    mMultipartBuilder.addPart(RequestBody.create(null,
                                            "Content-Disposition: form-data; name=\"Upload\""));
                                }
                            } else if (entry.getValue() instanceof String) {
                                mMultipartBuilder.extra(mMultipartBuilder.headsLength(),
                                        entry.getKey());
                                mMultipartBuilder.addPart(RequestBody.create(null, entry.getKey()));
                                mMultipartBuilder.addPart(Headers.of("Content-Disposition",
                                        "form-data; name=\"" + entry.getKey() + "\""),
                                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                                ((String) entry.getValue()).getBytes(Charset.forName("UTF-8"))));
                                if (it.hasNext()) {
                                    mMultipartBuilder.addPart(RequestBody.create(null,
                                            "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""));
                                } else {
                                    mMultipartBuilder.addPart(RequestBody.create(null,
                                            "Content-Disposition: form-data; name=\"Upload\""));
                                }
                            }
                        }
                        mMultipartBuilder.addPart(RequestBody.create(null,
                                "Submit Query".getBytes(Charset.forName("UTF-8"))));
                        LFRequestBody lfRequestBody = new LFRequestBody(mMultipartBuilder.build(),
                                requestListener, isAsync);
                        // This request is sent to url without the query string, so the params,
                        // including "v" and "cl", are not sent with a multi-file upload.
                        request = builder.post(lfRequestBody).url(url).build();
                    } else {
                        String uploadFilePath = params.get(UPLOAD_FILE_SOURCE_PATH_KEY);
                        String contentType = params.get(UPLOAD_FILE_CONTENT_TYPE);
                        // A missing path or content type throws here; the catch below only prints
                        // it, so request stays null and doRequest returns null without calling the
                        // listener.
                        if (TextUtils.isEmpty(uploadFilePath) || TextUtils.isEmpty(contentType)) {
                            throw new IllegalArgumentException(
                                    "upload file path or content type must not null.");
                        } else {
                            LFRequestBody uploadRequestBody = new LFRequestBody(null, requestListener,
                                    uploadFilePath, contentType, isAsync);
                            request = builder.post(uploadRequestBody).url(realUrl).build();
                        }
                    }
                } else {
                    // A non-upload POST carries all parameters in the URL; the body is a multipart
                    // form with a single empty part.
                    MultipartBuilder formBodybuilder = new MultipartBuilder();
                    formBodybuilder.addFormDataPart("", "");
                    RequestBody requestBody = formBodybuilder.build();
                    request = builder.post(requestBody).url(realUrl).build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }
    /**
     * 拼装基本的cookie
     */
    public String getBaseCookie() {
        // Joins "P_sck=<sToken>" and "yktk=<yktk>" with "; ", leaving out empty ones. For sToken
        // "a" and an empty yktk the result is "P_sck=a"; with both empty it is "". Each getter
        // falls back to GarbetoUtils when its field is empty.
        StringBuffer tmpCookies = new StringBuffer();
        if (!TextUtils.isEmpty(getSToken())) {
            if (tmpCookies.length() != 0) {
                tmpCookies.append("; ");
            }
            tmpCookies.append("P_sck=" + getSToken());
        }
        if (!TextUtils.isEmpty(getPassportYktk())) {
            if (tmpCookies.length() != 0) {
                tmpCookies.append("; ");
            }
            tmpCookies.append("yktk=" + getPassportYktk());
        }
        return tmpCookies.toString();
    }
    /**
     *  参数里面优先级如下:  参数传递cookie > 外部由第三方传递cookie >  自己走登陆逻辑
     */
    public String fetchCookies(String cookies) {

        // Only one cookie source is added after the passed-in cookies: the provider's cookie when
        // it returns a non-empty string, otherwise getBaseCookie. With cookies "c=1" and a
        // provider returning "d=2", the result is "c=1; d=2".
        StringBuffer tmpCookies = new StringBuffer();

        if (!TextUtils.isEmpty(cookies)) {
            tmpCookies.append(cookies);
        }

        String baseCookie = "";
        if (LaifengService.getService(IBaseCookieProvider.class) != null) {
            baseCookie = LaifengService.getService(IBaseCookieProvider.class).getCookie();
        }


        if (!TextUtils.isEmpty(baseCookie)) {
            if (tmpCookies.length() != 0) {
                tmpCookies.append("; ");
            }
            tmpCookies.append(baseCookie);
        } else {
            baseCookie = getBaseCookie();
            if (!TextUtils.isEmpty(baseCookie)) {
                if (tmpCookies.length() != 0) {
                    tmpCookies.append("; ");
                }
                tmpCookies.append(baseCookie);
            }
        }
        return tmpCookies.toString();

    }

    /**
     * 将map型转为请求参数型
     */
    private String getQueryParamsByMap(Map<String, String> params, boolean normalurl) {
        // Control keys (see excludeParams) and null values are skipped. Values are URL-encoded as
        // UTF-8; keys are added unencoded. Any exception leaves the string built so far.
        String result = "";

        if (params == null) {
            return result;
        }
        try {
            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> mapentry = it.next();
                if (!excludeParams(mapentry) && mapentry.getValue() != null) {
                    result = result + "&" + mapentry.getKey() + "="
                            + URLEncoder.encode(mapentry.getValue(), "UTF-8");
                }
            }
            if (!TextUtils.isEmpty(result) && normalurl) {
                result = result.replaceFirst("&", "?");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * These keys steer how the request is built and are kept out of both the query string and the
     * signed data.
     */
    private boolean excludeParams(Map.Entry<String, String> mapentry) {

        return FLAG_DOWNLOAD_KEY.equals(mapentry.getKey()) || DOWNLOAD_SAVE_PATH_KEY.equals(mapentry.getKey())
                || FLAG_UPLOAD_KEY.equals(mapentry.getKey()) || UPLOAD_FILE_SOURCE_PATH_KEY.equals(mapentry.getKey())
                || UPLOAD_FILE_CONTENT_TYPE.equals(mapentry.getKey()) || IS_LIVE_API_KEY.equals(mapentry.getKey())
                || COOKIES_KEY.equals(mapentry.getKey());
    }

    /**
     * Builds a "MAC ts=...,nonce=...,mac=..." header value from the current time in milliseconds,
     * a random nonce and the concatenated parameter values. It returns "" when either token or
     * secretKey is empty, and uploads sign an empty data string.
     */
    private String getAuthorizationByParams(Map<String, String> params, String token, String secretKey) {

        String result = "";
        try {
            String data = "";
            if (params != null) {
                SortedMap<String, String> tmpMap = new TreeMap<String, String>();
                Set<Map.Entry<String, String>> set = params.entrySet();
                Iterator<Map.Entry<String, String>> it = set.iterator();

                while (it.hasNext()) {
                    Map.Entry<String, String> mapentry = it.next();
                    if (!excludeParams(mapentry)) {
                        tmpMap.put(mapentry.getKey(), mapentry.getValue());
                    }
                }
                data = sort(tmpMap);
            }
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secretKey)) {
                result = "";
            } else {
                String ts = String.valueOf(System.currentTimeMillis());
                String nonce = Utils.getRandomStr();
                if (isUploadRequest(params)) {
                    data = "";
                }
                result = "MAC ts=" + ts + ",nonce=" + nonce + ",mac="
                        + SecurityMD5.ToMD5(ts + nonce + data + mSecretKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Collects parameters as strings: null values are dropped and the rest go through
     * String.valueOf. build returns the same map, so later add calls change a map already handed
     * out.
     */
    public static class ParamsBuilder {

        private Map<String, String> mMap;

        public ParamsBuilder() {
            mMap = new HashMap<>();
        }

        public ParamsBuilder add(String key, Object value) {
            if (value != null) {
                mMap.put(key, String.valueOf(value));
            }
            return this;
        }

        public Map<String, String> build() {

            return mMap;
        }
    }

    /**
     * Keys are dropped: only the values are sorted in natural String order and concatenated
     * without a separator, so {k1="b", k2="a"} gives "ab".
     */
    private String sort(SortedMap<String, String> map) {
        List<String> resList = new ArrayList<String>();
        for (Map.Entry<String, String> tmp : map.entrySet()) {
            resList.add(tmp.getValue());
        }

        Collections.sort(resList);

        StringBuilder sb = new StringBuilder();
        for (String tmp : resList) {
            sb.append(tmp);
        }
        return sb.toString();
    }

    /**
     * Application interceptor that logs headers and timing when header logging is on, and wraps
     * each response body in LFResponseBody so reading it reports progress to the request's
     * listener.
     */
    private class LFInterceptor implements Interceptor {

        @Override
        public Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {

            boolean hasException = false;
            Exception exceptionCause = null;

            Request request = chain.request();
            RequestListener listener = null;

            Object tag = request.tag();
            if (tag instanceof RequestListener) {
                listener = (RequestListener) tag;
            }

            if (logRequestHeader) {
                // session cookies are kept out of the log
                MyLog.d(TAG, String.format("Sending request %s on %s%n%s", request.url(),
                        chain.connection(), request.headers().newBuilder().removeAll("Cookie").build()));
            }

            long t1 = System.nanoTime();
            Response originalResponse = null;
            try {
                // Any exception is rethrown below wrapped in an IOException, which OkHttp delivers
                // to Callback.onFailure on the queued path or throws from execute on the sync
                // path.
                originalResponse = chain.proceed(request);
            } catch (Exception ioe) {
                exceptionCause = ioe;
                hasException = true;
                ioe.printStackTrace();
            } finally {
                long t2 = System.nanoTime();
                if (logRequestHeader && !hasException && originalResponse != null
                        && originalResponse.request() != null) {
                    MyLog.d(
                            TAG,
                            String.format("Received response for %s in %.1fms%n%s",
                                    originalResponse.request().url(), (t2 - t1) / 1e6d,
                                    originalResponse.headers()));
                }
            }

            if (hasException) {
                throw new IOException(exceptionCause);
            } else {
                // The listener comes from the request tag set in createHttpRequest; if it is null,
                // the wrapped body reports no progress.
                return originalResponse.newBuilder()
                        .body(new LFResponseBody(originalResponse.body(), listener))
                        .build();
            }

        }
    }

    /**
     * Upload body with two modes. If the file path or content type is empty it delegates to the
     * given body (the multipart case); otherwise it streams the file itself and reports progress.
     * Progress goes to the listener directly when mAsyncFlag is true, or is posted to the main
     * thread.
     */
    private class LFRequestBody extends RequestBody {

        private static final int SEGMENT_SIZE = 2048;

        private RequestBody mRequestBody;

        private RequestListener mListener;

        private boolean mAsyncFlag = false;

        private String mUploadFilePath = "";

        private String mContentType = "";

        private boolean mMultiUploadFlag = false;
        
        private File mUploadFile;

        public LFRequestBody(RequestBody body, RequestListener listener, boolean isAsync) {
            this(body, listener, null, null, isAsync);
        }

        public LFRequestBody(RequestBody body, RequestListener listener, String uploadFilePath, String contentType,
                boolean isAsync) {
            this.mRequestBody = body;
            this.mListener = listener;
            this.mUploadFilePath = uploadFilePath;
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
            // In file mode the media type comes from the caller's content-type string, not from
            // the file.
            return mMultiUploadFlag ? mRequestBody.contentType() : MediaType.parse(mContentType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                if (mMultiUploadFlag) {
                    mRequestBody.writeTo(sink);
                } else {
                    source = Okio.source(mUploadFile);
                }
                long total = 0;
                long read;
                // In delegate mode source stays null, so after the delegate writes the body the
                // method returns with no onUpload calls.
                if(source == null) {
                    return;
                }
                // Copies the file in segments of at most 2048 bytes and flushes after each. For a
                // 5000-byte file read in full segments, onUpload reports 2048, 4096, then 5000 out
                // of 5000.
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
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onUpload(fTotal, whole);
                                }
                            }
                        });
                    }
                }
            }  finally {
                if(source != null) {
                    source.close();
                }
            }
        }

        @Override
        public long contentLength() throws IOException {
            // -1 tells OkHttp the length is unknown. In file mode File.length is used, which gives
            // 0 for a missing file.
            long length = -1;
            if (mMultiUploadFlag) {
                length = mRequestBody.contentLength();
            } else {
                if (mUploadFile != null) {
                    length = mUploadFile.length();
                }
            }
            return length;
        }

    }

    /**
     * Wraps a response body so every read updates a running byte count and calls onDownload on
     * whatever thread reads the body, for downloads and plain text replies alike.
     */
    private static class LFResponseBody extends ResponseBody {

        private ResponseBody mResponseBody;

        private RequestListener mRequestListener;

        private BufferedSource mBufferedSource;

        public LFResponseBody(ResponseBody responseBody, RequestListener requestListener) {
            this.mResponseBody = responseBody;
            this.mRequestListener = requestListener;
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            long contentLength = -1;
            try {
                contentLength = mResponseBody.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return contentLength;
        }

        @Override
        public BufferedSource source() {
            BufferedSource bufferedSource = null;
            try {
                // The wrapped source is created once and reused, so the byte count is not reset
                // between calls to source().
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
            Source responseSource = new ForwardingSource(source) {

                long totalBytesRead = 0L;

                Object mLock = new Object();

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {

                    long bytesRead = super.read(sink, byteCount);
                    synchronized (mLock) {
                        // At end of stream read returns -1, which adds nothing, so the last
                        // onDownload repeats the final totals. With a content length of 1000 and
                        // 250 bytes read, progress is 0.25; with an unknown length (-1), progress
                        // stays 0.0.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        if (mRequestListener != null) {
                            float progress = 0.0f;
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

            return responseSource;
        }
    }

    /**
     * Callback base class. The abstract onCompleted and onException carry the final result, while
     * onUpload and onDownload are optional progress hooks. The subclass's generic argument T is
     * what parseParameterType reads to deserialize the data.
     */
    public static abstract class RequestListener<T> {

        public RequestListener() {
        }

        public void onStart(long requestId) {
            blockRequest(requestId);
        }

        public void onUpload(long uploaded, long total) {
        }

        public void onDownload(float progress, long downloaded, long total) {
        }

        public abstract void onCompleted(OkHttpResponse<T> response);

        public abstract void onException(OkHttpResponse<T> error);
    }

    /**
     * Placeholder used when no listener is given, so the request tag and progress hooks always
     * have an object; it ignores every callback.
     */
    private class SimpleRequestListener<T> extends RequestListener<T> {
        public void onCompleted(OkHttpResponse<T> response) {
        }

        public void onException(OkHttpResponse<T> error) {
        }

    }

    /**
     * Used only by getSync and postSync; it carries the target Class explicitly, and its callbacks
     * stay empty because sync results are returned, not delivered.
     */
    private class SyncReqestListener<T> extends RequestListener {

        private Class<T> clazz;

        @Override
        public void onCompleted(OkHttpResponse response) {

        }

        @Override
        public void onException(OkHttpResponse error) {

        }

        public void setClazz(Class<T> clazz) {
            this.clazz = clazz;
        }

        public Class<T> getClazz() {
            return this.clazz;
        }
    }

    /**
     * Result of one request. code is the HTTP status or a negative internal code; responseCode is
     * the server's envelope code or FAILED/SUCCESS when no envelope exists. response holds the
     * deserialized data, a File, or the raw body text.
     */
    public static class OkHttpResponse<T> implements Serializable{
        /**  做网络请求，解析是业务数据，通用的信息*/
        public String url;
        /** 访问的实际请求地址  xxx?&a=b&c=d&*/
        public String realUrl;

        /**
         * The id given by generateRequestId, which is also the id passed to onStart and accepted
         * by abort.
         */
        public long requestId;

        public String responseBody;

        public String responseCode;

        public String responseMessage;

        /**
         * The envelope's "data" text when an envelope exists, otherwise the whole body; it is the
         * input for deserialization.
         */
        public String responseData;

        public T response;

        public boolean sync = false;

        public int code;

        /**
         * Checks the server's envelope code, unlike isSuccessCode, which checks the HTTP status; a
         * 200 reply whose envelope says FAILED passes isSuccessCode but not isSuccess.
         */
        public boolean isSuccess() {
            return TextUtils.isEmpty(responseCode) ? false : responseCode
                    .equals(ResponseStatus.SUCCESS.getResponStatus());
        }

        public boolean isSuccessCode() {
            return code >= 200 && code < 300;
        }

        /**
         * Compares the server's envelope code to the given string, returning false when no code
         * was set.
         */
        public boolean isEaqual(String responCode) {
            return TextUtils.isEmpty(responseCode) ? false : responseCode
                    .equals(responCode);
        }
    }

    private interface TokenAndSecretKeyListener {
        void onGetTokenAndSecretKey(String token, String secretKey);
    }

    /**
     * String codes compared against the envelope's "code" in buildOkHttpResponse; FAILD and
     * SUCCESS are also filled in when there is no envelope or the request failed.
     */
    public enum ResponseStatus {

        SUCCESS("SUCCESS"),

        FAILD("FAILED"),

        INVALID_TOKEN("INVALID_TOKEN"),

        LOGIN_INNEED("LOGIN_INNEED"),

        VERSION_UPGRAD("VERSION_UPGRAD"),

        PL_NO_PERMIT("PL_NO_PERMIT");

        private String mStatus;

        ResponseStatus(String status) {
            mStatus = status;
        }

        public String getResponStatus() {
            return this.mStatus;
        }
    }

    /**
     * 设置token and secretKey
     *
     * @param token
     *        令牌
     * @param key
     *        密钥
     */
    public void setTokenAndKey(String token, String key, String yktk, int thirdLoginType) {
        // Updates the in-memory pair and also passes it with yktk and the login type to
        // GarbetoUtils.writekey; yktk is not kept in a field here.
        mToken = token;
        mSecretKey = key;
        GarbetoUtils.writekey(key, token, yktk, thirdLoginType);
    }

    /**
     *
     * 设置sToken
     */
    public void setSTokenAndYktk(String sToken, String yktk, int thirdLoginType) {
        // Updates the fields that getBaseCookie reads through getSToken and getPassportYktk, and
        // passes the values to GarbetoUtils.writeSToken.
        mSToken = sToken;
        mPassportYktk = yktk;
        GarbetoUtils.writeSToken(sToken, yktk, thirdLoginType);
    }

    public String getSToken() {
        // Falls back to GarbetoUtils on each call while the field is empty, without caching the
        // stored value in the field.
        return TextUtils.isEmpty(mSToken) ? GarbetoUtils.getSToken() : mSToken;
    }

    public String getPassportYktk() {
        return TextUtils.isEmpty(mPassportYktk) ? GarbetoUtils.getPassportYktk() : mPassportYktk;
    }

    /**
     * 获取token
     *
     * @return token
     */
    public String getToken() {

        // Unlike getSToken, an empty token triggers readKey, which reloads both token and secret
        // key into their fields.
        if (TextUtils.isEmpty(mToken)) {
            readKey();
        }

        return mToken;
    }

    /**
     * 获取密钥
     *
     * @return 密钥
     */
    public String getSecretKey() {

        // Same lazy reload as getToken: an empty secret key makes readKey reload the pair.
        if (TextUtils.isEmpty(mSecretKey)) {
            readKey();
        }

        return mSecretKey;
    }

    private long generateRequestId() {
        return mRequestIdGenerator.getAndIncrement();
    }

    /**
     * 取消单个请求
     *
     * @param requesId
     *        请求id
     */
    public void abort(Long requesId) {
        // Ids not in mRequestQueue, because they finished or were never started, are ignored. The
        // id is unblocked first so the same URL can be requested again at once.
        if (mRequestQueue.containsKey(requesId)) {
            mBlockRequestList.remove(requesId);
            MyLog.e(TAG, "ABORT:" + requesId);
            Call call = mRequestQueue.remove(requesId);
            if (call != null) {
                // On the main thread the cancel is submitted to the dispatcher's executor instead
                // of running inline; if that executor is missing or shut down, the call is only
                // removed from the queue. On other threads call.cancel() runs directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (mOkHttpClient.getDispatcher() != null
                            && mOkHttpClient.getDispatcher().getExecutorService() != null
                            && !mOkHttpClient.getDispatcher().getExecutorService().isShutdown())
                        mOkHttpClient.getDispatcher().getExecutorService()
                                .execute(new CancelCallTask(call));
                } else {
                    call.cancel();
                }
            }
        }
    }

}
