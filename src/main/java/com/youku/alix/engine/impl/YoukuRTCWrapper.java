/*
 * Wraps a single YoukuRTCEngine behind a shared wrapper instance and turns the engine's many typed
 * event callbacks into generic numbered messages. Callers get the wrapper from getInstance, which
 * fetches the engine and installs one YoukuRtcEventListener on it. Control calls such as
 * joinChannel, setClientRole or sendMediaExtensionMsg are forwarded to the engine; when no engine
 * is held they do nothing, or return -1, false or null. Events come back through the anonymous
 * listener, which packs each callback's arguments into a List (or passes a single value, or null)
 * and hands them with a fixed code to whichever YoukuRTCWrapperListener was last registered
 * through setYoukuRTCWrapperListener. destroy releases the engine and clears the shared instance,
 * so the next getInstance builds a fresh wrapper.
 */
package com.youku.alix.engine.impl;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.youku.alix.listener.YoukuRTCWrapperListener;
import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.Channel_Profile;
import com.youku.alix.model.Client_Role;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.rtc.bean.AliParticipantInfo;
import com.youku.rtc.bean.AliStatusInfo;
import com.youku.rtc.bean.AliSubscriberInfo;
import com.youku.rtc.bean.YoukuRtcAuthInfo;
import com.youku.rtc.listener.YoukuRtcEventListener;
import com.youku.rtc.utils.YoukuRTCFatalError;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors are private, so outside code can only get a wrapper through getInstance, which
 * hands back the one stored in mInstance.
 */
public class YoukuRTCWrapper {

    /**
     * Engine that every forwarding method checks for null before use; it is assigned only in the
     * constructors, from YoukuRTCEngine.getInstance.
     */
    private YoukuRTCEngine mYoukuRTCEngine = null;
    /**
     * Shared instance returned by getInstance; destroy resets it to null so that a later
     * getInstance call constructs a new wrapper.
     */
    private static YoukuRTCWrapper mInstance;
    private Context mContext;
    
    /**
     * Receiver of all translated events, read at the moment each callback fires. While it is null
     * every event is dropped; the only remaining effect is the fatal-error log in onOccurError.
     */
    private YoukuRTCWrapperListener mYoukuRTCWrapperListener = null;
    
    private static final String TAG = "YoukuRTCWrapper";
    
    /**
     * Variant without extras, obtaining the engine through the one-argument
     * YoukuRTCEngine.getInstance; getInstance only calls the two-argument constructor.
     */
    private YoukuRTCWrapper(Context context) {
        Log.d(TAG, "YoukuRTCWrapper");
        this.mContext = context;
        // The field starts null, so this branch runs on every construction. initListener must come
        // after the engine is assigned, because it registers on mYoukuRTCEngine and would do
        // nothing if that were still null.
        if (mYoukuRTCEngine == null) {
            mYoukuRTCEngine = YoukuRTCEngine.getInstance(mContext);
            initListener();
        }
    }

    private YoukuRTCWrapper(Context context, String extras) {
        Log.d(TAG, "YoukuRTCWrapper, extras: " + extras);
        this.mContext = context;
        if (mYoukuRTCEngine == null) {
            // extras are handed to the engine factory unchanged; they take effect only when a
            // wrapper is created.
            mYoukuRTCEngine = YoukuRTCEngine.getInstance(mContext, extras);
            initListener();
        }
    }
    
    /**
     * Creates the wrapper on first use. Later calls return the existing instance and ignore their
     * context and extras, so a new extras value only takes effect after destroy has cleared
     * mInstance.
     */
    public static YoukuRTCWrapper getInstance(Context context, String extras) {
        if (mInstance == null) {
            mInstance = new YoukuRTCWrapper(context, extras);
        }
        return mInstance;
    }

    /**
     * Exposes the engine for calls this wrapper does not forward; such direct calls skip the null
     * checks the wrapper methods make.
     */
    public YoukuRTCEngine getYoukuRTCEngine() {
        return mYoukuRTCEngine;
    }

    /**
     * Copies the app-side auth data into the engine's own YoukuRtcAuthInfo and joins under
     * userName. alixAuthInfo must not be null, because its fields are read directly. The join
     * outcome is not returned here; it arrives later through onJoinChannelResult as message
     * 100001.
     */
    public void joinChannel(AlixAuthInfo alixAuthInfo, String userName) {
        Log.d(TAG, "joinChannel");
        if (mYoukuRTCEngine != null) {
            // Nine fields are copied one by one, so any field of AlixAuthInfo that is not listed
            // below never reaches the engine.
            YoukuRtcAuthInfo authInfo = new YoukuRtcAuthInfo();
            authInfo.mConferenceId = alixAuthInfo.mConferenceId;
            authInfo.mUserId = alixAuthInfo.mUserId;
            authInfo.mAppid = alixAuthInfo.mAppid;
            authInfo.mNonce = alixAuthInfo.mNonce;
            authInfo.mTimestamp = alixAuthInfo.mTimestamp;
            authInfo.mToken = alixAuthInfo.mToken;
            authInfo.mGslb = alixAuthInfo.mGslb;
            authInfo.mAgent = alixAuthInfo.mAgent;
            authInfo.mSessionId = alixAuthInfo.mSessionId;
            mYoukuRTCEngine.joinChannel(authInfo, userName);
        }
    }

    /**
     * Asks the engine to leave; the result comes back later as message 100002. Without an engine
     * the call does nothing and no message follows.
     */
    public void leaveChannel() {
        Log.d(TAG, "leaveChannel");
        if (mYoukuRTCEngine != null) {
            mYoukuRTCEngine.leaveChannel();
        }
    }

    /**
     * 是否已经处于通话中
     */
    public boolean isInCall() {
        Log.d(TAG, "isInCall");
        // Without an engine this reports false, which callers cannot tell apart from simply not
        // being in a call.
        return mYoukuRTCEngine != null ? mYoukuRTCEngine.isInCall() : false;
    }

    /**
     * 设置只播放音频模式
     */
    public int setAudioOnlyMode(boolean audioOnly) {
        Log.d(TAG, "setAudioOnlyMode: " + audioOnly);
        // -1 means no engine was available; otherwise the engine's own return code is passed
        // through unchanged.
        return mYoukuRTCEngine != null ? mYoukuRTCEngine.setAudioOnlyMode(audioOnly)
                : -1;
    }

    /**
     * 开启/关闭扬声器
     */
    public int enableSpeakerphone(boolean enabled) {
        Log.d(TAG, "enableSpeakerphone: " + enabled);
        // Same convention as setAudioOnlyMode: -1 without an engine, else the engine's result.
        return mYoukuRTCEngine != null ? mYoukuRTCEngine.enableSpeakerphone(enabled) : -1;
    }

    /**
     * 获取扬声器的开启状态
     */
    public boolean isSpeakerOn() {
        Log.d(TAG, "isSpeakerOn");
        return mYoukuRTCEngine != null ? mYoukuRTCEngine.isSpeakerOn() : false;
    }

    /**
     * 获取只播放音频模式的开启状态
     */
    public boolean isAudioOnlyMode() {
        Log.d(TAG, "isAudioOnlyMode");
        // Reads the engine's isAudioOnly, the getter that pairs with setAudioOnlyMode; false when
        // no engine is held.
        return mYoukuRTCEngine != null ? mYoukuRTCEngine.isAudioOnly() : false;
    }

    /**
     * 设置客户端角色
     */
    public int setClientRole(Client_Role client_role) {
        Log.d(TAG, "setClientRole: " + client_role);
        int ret = -1;
        // client_role must not be null, because getValue is called on it before the engine is
        // reached.
        if (mYoukuRTCEngine != null) {
            // 将前台的枚举值 转化为 native 层的枚举
            YoukuRTCEngine.AliRTCSDK_Client_Role clientRole = YoukuRTCEngine.AliRTCSDK_Client_Role
                    .fromNativeIndex(client_role.getValue());
            // The conversion relies on both enums sharing integer values: a Client_Role whose
            // getValue() is 2 becomes AliRTCSDK_Client_Role.fromNativeIndex(2). The engine's
            // result replaces the default -1.
            ret = mYoukuRTCEngine.setClientRole(clientRole);
        }
        return ret;
    }

    /**
     * 设置频道模式 Profile
     */
    public int setChannelProfile(Channel_Profile channel_profile) {
        Log.d(TAG, "setChannelProfile: " + channel_profile);
        int ret = -1;
        if (mYoukuRTCEngine != null) {
            // 将前台的枚举值 转化为 native 层的枚举
            YoukuRTCEngine.AliRTCSDK_Channel_Profile channelProfile = YoukuRTCEngine.AliRTCSDK_Channel_Profile
                    .fromNativeIndex(channel_profile.getValue());
            // Same index-based mapping as for roles: a Channel_Profile whose getValue() is 1 is
            // sent as AliRTCSDK_Channel_Profile.fromNativeIndex(1). The result stays -1 when there
            // is no engine.
            ret = mYoukuRTCEngine.setChannelProfile(channelProfile);
        }
        return ret;
    }

    /**
     * 获取当前的角色 Client_Role
     */
    public Client_Role getCurrentClientRole() {
        // Stays null when no engine is held, so callers must be ready for a null role.
        Client_Role clientRoleChanged = null;
        if (mYoukuRTCEngine != null) {
            YoukuRTCEngine.AliRTCSDK_Client_Role clientRole = mYoukuRTCEngine
                    .getCurrentClientRole();
            // This is the reverse of the conversion in setClientRole: a native role whose
            // getValue() is 1 is looked up with Client_Role.fromNativeIndex(1).
            clientRoleChanged = Client_Role.fromNativeIndex(clientRole.getValue());
        }
        Log.d(TAG, "getCurrentClientRole: " + clientRoleChanged);
        return clientRoleChanged;
    }

    /**
     * 释放引擎实例
     */
    public void destroy() {
        // Releases the engine, then forgets the shared instance. The event listener installed by
        // initListener belongs to the released engine.
        Log.d(TAG, "destroy");
        if (mYoukuRTCEngine != null) {
            mYoukuRTCEngine.destroy();
        }
        // Cleared even when no engine was held, so the next getInstance constructs a new wrapper,
        // fetches the engine again and installs a fresh listener.
        mInstance = null;
    }

    /**
     * 设置LOG等级
     */
    public void setLogLevel(YoukuRTCEngine.AliRtcLogLevel level) {
        // Static engine call, so it works whether or not this wrapper currently holds an engine.
        YoukuRTCEngine.setLogLevel(level);
    }

    /**
     * 上传 log 文件
     */
    public void uploadLog() {
        // Also static on the engine class, so it is independent of this instance and of destroy.
        YoukuRTCEngine.uploadLog();
    }

    /*
     * 发送媒体拓展信息
     */
    public int sendMediaExtensionMsg(byte[] msg, int repeated) {
        Log.d(TAG, "sendMediaExtensionMsg");
        // Stays -1 when no engine is held; otherwise it carries the engine's result, with msg and
        // repeated passed on unchanged. Messages sent by others arrive through
        // onMediaExtensionMsgReceived as code 100039.
        int isSend = -1;
        if (mYoukuRTCEngine != null) {
            isSend = mYoukuRTCEngine.sendMediaExtensionMsg(msg, repeated);
        }
        return isSend;
    }

    /**
     * Forwards type unchanged, with no range check here and no result returned; without an engine
     * it does nothing.
     */
    public void setMicLinkType(int type) {
        Log.d(TAG, "setMicLinkType: " + type);
        if (mYoukuRTCEngine != null) {
            mYoukuRTCEngine.setMicLinkType(type);
        }
    }

    /**
     * Replaces any earlier listener, and null stops all delivery. Events raised before the first
     * call are not queued, so register before joinChannel to see the join result.
     */
    public void setYoukuRTCWrapperListener(YoukuRTCWrapperListener youkuRTCWrapperListener) {
        Log.d(TAG, "setYoukuRTCWrapperListener");
        mYoukuRTCWrapperListener = youkuRTCWrapperListener;
    }

    /**
     * Registers one anonymous YoukuRtcEventListener that maps every engine callback to a call on
     * mYoukuRTCWrapperListener with a fixed code. The second and third int arguments are 0 in
     * every call, and the last argument carries the payload. Payload lists keep the callback's
     * parameter order unless a comment notes otherwise.
     */
    private void initListener() {
        Log.d(TAG, "initListener, mYoukuRTCEngine: " + mYoukuRTCEngine);
        if (mYoukuRTCEngine != null) {
            mYoukuRTCEngine.setOnYoukuRtcEventListener(new YoukuRtcEventListener() {

                // The join result code itself is the payload, boxed as an Integer rather than
                // wrapped in a list.
                @Override
                public void onJoinChannelResult(int result) {
                    Log.d(TAG, "onJoinChannelResult: " + result);
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100001,
                                0,
                                0,
                                result);
                    }
                }


                // Same shape as the join result: the raw leave result code is the payload of
                // 100002.
                @Override
                public void onLeaveChannelResult(int result) {
                    Log.d(TAG, "onLeaveChannelResult: " + result);
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100002,
                                0,
                                0,
                                result);
                    }
                }


                // Payload order is [uid, error, video track, audio track], with video before
                // audio, the opposite of onRemoteTrackAvailableNotify and
                // onSubscribeChangedNotify.
                @Override
                public void onSubscribeResult(String uid, int error,
                                              YoukuRTCEngine.AliRtcVideoTrack aliRtcVideoTrack,
                                              YoukuRTCEngine.AliRtcAudioTrack aliRtcAudioTrack) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(error);
                        arrayList.add(aliRtcVideoTrack);
                        arrayList.add(aliRtcAudioTrack);
                        mYoukuRTCWrapperListener.onMessage(100003,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [errorCode, uid], error first, the reverse of onSubscribeResult's
                // uid-first order.
                @Override
                public void onUnsubscribeResult(int errorCode, String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(errorCode);
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100004, 0, 0, arrayList);
                    }
                }

                // Payload [uid, upQuality, downQuality], with the engine's quality enums passed on
                // as received.
                @Override
                public void onNetworkQualityChanged(String uid,
                                                    YoukuRTCEngine.AliRtcNetworkQuality upQuality,
                                                    YoukuRTCEngine.AliRtcNetworkQuality downQuality) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(upQuality);
                        arrayList.add(downQuality);
                        mYoukuRTCWrapperListener.onMessage(100005,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Sent as a one-element list [quality], not as the bare enum, so listeners index
                // element 0.
                @Override
                public void onNetworkQualityProbeTest(YoukuRTCEngine.AliRtcNetworkQuality quality) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(quality);
                        mYoukuRTCWrapperListener.onMessage(100006,
                                0,
                                0,
                                arrayList);
                    }
                }

                // The payload is null, so the warn argument does not reach the listener; only the
                // fact that code 100007 fired is passed on.
                @Override
                public void onOccurWarning(int warn) {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100007,
                                0,
                                0,
                                null);
                    }
                }

                // Errors go through onError with the negative code -100000 and the raw error as
                // payload, unlike every other callback, which uses onMessage.
                @Override
                public void onOccurError(int error) {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onError(-100000,
                                0,
                                0,
                                error);
                    }
                    // Runs even without a listener: an error found in the engine's fatal-error
                    // list is also logged at error level. Nothing else is done with it here.
                    List<Integer> list = YoukuRTCFatalError.getFatalErrorList();
                    if (list != null && list.contains(error)) {
                        Log.e(TAG, "onOccurError fatalError: " + error);
                    }
                }

                // No arguments, so the payload is null; 100009 pairs with 100010, which
                // onPermormanceRecovery sends.
                @Override
                public void onPerformanceLow() {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100009,
                                0,
                                0,
                                null);
                    }
                }

                // The method name follows the engine interface exactly as declared, since
                // @Override only compiles against that spelling.
                @Override
                public void onPermormanceRecovery() {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100010,
                                0,
                                0,
                                null);
                    }
                }

                // Connection lifecycle codes run lost 100011, reconnecting 100012, recovered
                // 100013, all with null payloads.
                @Override
                public void onConnectionLost() {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100011,
                                0,
                                0,
                                null);
                    }
                }

                @Override
                public void onTryToReconnect() {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100012,
                                0,
                                0,
                                null);
                    }
                }

                @Override
                public void onConnectionRecovery() {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100013,
                                0,
                                0,
                                null);
                    }
                }

                // Both roles are converted to the app-side Client_Role by integer value before
                // sending, so the payload [old, new] holds Client_Role values. The other callbacks
                // pass the engine's enums through unchanged.
                @Override
                public void onUpdateRoleNotify(YoukuRTCEngine.AliRTCSDK_Client_Role oldRole,
                                               YoukuRTCEngine.AliRTCSDK_Client_Role newRole) {
                    Log.d(TAG, "onUpdateRoleNotify: oldRole" + oldRole + ", newRole");
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        Client_Role old_Client_Role = Client_Role.fromNativeIndex(oldRole.getValue());
                        Client_Role new_Client_Role = Client_Role.fromNativeIndex(newRole.getValue());
                        arrayList.add(old_Client_Role);
                        arrayList.add(new_Client_Role);
                        mYoukuRTCWrapperListener.onMessage(100014,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [engine, uid] includes the engine object that raised the callback, ahead
                // of the uid.
                @Override
                public void onRemoteUserUnPublish(YoukuRTCEngine engine, String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(engine);
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100015,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Online and offline notices, 100016 and 100017, each carry a one-element [uid]
                // list.
                @Override
                public void onRemoteUserOnLineNotify(String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100016,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onRemoteUserOffLineNotify(String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100017,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Audio comes before video here; onSubscribeChangedNotify (100019) uses the same
                // audio-first order.
                @Override
                public void onRemoteTrackAvailableNotify(String uid,
                                                         YoukuRTCEngine.AliRtcAudioTrack audioTrack,
                                                         YoukuRTCEngine.AliRtcVideoTrack videoTrack) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        // The payload is [uid, audio track, video track].
                        arrayList.add(uid);
                        arrayList.add(audioTrack);
                        arrayList.add(videoTrack);
                        mYoukuRTCWrapperListener.onMessage(100018,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onSubscribeChangedNotify(String uid,
                                                     YoukuRTCEngine.AliRtcAudioTrack audioTrack,
                                                     YoukuRTCEngine.AliRtcVideoTrack videoTrack) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(audioTrack);
                        arrayList.add(videoTrack);
                        mYoukuRTCWrapperListener.onMessage(100019,
                                0,
                                0,
                                arrayList);
                    }
                }

                // The subscriber array is added as a single list element, so the payload is
                // [subscribers, status], with status boxed.
                @Override
                public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscribers, int status) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(subscribers);
                        arrayList.add(status);
                        mYoukuRTCWrapperListener.onMessage(100020,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [uid, videoTrack] for the first drawn remote frame; the local
                // counterpart, 100022, has a null payload.
                @Override
                public void onFirstRemoteVideoFrameDrawn(String uid, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(videoTrack);
                        mYoukuRTCWrapperListener.onMessage(100021,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onFirstLocalVideoFrameDrawn() {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100022,
                                0,
                                0,
                                null);
                    }
                }

                // First frame received, first packet sent and first packet received (100023,
                // 100024, 100025) share the payload [uid, stream_label, track_label, time_cost],
                // with time_cost boxed as an Integer.
                @Override
                public void onFirstFramereceived(String uid,
                                                 String stream_label,
                                                 String track_label,
                                                 int time_cost) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(stream_label);
                        arrayList.add(track_label);
                        arrayList.add(time_cost);
                        mYoukuRTCWrapperListener.onMessage(100023,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onFirstPacketSent(String uid,
                                              String stream_label,
                                              String track_label,
                                              int time_cost) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(stream_label);
                        arrayList.add(track_label);
                        arrayList.add(time_cost);
                        mYoukuRTCWrapperListener.onMessage(100024,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onFirstPacketReceived(String uid,
                                                  String stream_label,
                                                  String track_label,
                                                  int time_cost) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(stream_label);
                        arrayList.add(track_label);
                        arrayList.add(time_cost);
                        mYoukuRTCWrapperListener.onMessage(100025,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [participantInfo array, error], with the array nested as one element.
                @Override
                public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantInfo, int error) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(participantInfo);
                        arrayList.add(error);
                        mYoukuRTCWrapperListener.onMessage(100026,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Like the join and leave results, the bye code itself is the payload, not a list.
                @Override
                public void onBye(int code) {
                    if (mYoukuRTCWrapperListener != null) {
                        mYoukuRTCWrapperListener.onMessage(100027,
                                0,
                                0,
                                code);
                    }
                }

                // Payload [statuses array, error], in the same layout as the participant
                // unsubscribe notice.
                @Override
                public void onParticipantStatusNotify(AliStatusInfo[] statuses, int error) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(statuses);
                        arrayList.add(error);
                        mYoukuRTCWrapperListener.onMessage(100028,
                                0,
                                0,
                                arrayList);
                    }
                }

                // The stats object is wrapped in a one-element list; local and remote video stats
                // use 100040 and 100041 in the same way.
                @Override
                public void onAliRtcStats(YoukuRTCEngine.AliRtcStats stats) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(stats);
                        mYoukuRTCWrapperListener.onMessage(100029,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Audio mute changes (100030) and video mute changes (100031) both send [uid,
                // muted], with muted boxed as a Boolean.
                @Override
                public void onUserAudioMuted(String uid, boolean muted) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(muted);
                        mYoukuRTCWrapperListener.onMessage(100030,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onUserVideoMuted(String uid, boolean muted) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(muted);
                        mYoukuRTCWrapperListener.onMessage(100031,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Interruption start uses 100036 while its end uses 100032, so codes do not follow
                // callback order; listeners must match each exact value.
                @Override
                public void onUserAudioInterruptedBegin(String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100036,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onUserAudioInterruptedEnded(String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100032,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Resign-active and become-active use 100033 and 100034, each with a one-element
                // [uid] list.
                @Override
                public void onUserWillResignActive(String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100033,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onUserWillBecomeActive(String uid) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        mYoukuRTCWrapperListener.onMessage(100034,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [state, reason], with state kept as the engine's playing-status enum.
                @Override
                public void onAudioPlayingStateChanged(YoukuRTCEngine.AliRtcAudioPlayingStatus state,
                                                       int reason) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(state);
                        arrayList.add(reason);
                        mYoukuRTCWrapperListener.onMessage(100035,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Both onRemoteViewUpdate overloads send 100037. This one sends [userId,
                // surfaceView] and the other appends the video track, so a listener can tell them
                // apart by list size, 2 or 3.
                @Override
                public void onRemoteViewUpdate(String userId, SurfaceView surfaceView) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(userId);
                        arrayList.add(surfaceView);
                        mYoukuRTCWrapperListener.onMessage(100037,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onRemoteViewUpdate(String userId,
                                               SurfaceView surfaceView,
                                               YoukuRTCEngine.AliRtcVideoTrack aliRtcVideoTrack) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(userId);
                        arrayList.add(surfaceView);
                        arrayList.add(aliRtcVideoTrack);
                        mYoukuRTCWrapperListener.onMessage(100037,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [speakers, totalVolume]; the engine's speakers list is nested as one
                // element, not flattened into the outer list.
                @Override
                public void onAudioVolume(List<YoukuRTCEngine.AliRtcAudioVolume> speakers, int totalVolume) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(speakers);
                        arrayList.add(totalVolume);
                        mYoukuRTCWrapperListener.onMessage(100038,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onAliRtcLocalVideoStats(YoukuRTCEngine.AliRTCLocalVideoStats aliRtcStats) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(aliRtcStats);
                        mYoukuRTCWrapperListener.onMessage(100040,
                                0,
                                0,
                                arrayList);
                    }
                }

                @Override
                public void onAliRtcRemoteVideoStats(YoukuRTCEngine.AliRTCRemoteVideoStats aliRtcStats) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(aliRtcStats);
                        mYoukuRTCWrapperListener.onMessage(100041,
                                0,
                                0,
                                arrayList);
                    }
                }

                /*
                 * 拓展回调
                 */
                @Override
                public void onMediaExtensionMsgReceived(String uid, byte[] message) {
                    // Payload [uid, message], with the received byte array added as given; the
                    // code, 100039, sits between the audio volume and local video stats codes.
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(message);
                        mYoukuRTCWrapperListener.onMessage(100039,
                                0,
                                0,
                                arrayList);
                    }
                }

                // Payload [uid, sourceType, aliVideoSample] under 100042; each video sample is
                // handed to the listener as the engine delivered it.
                @Override
                public void onRemoteVideoSample(String uid,
                                                YoukuRTCEngine.AliVideoSourceType sourceType,
                                                YoukuRTCEngine.AliVideoLiteSample aliVideoSample) {
                    if (mYoukuRTCWrapperListener != null) {
                        List<Object> arrayList = new ArrayList<Object>();
                        arrayList.add(uid);
                        arrayList.add(sourceType);
                        arrayList.add(aliVideoSample);
                        mYoukuRTCWrapperListener.onMessage(100042,
                                0,
                                0,
                                arrayList);
                    }
                }
            });
        }
    }

}
