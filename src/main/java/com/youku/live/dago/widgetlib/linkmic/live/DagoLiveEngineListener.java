package com.youku.live.dago.widgetlib.linkmic.live;

import android.view.TextureView;

/**
 * Receives engine events on the main thread, each with the current preview TextureView.
 */
public interface DagoLiveEngineListener {
    void onPreview(TextureView backView);
    void onLive(TextureView backView);

    /**
     * 直播失败回调
     * @param errorType 错误类型
     * @param reason 错误原因
     */
    void onError(int errorType, int reason);
}
