/*
 * Base application context for the VIP library that sets up shared runtime state and splits
 * start-up between the calling thread and a worker thread. The constructor creates the static
 * broadcast and network-state objects, a main-looper handler and a started background
 * HandlerThread, then runs initSetting, initDB and init synchronously in that order. asyncInit
 * then runs on the worker thread, after which initializeComplete is set and
 * ACTION_APP_INITIALIZE_COMPLETE is broadcast. The static getters lazily build the same shared
 * objects from RuntimeVariables.androidApplication when no context has set them.
 */
package com.youku.vip.lib.appcompat;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.youku.vip.lib.broadcast.VipDataBroadcast;
import com.youku.vip.lib.common.VipNetworkState;

public abstract class VipAbstractAppContext extends ContextWrapper {
    private static Object mLock = new Object();

    private static volatile VipDataBroadcast mBroadcast = null;
    public static VipNetworkState mNetworkState;
    public static String vipVersion = "6.8.8";

    protected Context context = null;
    public HandlerThread handlerThread = null;
    public Handler workHandler = null;
    public Handler handler = null;
    public boolean initializeComplete = false;

    public VipAbstractAppContext(Context base) {
        super(base);
        // Each construction replaces the shared broadcast that getBroadcast hands out.
        mBroadcast = new VipDataBroadcast(base);
        this.context = base;

        this.handler = new Handler(Looper.getMainLooper());

        this.handlerThread = new HandlerThread("YK_VIP_WorkThread");
        this.handlerThread.start();

        // getLooper blocks until the started thread has prepared its looper, which is why start
        // must come first.
        this.workHandler = new Handler(handlerThread.getLooper());

        mNetworkState = new VipNetworkState();
        mNetworkState.setNetworkType(VipNetworkState.getConnectivityState(context));

        // These run from the superclass constructor, before subclass field initializers, so
        // overrides must not depend on subclass fields.
        this.initSetting();
        this.initDB();
        this.init();

        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                VipAbstractAppContext.this.asyncInit();
                // Set only after asyncInit returns, so true means all four init steps have run.
                VipAbstractAppContext.this.initializeComplete = true;
                VipAbstractAppContext.mBroadcast.sendBroadcast("ACTION_APP_INITIALIZE_COMPLETE", 1048576);
            }
        });
    }

    protected abstract void init();

    protected abstract void asyncInit();

    protected abstract void initDB();

    protected abstract void initSetting();

    public abstract void release();

    protected abstract boolean showLog();

    public static VipDataBroadcast getBroadcast() {
        // Double-checked lazy creation; mBroadcast is volatile, so the unlocked read sees a fully
        // built object.
        if (mBroadcast == null) {
            synchronized (mLock) {
                if (mBroadcast == null) {
                    mBroadcast = new VipDataBroadcast(RuntimeVariables.androidApplication);
                }
            }
        }
        return mBroadcast;
    }

    public static VipNetworkState getNetworkState() {
        if (mNetworkState == null) {
            synchronized (mLock) {
                if (mNetworkState == null) {
                    mNetworkState = new VipNetworkState();
                    mNetworkState.setNetworkType(VipNetworkState.getConnectivityState(RuntimeVariables.androidApplication));
                }
            }
        }
        return mNetworkState;
    }
}
