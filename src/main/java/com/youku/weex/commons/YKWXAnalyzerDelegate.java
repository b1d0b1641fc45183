package com.youku.weex.commons;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

/**
 * The debug analyzer of Weex pages in debuggable builds: it logs each page's lifecycle, how long
 * its render took from creation and the errors it met. It takes no key events and shows the page's
 * view as it is.
 */
public class YKWXAnalyzerDelegate {
    private static final String TAG = "YKWXAnalyzer";

    private final Context mContext;
    private long mCreateTime;

    public YKWXAnalyzerDelegate(Context context) {
        mContext = context;
    }

    public void onCreate() {
        mCreateTime = SystemClock.elapsedRealtime();
        log("create");
    }

    public void onStart() {
        log("start");
    }

    public void onResume() {
        log("resume");
    }

    public void onPause() {
        log("pause");
    }

    public void onStop() {
        log("stop");
    }

    public void onDestroy() {
        log("destroy");
    }

    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        log("view created for " + (instance == null ? null : instance.getBundleUrl()));
        return view;
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        log("rendered " + (instance == null ? null : instance.getBundleUrl()) + " in "
                + (SystemClock.elapsedRealtime() - mCreateTime) + " ms");
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        Log.e(TAG, name() + " error " + errCode + " of " + (instance == null ? null : instance.getBundleUrl()) + ": " + msg);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    private void log(String what) {
        Log.d(TAG, name() + " " + what);
    }

    private String name() {
        return mContext == null ? "" : mContext.getClass().getSimpleName();
    }
}
