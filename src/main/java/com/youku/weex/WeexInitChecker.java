/*
 * Process-wide singleton that lets callers wait for the Weex SDK to initialise and get onFinish on
 * the main thread, or onError with TIMEOUT if their timeout passes first. startCheck starts at
 * most one background thread that polls WXSDKEngine.isInitialized every 100 ms, then notifyFinish
 * sets the finished flag and posts each pending callback to the main looper before clearing the
 * set. register answers at once when initialisation has finished; otherwise it stores the callback
 * and schedules a delayed check that fails it if it is still pending. The callBacks lock is held
 * both when the flag is set and when a callback is added, so a callback cannot be added after the
 * flush and never hear about it.
 */
package com.youku.weex;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.taobao.android.task.Coordinator;
import com.taobao.weex.WXSDKEngine;
import com.youku.analytics.AnalyticsAgent;
import com.youku.core.context.YoukuContext;
import com.youku.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>等待WEEX初始化完成，并在主线程通知已注册的回调（超时则回调错误）
 */
public enum WeexInitChecker {
    instance;

    private final static String TAG = "WeexInitChecker";
    /**
     * 10 * 1000 = 10,000 ms.
     */
    private final static long DEFAULT_CALLBACK_TIMEOUT = 10*1000;//默认超时时间
    /**
     * Read without the lock in the fast paths, but set under the callBacks lock in notifyFinish so
     * that addCallBack can recheck it reliably.
     */
    private volatile boolean isInitFinish;
    /**
     * The check and set are not atomic, but the lock and the null check on checkThread below still
     * allow only one polling thread.
     */
    private volatile boolean hasChecked;
    private final Object startCheckLock = new Object();
    private Thread checkThread;
    @SuppressWarnings("all")
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A set, so registering the same callback twice stores it once: it gets one onFinish, and of
     * its two timeouts only the first can call onError, because the second no longer finds it.
     */
    private final Set<WeexInitCallBack> callBacks = new HashSet<WeexInitCallBack>();

    public static enum ErrorEnum {
        TIMEOUT(-3001, "监听超时");
        public final int code;
        public final String msg;

        private ErrorEnum(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static class ErrorBean {
        public final int code;
        public final String msg;

        private ErrorBean(ErrorEnum errorEnum) {
            this.code = errorEnum.code;
            this.msg = errorEnum.msg;
        }
    }

    // 初始化结束回调监听接口
    public static interface WeexInitCallBack {

        // 初始化完成
        public void onFinish();

        // 出错时(当前就是超时错误)
        public void onError(ErrorBean errorBean);

    }


    private void notifyFinish() {
        synchronized (callBacks) {
            // Set inside the lock so that any addCallBack waiting on the lock sees true and posts
            // directly instead of joining an already flushed set.
            isInitFinish = true;
            for (final WeexInitCallBack callBack : callBacks) {
                if (callBack != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFinish();
                        }
                    });
                }
            }
            callBacks.clear();
        }
    }


    /**
     * 启动后台线程轮询WEEX初始化状态，只启动一次
     */
    @SuppressWarnings("all")
    void startCheck() {
        if (hasChecked) {
            return;
        }
        hasChecked = true;

        synchronized (startCheckLock) {
            if (checkThread == null) {
                final long wxInitSt = SystemClock.uptimeMillis();
                checkThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 等待初始化完成
                        while (!WXSDKEngine.isInitialized()) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        notifyFinish();

                        // UT统计
                        Map<String, String> args = new HashMap(16);
                        args.put("dimension", "weexSdkInit");
                        // The measure is the number of milliseconds from the startCheck call to
                        // the end of polling.
                        args.put("measure", String.valueOf(SystemClock.uptimeMillis() - wxInitSt));
                        AnalyticsAgent.utCustomEvent("page_youkuweex", 19999, "youkuWeex", "", "", args);
                        isInitFinish = true;
                        if (Logger.DEBUG) {
                            Log.e(TAG, "wx init finish");
                        }
                    }
                }, "WX_INIT_CHECKER");

                checkThread.start();
            }
        }
    }

    /**
     * 尝试初始化并注册初始化结果回调行为
     */
    public void tryInitAndRegister(WeexInitCallBack callBack) {
        tryInitAndRegister(callBack, DEFAULT_CALLBACK_TIMEOUT);
    }

    public void tryInitAndRegister(WeexInitCallBack callBack, long timeOut) {
        // Each call made before initialisation finishes submits another YKWXSDKEngine.init to
        // Coordinator; the callback is registered either way.
        if(!isInitFinish) {
            Coordinator.execute(new Runnable() {
                @Override
                public void run() {
                    YKWXSDKEngine.init(YoukuContext.getApplication());
                }
            });
        }
        register(callBack,timeOut);
    }


    /**
     * 注册初始化结果回调行为
     */
    public void register(WeexInitCallBack callBack) {
        register(callBack, DEFAULT_CALLBACK_TIMEOUT);
    }

    /**
     * 注册初始化结果回调行为
     * @param timeOut 超时时长
     */
    public void register(WeexInitCallBack callBack, long timeOut) {
        // A null callback is ignored, so no timeout is scheduled for it.
        if (callBack == null) {
            return;
        }
        // A callback registered after the finish gets onFinish posted at once and no timeout.
        if (isInitFinish) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFinish();
                }
            });
        } else {
            addCallBack(callBack);
            callbackWhenTimeout(callBack, timeOut);
        }
    }

    private void addCallBack(final WeexInitCallBack callBack) {
        synchronized (callBacks) {
            // Rechecks the flag under the lock, because the finish may happen between register's
            // unlocked check and this point.
            if (isInitFinish) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFinish();

                    }
                });
            } else {
                callBacks.add(callBack);
            }
        }
    }

    private void callbackWhenTimeout(final WeexInitCallBack callBack, long timeOut) {
        // With the default timeout, a callback still in the set after 10,000 ms is removed and
        // gets onError on the main thread while the lock is held. A callback that has already been
        // flushed or unregistered is no longer in the set, so nothing happens.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (callBacks) {
                    if (callBacks.contains(callBack)) {
                        callBacks.remove(callBack);
                        ErrorBean errorBean = new ErrorBean(ErrorEnum.TIMEOUT);
                        callBack.onError(errorBean);
                    }
                }
            }
        }, timeOut);
    }



    public void unregister(WeexInitCallBack callBack) {
        if (callBack == null) {
            return;
        }
        synchronized (callBacks) {
            // Removing the callback also makes its pending timeout do nothing, but an onFinish
            // already posted by notifyFinish still runs.
            callBacks.remove(callBack);
        }
    }

}
