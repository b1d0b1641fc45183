// Stand-in for the on-device inference kit's net-ready callback (outside SDK, not served by any registry).
package com.taobao.android.alinnkit.intf;

public interface NetPreparedListener<T> {
    void onSucceeded(T net);

    void onFailed(Throwable e);

    void onProgressUpdate(int percent);
}
