/*
 * Adapts an interactive player proxy to the Session interface. `join` checks its inputs and the
 * call state, stores the callback, capture and qualification, and then asks the proxy to join a
 * channel. The proxy reports back through the Protocol methods, and each of them forwards to the
 * stored StateCallback. On join success an RtcLiveImpl that shares the same proxy is handed to the
 * callback. Remote video stats are cached per uid, exposed through `getCharacteristics`, pruned
 * when views go away and cleared by `leave`.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.tao.log.TLog;
import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.foundation.access.Session;
import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.foundation.bean.MergeStreamInfo;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.live.dago.widgetlib.foundation.bean.VideoStreamInfo;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.metadata.Metadata;
import com.youku.live.dago.widgetlib.foundation.metadata.SessionMetadata;
import com.youku.live.dago.widgetlib.foundation.proxy.IInteractPlayerProxy;
import com.youku.live.dago.widgetlib.foundation.proxy.RtcInteractPlayerProxy;

import java.util.HashMap;
import java.util.List;

class RtcSessionImpl implements Session, IInteractPlayerProxy.Protocol {

    /**
     * Created in the constructor with this object as its Protocol, so channel events come back
     * here. The same instance is passed to every RtcLiveImpl built on join success.
     */
    private final IInteractPlayerProxy mInteractPlayerProxy;
    /**
     * Null until a `join` call passes all its checks, so every Protocol callback that arrives
     * before that is dropped.
     */
    private Session.StateCallback mStateCallback;
    /**
     * Set by `onJoinChannelSuccess`. `leave` resets it only when it is still living, so a live
     * that is not living stays referenced.
     */
    private Live mLive;
    private Capture mCapture;
    private Qualification mQualification;
    /**
     * Keyed by remote uid. Each entry keeps the latest camera and screen VideoStreamInfo for that
     * user.
     */
    private final HashMap<String, MergeStreamInfo> mVideoStreamMap;
    /**
     * Returns the cache map itself, so a caller holding the result sees later updates and the
     * clear done by `leave`.
     */
    private Metadata.Caller.Acquirer mStreamInfoMapAcquirer = new Metadata.Caller.Acquirer<HashMap<String, MergeStreamInfo>>() {
        @Override
        public HashMap<String, MergeStreamInfo> invoke() {
            return mVideoStreamMap;
        }
    };

    /**
     * Maps each supported metadata key to the code that produces its value. STREAM_INFO is the
     * only key registered.
     */
    private final HashMap<SessionMetadata.Key<?>, Metadata.Caller.Acquirer> mAcquirerMap = new HashMap<>();

    {
        // This initializer runs before the constructor body assigns `mVideoStreamMap`. That works
        // because the acquirer reads the field only when it is invoked.
        mAcquirerMap.put(SessionMetadata.STREAM_INFO, mStreamInfoMapAcquirer);
    }

    public RtcSessionImpl(Context context) {
        // Uses a config built from a default RtcConfig.Builder.
        this(context, new RtcConfig.Builder().build());
    }

    public RtcSessionImpl(Context context, RtcConfig config) {
        super();
        mInteractPlayerProxy = new RtcInteractPlayerProxy(context, this, config);
        mVideoStreamMap = new HashMap<>();
    }

    public boolean isSoReady() {
        return mInteractPlayerProxy.isSoReady();
    }

    /**
     * Checks run in order: parameters, then `isSoReady`, then `isInCall`. Each failure reports
     * type 10000 with its own code synchronously and returns false without storing anything. For
     * example, a null `rtcInfo` gives `onError(10000, 10001)`. On success the result is whatever
     * `joinChannel` returns, and the connection arrives later through `onJoinChannelSuccess`.
     */
    public boolean join(@NonNull Qualification qualification, @NonNull Capture capture, @NonNull Session.StateCallback stateCallback) {
        // With no callback there is nowhere to report an error, so it just returns false.
        if (null == stateCallback) {
            return false;
        }
        if (qualification == null || qualification.rtcInfo == null || qualification.rtcInfo.alixAuthInfo == null) {
            TLog.loge("android_rtc_core", "RtcSessionImpl " + "join params null");
            stateCallback.onError(10000, 10001);
            return false;
        }
        if (!isSoReady()) {
            TLog.loge("android_rtc_core", "RtcSessionImpl " + "so not ready");
            stateCallback.onError(10000, 10002);
            return false;
        }
        if (isInCall()) {
            TLog.loge("android_rtc_core", "RtcSessionImpl " + "in call!");
            stateCallback.onError(10000, 10003);
            return false;
        }
        // Stored before `joinChannel` so `onJoinChannelSuccess` can build the live object from the
        // same capture and qualification.
        mStateCallback = stateCallback;
        mCapture = capture;
        mQualification = qualification;
        return mInteractPlayerProxy.joinChannel(qualification);
    }

    public boolean isInCall() {
        return mInteractPlayerProxy.isInCall();
    }

    @Nullable
    @Override
    public <T> T getCharacteristics(@NonNull SessionMetadata.Key<T> key) {
        T t = null;
        // A null key, or a key with no registered acquirer, yields null.
        if (null != key && null != mAcquirerMap.get(key)) {
            Metadata.Caller.Acquirer<T> acquirer = mAcquirerMap.get(key);
            // The cast is unchecked, so the key's type parameter must match what its acquirer
            // actually returns.
            t = acquirer.invoke();
        }
        return t;
    }

    @Override
    public void leave() {
        // Takes the live offline before leaving the channel, since that live shares the proxy
        // being torn down.
        if (null != mLive && mLive.isLiving()) {
            mLive.offline();
            mLive = null;
        }
        mInteractPlayerProxy.leaveChannel();
        // The cache is emptied on every leave, so stats from one call never carry into the next.
        mVideoStreamMap.clear();
    }

    @Override
    public void onJoinChannelSuccess() {
        if (null == mStateCallback) {
            TLog.loge("android_rtc_core", "RtcSessionImpl " + "onJoinChannelSuccess invoke fail!");
            return;
        }
        // A new live object is built on each success, wrapping the capture and qualification
        // stored by `join`.
        mLive = new RtcLiveImpl(mCapture, mQualification, mInteractPlayerProxy);
        mStateCallback.onConnected(mLive);
    }

    @Override
    public void onViewUpdate(String uid, View view, Track track) {
        // The cache is pruned before the callback runs, so a callback reading STREAM_INFO sees the
        // updated map.
        handleVideoStreamInfo(uid, view, track);
        if (null != mStateCallback) {
            // The first argument is true when a view is present and false when it has been
            // removed.
            mStateCallback.onSurface(view != null, uid, view, track);
        }
    }

    // Drops cached stream info when a remote view goes away.
    private void handleVideoStreamInfo(String uid, View view, Track track) {
        // Only removals prune the cache. With a null view and `TrackNoScreen`, only `screen` is
        // cleared and the uid entry stays even if both fields end up null. With a null track, the
        // whole uid entry is removed.
        if (view != null) {
            return;
        }
        if (track == null) {
            mVideoStreamMap.remove(uid);
        } else {
            MergeStreamInfo info = mVideoStreamMap.get(uid);
            if (info != null) {
                if (track == Track.TrackNoCamera) {
                    info.camera = null;
                } else if (track == Track.TrackNoScreen) {
                    info.screen = null;
                }
            }
        }
    }

    @Override
    public void onBye() {
        TLog.logw("android_rtc_core", "RtcSessionImpl " + "onBye");
        if (null != mStateCallback) {
            // A bye from the channel reaches the app as error type 10000, code 10005.
            mStateCallback.onError(10000, 10005);
        }
    }

    @Override
    public void onAudioVolume(List<AudioVolume> volumes, int totalVolume) {
        if (null != mStateCallback) {
            mStateCallback.onVolume(volumes, totalVolume);
        }
    }

    @Override
    public void onPerformanceLow() {
        TLog.logw("android_rtc_core", "RtcSessionImpl " + "onPerformanceLow");
        if (null != mStateCallback) {
            mStateCallback.onError(10000, 10006);
        }
    }

    @Override
    public void onError(int type, int errorCode) {
        TLog.loge("android_rtc_core", "RtcSessionImpl " + "onError(" + type + ", " + errorCode + ")");
        if (null != mStateCallback) {
            mStateCallback.onError(type, errorCode);
        }
    }

    @Override
    public void onRemoteVideoStats(VideoStreamInfo info) {
        // The first stats for a uid create its entry, so later view removals have something to
        // prune.
        MergeStreamInfo mergeStreamInfo = mVideoStreamMap.get(info.uid);
        if (null == mergeStreamInfo) {
            mergeStreamInfo = new MergeStreamInfo();
            mVideoStreamMap.put(info.uid, mergeStreamInfo);
        }
        // A label other than "camera" or "screen" leaves the entry unchanged, but the callback
        // below still fires.
        switch (info.label){
            case "camera":
                mergeStreamInfo.camera = info;
                break;
            case "screen":
                mergeStreamInfo.screen = info;
                break;
        }
        if (null != mStateCallback) {
            mStateCallback.onVideoStreamInfoUpdated(info);
        }
    }

    @Override
    public void onRemoteFirstVideoFrameDrawn(String uid, Track track) {
        if (null != mStateCallback) {
            // Forwarded as is, with no cache change.
            mStateCallback.onRemoteFirstVideoFrameDrawn(uid,track);
        }
    }
}
