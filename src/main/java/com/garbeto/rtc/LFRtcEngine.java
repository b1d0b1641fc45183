/*
 * Keeps one process-wide engine behind the static create and destroy methods, which are both
 * synchronized on the class so that concurrent callers cannot race on the shared instance. create
 * builds an LFRtcEngineImpl only when no engine exists and RTC support is requested; otherwise it
 * hands back whatever is already stored, which may be null. destroy lets the implementation
 * release itself, drops the reference so a later create starts fresh, and asks for garbage
 * collection. The abstract methods list the rendering, channel, camera and audio operations that
 * callers reach through the returned instance.
 */
package com.garbeto.rtc;

import android.content.Context;
import android.view.TextureView;

import com.youku.ykmediasdk.plugin.YKMPlugin;

import org.lfwebrtc.SurfaceViewRenderer;

public abstract class LFRtcEngine {

    /**
     * Only create assigns this and only destroy clears it, so it is always read and written under
     * the class lock.
     */
    private static LFRtcEngine mInstance = null;

    public static synchronized LFRtcEngine create(Context context, String appId,
            ILFRtcEngineEventHandler eventHandler, boolean isSupportRtc)
            throws Exception {
        // A null context returns null even when an engine already exists.
        if (context == null) {
            return null;
        }

        // An existing engine is returned whatever the flag says, and the new appId and handler are
        // ignored; for example, create(ctx, "a", h, true) followed by create(ctx, "b", h2, false)
        // returns the first engine.
        if (mInstance == null && isSupportRtc) {
            mInstance = new LFRtcEngineImpl(context, appId, eventHandler);
        }

        return mInstance;
    }

    /**
     * Destroy.
     *
     * @return the int
     */
    public static synchronized int destroy() {
        if (mInstance != null) {
            // Only the implementation type has doDestroy; any other subclass just has its
            // reference dropped.
            if (mInstance instanceof LFRtcEngineImpl) {
                LFRtcEngineImpl rtcEngine = (LFRtcEngineImpl) mInstance;
                rtcEngine.doDestroy();
            }
            mInstance = null;
            // 触发GC
            System.gc();
        }

        // Returns 0 whether or not an engine existed.
        return 0;
    }

    public abstract TextureView createLocalRendererView();

    public abstract int releaseLocalRendererView();

    public abstract SurfaceViewRenderer createRemoteRendererView(String connectionId);

    public abstract int releaseRemoteRendererView(String connectionId);

    public abstract int sendPkRequest(String connectionId);

    public abstract int closePkSession(String connectionId);

    public abstract int setChannelWithInteractive(String channelName, boolean isInteractive);

    public abstract int joinChannel(String token, String channelName, LFRtcConfig config);

    public abstract int leaveChannel(String channelId, String key);

    public abstract int setVideoProfile(int profile);

    public abstract int setAudioProfile(int profile);

    public abstract int switchCamera();

    public abstract int switchTorch();

    public abstract int switchFocusMode();

    public abstract int enableBeauty(boolean enabled);

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int setVideoProfile(int profile, boolean isLandscape, boolean isInteractive, float ratio, boolean isCameraToFace);

    public abstract int startPreview();

    public abstract int enableMNNFaceDetection(String authCode);

    public abstract int dynamicSwapWidthAndHeight(boolean isLandscape);

    public abstract int dynamicStartCamera();

    public abstract int dynamicStopCamera();

    public abstract YKMPlugin getPlugin(String pluginId);

    public abstract int setMirror(boolean mirror);

    public abstract boolean hasTorch();

}
