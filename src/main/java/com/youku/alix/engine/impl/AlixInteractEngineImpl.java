/*
 * Implements the interactive engine on top of a YoukuRTCWrapper singleton, but only in the two
 * AliRTC push modes. In any other mode most calls do nothing and return defaults, and join and
 * leave report 0 at once. In AliRTC mode, join and leave store their callback, and the wrapper
 * listener set in initListener later delivers the result by message code. When the ACE switch is
 * on at the time a push engine or player is attached, captured audio, played audio and player
 * start/stop events go through the AudioEnhancementManager singleton. setACESwitchOn must
 * therefore come before those setters to have any effect.
 */
package com.youku.alix.engine.impl;

import android.content.Context;
import android.util.Log;

import com.youku.alix.ace.AudioEnhancementManager;
import com.youku.alix.engine.IAlixInteractEngine;
import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.alix.listener.JoinChannelCallback;
import com.youku.alix.listener.LeaveChannelCallback;
import com.youku.alix.listener.OnAlixInteractListener;
import com.youku.alix.listener.YoukuRTCWrapperListener;
import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.AlixPushMode;
import com.youku.alix.model.Channel_Profile;
import com.youku.alix.model.Client_Role;
import com.youku.alix.push.OnAudioEnhancementListener;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.alirtc.OnAlixRtcInfoListener;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.uplayer.AudioCallback;

import java.util.List;
import java.util.Map;

public class AlixInteractEngineImpl implements IAlixInteractEngine {
    private static final String TAG = "AlixInteractEngineImpl";

    private IAlixPushflowEngine mAlixPushEngine = null;
    private IAlixPlayer mAlixPlayer = null;
    private AlixPushMode mAlixPushMode = null;
    private Context mContext = null;
    private YoukuRTCWrapper mYoukuRTCWrapper = null;
    private OnAlixInteractListener mOnAlixInteractListener = null;
    private JoinChannelCallback mJoinChannelCallback = null;
    private LeaveChannelCallback mLeaveChannelCallback = null;
    /**
     * Set to true by the constructors or joinChannel for AliRTC modes and never set back to false,
     * even by destroy.
     */
    private boolean mAliRtcMode = false;
    /**
     * Turning this off later does not remove installed audio hooks; they check it again on each
     * call and fall back to a plain copy.
     */
    private boolean mACESwitchOn = false;

    private AlixInteractEngineImpl(Context context) {
        mContext = context;
    }

    public AlixInteractEngineImpl(Context context, AlixPushMode alixPushMode) {
        mContext = context;
        mAlixPushMode = alixPushMode;
        if (mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCVideo) || mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
            mAliRtcMode = true;

            if (mYoukuRTCWrapper == null) {
                // Uses an empty business type; the three-argument constructor supplies a real one.
                mYoukuRTCWrapper = YoukuRTCWrapper.getInstance(context, "");
                initListener();
            }
        }
    }

    public AlixInteractEngineImpl(Context context, AlixPushMode alixPushMode, String aliRtcBusinessType) {
        mContext = context;
        mAlixPushMode = alixPushMode;
        if (mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCVideo) || mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
            mAliRtcMode = true;

            if (mYoukuRTCWrapper == null) {
                mYoukuRTCWrapper = YoukuRTCWrapper.getInstance(context, aliRtcBusinessType);
                initListener();
            }
        }
    }

    /**
     * True only when the wrapper exists and already holds an engine; in non-AliRTC modes this is
     * always false.
     */
    @Override
    public boolean isEngineReady() {
        Log.d(TAG, "initEngine");
        boolean result = false;
        if (mYoukuRTCWrapper != null) {
            if (mYoukuRTCWrapper.getYoukuRTCEngine() != null) {
                result = true;
            }
        }

        Log.e(TAG, "mYoukuRTCWrapper isEngineReady: " + result);
        return result;
    }

    @Override
    public synchronized void setAlixPushflowEngine(IAlixPushflowEngine alixPushflowEngine) {
        Log.d(TAG, "setAlixPushflowEngine");

        mAlixPushEngine = alixPushflowEngine;
        if (mACESwitchOn) {
            Log.d(TAG, "setAlixPushflowEngine mACESwitchOn true");

            mAlixPushEngine.setAudioEnhancementListener(new OnAudioEnhancementListener() {
                @Override
                public byte[] onAECProcess(byte[] data, int size) {
                    byte[] outdata;

                    // Checked again on each buffer, so after joinChannel turns the switch off,
                    // recorded audio is copied rather than processed.
                    if (mACESwitchOn) {
                        outdata = AudioEnhancementManager.getInstance(mContext).getRecordData(data, size);
                    } else {
                        outdata = new byte[size];
                        System.arraycopy(data, 0, outdata, 0, size);
                    }
                    return outdata;
                }
            });
        }
    }

    @Override
    public synchronized void setAlixPlayerEngine(IAlixPlayer alixplayer) {
        Log.d(TAG, "setAlixPlayerEngine");

        mAlixPlayer = alixplayer;
        if (mACESwitchOn) {
            Log.d(TAG, "setAlixPlayerEngine mACESwitchOn true");

            mAlixPlayer.setAudioCallback(new AudioCallback() {
                @Override
                public void onUpdate(byte[] data, int size) {
                    AudioEnhancementManager.getInstance(mContext).notifyPlayData(data, size);
                }
            });
        }

        // The RTC info listener is installed in every mode, but it only forwards start and stop
        // when the switch is on.
        mAlixPlayer.setOnAlixRtcInfo(new OnAlixRtcInfoListener() {
            @Override
            public void onRtcInfo(int msg, Object obj) {
                switch (msg) {
                    // The log names this code as the player start info and the next as the stop
                    // info; they drive the manager's playback flag.
                    case 100010:
                        Log.d(TAG, "com.youku.alixplayer.MsgID.ALIX_RTC_PLAYER_START_INFO");

                        if (mACESwitchOn) {
                            AudioEnhancementManager.getInstance(mContext).notifyPlayStart();
                        }
                        break;

                    case 100011:
                        Log.d(TAG, "com.youku.alixplayer.MsgID.ALIX_RTC_PLAYER_STOP_INFO");

                        if (mACESwitchOn) {
                            AudioEnhancementManager.getInstance(mContext).notifyPlayEnd();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void joinChannel(AlixAuthInfo authInfo, String channelName, JoinChannelCallback callback) {
        Log.d(TAG, "joinChannel, mAlixPushMode: " + mAlixPushMode);

        mAlixPushMode = authInfo.mode;
        if (mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCVideo) || mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
            mAliRtcMode = true;
        }

        if (mAliRtcMode) {
            Log.d(TAG, "joinChannel, mAliRtcMode == true");

            // Since the audio hooks check the switch on each call, this also turns any hooks
            // installed earlier into plain pass-through.
            setACESwitchOn(false);  //关闭降噪特性

            // Covers an engine built in a non-AliRTC mode that is now joining with an AliRTC mode.
            if (mYoukuRTCWrapper == null) {
                mYoukuRTCWrapper = YoukuRTCWrapper.getInstance(mContext, "");
                initListener();
            }

            if (mAlixPushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
                mYoukuRTCWrapper.setAudioOnlyMode(true);
            } else {
                mYoukuRTCWrapper.setAudioOnlyMode(false);
            }

            // Stored before the join call so the join-result message handled in initListener can
            // find it.
            mJoinChannelCallback = callback;
            mYoukuRTCWrapper.joinChannel(authInfo, channelName);
        } else {
            // Outside AliRTC mode, success is reported as 0 at once, without contacting any
            // channel.
            if (callback != null) {
                callback.onJoinChannelResult(0);
            }
        }
    }

    @Override
    public void leaveChannel(LeaveChannelCallback callback) {
        Log.d(TAG, "leaveChannel");

        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            // Stored first so the leave-result message handled in initListener reaches this
            // callback.
            mLeaveChannelCallback = callback;
            mYoukuRTCWrapper.leaveChannel();
        } else {
            if (callback != null) {
                callback.onLeaveChannelResult(0);
            }
        }
    }

    @Override
    public boolean isInCall() {
        Log.d(TAG, "isInCall");

        // Outside AliRTC mode this reports true, not false.
        boolean result = true;
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            result = mYoukuRTCWrapper.isInCall();
        }
        return result;
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy");

        // Only the mode and callbacks are reset; the wrapper reference and mAliRtcMode stay, so
        // later calls still go to the same wrapper.
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            mYoukuRTCWrapper.destroy();
        }

        mAlixPushMode = AlixPushMode.AlixPushModeNone;
        mJoinChannelCallback = null;
        mLeaveChannelCallback = null;
    }

    @Override
    public boolean isAudioOnlyMode() {
        Log.d(TAG, "isAudioOnlyMode");

        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            return mYoukuRTCWrapper.isAudioOnlyMode();
        }

        return false;
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        Log.d(TAG, "enableSpeakerphone");

        // Returns 0 without doing anything when not in AliRTC mode.
        int result = 0;
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            result = mYoukuRTCWrapper.enableSpeakerphone(enabled);
        }
        return result;
    }

    @Override
    public boolean isSpeakerOn() {
        Log.d(TAG, "isSpeakerOn");

        boolean result = false;
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            result = mYoukuRTCWrapper.isSpeakerOn();
        }
        return result;
    }

    @Override
    public synchronized void setOnAlixInteractListener(OnAlixInteractListener listener) {
        Log.d(TAG, "setOnAlixInteractListener");

        mOnAlixInteractListener = listener;
    }

    @Override
    public void setACESwitchOn(boolean bool) {
        Log.d(TAG, "setACESwitchOn: " + bool);

        mACESwitchOn = bool;
    }

    @Override
    public int setClientRole(Client_Role role) {
        Log.d(TAG, "setClientRole: " + role);

        int result = 0;
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            result = mYoukuRTCWrapper.setClientRole(role);
        }

        return result;
    }

    @Override
    public int setChannelProfile(Channel_Profile profile) {
        Log.d(TAG, "setChannelProfile: " + profile);

        int result = 0;
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            result = mYoukuRTCWrapper.setChannelProfile(profile);
        }

        return result;
    }

    @Override
    public Client_Role getCurrentClientRole() {
        Log.d(TAG, "getCurrentClientRole: ");

        // Null outside AliRTC mode or when the wrapper is missing.
        Client_Role role = null;
        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            role = mYoukuRTCWrapper.getCurrentClientRole();
        }

        return role;
    }

    @Override
    public int setExtraParams(Map<Object, Object> paramMap) {
        Log.d(TAG, "setExtraParams: " + paramMap);
        // A null map returns -1; every other call returns 0, even when no key is recognised.
        if (paramMap == null) {
            return -1;
        }

        if (mAliRtcMode && mYoukuRTCWrapper != null) {
            //AliRTC log level
            Object logLevel = paramMap.get("setLogLevel");
            if (logLevel != null) {
                // The value is cast directly, so callers must pass a YoukuRTCEngine.AliRtcLogLevel
                // under this key.
                YoukuRTCEngine.AliRtcLogLevel level = (YoukuRTCEngine.AliRtcLogLevel) logLevel;
                Log.d(TAG, "setLogLevel: " + level);
                mYoukuRTCWrapper.setLogLevel(level);
            }

            //AliRTC log upload
            Object uploadLog = paramMap.get("uploadLog");
            // Only a Boolean true triggers the upload; for example a String "true" is ignored.
            if (uploadLog != null && (uploadLog instanceof Boolean) && (boolean) uploadLog) {
                Log.d(TAG, "begin uploadLog");
                mYoukuRTCWrapper.uploadLog();
            }

            //AliRTC send extension msg
            Object sendMediaExtensionMsg = paramMap.get("sendMediaExtensionMsg");
            if (sendMediaExtensionMsg != null) {
                // Expects a list whose first element is the message byte array and whose second is
                // an Integer repeat count.
                List list = (List) sendMediaExtensionMsg;
                byte[] msg = (byte[]) list.get(0);
                int repeatCount = (int) list.get(1);
                mYoukuRTCWrapper.sendMediaExtensionMsg(msg, repeatCount);
            }

            //AliRTC mic link type
            Object micLinkType = paramMap.get("setMicLinkType");
            if (micLinkType != null) {
                // Unboxed directly, so the value must be an Integer.
                int linkType = (int) micLinkType;
                mYoukuRTCWrapper.setMicLinkType(linkType);
            }
        }

        return 0;
    }

    @Override
    public Map<Object, Object> getExtraParams(Map<Object, Object> paramMap) {
        Log.d(TAG, "getExtraParams");

        // Always returns null, whatever map is passed.
        return null;
    }

    /**
     * Registered once per wrapper assignment; callbacks and the player are read from the fields
     * when each message arrives, not when it is registered.
     */
    private void initListener() {
        Log.d(TAG, "initListener");

        if (mYoukuRTCWrapper != null) {
            mYoukuRTCWrapper.setYoukuRTCWrapperListener(new YoukuRTCWrapperListener() {
                @Override
                public void onMessage(int what, int arg1, int arg2, Object obj) {
                    switch (what) {
                        // join channel result
                        case 100001:
                            if (mJoinChannelCallback != null) {
                                // The payload is expected to be an Integer result code, handed to
                                // the stored join callback.
                                mJoinChannelCallback.onJoinChannelResult((Integer) obj);
                            }
                            break;

                        // leave channel result
                        case 100002:
                            if (mLeaveChannelCallback != null) {
                                mLeaveChannelCallback.onLeaveChannelResult((Integer) obj);
                            }
                            break;

                        // remote view update, forwarded to the player
                        case 100037:
                            // The payload must be a List; a null payload is logged and nothing is
                            // forwarded.
                            List list = (List) obj;
                            if (list == null) {
                                Log.e(TAG, "MSG_ALIX_INTERACT_ENGINE_ON_REMOTE_VIEW_UPDATE failed");
                                break;
                            }
                            // The original object is passed on unchanged under a fixed player
                            // code.
                            mAlixPlayer.setOnAlixRtcData(10011000, obj);
                            break;

                        default:
                            // Every other code reaches the app listener with its original
                            // arguments, if a listener is set.
                            if (mOnAlixInteractListener != null) {
                                mOnAlixInteractListener.onMessage(what, arg1, arg2, obj);
                            }
                            break;
                    }
                }

                @Override
                public void onError(int what, int arg1, int arg2, Object obj) {
                    // Every error is forwarded without filtering.
                    if (mOnAlixInteractListener != null) {
                        mOnAlixInteractListener.onError(what, arg1, arg2, obj);
                    }
                }
            });
        }
    }
}
