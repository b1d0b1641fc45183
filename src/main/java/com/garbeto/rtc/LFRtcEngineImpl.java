/*
 * Concrete engine that LFRtcEngine.create builds: the constructor, doDestroy and every overridden
 * operation keep no state and return a fixed 0, null or false. Independently, the static
 * loadLibrariesOnce starts NTP sync and loads two native libraries once per process. A class lock
 * together with a volatile flag guards that load.
 */
package com.garbeto.rtc;

import android.content.Context;
import android.view.TextureView;

import com.youku.ntpsync.NtpSyncUtils;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import org.lfwebrtc.SurfaceViewRenderer;

public class LFRtcEngineImpl extends LFRtcEngine {

    /** The Constant TAG. */
    private static final String TAG = "LFRtcEngine";


    /** 静态，初始化只做一次. */
    private static volatile boolean mIsLibLoaded = false;

    /** 初始化 */
    public static void loadLibrariesOnce() {
        // Holding the class lock makes the flag check and the following loads a single step for
        // concurrent callers.
        synchronized (LFRtcEngineImpl.class) {
            try {
                // Youku NTP sync
                NtpSyncUtils.startNTPSync();


                if (!mIsLibLoaded) {
                    // If this library loads but the next one fails, the flag stays false, so a
                    // retry loads this one again before the second.
                    System.loadLibrary("jingle_peerconnection_so");
                    System.loadLibrary("engine_sdk_jni");
                    mIsLibLoaded = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The arguments are not stored. The declared Exception passes up through LFRtcEngine.create.
     */
    public LFRtcEngineImpl(Context context, String appId, ILFRtcEngineEventHandler eventHandler)
            throws Exception {

    }

    /**
     * LFRtcEngine.destroy calls this before it clears the shared reference.
     */
    public void doDestroy() {
    }

    @Override
    public TextureView createLocalRendererView() {
        return null;
    }

    @Override
    public int releaseLocalRendererView() {
        return 0;
    }

    @Override
    public SurfaceViewRenderer createRemoteRendererView(String connectionId) {
        return null;
    }

    @Override
    public int releaseRemoteRendererView(String connectionId) {
        return 0;
    }

    @Override
    public int sendPkRequest(String connectionId) {
        return 0;
    }

    @Override
    public int closePkSession(String connectionId) {
        return 0;
    }

    @Override
    public int setChannelWithInteractive(String channelName, boolean isInteractive) {
        return 0;
    }

    @Override
    public int joinChannel(String token, String channelName, LFRtcConfig config) {
        return 0;
    }

    /**
     * The parameter order matches the abstract declaration, so the first argument is the channel
     * identifier.
     */
    @Override
    public int leaveChannel(String channelName, String token) {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile) {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int switchTorch() {
        return 0;
    }

    @Override
    public int switchFocusMode() {
        return 0;
    }

    @Override
    public int enableBeauty(final boolean enabled) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    /**
     * This overload, like the single-argument one, returns 0 whatever profile, orientation or
     * ratio it is given.
     */
    @Override
    public int setVideoProfile(int profile, boolean isLandscape, boolean isInteractive, float ratio, boolean isCameraToFace) {
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int enableMNNFaceDetection(String authCode) {
        return 0;
    }

    @Override
    public int dynamicSwapWidthAndHeight(boolean isLandscape) {
        return 0;
    }

    @Override
    public int dynamicStartCamera() {
        return 0;
    }

    @Override
    public int dynamicStopCamera() {
        return 0;
    }

    @Override
    public YKMPlugin getPlugin(String pluginId) {
        return null;
    }

    @Override
    public int setMirror(boolean mirror) {
        return 0;
    }

    @Override
    public boolean hasTorch() {
        // Always reports that no torch is present.
        return false;
    }

    /**
     * Like the two controller methods below, this returns 0 and has no effect.
     */
    private int initLiveController() {
        return 0;
    }

    /**
     * 构造低延迟直播音频.
     */
    private int initLiveAudioController() {
        return 0;
    }

    /**
     * 构造低延迟直播视频.
     */
    private int initLiveVideoController() {
        return 0;
    }


}
