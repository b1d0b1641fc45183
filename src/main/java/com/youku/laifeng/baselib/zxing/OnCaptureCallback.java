package com.youku.laifeng.baselib.zxing;

/**
 * Set a callback.
 */

public interface OnCaptureCallback {
    /**
     * Receives the decoded result as text and returns a flag to the caller.
     */
    boolean onResultCallback(String result);
}
