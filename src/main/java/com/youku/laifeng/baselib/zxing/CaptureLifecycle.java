package com.youku.laifeng.baselib.zxing;

/**
 * Capture interface used for lifecycle events of the {@link android.app.Activity}.
 */
public interface CaptureLifecycle {

    /**
     * Each method mirrors the Activity callback of the same name and should be called from it.
     */
    void onResume();

    void onPause();

    void onDestroy();

    void onCreate();
}
