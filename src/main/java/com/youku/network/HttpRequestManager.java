/*
 * Runs a blocking HttpURLConnection call on a new thread for each request, stores the decoded body
 * in a field, then posts the outcome to the main looper. The callback reads the body back through
 * getDataString on the same instance, so the field is written before the post and read after it.
 * DisposableHttpTask calls execute directly from its own thread.
 */
package com.youku.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.config.YoukuConfig;
import com.youku.usercenter.passport.api.Passport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an HttpIntent on a thread of its own and answers on the main thread: onSuccess for a
 * 2xx response, onFailed with the reason otherwise.
 */
public class HttpRequestManager implements IHttpRequest {
    static final int TIMEOUT = 30 * 1000;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the worker thread writes it and the main thread reads it. Only a successful
     * request replaces it; a failure leaves the earlier body in place.
     */
    private volatile String mDataString;

    @Override
    public String getDataString() {
        return mDataString;
    }

    @Override
    public void request(final HttpIntent intent, final IHttpRequestCallBack callBack) {
        new Thread("HttpRequestManager") {
            @Override
            public void run() {
                String fail = null;
                try {
                    mDataString = execute(intent);
                } catch (Exception e) {
                    // The reason passed on is the exception's toString, e.g.
                    // "java.lang.IllegalStateException: HTTP 404" for a not-found reply.
                    fail = e.toString();
                }
                final String failReason = fail;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The request is sent even when there is no callback; only the answer is
                        // dropped.
                        if (callBack == null) {
                            return;
                        }
                        if (failReason == null) {
                            callBack.onSuccess(HttpRequestManager.this);
                        } else {
                            callBack.onFailed(failReason);
                        }
                    }
                });
            }
        }.start();
    }

    static String execute(HttpIntent intent) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(intent.url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A missing method means GET, and any other method is uppercased, so "post" becomes
            // POST.
            conn.setRequestMethod(TextUtils.isEmpty(intent.method) ? "GET" : intent.method.toUpperCase());
            if (!TextUtils.isEmpty(YoukuConfig.User_Agent)) {
                conn.setRequestProperty("User-Agent", YoukuConfig.User_Agent);
            }
            // The login cookie is added only when asked for and when Passport returns a non-empty
            // one.
            if (intent.isSetCookie) {
                String cookie = Passport.getCookie();
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }
            }
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 becomes an exception, so the body of an error reply is
            // never read.
            if (code < 200 || code >= 300) {
                throw new IllegalStateException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns no more bytes. The whole body is held in
            // memory and then decoded as UTF-8.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // disconnect runs even when the status check or the read throws.
            conn.disconnect();
        }
    }
}
