// Stand-in for the real-time communication SDK's engine (outside SDK, native engine, not served
// by any registry). Holds only what the project's code calls. There is no native media engine
// here: the engine keeps the settings it is given (role, profile, mutes, views, observers) and
// reports through the registered listener that joining fails, as no media server can be reached.
package com.alivc.rtc;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliRtcEngine {
    public enum AliRtcNetworkQuality {
        Network_Excellent(0), Network_Good(1), Network_Poor(2), Network_Bad(3), Network_VeryBad(4),
        Network_Disconnected(5), Network_Unknow(6);

        private final int value;

        AliRtcNetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo(0), AliRtcAudioTrackMic(1);

        private final int value;

        AliRtcAudioTrack(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo(0), AliRtcVideoTrackCamera(1), AliRtcVideoTrackScreen(2), AliRtcVideoTrackBoth(3);

        private final int value;

        AliRtcVideoTrack(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRTCSDK_Client_Role {
        AliRTCSDK_Interactive, AliRTCSDK_live;

        public int getValue() {
            return ordinal();
        }
    }

    public enum AliRTCSDK_Channel_Profile {
        AliRTCSDK_Communication, AliRTCSDK_Interactive_live
    }

    public enum AliRtcLogLevel {
        AliRtcLogLevelDump, AliRtcLogLevelDebug, AliRtcLogLevelVerbose, AliRtcLogLevelInfo,
        AliRtcLogLevelWarn, AliRtcLogLevelError, AliRtcLogLevelFatal, AliRtcLogLevelNone
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeClip
    }

    public enum AliRawDataStreamType {
        AliRTCSdk_Streame_Type_Capture
    }

    public enum AliVideoSourceType {
        AliRTCSdk_Videosource_Camera_Large_Type, AliRTCSdk_Videosource_Camera_Small_Type,
        AliRTCSdk_Videosource_ScreenShare_Type
    }

    public enum MediaStatesVideoFormat {
        I420, NV21, NV12, RGBA
    }

    public enum AliRtcVideoProfile {
        AliRTCSDK_Video_Profile_Default,
        AliRTCSDK_Video_Profile_180_240P_15, AliRTCSDK_Video_Profile_180_320P_15,
        AliRTCSDK_Video_Profile_180_320P_30, AliRTCSDK_Video_Profile_240_320P_15,
        AliRTCSDK_Video_Profile_360_480P_15, AliRTCSDK_Video_Profile_360_480P_30,
        AliRTCSDK_Video_Profile_360_640P_15, AliRTCSDK_Video_Profile_360_640P_30,
        AliRTCSDK_Video_Profile_480_640P_15, AliRTCSDK_Video_Profile_480_640P_30,
        AliRTCSDK_Video_Profile_720_960P_15, AliRTCSDK_Video_Profile_720_960P_30,
        AliRTCSDK_Video_Profile_720_1280P_15, AliRTCSDK_Video_Profile_720_1280P_30
    }

    public enum AliRtcAudioPlayingType {
        AliRtcAudioPlayingStarted(100), AliRtcAudioPlayingStopped(101), AliRtcAudioPlayingPaused(102),
        AliRtcAudioPlayingResumed(103), AliRtcAudioPlayingEnded(104);

        private final int value;

        AliRtcAudioPlayingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AliRtcAudioPlayingStatus {
        public AliRtcAudioPlayingType aliRtcAudioPlayingType;
    }

    public static class AliRtcAudioVolume {
        public String mUserId;
        public int mVolume;
    }

    public static class AliRtcStats {
        public long sent_bytes;
        public long rcvd_bytes;
        public long sent_kbitrate;
        public long rcvd_kbitrate;
        public float cpu_usage;
        public float system_cpu_usage;

        @Override
        public String toString() {
            return "AliRtcStats{sent_bytes=" + sent_bytes + ", rcvd_bytes=" + rcvd_bytes
                    + ", sent_kbitrate=" + sent_kbitrate + ", rcvd_kbitrate=" + rcvd_kbitrate
                    + ", cpu_usage=" + cpu_usage + ", system_cpu_usage=" + system_cpu_usage + "}";
        }
    }

    public static class RTCLocalVideoStats {
        public String user_id;
        public String track_label;
        public int sent_bitrate;
        public int encode_fps;
        public int sent_fps;
    }

    public static class RTCRemoteVideoStats {
        public String user_id;
        public String track_label;
        public int width;
        public int height;
        public int decode_fps;
        public int render_fps;
        public int frozen_times;
    }

    public static class AliVideoSample {
        public int width;
        public int height;
    }

    public static class AliVideoCanvas {
        public SurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
    }

    public static class AliRawDataFrame {
        public MediaStatesVideoFormat format;
        public byte[] frame;
        public int width;
        public int height;
        public int[] lineSize = new int[4];
        public int rotation;
        public int video_frame_length;
    }

    public interface AliVideoObserver {
        void onLocalVideoSample(AliVideoSourceType sourceType, AliVideoSample sample);

        void onRemoteVideoSample(String uid, AliVideoSourceType sourceType, AliVideoSample sample);
    }

    public interface AliRtcAudioVolumeObserver {
        void onAudioVolume(List<AliRtcAudioVolume> uidVolumes, int totalVolume);
    }

    /** Takes frames from an outside video source; counts them, as there is no encoder here. */
    public static class VideoRawDataInterface {
        private final AliRtcEngine engine;
        private long delivered;

        VideoRawDataInterface(AliRtcEngine engine) {
            this.engine = engine;
        }

        /** 0 when the frame was taken, -1 for a frame with no data or after the engine is destroyed. */
        public int deliverFrame(AliRawDataFrame frame, long timeStamp) {
            if (engine.destroyed || frame == null || frame.frame == null) {
                return -1;
            }
            delivered++;
            return 0;
        }
    }

    private static AliRtcLogLevel sLogLevel = AliRtcLogLevel.AliRtcLogLevelInfo;

    private final Context context;
    private final String extras;
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private AliVideoObserver videoObserver;
    private AliRtcAudioVolumeObserver audioVolumeObserver;
    private final Map<AliRawDataStreamType, VideoRawDataInterface> rawData = new HashMap<>();
    /**
     * Only ever cleared in this stub, never filled, so getOnlineRemoteUsers is always empty,
     * getUserInfo gives null, and the remote track, view and subscribe calls find no user. In the
     * SDK this follows the users who have joined the channel.
     */
    private final Map<String, AliRtcRemoteUserInfo> remoteUsers = new HashMap<>();
    private final Map<AliRtcVideoTrack, AliVideoCanvas> localViews = new HashMap<>();
    private final Map<AliRtcVideoTrack, AliRtcVideoProfile> videoProfiles = new HashMap<>();
    private final Map<AliRtcVideoTrack, Boolean> swapWidthHeight = new HashMap<>();
    private final Map<String, Boolean> remoteAudioMuted = new HashMap<>();
    private AliRtcAuthInfo authInfo;
    private boolean autoPublish = true;
    private boolean autoSubscribe = true;
    /**
     * Never set true in this stub, because joinChannel always fails. So publish, subscribe and
     * sendMediaExtensionMsg always report -1, leaveChannel reports -1, and setClientRole never
     * sends onUpdateRoleNotify. The SDK gives success after a completed join.
     */
    private boolean inCall;
    private boolean audioOnly;
    private boolean allRemoteAudioMuted;
    private boolean speakerOn = true;
    private boolean localMicMuted;
    private int recordingVolume = 100;
    private boolean audioCapturing;
    private boolean audioPublish = true;
    private boolean cameraPublish = true;
    private boolean screenPublish;
    private boolean simulcast;
    private boolean previewing;
    private boolean destroyed;
    private AliRTCSDK_Channel_Profile channelProfile = AliRTCSDK_Channel_Profile.AliRTCSDK_Communication;
    private AliRTCSDK_Client_Role clientRole = AliRTCSDK_Client_Role.AliRTCSDK_Interactive;

    protected AliRtcEngine(Context context, String extras) {
        this.context = context;
        this.extras = extras;
    }

    public static AliRtcEngine getInstance(Context context) {
        return new AliRtcEngine(context, null);
    }

    public static AliRtcEngine getInstance(Context context, String extras) {
        return new AliRtcEngine(context, extras);
    }

    public static void setLogLevel(AliRtcLogLevel level) {
        sLogLevel = level;
    }

    /** No log collector can be reached from here: nothing is sent. */
    public static void uploadLog() {
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public void registerVideoSampleObserver(AliVideoObserver observer) {
        videoObserver = observer;
    }

    public void unRegisterVideoSampleObserver() {
        videoObserver = null;
    }

    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver observer) {
        audioVolumeObserver = observer;
    }

    public void unRegisterAudioVolumeObserver() {
        audioVolumeObserver = null;
    }

    public void setAutoPublishSubscribe(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    /** No media server can be reached: the join is reported as failed and the engine stays out of the call. */
    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        this.authInfo = authInfo;
        if (eventListener != null) {
            eventListener.onJoinChannelResult(-1);
        }
    }

    public void leaveChannel() {
        boolean wasInCall = inCall;
        inCall = false;
        remoteUsers.clear();
        if (eventListener != null) {
            eventListener.onLeaveChannelResult(wasInCall ? 0 : -1);
        }
    }

    public boolean isInCall() {
        return inCall;
    }

    public int setAudioOnlyMode(boolean audioOnly) {
        this.audioOnly = audioOnly;
        return 0;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public int muteAllRemoteAudioPlaying(boolean mute) {
        allRemoteAudioMuted = mute;
        return 0;
    }

    public int muteRemoteAudioPlaying(String uid, boolean mute) {
        remoteAudioMuted.put(uid, mute);
        return 0;
    }

    public int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        return 0;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public String[] getOnlineRemoteUsers() {
        return remoteUsers.keySet().toArray(new String[0]);
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return remoteUsers.get(uid);
    }

    public void startAudioCapture() {
        audioCapturing = true;
    }

    public void stopAudioCapture() {
        audioCapturing = false;
    }

    public void configLocalAudioPublish(boolean enable) {
        audioPublish = enable;
    }

    public void configLocalCameraPublish(boolean enable) {
        cameraPublish = enable;
    }

    public void configLocalScreenPublish(boolean enable) {
        screenPublish = enable;
    }

    /**
     * The track argument is ignored here, so one flag stands for every track; the SDK applies
     * simulcast to the given track.
     */
    public void configLocalSimulcast(boolean enable, AliRtcVideoTrack track) {
        simulcast = enable;
    }

    public int muteLocalMic(boolean mute) {
        localMicMuted = mute;
        return 0;
    }

    public int setRecordingVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -1;
        }
        recordingVolume = volume;
        return 0;
    }

    /** Publishing needs the call; out of it the result is a failure. */
    public void publish() {
        if (eventListener != null) {
            eventListener.onPublishResult(inCall ? 0 : -1, null);
        }
    }

    /**
     * preferMaster is ignored in this stub, where only the camera subscription flag is stored; in
     * the SDK it chooses between the large and small camera stream.
     */
    public void configRemoteCameraTrack(String uid, boolean preferMaster, boolean enable) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info != null) {
            info.setSubCamera(enable);
        }
    }

    public void configRemoteScreenTrack(String uid, boolean enable) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info != null) {
            info.setSubScreen(enable);
        }
    }

    public void configRemoteAudio(String uid, boolean enable) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info != null) {
            info.setSubAudio(enable);
        }
    }

    /** Subscribing needs the user online in the call. */
    public void subscribe(String uid) {
        if (eventListener != null) {
            int result = inCall && remoteUsers.containsKey(uid) ? 0 : -1;
            eventListener.onSubscribeResult(uid, result, AliRtcVideoTrack.AliRtcVideoTrackNo,
                    AliRtcAudioTrack.AliRtcAudioTrackNo);
        }
    }

    public VideoRawDataInterface registerVideoRawDataInterface(AliRawDataStreamType type, AliRtcRenderMode mode) {
        VideoRawDataInterface raw = rawData.get(type);
        if (raw == null) {
            raw = new VideoRawDataInterface(this);
            rawData.put(type, raw);
        }
        return raw;
    }

    public void unRegisterVideoRawDataInterface(AliRawDataStreamType type) {
        rawData.remove(type);
    }

    public void setVideoSwapWidthAndHeight(boolean enable, AliRtcVideoTrack track) {
        swapWidthHeight.put(track, enable);
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
        videoProfiles.put(track, profile);
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
        localViews.put(track, canvas);
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info == null) {
            return;
        }
        if (track == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            info.setScreenCanvas(canvas);
        } else {
            info.setCameraCanvas(canvas);
        }
    }

    /** Preview needs a local view set first. */
    public void startPreview() {
        if (localViews.get(AliRtcVideoTrack.AliRtcVideoTrackCamera) == null) {
            throw new IllegalStateException("no local view set");
        }
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public int setChannelProfile(AliRTCSDK_Channel_Profile profile) {
        if (inCall) {
            return -1;
        }
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(AliRTCSDK_Client_Role role) {
        AliRTCSDK_Client_Role old = clientRole;
        clientRole = role;
        if (inCall && old != role && eventListener != null) {
            eventListener.onUpdateRoleNotify(old, role);
        }
        return 0;
    }

    public AliRTCSDK_Client_Role getCurrentClientRole() {
        return clientRole;
    }

    /** Extension messages ride on the published video, so they need the call. */
    public int sendMediaExtensionMsg(byte[] message, int repeatCount) {
        if (message == null || repeatCount < 0) {
            return -1;
        }
        return inCall ? 0 : -1;
    }

    public void destroy() {
        destroyed = true;
        inCall = false;
        rawData.clear();
        remoteUsers.clear();
        localViews.clear();
        eventListener = null;
        engineNotify = null;
    }
}
