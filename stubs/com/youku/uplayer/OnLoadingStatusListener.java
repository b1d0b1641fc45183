// Stand-in for com.youku.uplayer.OnLoadingStatusListener (Youku player): told when the player started or stopped waiting for data
package com.youku.uplayer;

public interface OnLoadingStatusListener {
    void onStartLoading();

    void onEndLoading(Object o);
}
