/*
 * Manager contract combining template-layout updates with preview, mic, camera, torch, mute,
 * beauty, orientation and lifecycle operations, plus setters for weex JSCallbacks and an
 * ILinkMicCallback.
 */
package com.youku.live.dago.widgetlib.linkmic.protocol;

import android.content.res.Configuration;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.plugin.YKMPlugin;

/**
 * Because it extends ILinkMicViewTemplateLayout, every implementation must also handle
 * updateRTCPlaybackInfo and updateRtcTemplateLayout.
 */
public interface ILinkMicManager extends ILinkMicViewTemplateLayout {

    void setByeCallback(JSCallback byeCallback);

    void setRTCErrorCallback(JSCallback jsCallback);

    void setLinkMicCallback(ILinkMicCallback linkMicCallback);

    void setVolumeCallback(JSCallback jsCallback);

    int getOriginalOrientation();

    void onOrientationChanged(int orientation);

    void onActivityConfigurationChanged(Configuration newConfig);

    void startPreview(TextureView textureView, FrameLayout frameLayout);

    /**
     * Overload of startPreview that takes a mirror flag in place of a view and container.
     */
    public void startPreview(boolean openMirror);

    MediaSDKBeautyMainView getBeautyMainView();

    boolean isBeautySwitchOn();

    void setBeautySwitch(boolean openBeauty);

    void onMic(LiveStreamInfo liveStreamInfo);

    void stopPreview(TextureView textureView);

    void onDestroy();

    boolean isMirror();

    boolean isMute();

    boolean switchMute();

    /**
     * Takes the same three arguments as Android's Activity.onRequestPermissionsResult, to be
     * passed through from it.
     */
    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void switchCamera();

    boolean switchTorch();

    boolean hasTorch();

    boolean isTorch();

    public YKMPlugin getPlugin(String name);

    JSCallback getTriggerOffMicCallback();
}
