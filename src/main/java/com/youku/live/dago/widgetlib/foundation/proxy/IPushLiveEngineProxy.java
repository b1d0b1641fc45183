/*
 * Declares push-stream engine control, covering preview, live, camera, torch, mirror, mute and
 * beauty. Preview and live report to separate callbacks set through setPreviewProtocol and
 * setLiveProtocol. Most setters and switches, as well as startLive and stopPreview, return a
 * boolean outcome rather than throwing.
 */
package com.youku.live.dago.widgetlib.foundation.proxy;

import android.view.TextureView;

import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;

import java.util.Map;

public interface IPushLiveEngineProxy {
    /**
     * State codes are grouped by tens, with preview around 10, live around 20 and error at 100.
     * STATE_PREVIEW_START (10) is lower than STATE_SURFACE_AVAILABLE (11) though declared after
     * it, so compare states by equality rather than by order.
     */
    int STATE_INIT = 0;
    int STATE_SURFACE_AVAILABLE = 11;
    int STATE_PREVIEW_START = 10;
    int STATE_PREVIEWING = 12;
    int STATE_START_LIVE = 20;
    int STATE_LIVING = 21;
    int STATE_ERROR = 100;


    interface PreviewProtocol {
        void onPreview(TextureView currView);

        void onError(int what, int extra);
    }

    /**
     * Reports connection progress, reconnecting, stop results and network status, separately from
     * preview events.
     */
    interface LiveProtocol {
        void onConnecting();//主动连接直播服务中

        void onLive(TextureView currView);

        void onReLiving();

        void onReconnecting();

        void onStopLiveResult(int code);

        void onError(int what, int extra);

        void onNetStatus(AlixLiveNetStatus netStatus);
    }

    void setPreviewProtocol(PreviewProtocol wrapper);

    void setLiveProtocol(LiveProtocol wrapper);

    IAlixPushflowEngine getAlixPushflowEngine();

    boolean setCameraDisplayRotation(int rotation);

    void startPreview(TextureView textureView);

    boolean stopPreview(TextureView textureView);

    /**
     * 切换直播状态，可能切换直播码率
     *
     * @return 成功还是失败
     */
    boolean startLive(Qualification qualification);

    void setExtraParams(Map<Object, Object> extraMap);

    /**
     * 停止直播
     */
    void endLive();

    /**
     * 释放engine
     */
    void stopEngine();

    boolean switchCamera();

    boolean switchTorch();

    boolean setMute(boolean isMute);

    boolean setMirror(boolean isMirror);

    boolean isMute();

    boolean hasTorch();

    boolean isTorch();

    boolean isFrontCamera();

    boolean isBackCamera();

    boolean isMirror();

    boolean setBeautySwitch(boolean isOpen);

    boolean isBeautySwitchOn();

    MediaSDKBeautyMainView getBeautyView();

    int getPreviewState();

    int getLiveState();
}
