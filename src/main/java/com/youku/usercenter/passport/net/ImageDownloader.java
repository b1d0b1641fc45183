/*
 * Runs one network request per call on a new background thread and reports the bytes or an error
 * code to an ApiResponseListener. download fetches a URL with a plain GET, while send posts mBody
 * either through the MTop gateway or over HTTP to a passport API URL. Both add every param from
 * addParam to the query. Each call bumps a generation counter and only the newest call's result is
 * delivered; cancel or release stop delivery until the next call. Callbacks run on the worker
 * thread, so a listener must switch threads itself before touching views.
 */
package com.youku.usercenter.passport.net;

import android.content.Context;
import android.net.Uri;

import com.youku.usercenter.passport.PassportManager;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one image (avatar, logo) over HTTP off the main thread, or sends one passport API
 * request (send: through MTop, or an HTTP POST); the listener gets the bytes or the error code on
 * the request's thread.
 */
public class ImageDownloader {

    /**
     * Told of the download's outcome. The screens name these callbacks differently; each gets the
     * pair it implements (a success with the headers and bytes, a failure with the error code).
     */
    public interface ApiResponseListener {
        default void onSuccess(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onResponse(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onImageLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onPortraitLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onError(int aErrorCode) {
        }

        default void onFailure(int aErrorCode) {
        }

        default void onImageError(int aErrorCode) {
        }

        default void onPortraitFailed(int aErrorCode) {
        }
    }

    /**
     * Insertion-ordered, so query params keep the order they were added in, and a repeated key
     * replaces its value. Params are never cleared, so they apply to every later send and download
     * of this object.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    /**
     * Volatile because the worker thread reads it at delivery time while the caller may replace or
     * clear it.
     */
    private volatile ApiResponseListener mListener;
    private volatile boolean mCancelled;
    /**
     * Each send or download takes the next number. A worker delivers only if its number is still
     * the latest, so a slower earlier request cannot overwrite a newer one's result.
     */
    private final AtomicInteger mGeneration = new AtomicInteger();
    private String mBody;
    private final Context mContext;

    public ImageDownloader(Context aContext) {
        mContext = aContext;
    }

    /**
     * Sends the body to the API aApi (an MTop API name): through the MTop gateway, or as an HTTP
     * POST to the passport server's URL of its last name part, with the params as its query.
     */
    public void send(final String aApi, final boolean aUseMtop, ApiResponseListener aListener) {
        final int generation = mGeneration.incrementAndGet();
        mListener = aListener;
        // A new call undoes an earlier cancel, and together with the listener set just above it
        // also undoes release.
        mCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 is the error code for an exception or for an MTop answer without data. The
                // HTTP path replaces it with the response status.
                int code = -1;
                byte[] data = null;
                Map<String, List<String>> headers = null;
                try {
                    if (aUseMtop) {
                        MtopRequest req = new MtopRequest();
                        req.setApiName(aApi);
                        req.setVersion("1.0");
                        req.setData(mBody);
                        MtopResponse resp = Mtop.instance(mContext)
                                .build(req, PassportManager.getInstance().getConfig().mAppId)
                                .reqMethod(MethodEnum.POST).syncRequest();
                        // A network error or a missing body leaves data null, so the listener gets
                        // the failure callbacks with code -1.
                        if (!resp.isNetworkError() && resp.getBytedata() != null) {
                            data = resp.getBytedata();
                        }
                    } else {
                        // Only the last dot-separated part of the API name forms the path. For
                        // example, "a.b.verify" asks for "verify.json", and a name without a dot
                        // is used whole.
                        String url = PassportManager.getInstance()
                                .getApiUrl(aApi.substring(aApi.lastIndexOf('.') + 1) + ".json");
                        Uri.Builder uri = Uri.parse(url).buildUpon();
                        for (Map.Entry<String, String> e : mParams.entrySet()) {
                            uri.appendQueryParameter(e.getKey(), e.getValue());
                        }
                        HttpURLConnection conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                        try {
                            conn.setRequestMethod("POST");
                            conn.setDoOutput(true);
                            conn.setConnectTimeout(15000);
                            conn.setReadTimeout(15000);
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            OutputStream out = conn.getOutputStream();
                            // A null body is sent as an empty one; the params travel in the URL
                            // query, not in the body.
                            out.write((mBody == null ? "" : mBody).getBytes("UTF-8"));
                            out.close();
                            code = conn.getResponseCode();
                            // Any other status is passed on as the error code, so a 500 reaches
                            // onError(500). A 200 with an empty body still counts as success, with
                            // a zero-length array.
                            if (code == HttpURLConnection.HTTP_OK) {
                                headers = conn.getHeaderFields();
                                data = readAll(conn.getInputStream());
                            }
                        } finally {
                            // Runs even when writing or reading throws, and the catch below then
                            // turns that exception into code -1.
                            conn.disconnect();
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                }
                // If the counters differ, a newer send or download has started and this result is
                // dropped.
                if (generation == mGeneration.get()) {
                    deliver(headers, data, code);
                }
            }
        }).start();
    }

    private static byte[] readAll(InputStream aIn) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops as soon as read returns no bytes, which includes the -1 at the end of the stream.
        for (int n; (n = aIn.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void deliver(Map<String, List<String>> aHeaders, byte[] aData, int aCode) {
        // Read once into a local so that a concurrent release cannot null it between the check and
        // the calls.
        ApiResponseListener listener = mListener;
        if (mCancelled || listener == null) {
            return;
        }
        // Calls all four success methods or all four failure methods in turn. A listener overrides
        // the names its screen uses, and the other defaults do nothing.
        if (aData != null) {
            listener.onSuccess(aHeaders, aData);
            listener.onResponse(aHeaders, aData);
            listener.onImageLoaded(aHeaders, aData);
            listener.onPortraitLoaded(aHeaders, aData);
        } else {
            listener.onError(aCode);
            listener.onFailure(aCode);
            listener.onImageError(aCode);
            listener.onPortraitFailed(aCode);
        }
    }

    public void addParam(String aKey, String aValue) {
        mParams.put(aKey, aValue);
    }

    /** The body a later send() posts. */
    public void setBody(String aBody) {
        mBody = aBody;
    }

    public void setListener(ApiResponseListener aListener) {
        mListener = aListener;
    }

    /**
     * Only suppresses delivery; the running request still completes on its thread.
     */
    public void cancel() {
        mCancelled = true;
    }

    /**
     * Also drops the listener reference, so a worker that finishes later no longer holds or calls
     * it.
     */
    public void release() {
        mCancelled = true;
        mListener = null;
    }

    /**
     * Fetches aUrl plus the stored params on a new thread. Unlike send, it uses the connection's
     * default method and writes no body.
     */
    public void download(final String aUrl, ApiResponseListener aListener) {
        final int generation = mGeneration.incrementAndGet();
        mListener = aListener;
        mCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                int code = -1;
                byte[] data = null;
                Map<String, List<String>> headers = null;
                try {
                    Uri.Builder uri = Uri.parse(aUrl).buildUpon();
                    for (Map.Entry<String, String> e : mParams.entrySet()) {
                        uri.appendQueryParameter(e.getKey(), e.getValue());
                    }
                    conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        headers = conn.getHeaderFields();
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        data = out.toByteArray();
                    }
                } catch (Exception e) {
                    code = -1;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                ApiResponseListener listener = mListener;
                // The same checks as deliver, plus the generation test, done inline here.
                if (mCancelled || listener == null || generation != mGeneration.get()) {
                    return;
                }
                if (data != null) {
                    listener.onSuccess(headers, data);
                    listener.onResponse(headers, data);
                    listener.onImageLoaded(headers, data);
                    listener.onPortraitLoaded(headers, data);
                } else {
                    listener.onError(code);
                    listener.onFailure(code);
                    listener.onImageError(code);
                    listener.onPortraitFailed(code);
                }
            }
        }).start();
    }
}
