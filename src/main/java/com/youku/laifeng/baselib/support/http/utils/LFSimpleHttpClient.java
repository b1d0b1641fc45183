/*
 * Lazily created singleton that sends GET requests through one OkHttp client. The client has
 * 30-second timeouts, rewrites URLs through HttpsInterceptor and uses the trust setup from
 * LFHttpUtils.supportHTTPS. getSync builds the URL from a base plus encoded params, enqueues the
 * call, and records it in mCalls under the base URL so cancel and cancelAll can stop it later.
 * Results and failures arrive on an OkHttp worker thread, where the body is read. They are then
 * posted through weakHandler to the RequestListener.
 */
package com.youku.laifeng.baselib.support.http.utils;

import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youku.laifeng.baselib.support.http.interceptor.HttpsInterceptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class LFSimpleHttpClient {

    /**
     * Timeout in milliseconds (30 seconds), used for the connect, write and read timeouts alike.
     */
    public static final int TIMEOUT = 30 * 1000;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LFSimpleHttpClient instance;

    /**
     * Every listener callback is posted through this handler, so listeners run on the handler's
     * thread rather than OkHttp's worker thread.
     */
    private WeakHandler weakHandler;

    /*请求的call,用户在请求中途中断的情况*/
    private ConcurrentHashMap<String, Call> mCalls;

    private OkHttpClient mClient;

    private LFSimpleHttpClient() {

        weakHandler = new WeakHandler();
        mCalls = new ConcurrentHashMap();
        mClient = new OkHttpClient();
        mClient.setConnectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mClient.setWriteTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mClient.setReadTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        // Because every outgoing URL passes through HttpsInterceptor, callers may pass http URLs
        // and still get https when not in HTTP mode.
        mClient.interceptors().add(new HttpsInterceptor());
        // 支持HTTPS
        LFHttpUtils.supportHTTPS(mClient);

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a client.
     */
    public static LFSimpleHttpClient getInstance() {
        if (instance == null) {
            synchronized (LFSimpleHttpClient.class) {
                if (instance == null) {
                    instance = new LFSimpleHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The call runs asynchronously through enqueue, and exactly one listener
     * method is posted per completed request.
     */
    public void getSync(String url, final HashMap<String, String> params,
                        final RequestListener listener) {
        String reqUrl = url + getQueryParamsByMap(params);
        Request request = null;
        try {
            // A malformed URL makes the builder throw. The request is then dropped and the
            // listener gets onFailed.
            request = new Request.Builder().url(reqUrl).build();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
            if (listener != null) {
                weakHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(new IOException(e));
                    }
                });
            }
            return;
        }
        Call call = mClient.newCall(request);
        // The call is stored before enqueue, so cancel can stop it even before it starts.
        mCalls.put(url, call);
        final Callback callback = new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {

                if (listener != null) {
                    //切换主线程
                    weakHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }

            }

            @Override
            public void onResponse(final Response response) throws IOException {

                if (listener != null) {
                    final String result;
                    try {
                        // The body is read here, off the main thread. An IOException is passed
                        // to onFailed.
                        result = response.body().string();
                    } catch (final IOException e) {
                        e.printStackTrace();
                        //切换主线程
                        weakHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(e);
                            }
                        });
                        return;
                    }
                    //切换主线程
                    weakHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(result);
                        }
                    });
                } else {
                    // With no listener, the body is closed so the underlying connection is
                    // released.
                    response.body().close();
                }
            }
        };

        call.enqueue(callback);
    }

    /**
     * Builds "?k1=v1&k2=v2" in HashMap iteration order. Entries with null values are skipped,
     * values are URL-encoded as UTF-8 and keys are used as they are. For example, {a: "1", b:
     * null} gives "?a=1". If an exception occurs, whatever was built so far is returned.
     */
    private String getQueryParamsByMap(HashMap<String, String> params) {
        String result = "";
        if (params != null) {
            try {
                Set<Map.Entry<String, String>> set = params.entrySet();
                for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
                    Map.Entry mapentry = (Map.Entry) it.next();
                    if (mapentry.getValue() == null) {
                        continue;
                    }
                    result += "&" + mapentry.getKey() + "=" + URLEncoder.encode((String) mapentry.getValue(),"UTF-8");
                }
                // Every piece starts with "&", so replacing the first "&" turns the leading
                // separator into "?". Encoded values hold "%26" rather than "&", so only the
                // separator can change here.
                if (!TextUtils.isEmpty(result.toString()))
                    result = result.replaceFirst("&", "?");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result.toString();
    }

    /**
     * Synchronized with cancelAll so that the two don't interleave their lookups and removals.
     */
    public synchronized void cancel(String url) {
        Call call = mCalls.get(url);
        if (call != null) {
            call.cancel();
        }
        mCalls.remove(url);
    }

    /**
     * cancel all http get request
     */
    public synchronized void cancelAll() {
        // ConcurrentHashMap iterators tolerate removal during the loop, so entries can be removed
        // while iterating.
        Set<Map.Entry<String, Call>> entries = mCalls.entrySet();
        for (Map.Entry<String, Call> en : entries) {
            String url = en.getKey();
            Call call = en.getValue();
            if (call != null && url != null) {
                call.cancel();
                mCalls.remove(url);
            }
        }
    }

    /**
     * Both methods are called through weakHandler. onFailed receives a malformed URL (wrapped in
     * an IOException), a network failure or an error while reading the body.
     */
    public interface RequestListener {

        void onFailed(IOException e);

        void onResponse(String result);
    }

}
