/*
 * Bridges an RTC interaction engine and an RTC player to an IInteractPlayerProxy.Protocol
 * listener. joinChannel creates the interaction engine and joins with the qualification's auth
 * info, creates the player and prepares it asynchronously, then links the player and any push-flow
 * engine into the interaction engine. Engine, player and join callbacks are turned into Messages
 * on a main-looper Handler, and handleMessage routes them to handlers that unpack loosely typed
 * List payloads and call the listener on the main thread. Camera and screen stream sizes are
 * cached per uid, so size events reach the listener only when a size changes, and view-removal
 * events prune that cache. leaveChannel tears everything down and clears the cache.
 */
package com.youku.live.dago.widgetlib.foundation.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.taobao.tao.log.TLog;
import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.alix.engine.impl.AlixInteractEngineImpl;
import com.youku.alix.listener.JoinChannelCallback;
import com.youku.alix.listener.LeaveChannelCallback;
import com.youku.alix.listener.OnAlixInteractListener;
import com.youku.alix.model.AlixPushMode;
import com.youku.alix.msg.ErrorID;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.alixplayer.alirtc.AlixRtcPlayer;
import com.youku.alixplayer.alirtc.OnRtcMessageListener;
import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.foundation.bean.MergeStreamInfo;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.live.dago.widgetlib.foundation.bean.VideoStreamInfo;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.constants.Constants;
import com.youku.live.dago.widgetlib.foundation.helper.MessageIgnore;
import com.youku.live.dago.widgetlib.foundation.helper.Transformer;
import com.youku.rtc.YoukuRTCEngine.AliRTCRemoteVideoStats;
import com.youku.rtc.YoukuRTCEngine.AliRtcAudioVolume;
import com.youku.rtc.YoukuRTCEngine.AliRtcVideoTrack;
import com.youku.rtc.YoukuRTCEngine.AliVideoLiteSample;
import com.youku.rtc.YoukuRTCEngine.AliVideoSourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance itself serves as the Handler callback, the join and leave callback, the RTC message
 * listener and the player state listener, so the same object is handed to the engine and to the
 * player.
 */
public class RtcInteractPlayerProxy implements   IInteractPlayerProxy, Callback, JoinChannelCallback, LeaveChannelCallback, OnRtcMessageListener, OnStateChangeListener {

    private static final String TAG = "android_rtc_core";

    private final Context mContext;
    private final IInteractPlayerProxy.Protocol mInteractPlayerProxyProtocol;
    /**
     * Bound to the main looper with this as its callback, so every listener call made by the
     * handle* methods runs on the main thread, whichever thread posted the message.
     */
    private final Handler mHandler;

    // <String($uid)  MergeStreamInfo>
    private final Map<String, MergeStreamInfo> mVideoStreamMap;
    /**
     * Created by preparePlayer and set back to null by releasePlayer.
     */
    private IAlixPlayer mAlixPlayer;
    /**
     * Set only through contact() and cleared by leaveChannel, so after a join that first tore down
     * an earlier session, contact must be called again to link a push-flow engine.
     */
    private IAlixPushflowEngine mAlixPushflowEngine;
    /**
     * May already exist before joinChannel, because isInCall creates one on demand;
     * prepareInteractEngine then reuses it instead of building one with its scene and engine JSON.
     */
    private AlixInteractEngineImpl mAlixInteractEngine;

    /**
     * What codes that handleMessage uses to pick a handler; each identifies the source of the
     * posted payload.
     */
    private static final int MSG_JOIN_CHANNEL = 1;
    private static final int MSG_RTC = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_INTERACT = 4;


    /**
     * Error events are always posted. Codes 100041 and 100042 are parsed here and go through
     * post(), which deduplicates them by stream size. Code 100038 is throttled, and any other code
     * is dropped when MessageIgnore marks it as ignored.
     */
    private OnAlixInteractListener mOnAlixInteractListener = new OnAlixInteractListener() {
        @Override
        public void onError(int module, int error, int rtcError, Object extra) {
            Message msg = Message.obtain(mHandler);
            msg.what = MSG_ERROR;
            msg.obj = new InteractInfo(module, error, rtcError, extra);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onMessage(int type, int subType, int code, Object extra) {
            if (type == 100041) {
                postVideoStats(extra);
            } else if (type == 100042) {
                postVideoSample(extra);
            } else if (type == 100038) {
                // audio volume events are throttled by the configured interval
                if (System.currentTimeMillis() - mLastVolumeInvokedTimestamp > mRtcConfig.volumeInterval) {
                    // The timestamp is only updated when handleInteractMessage delivers a volume
                    // event. Several events that arrive before the first one is handled can
                    // therefore all pass. Example: volumeInterval 500 ms and the last delivery at
                    // t=1000 ms; an event at 1400 is dropped and one at 1600 is posted.
                    sendInteractMessage(type, subType, code, extra);
                }
            } else {
                if (MessageIgnore.ignoreInteractMessage(type)) {
                    return;
                }
                sendInteractMessage(type, subType, code, extra);
            }
        }
    };

    /**
     * Written by the main-thread handler and read in onMessage, which may run on another thread,
     * so volatile makes the latest write visible there.
     */
    private volatile long mLastVolumeInvokedTimestamp;
    /**
     * Supplies volumeInterval and the optional extra engine parameters.
     */
    private RtcConfig mRtcConfig;

    public RtcInteractPlayerProxy(@NonNull Context context,@NonNull IInteractPlayerProxy.Protocol interactPlayerProxyProtocol, RtcConfig config) {
        mContext = context;
        mInteractPlayerProxyProtocol = interactPlayerProxyProtocol;
        mRtcConfig = config;
        // Passing this as the Callback makes handleMessage receive every message sent through this
        // handler.
        mHandler = new Handler(Looper.getMainLooper(), this);
        // A concurrent map, because post() writes it from the engine's onMessage callback while
        // dealVideoStreamInfo and leaveChannel change it from the main thread.
        mVideoStreamMap = new ConcurrentHashMap<>();
    }



    @Override
    public boolean isSoReady() {
        // Builds a new engine on each call only to ask whether it is ready; that instance is not
        // kept.
        AlixInteractEngineImpl rtcEngine = new AlixInteractEngineImpl(mContext, AlixPushMode.AlixPushModeAliRTCVideo);
        return rtcEngine.isEngineReady();
    }

    @Override
    public boolean joinChannel(Qualification qualification) {
        // Fails fast without touching current state; when it fails, the log line calls isSoReady a
        // second time.
        if (qualification == null || !isSoReady()) {
            TLog.loge(TAG, new StringBuilder().append("joinChannel fail, qualification is null? ").append(qualification==null).append(", is so ready? ").append(isSoReady()).toString());
            return false;
        }
        // A repeated join first releases the old player and engine. This also clears the push-flow
        // engine and the stream cache.
        if (mAlixPlayer != null || mAlixInteractEngine != null) {
            TLog.logi(TAG, "joinChannel and player & engine not null");
            leaveChannel();
        }
        // The engine joins first, with its listener attached. The player is created next, so that
        // contactEngine can hand the fresh player to the engine. Calling contactEngine before
        // preparePlayer would pass a stale or null player.
        prepareInteractEngine(qualification);
        preparePlayer();
        contactEngine();

        // True only means the join was started; success or failure arrives later through
        // onJoinChannelResult.
        return true;
    }

    @Override
    public boolean isInCall() {
        // Creates the engine on demand so the query can run before any join, and applies the extra
        // params when the config has a non-empty map.
        if (mAlixInteractEngine == null) {
            mAlixInteractEngine = new AlixInteractEngineImpl(mContext, AlixPushMode.AlixPushModeAliRTCVideo);
            if (getInteractParams() != null && getInteractParams().size() > 0) {
                mAlixInteractEngine.setExtraParams(getInteractParams());
            }
        }
        return mAlixInteractEngine.isInCall();
    }

    /**
     * Null when no config was supplied; callers check for null and for an empty map before
     * applying the result.
     */
    private Map<Object, Object> getInteractParams(){
        return mRtcConfig != null ? mRtcConfig.interactEngineParams : null;
    }

    /**
     * The player is stopped and released before the engine leaves the channel and is destroyed,
     * and then the push-flow link and the cached stream sizes are dropped.
     */
    public void leaveChannel(){
        releasePlayer();
        destroyInteractEngine();
        mAlixPushflowEngine = null;
        mVideoStreamMap.clear();
    }

    /**
     * When no engine exists yet, the push-flow engine is only stored. The next joinChannel links
     * it, unless that join first tears down an existing player or engine, which clears it.
     */
    public void contact(IAlixPushflowEngine alixPushflowEngine){
        mAlixPushflowEngine = alixPushflowEngine;
        contactEngine();
    }

    /**
     * Carries four values through a Message's obj. For errors, what holds the module, arg1 the
     * error, arg2 the RTC error and message the extra payload. For interact events, what holds the
     * type and message the payload.
     */
    private static final class InteractInfo {
        public final int arg1;
        public final int arg2;
        public final Object message;
        public final int what;

        public InteractInfo(int what, int arg1, int arg2, Object message) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.message = message;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case MSG_JOIN_CHANNEL:
                    handleJoinChannelResult(msg);
                    break;
                case MSG_RTC:
                    handleRtcMessage(msg);
                    break;
                case MSG_ERROR:
                    handleError(msg);
                    break;
                case MSG_INTERACT:
                    handleInteractMessage(msg);
                    break;
            }
        }
        return false;
    }

    private void sendInteractMessage(int type, int subType, int code, Object extra) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_INTERACT;
        msg.obj = new InteractInfo(type, subType, code, extra);
        mHandler.sendMessage(msg);
    }

    /**
     * Scans the payload list by element type, and the last element of each type wins. Nothing is
     * posted unless a uid was found and both dimensions are non-zero.
     */
    private void postVideoSample(Object extra) {
        if (!(extra instanceof List)) return;
        String uid = "";
        String label = "";
        int width = 0;
        int height = 0;
        for (int i = 0 , size = ((List) extra).size(); i < size; i++) {
            Object ele = ((List) extra).get(i);
            if (ele instanceof String) {
                uid = (String) ele;
            } else if (ele instanceof AliVideoSourceType) {
                label = Transformer.convertSource((AliVideoSourceType) ele);
            } else if (ele instanceof AliVideoLiteSample) {
                width = ((AliVideoLiteSample) ele).width;
                height = ((AliVideoLiteSample) ele).height;
            }
        }
        if (!TextUtils.isEmpty(uid) && width != 0 && height != 0) {
            VideoStreamInfo videoStreamInfo = new VideoStreamInfo(uid, label, width, height);
            post(100042, videoStreamInfo);
        }
    }

    /**
     * Only AliRTCRemoteVideoStats elements count; if the list holds several, the last one supplies
     * uid, label and size.
     */
    private void postVideoStats(Object extra) {
        if (!(extra instanceof List)) return;
        String uid = "";
        String label = "";
        int width = 0;
        int height = 0;
        for (int i = 0 , size = ((List) extra).size(); i < size; i++) {
            Object ele = ((List) extra).get(i);
            if (ele instanceof AliRTCRemoteVideoStats) {
                AliRTCRemoteVideoStats event = (AliRTCRemoteVideoStats) ele;
                uid = event.user_id;
                label = Transformer.convertLabel(event.track_label);
                width = event.width;
                height = event.height;
            }
        }
        if (!TextUtils.isEmpty(uid) && width != 0 && height != 0) {
            VideoStreamInfo videoStreamInfo = new VideoStreamInfo(uid, label, width, height);
            post(100041, videoStreamInfo);
        }
    }

    /**
     * Keeps one MergeStreamInfo per uid with camera and screen slots. Example: camera 640x360 is
     * cached, so a later 640x360 is dropped, while 1280x720 replaces it and is posted. A label
     * other than camera or screen has no slot, so it is posted every time and never cached.
     */
    private void post(int event, VideoStreamInfo vsi) {
        MergeStreamInfo msi = mVideoStreamMap.get(vsi.uid);
        if (msi == null) {
            msi = new MergeStreamInfo();
            mVideoStreamMap.put(vsi.uid, msi);
        }
        boolean isCamera = false;
        boolean isScreen = false;
        VideoStreamInfo oldVsi = null;
        switch (vsi.label) {
            case "camera":
                isCamera = true;
                oldVsi = msi.camera;
                break;
            case "screen":
                isScreen = true;
                oldVsi = msi.screen;
                break;
        }
        // only notify when the stream size changed or is not cached yet
        if (oldVsi == null
                || oldVsi.width != vsi.width
                || oldVsi.height != vsi.height) {
            if (isCamera) {
                msi.camera = vsi;
            } else if (isScreen) {
                msi.screen = vsi;
            }
            mVideoStreamMap.put(vsi.uid, msi);
            Message msg = Message.obtain(mHandler);
            msg.what = MSG_INTERACT;
            msg.obj = new InteractInfo(event, 0, 0, vsi);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Acts only when the view is null. A null track removes the whole uid entry. TrackNoCamera or
     * TrackNoScreen empties only that slot, so the next size event for that stream is reported
     * again.
     */
    private void dealVideoStreamInfo(String renderId, View view, Track track) {
        if (view == null) {
            if (track == null) {
                mVideoStreamMap.remove(renderId);
            } else {
                MergeStreamInfo msi = mVideoStreamMap.get(renderId);
                if (msi != null) {
                    if (track == Track.TrackNoCamera) {
                        msi.camera = null;
                    } else if (track == Track.TrackNoScreen) {
                        msi.screen = null;
                    }
                }
            }
        }
    }

    /**
     * The RTC error is taken from an Integer extra and otherwise stays Integer.MIN_VALUE. The
     * engine module is mapped to the matching Constants.Error module, and any other module is
     * reported as Integer.MIN_VALUE.
     */
    private void handleError(@NonNull Message msg) {
        if (msg == null || mInteractPlayerProxyProtocol == null) {
            return;
        }
        InteractInfo i = (InteractInfo) msg.obj;
        int type = i.what;
        Object extra = i.message;
        IInteractPlayerProxy.Protocol listener = mInteractPlayerProxyProtocol;

        int rtcErr = Integer.MIN_VALUE;
        if (extra instanceof Integer) {
            rtcErr = (int) extra;
        }
        // map the engine module code to the error module reported to the listener
        int module = Integer.MIN_VALUE;
        if (type == ErrorID.ERROR_ALIX_INTERACT_ENGINE_BASE) {
            module = Constants.Error.ERROR_ALIX_INTERACT_ENGINE_BASE;
        } else if (type == ErrorID.ERROR_ALIX_PLAYER_ENGINE_BASE) {
            module = Constants.Error.ERROR_ALIX_PLAYER_ENGINE_BASE;
        } else if (type == ErrorID.ERROR_ALIX_PUSHFLOW_ENGINE_BASE) {
            module = Constants.Error.ERROR_ALIX_PUSHFLOW_ENGINE_BASE;
        }
        listener.onError(module, rtcErr);
    }

    /**
     * Routes each interact type to its listener call; types without a branch, or whose payload has
     * the wrong type, reach no listener.
     */
    private void handleInteractMessage(@NonNull Message msg) {
        if (msg == null || mInteractPlayerProxyProtocol == null) {
            return;
        }
        InteractInfo i = (InteractInfo) msg.obj;
        int type = i.what;
        Object extra = i.message;
        IInteractPlayerProxy.Protocol listener = mInteractPlayerProxyProtocol;
        if (type == 100009) {
            listener.onPerformanceLow();
        } else if (type == 100017 && extra instanceof List) {
            // 用户离线
            manageOffline((List) extra, listener);
        } else if (type == 100027) {
            // 当前用户被踢
            listener.onBye();
        } else if (type == 100038 && extra instanceof List) {
            // Stamped after delivery, which starts the throttle window checked in onMessage.
            manageVolume((List) extra, listener);
            mLastVolumeInvokedTimestamp = System.currentTimeMillis();
        } else if (type == 100008) {
            manageError((List) extra, listener);
        } else if ((type == 100041
                || type == 100042)
                && extra instanceof VideoStreamInfo) {
            listener.onRemoteVideoStats((VideoStreamInfo) extra);
        } else if (type == 100021 && extra instanceof List) {
            manageFirstVideoFrameDrawn((List) extra, listener);
        }
    }

    /**
     * The last String, View and track elements win; the uid stays empty if none is present. The
     * cache is pruned before the listener hears of the change.
     */
    private void manageOffline(@NonNull List extra, @NonNull IInteractPlayerProxy.Protocol l) {
        String uid = "";
        View view = null;
        Track track = null;
        for (int i = 0, size = extra.size(); i < size; i++) {
            Object ele = extra.get(i);
            if (ele instanceof String) {
                uid = (String) ele;
            } else if (ele instanceof View) {
                view = (View) ele;
            } else if (ele instanceof AliRtcVideoTrack) {
                track = Transformer.transformTrack((AliRtcVideoTrack) ele);
            }
        }
        dealVideoStreamInfo(uid, view, track);
        l.onViewUpdate(uid, view, track);
    }

    /**
     * A missing inner list leaves audioVolumes null, and a missing Integer leaves rtcVolume at 0.
     * An inner element that is not an AliRtcAudioVolume ends the method without calling the
     * listener.
     */
    private void manageVolume(@NonNull List extra, @NonNull IInteractPlayerProxy.Protocol l) {
        List<AudioVolume> audioVolumes = null;
        int rtcVolume = 0;
        for (int i = 0, size = extra.size(); i < size; i++) {
            Object ele = extra.get(i);
            if (ele instanceof List) {
                final List volumes = (List) ele;
                audioVolumes = new ArrayList<>(volumes.size());
                for (int j = 0, volumeSize = volumes.size(); j < volumeSize; j++) {
                    Object volumesEle = volumes.get(j);
                    if (volumesEle instanceof AliRtcAudioVolume) {
                        AliRtcAudioVolume volume = (AliRtcAudioVolume) volumesEle;
                        AudioVolume v = new AudioVolume(volume.mUserId, volume.mVolume);
                        audioVolumes.add(v);
                    } else {
                        return;
                    }
                }
            } else if (ele instanceof Integer) {
                rtcVolume = (int) ele;
            }
        }
        l.onAudioVolume(audioVolumes, rtcVolume);
    }

    /**
     * Reports an empty uid or a null track when the payload lacks them.
     */
    private void manageFirstVideoFrameDrawn(@NonNull List extra, @NonNull IInteractPlayerProxy.Protocol l) {
        String uid = "";
        Track track = null;
        for (int i = 0, size = extra.size(); i < size; i++) {
            Object ele = extra.get(i);
            if (ele instanceof String) {
                uid = (String) ele;
            } else if (ele instanceof AliRtcVideoTrack) {
                track = Transformer.transformTrack((AliRtcVideoTrack) ele);
            }
        }
        l.onRemoteFirstVideoFrameDrawn(uid, track);
    }

    /**
     * The last Integer in the list becomes the RTC error, with Integer.MIN_VALUE if there is none,
     * and it is always reported under module 50000.
     */
    private void manageError(@NonNull List extra, @NonNull IInteractPlayerProxy.Protocol l) {
        int rtcErr = Integer.MIN_VALUE;
        for (int i = 0, size = extra.size(); i < size; i++) {
            Object ele = extra.get(i);
            if (ele instanceof Integer) {
                rtcErr = (int) ele;
            }
        }
        l.onError(50000, rtcErr);
    }

    /**
     * Posted to the main thread, so handleJoinChannelResult reaches the listener there.
     */
    @Override
    public void onJoinChannelResult(int result) {
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_JOIN_CHANNEL;
        msg.arg1 = result;
        mHandler.sendMessage(msg);
    }

    private void handleJoinChannelResult(@NonNull Message msg){
        if (msg == null || mInteractPlayerProxyProtocol == null) {
            return;
        }
        IInteractPlayerProxy.Protocol listener = mInteractPlayerProxyProtocol;
        int errorCode = msg.arg1;
        // A result of 0 means success; any other value is passed to onError under module 10000.
        if (errorCode == 0) {
            listener.onJoinChannelSuccess();
        } else {
            listener.onError(10000, errorCode);
            TLog.loge(TAG, "handleJoinChannelResult fail, result:" + errorCode);
        }
    }

    @Override
    public void onLeaveChannelResult(int result) {
        TLog.logi(TAG, "onLeaveChannelResult result:" + result);
    }

    @Override
    public void onRtcMessage(int type, Object extra) {
        // Filtered here, before a Message is obtained, so ignored types cost no handler work.
        if (MessageIgnore.ignoreRtcMessage(type)) {
            return;
        }
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_RTC;
        msg.arg1 = type;
        msg.obj = extra;
        mHandler.sendMessage(msg);
    }

    private void handleRtcMessage(@NonNull Message msg){
        if (msg == null || mInteractPlayerProxyProtocol == null) {
            return;
        }
        int type = msg.arg1;
        Object extra = msg.obj;
        IInteractPlayerProxy.Protocol listener = mInteractPlayerProxyProtocol;
        // 10011000 is the view update: uid, SurfaceView and track are picked from the list. The
        // track is converted once, then the same value prunes the stream cache and goes to the
        // listener.
        if (type == 10011000 && extra instanceof List) {
            String uid = "";
            SurfaceView view = null;
            AliRtcVideoTrack track = null;
            for (int i = 0 , size = ((List) extra).size(); i < size; i ++) {
                Object ele = ((List) extra).get(i);
                if (ele instanceof String) {
                    uid = (String) ele;
                } else if (ele instanceof SurfaceView) {
                    view = (SurfaceView) ele;
                } else if (ele instanceof AliRtcVideoTrack){
                    track = (AliRtcVideoTrack) ele;
                }
            }
            Track t = Transformer.transformTrack(track);
            dealVideoStreamInfo(uid, view, t);
            listener.onViewUpdate(uid, view, t);
        } else {
            // Any other type is only logged with the payload's first three elements; a payload
            // that is not a List or is shorter than three makes the log throw, and that throwable
            // is swallowed.
            try {
                TLog.loge(TAG, "handleRtcMessage fail  " + ((List) extra).get(0) + "  " + ((List) extra).get(1) + "  " + ((List) extra).get(2));
            }catch (Throwable e){}
        }
    }


    @Override
    public void onStateChange(IAlixPlayer.State previousState,  IAlixPlayer.State currentState) {
        // Starts playback as soon as the asynchronous prepare from preparePlayer reaches
        // STATE_PREPARED.
        if (currentState.equals(IAlixPlayer.State.STATE_PREPARED)) {
            mAlixPlayer.start();
        }
    }

    /**
     * The data source is null. This proxy is registered for RTC messages and state changes before
     * prepareAsync, so the PREPARED transition reaches onStateChange, which starts the player.
     */
    private void preparePlayer(){
        mAlixPlayer = new AlixRtcPlayer();
        ((AlixRtcPlayer) mAlixPlayer).setOnRtcMessageListener(this);
        mAlixPlayer.setDataSource(null);
        mAlixPlayer.addOnPlayerStateListener(this);
        mAlixPlayer.prepareAsync();
    }

    /**
     * Stops before release, and nulls the field so a second call does nothing.
     */
    private void releasePlayer(){
        if (mAlixPlayer != null) {
            mAlixPlayer.stop();
            mAlixPlayer.release();
            mAlixPlayer = null;
        }
    }

    /**
     * Only a newly created engine gets the JSON scene and engine modes plus the extra params. A
     * reused engine keeps its earlier settings, but the listener is attached again and the join is
     * issued each time.
     */
    private void prepareInteractEngine(Qualification qualification){
        if (mAlixInteractEngine == null) {
            String json = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_specified_scene_mode", "SCENE_MUSIC_MODE");
                jsonObject.put("user_specified_engine_mode", "ENGINE_HIGH_QUALITY_MODE");
                json = jsonObject.toString();
            } catch (JSONException e) {
                TLog.logw(TAG, "prepareInteractEngine json fail");
            }
            mAlixInteractEngine = new AlixInteractEngineImpl(mContext, AlixPushMode.AlixPushModeAliRTCVideo, json);
            if (getInteractParams() != null && getInteractParams().size() > 0) {
                mAlixInteractEngine.setExtraParams(getInteractParams());
            }
        }
        mAlixInteractEngine.setOnAlixInteractListener(mOnAlixInteractListener);
        mAlixInteractEngine.joinChannel(qualification.rtcInfo.alixAuthInfo, qualification.userName, this);
    }

    /**
     * The engine leaves the channel before it is destroyed, and the listener is detached before
     * the field is cleared.
     */
    private void destroyInteractEngine(){
        if (mAlixInteractEngine != null) {
            mAlixInteractEngine.leaveChannel(this);
            mAlixInteractEngine.destroy();
            mAlixInteractEngine.setOnAlixInteractListener(null);
            mAlixInteractEngine = null;
        }
    }

    /**
     * Does nothing without an engine. Otherwise it passes the current player and push-flow engine,
     * either of which may be null.
     */
    private void contactEngine(){
        if (mAlixInteractEngine != null) {
            mAlixInteractEngine.setAlixPlayerEngine(mAlixPlayer);
            mAlixInteractEngine.setAlixPushflowEngine(mAlixPushflowEngine);
        }
    }
}
