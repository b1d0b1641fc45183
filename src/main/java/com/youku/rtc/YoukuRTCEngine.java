/*
 * Wraps one process-wide AliRtcEngine behind a singleton. Calls are forwarded to the SDK, and SDK
 * callbacks are converted into this class's own enums and bean copies before they reach an
 * optional event listener and an optional publish listener. The same callbacks also drive quality
 * reporting. joinChannel fills mBasicInfo with session dimensions. Error callbacks either submit
 * fatal codes at once through RtcTrack or count the others. A heartbeat loop, started by a
 * successful join, submits that count and the average SEI delay. leaveChannel stops the loops,
 * submits summary events and resets the session fields. In actor mode, a second loop sends
 * NTP-adjusted 8-byte timestamps as SEI, and receivers turn them into per-user delays. getInstance
 * must return non-null, meaning the native library is loaded, before any other call, and destroy
 * releases the SDK engine.
 */
package com.youku.rtc;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.youku.ntpsync.NtpSyncUtils;
import com.youku.rtc.bean.AliStatusState;
import com.youku.rtc.bean.YoukuRtcAuthInfo;
import com.youku.rtc.listener.YoukuRtcEventListener;
import com.youku.rtc.listener.YoukuRtcPublishListener;
import com.youku.rtc.statistics.rtc.RtcTrack;
import com.youku.rtc.utils.OrangeUtils;
import com.youku.rtc.utils.RandomUtils;
import com.youku.rtc.utils.SoUtils;
import com.youku.rtc.utils.TLogUtils;
import com.youku.rtc.utils.YoukuRTCFatalError;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

public class YoukuRTCEngine implements IYoukuRTCEngine {
    private static final String TAG = "YoukuRTCEngine";

    /**
     * Copied into mBasicInfo as the sdkVer dimension, so it appears on every tracking event built
     * after joinChannel.
     */
    public static final String mSdkVer = "dev_20200615";
    /**
     * Only these two values are accepted by setMicLinkType, and only TYPE_ACTOR makes a successful
     * publish start the SEI timestamp loop.
     */
    public static final int TYPE_WATCH = 0;
    public static final int TYPE_ACTOR = 1;

    /**
     * Static and shared by every wrapper instance. The constructor creates it only when it is
     * null, and destroy releases it and sets it back to null, so the next getInstance builds a
     * fresh SDK engine.
     */
    private static AliRtcEngine mAliRtcEngine;
    /**
     * Set only by the getInstance call that creates the singleton. uploadLog and
     * createCanvasIfNull read it, so both depend on getInstance having succeeded first.
     */
    private static Context mContext;
    /**
     * Cleared by destroy, which lets a later getInstance create a new wrapper instead of returning
     * the released one.
     */
    private static YoukuRTCEngine mInstance;

    /**
     * Sink for every tracking event: VV begin, before-play, playing, one-play, heartbeat and
     * impairment submissions all go through this object.
     */
    private RtcTrack mRtcTrack = new RtcTrack();
    /**
     * Regenerated from RandomUtils.createRandom(16) on each joinChannel. Like the three ids below
     * it, it is reset to an empty string at the end of leaveChannel.
     */
    private String mLocalSessionId = "";
    private String mSessionId = "";
    private String mChannelId = "";
    private String mLocalUserId = "";
    //这里mCurErrorCode取最后一次致命错误码，没有错误的话取默认值0
    private int mCurErrorCode = 0;
    //非致命错误的次数
    private int mNonFatalErrorCount = 0;
    //画面卡顿次数
    private int mTotalImpairmentCount = 0;
    /**
     * Fetched once at construction. A code in this list is submitted at once with its error stage,
     * while any other nonzero code only increments mNonFatalErrorCount. In every check a null list
     * counts as containing nothing.
     */
    private List<Integer> mFatalErrorList = YoukuRTCFatalError.getFatalErrorList();

    /**
     * Both handlers use the no-argument Handler constructor, so they bind to the looper of the
     * thread that constructs the wrapper. getInstance must therefore run on a thread that has a
     * Looper, and every heartbeat and SEI tick runs on that thread.
     */
    Handler mHeartbeatHandler = new Handler();
    Handler mSeiHandler = new Handler();
    /**
     * Non-null exactly while a heartbeat loop is scheduled. onJoinChannelResult creates it only
     * when it is null, and leaveChannel removes it and nulls it so that the next successful join
     * starts a fresh loop.
     */
    private Runnable mHeartbeatRunnable;
    /**
     * Default heartbeat period in seconds, used when the configured value is absent.
     */
    private final int INTERVAL = 30;
    /**
     * The period is read in seconds under the key heartbeat_interval and multiplied by 1000. The
     * constructor raises anything below 5000 ms to 30000, so a configured 3 becomes 3000 ms and
     * then 30000, while 10 stays at 10000 ms.
     */
    private long mHeartbeatInterval = (OrangeUtils.getInteger("heartbeat_interval", INTERVAL)) * 1000;
    /**
     * Non-null while the actor SEI loop is scheduled. It is created at most once per channel
     * session and cleared by leaveChannel.
     */
    private Runnable mSeiRunnable;
    /**
     * Holds -1 until the join callback arrives, then the SDK's join result, where 0 means joined.
     * onBye and leaveChannel set it back to -1. leaveChannel sends its success, loading-time and
     * impairment summaries only when this value is 0.
     */
    private int mOnJoinResult = -1;

    /**
     * Read once from NtpSyncUtils in the constructor. It is added to System.currentTimeMillis both
     * when an SEI timestamp is sent and when one is received, so the measured delay compares two
     * NTP-corrected clocks.
     */
    private long mNtptimeOffset = 0;
    /**
     * Holds the latest SEI delay in milliseconds for each remote uid, so a later message from the
     * same uid overwrites the earlier one. The notify callback writes it and the heartbeat reads
     * and clears it, and both do so while holding this map's monitor.
     */
    private Map<String, Long> mDelayMap = new HashMap<String, Long>();
    /**
     * The local user's most recent uplink and downlink quality, updated only when
     * onNetworkQualityChanged arrives with an empty uid. Both start as Network_Unknow, value 6,
     * and are attached as dimensions to fatal error reports.
     */
    AliRtcNetworkQuality mUpQuality = AliRtcNetworkQuality.Network_Unknow;
    AliRtcNetworkQuality mDownQuality = AliRtcNetworkQuality.Network_Unknow;
    /**
     * Public and mutable. setMicLinkType is the only path in this class that validates the value
     * written here.
     */
    public int mMicLinkType = TYPE_WATCH;

    /**
     * Common dimensions copied into every tracking event. joinChannel rebuilds the map, and
     * leaveChannel leaves it as it is, so it keeps the previous session's values until the next
     * join.
     */
    private Map<String, String> mBasicInfo = new HashMap<String, String>();
    /**
     * Maps each remote uid to the time in milliseconds when it came online. The entry is removed
     * when that user's first large camera frame arrives, or its first audio packet in audio-only
     * mode. Entries still present at leaveChannel are reported as users who never finished
     * loading. joinChannel clears the map.
     */
    private Map<String, Long> mRemoteUserOnlineInfo = new HashMap<String, Long>();

    /**
     * 对应阿里云SDK中不同的回调接口
     */
    private YoukuRtcPublishListener mPublishListener;
    /**
     * Receives converted copies of almost every SDK callback. It may stay null, in which case
     * callbacks only update internal state and tracking.
     */
    private YoukuRtcEventListener mYoukuRtcEventListener;
    /**
     * Handles the SDK's channel-level results. Besides forwarding them, it classifies error codes,
     * stores the join result and network quality, and starts the heartbeat and SEI loops.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {

        /**
         * 加入通道回调。
         * @param result 结果码 =0 为正常
         */
        @Override
        public void onJoinChannelResult(int result) {
            TLogUtils.logi(TAG, "onJoinChannel result: " + result);
            synchronized (this) {
                //reset result and upload heartbeat
                mOnJoinResult = result;
                // The listener is told the raw join result before any classification or tracking
                // happens.
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onJoinChannelResult(result);
                }
                // Only a nonzero code outside the fatal list counts as non-fatal. The else branch
                // therefore handles both success and fatal codes. For example, result 0 sets
                // mCurErrorCode to 0 and still submits a before-play event with errorCode 0, while
                // a listed fatal code is submitted with that code.
                if (0 != result && (mFatalErrorList == null || !mFatalErrorList.contains(result))) {
                    mNonFatalErrorCount++;
                    Log.d(TAG, "onPublishResult nonFatalError: " + result);
                } else {
                    mCurErrorCode = result;
                    Map<String, String> dims = new HashMap<String, String>();
                    dims.clear();
                    dims.putAll(mBasicInfo);
                    dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    dims.put("errorCode", String.valueOf(mCurErrorCode));
                    dims.put("errorStage", "onJoinChannelResult");
                    Map<String, Double> values = new HashMap<String, Double>();
                    values.clear();
                    mRtcTrack.submitRtcBeforePlay(dims, values);
                }

                // The heartbeat starts only on a successful join, and the null check stops a
                // repeated success callback from scheduling a second loop alongside the first.
                if (result == 0 && mHeartbeatRunnable == null) {
                    TLogUtils.logi(TAG, "begin upload rtc heartbeat infos");
                    mHeartbeatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // A fresh map is built on every tick, so one heartbeat's dimensions
                            // never leak into the next.
                            Map<String, String> dims = new HashMap<String, String>();
                            dims.clear();
                            dims.putAll(mBasicInfo);
                            dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

                            long avgDelay = 0;
                            String argsDelay = "";
                            // The lock matches the one the SEI receive callback holds while
                            // writing, so the sum, the id list and the clear all see one
                            // consistent snapshot.
                            synchronized (mDelayMap) {
                            if (mDelayMap != null && mDelayMap.size() > 0) {
                                long totalDelay = 0;
                                int size = mDelayMap.size();
                                StringBuilder delayBuilder = new StringBuilder();
                                if (size > 0) {
                                    // HashMap iteration order is unspecified, so the order of
                                    // entries in argsDelay can change from one heartbeat to the
                                    // next.
                                    for (Map.Entry<String,Long> entry : mDelayMap.entrySet()) {
                                        try {
                                            long delay = entry.getValue().longValue();
                                            // Zero and negative delays, which arise when the two
                                            // clocks disagree, are left out of the sum. They still
                                            // appear in argsDelay and still count in size below.
                                            if (delay > 0) {
                                                totalDelay += delay;
                                            }
                                            delayBuilder.append(entry.getKey()).append(":").append(delay).append(";");
                                        } catch (NumberFormatException e) {
                                            Log.e(TAG, "e: " + e);
                                        }
                                    }
                                    // Integer division by the number of all entries. For example,
                                    // {a:120, b:80, c:-10} gives a total of 200 over a size of 3,
                                    // so avgDelay is 66 and argsDelay is "a:120;b:80;c:-10;" in
                                    // some order.
                                    avgDelay = totalDelay / size;
                                    argsDelay = delayBuilder.toString();

                                    Log.d(TAG, "avgDelay: " + avgDelay + ", argsDelay: " + argsDelay);
                                }
                            }
                            // Clearing inside the lock means the next heartbeat averages only
                            // delays that arrived after this one.
                            mDelayMap.clear();
                            }
                            // When no SEI arrived during the interval, avgDelay stays 0 and
                            // argsDelay stays an empty string.
                            dims.put("avgDelay", String.valueOf(avgDelay));
                            dims.put("argsDelay", String.valueOf(argsDelay));

                            Map<String, Double> values = new HashMap<String, Double>();
                            values.clear();
                            // Counts the local user plus the remote users, so two remote users
                            // give an rtcCount of 3. When getOnlineRemoteUsers returns null
                            // because there is no SDK engine, rtcCount is left out of the values.
                            String [] remoteUsers = getOnlineRemoteUsers();
                            if (remoteUsers != null && remoteUsers.length >= 0) {
                                values.put("rtcCount", Double.valueOf(remoteUsers.length + 1));
                            }
                            // Sent as a double because RtcTrack takes its values as Double.
                            values.put("nonFatalErrorCount", Double.valueOf(mNonFatalErrorCount));
                            mRtcTrack.submitRtcHeartbeat(dims,values);
                            mNonFatalErrorCount = 0;
                            // The counter is cleared after each submit and the delay map once it is
                            // read, so each heartbeat covers only the time since the previous one.

                            // The task reschedules itself on mHeartbeatHandler. The loop ends when
                            // leaveChannel or destroy removes the callback.
                            mHeartbeatHandler.postDelayed(this, mHeartbeatInterval);
                        }
                    };
                    // post runs the first heartbeat as soon as the handler's looper is free. Later
                    // ticks are scheduled by the runnable itself.
                    mHeartbeatHandler.post(mHeartbeatRunnable);
                }
            }
        }

        /**
         * 离开通道该接口为异步接口旨在释放sdk的所有资源。
         * @param result 结果码 =0 为正常
         */
        @Override
        public void onLeaveChannelResult(int result) {
            // Only logs and forwards the result. Session fields, loops and counters are reset in
            // leaveChannel, not here.
            if(result == 0){
                Log.d(TAG, "onLeaveChannel succeed");
            }
            else{
                TLogUtils.logi(TAG, "onLeaveChannel failed: " + result);
            }
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onLeaveChannelResult(result);
                }
            }
        }

        /**
         * 发布本地流回调。
         * @param result 结果码 =0 为正常
         * @param publishId 发布流的id
         */
        @Override
        public void onPublishResult(int result, String publishId) {
            TLogUtils.logi(TAG, "onPublishResult result: " + result + ", publishId: " + publishId);
            synchronized (this) {
                // The publish listener gets the raw result and publishId before any tracking
                // happens.
                if (mPublishListener != null) {
                    mPublishListener.onPublishResult(result, publishId);
                }
                // A nonzero code in the fatal list is submitted as a playing event with the last
                // known local network quality. Any other nonzero code only bumps the counter.
                if (0 != result) {
                    if (mFatalErrorList != null && mFatalErrorList.contains(result)) {
                        mCurErrorCode = result;
                        Map<String, String> dims = new HashMap<String, String>();
                        dims.clear();
                        dims.putAll(mBasicInfo);
                        dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        dims.put("errorCode", String.valueOf(mCurErrorCode));
                        dims.put("errorStage", "onPublishResult");
                        dims.put("upNetworkQuality", String.valueOf(mUpQuality.getValue()));
                        dims.put("downNetworkQuality", String.valueOf(mDownQuality.getValue()));

                        Map<String, Double> values = new HashMap<String, Double>();
                        values.clear();
                        mRtcTrack.submitRtcPlaying(dims, values);
                    } else {
                        mNonFatalErrorCount++;
                        Log.d(TAG, "onPublishResult nonFatalError: " + result);
                    }
                } else {
                    // The SEI loop starts on a successful publish only when the wrapper is in
                    // actor mode and no SEI loop is already scheduled. Watchers never send
                    // timestamps.
                    if (mMicLinkType == TYPE_ACTOR && mSeiRunnable == null) {
                        mSeiRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Uses the same NTP offset that the receiving side adds, so the
                                // receiver's subtraction compares corrected clocks.
                                long currentTime = System.currentTimeMillis() + mNtptimeOffset;
                                byte[] b = new byte[8];
                                // ByteBuffer defaults to big-endian, and the receive path reads
                                // with the same default, so the 8 bytes decode back to the same
                                // long.
                                ByteBuffer buf = ByteBuffer.wrap(b);
                                buf.putLong(currentTime);
                                // flip only moves the buffer position. array() still returns all 8
                                // bytes that were written.
                                buf.flip();
                                // Sent with a repeat count of 1 on each tick. Receivers accept a
                                // message as a timestamp only when it is exactly 8 bytes long.
                                sendMediaExtensionMsg(buf.array(), 1);
                                Log.d(TAG, "TYPE_ACTOR, sendMediaExtensionMsg: " + currentTime);

                                // The timestamp is resent every 10 s while published. Only
                                // leaveChannel or destroy stops the loop.
                                mSeiHandler.postDelayed(this, 10000);
                            }
                        };
                        // post sends the first timestamp right away on the SEI handler's thread,
                        // and the runnable schedules every tick after that.
                        mSeiHandler.post(mSeiRunnable);
                    }
                }
            }
        }

        /**
         * 取消发布本地流回调。
         * @param result 结果码 =0 为正常
         */
        @Override
        public void onUnpublishResult(int result) {
            Log.d(TAG, "onUnpublishResult result: " + result);
            synchronized (this) {
                // Follows the same pattern as the publish result: forward first, then submit fatal
                // codes or count the others. Success causes no state change.
                if (mPublishListener != null) {
                    mPublishListener.onUnpublishResult(result);
                }
                // The errorStage dimension onUnpublishResult is what separates these submissions
                // from publish-time failures in the tracking data.
                if (0 != result) {
                    if (mFatalErrorList != null && mFatalErrorList.contains(result)) {
                        mCurErrorCode = result;
                        Map<String, String> dims = new HashMap<String, String>();
                        dims.clear();
                        dims.putAll(mBasicInfo);
                        dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        dims.put("errorCode", String.valueOf(mCurErrorCode));
                        dims.put("errorStage", "onUnpublishResult");
                        dims.put("upNetworkQuality", String.valueOf(mUpQuality.getValue()));
                        dims.put("downNetworkQuality", String.valueOf(mDownQuality.getValue()));

                        Map<String, Double> values = new HashMap<String, Double>();
                        values.clear();
                        mRtcTrack.submitRtcPlaying(dims, values);
                    } else {
                        mNonFatalErrorCount++;
                        Log.d(TAG, "onPublishResult nonFatalError: " + result);
                    }
                }
            }
        }

        /**
         * 订阅远端流回调。
         * @param userid 远端用户id
         * @param result 结果码 =0 为正常
         * @param aliRtcVideoTrack 视频流接口
         * @param aliRtcAudioTrack 音频流接口
         */
        @Override
        public void onSubscribeResult(String userid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            TLogUtils.logi(TAG, "onSubscribeResult result: " + result + ", userid: " + userid);
            // On success the remote views are updated before the listeners are notified.
            // updateRemoteDisplay posts its work to the main looper, so the view callback can
            // arrive after the subscribe result.
            if(result == 0){
                updateRemoteDisplay(userid, aliRtcAudioTrack, aliRtcVideoTrack);
            }
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // SDK enums are mapped by numeric value. Any value with no counterpart becomes
                    // the No track.
                    AliRtcVideoTrack tmpAliRtcVideoTrack = AliRtcVideoTrack.getAliRtcVideoTrack(aliRtcVideoTrack.getValue());
                    AliRtcAudioTrack tmpAliRtcAudioTrack = AliRtcAudioTrack.getAliRtcAudioTrack(aliRtcAudioTrack.getValue());
                    mYoukuRtcEventListener.onSubscribeResult(userid, result, tmpAliRtcVideoTrack, tmpAliRtcAudioTrack);
                }
                // Same fatal-or-counted split as in the publish callbacks, with errorStage
                // onSubscribeResult.
                if (0 != result) {
                    if (mFatalErrorList != null && mFatalErrorList.contains(result)) {
                        mCurErrorCode = result;
                        Map<String, String> dims = new HashMap<String, String>();
                        dims.clear();
                        dims.putAll(mBasicInfo);
                        dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        dims.put("errorCode", String.valueOf(mCurErrorCode));
                        dims.put("errorStage", "onSubscribeResult");
                        dims.put("upNetworkQuality", String.valueOf(mUpQuality.getValue()));
                        dims.put("downNetworkQuality", String.valueOf(mDownQuality.getValue()));

                        Map<String, Double> values = new HashMap<String, Double>();
                        values.clear();
                        mRtcTrack.submitRtcPlaying(dims, values);
                    } else {
                        mNonFatalErrorCount++;
                        Log.d(TAG, "onPublishResult nonFatalError: " + result);
                    }
                }
            }
        }

        /**
         * 取消订阅远端流回调。
         * @param result 结果码 =0 为正常
         * @param userid 远端用户id
         */
        @Override
        public void onUnsubscribeResult(int result, String userid) {
            Log.d(TAG, "onUnsubscribeResult result: " + result + ", userid: " + userid);
            // On a successful unsubscribe both tracks are passed as No. updateRemoteDisplay then
            // reports NoCamera and NoScreen to the listener for this uid.
            if(result == 0){
                updateRemoteDisplay(userid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
            }

            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onUnsubscribeResult(result, userid);
                }
                // Same fatal-or-counted split as the other result callbacks, with errorStage
                // onUnsubscribeResult.
                if (0 != result) {
                    if (mFatalErrorList != null && mFatalErrorList.contains(result)) {
                        mCurErrorCode = result;
                        Map<String, String> dims = new HashMap<String, String>();
                        dims.clear();
                        dims.putAll(mBasicInfo);
                        dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        dims.put("errorCode", String.valueOf(mCurErrorCode));
                        dims.put("errorStage", "onUnsubscribeResult");
                        dims.put("upNetworkQuality", String.valueOf(mUpQuality.getValue()));
                        dims.put("downNetworkQuality", String.valueOf(mDownQuality.getValue()));

                        Map<String, Double> values = new HashMap<String, Double>();
                        values.clear();
                        mRtcTrack.submitRtcPlaying(dims, values);
                    } else {
                        mNonFatalErrorCount++;
                        Log.d(TAG, "onPublishResult nonFatalError: " + result);
                    }
                }
            }
        }

        /**
         * 网络质量变化回调。
         * @param uid 远端用户id，为空时表示本地用户
         * @param upQuality 上行网络质量
         * @param downQuality 下行网络质量
         */
        @Override
        public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
            synchronized (this) {
                if (mPublishListener != null) {
                    // The publish listener receives the SDK enums unchanged, while the event
                    // listener below receives the wrapper's converted enums.
                    mPublishListener.onNetworkQualityChanged(uid, upQuality, downQuality);
                }
                if (mYoukuRtcEventListener != null) {
                    // getAliRtcNetworkQuality matches by value. A value with no match becomes
                    // Network_Unknow.
                    AliRtcNetworkQuality tmpUpQuality = AliRtcNetworkQuality.getAliRtcNetworkQuality(upQuality.getValue());
                    AliRtcNetworkQuality tmpDownQuality = AliRtcNetworkQuality.getAliRtcNetworkQuality(downQuality.getValue());
                    mYoukuRtcEventListener.onNetworkQualityChanged(uid, tmpUpQuality, tmpDownQuality);
                }
                // An empty or null uid means the local user, and only that case updates the stored
                // qualities used in fatal error reports.
                if (TextUtils.isEmpty(uid)) {
                    mUpQuality = AliRtcNetworkQuality.getAliRtcNetworkQuality(upQuality.getValue());
                    mDownQuality = AliRtcNetworkQuality.getAliRtcNetworkQuality(downQuality.getValue());
                }
            }
        }

        /**
         * 上行网探测结果回调。probeTest，网络质量等级。
         * @param aliRtcNetworkQuality
         */
        @Override
        public void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality) {
            synchronized (this) {
                // Forwards the probe result to both listeners and changes no state here.
                if (mPublishListener != null) {
                    mPublishListener.onNetworkQualityProbeTest(aliRtcNetworkQuality);
                }
                if (mYoukuRtcEventListener != null) {
                    AliRtcNetworkQuality tmpNetworkQuality = AliRtcNetworkQuality.getAliRtcNetworkQuality(aliRtcNetworkQuality.getValue());
                    mYoukuRtcEventListener.onNetworkQualityProbeTest(tmpNetworkQuality);
                }
            }
        }

        /**
         * 告警。
         * @param error 错误码
         */
        @Override
        public void onOccurWarning(int error) {
            Log.d(TAG, "onOccurWarning: " + error);
            synchronized (this) {
                // Warnings are only logged and forwarded. They never touch the error counters or
                // tracking.
                if (mPublishListener != null) {
                    mPublishListener.onOccurWarning(error);
                }
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onOccurWarning(error);
                }
            }
        }

        /**
         * 发生错误。
         * @param error 错误码
         */
        @Override
        public void onOccurError(int error) {
            TLogUtils.logi(TAG, "onOccurError: " + error);

            // Codes in this set are forwarded to the publish listener. Every other code skips that
            // listener.
            if (error == 17040392 ||
                    error == 17040393 ||
                    error == 17040390 ||
                    error == 17040388 ||
                    error == 17105409 ||
                    error == 17105410 ||
                    error == 16908812) {
                synchronized (this) {
                    if (mPublishListener != null) {
                        mPublishListener.onOccurError(error);
                    }
                }
            }

            // The event listener receives every code except the first four codes of the set above.
            // Those four reach only the publish listener, while the other three codes in that set
            // reach both listeners.
            if (error != 17040392 &&
                error != 17040393 &&
                error != 17040390 &&
                error != 17040388) {
                synchronized (this) {
                    if (mYoukuRtcEventListener != null) {
                        mYoukuRtcEventListener.onOccurError(error);
                    }
                }
            }

            // Classification is separate from forwarding. Unlike the result callbacks, there is no
            // zero check here, so any code missing from the fatal list, 0 included, increments
            // mNonFatalErrorCount.
            if (mFatalErrorList != null && mFatalErrorList.contains(error)) {
                mCurErrorCode = error;
                Map<String, String> dims = new HashMap<String, String>();
                dims.clear();
                dims.putAll(mBasicInfo);
                dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                dims.put("errorCode", String.valueOf(mCurErrorCode));
                dims.put("errorStage", "onOccurError");
                dims.put("upNetworkQuality", String.valueOf(mUpQuality.getValue()));
                dims.put("downNetworkQuality", String.valueOf(mDownQuality.getValue()));

                Map<String, Double> values = new HashMap<String, Double>();
                values.clear();
                mRtcTrack.submitRtcPlaying(dims, values);
            } else {
                mNonFatalErrorCount++;
                Log.d(TAG, "onPublishResult nonFatalError: " + error);
            }

        }

        /**
         * 设备性能不足回调
         */
        @Override
        public void onPerformanceLow() {
            Log.d(TAG, "onPerformanceLow");
            // Forwarded to both listeners with no tracking and no state change.
            synchronized (this) {
                if (mPublishListener != null) {
                    mPublishListener.onPerformanceLow();
                }
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onPerformanceLow();
                }
            }
        }

        /**
         * 设备性能恢复回调
         */
        @Override
        public void onPermormanceRecovery() {
            Log.d(TAG, "onPermormanceRecovery");
            synchronized (this) {
                if (mPublishListener != null) {
                    mPublishListener.onPermormanceRecovery();
                }
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onPermormanceRecovery();
                }
            }
        }

        /**
         * 连接断开回调
         */
        @Override
        public void onConnectionLost() {
            TLogUtils.logi(TAG, "onConnectionLost");
            // Connection loss is only forwarded. The heartbeat and SEI loops keep running until
            // leaveChannel or destroy.
            synchronized (this) {
                if (mPublishListener != null) {
                    mPublishListener.onConnectionLost();
                }
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onConnectionLost();
                }
            }
        }

        /**
         * 重新连接回调
         */
        @Override
        public void onTryToReconnect() {
            TLogUtils.logi(TAG, "onTryToReconnect");
            // Forwarded to both listeners. No reconnection state is kept in this class.
            synchronized (this) {
                if (mPublishListener != null) {
                    mPublishListener.onTryToReconnect();
                }
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onTryToReconnect();
                }
            }
        }

        /**
         * 重连结果回调
         */
        @Override
        public void onConnectionRecovery() {
            TLogUtils.logi(TAG, "onConnectionRecovery");
            // Forwarded to both listeners. Nothing here restarts loops or resets counters.
            synchronized (this) {
                if (mPublishListener != null) {
                    mPublishListener.onConnectionRecovery();
                }
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onConnectionRecovery();
                }
            }
        }

        /**
         * 角色变更回调
         */
        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role old_role, AliRtcEngine.AliRTCSDK_Client_Role new_role) {
            Log.d(TAG, "onUpdateRoleNotify");
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // fromNativeIndex indexes values() by the SDK value, and an index out of range
                    // turns into a null role passed to the listener.
                    AliRTCSDK_Client_Role tmpOldRole = AliRTCSDK_Client_Role.fromNativeIndex(old_role.getValue());
                    AliRTCSDK_Client_Role tmpNewRole = AliRTCSDK_Client_Role.fromNativeIndex(new_role.getValue());
                    mYoukuRtcEventListener.onUpdateRoleNotify(tmpOldRole, tmpNewRole);
                }
            }
        }
    };

    /**
     * Reduced copy of a video sample that carries only its dimensions. A new one is built for
     * every remote frame delivered to the listener.
     */
    public static class AliVideoLiteSample {
        public int width = 0;
        public int height = 0;
    }

    /**
     * Mirrors the SDK's three video source types so that listeners do not need the SDK enum.
     */
    public enum AliVideoSourceType {
        AliRTCSdk_Videosource_Camera_Large_Type,
        AliRTCSdk_Videosource_Camera_Small_Type,
        AliRTCSdk_Videosource_ScreenShare_Type
    }
    /**
     * The local sample callback is empty. Only remote samples are converted and forwarded, and
     * only while an event listener is set.
     */
    private AliRtcEngine.AliVideoObserver mAliVideoObserver = new AliRtcEngine.AliVideoObserver() {
        @Override
        public void onLocalVideoSample(AliRtcEngine.AliVideoSourceType aliVideoSourceType, final AliRtcEngine.AliVideoSample aliVideoSample) {
        }

        @Override
        public void onRemoteVideoSample(String uid, AliRtcEngine.AliVideoSourceType aliVideoSourceType, final AliRtcEngine.AliVideoSample aliVideoSample) {
            if (mYoukuRtcEventListener != null) {
                AliVideoSourceType type = null;
                // The source type is matched by equals against each SDK constant. A type that
                // matches none of them is forwarded as null.
                if (aliVideoSourceType.equals(AliRtcEngine.AliVideoSourceType.AliRTCSdk_Videosource_ScreenShare_Type)) {
                    type = AliVideoSourceType.AliRTCSdk_Videosource_ScreenShare_Type;
                } else if (aliVideoSourceType.equals(AliRtcEngine.AliVideoSourceType.AliRTCSdk_Videosource_Camera_Large_Type)) {
                    type = AliVideoSourceType.AliRTCSdk_Videosource_Camera_Large_Type;
                } else if (aliVideoSourceType.equals(AliRtcEngine.AliVideoSourceType.AliRTCSdk_Videosource_Camera_Small_Type)) {
                    type = AliVideoSourceType.AliRTCSdk_Videosource_Camera_Small_Type;
                }
                AliVideoLiteSample videoStats = new AliVideoLiteSample();
                videoStats.height = aliVideoSample.height;
                videoStats.width = aliVideoSample.width;
                mYoukuRtcEventListener.onRemoteVideoSample(uid, type, videoStats);
            }
        }
    };

    /**
     * Handles the SDK's per-user and media notifications: SEI delay measurement, remote view
     * updates, first-frame timing, status and stats conversion, and fatal audio-playing errors.
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        /**
         * 收到媒体扩展信息（SEI），按8字节发送时间戳计算延迟
         * @param uid 远端用户id
         * @param message 数据
         */
        @Override
        public void onMediaExtensionMsgReceived(String uid, byte[] message) {
            Log.d(TAG, "onMediaExtensionMsgReceived, uid: " + uid + ", message: " + message);
            synchronized (this) {
                // Every message is forwarded to the listener, whatever its length, before the
                // timestamp check.
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onMediaExtensionMsgReceived(uid, message);
                }

                // Only messages of exactly 8 bytes are read as timestamps. Any other payload, or a
                // null one, is returned without any delay being recorded.
                if (message == null || message.length != 8) {
                    Log.d(TAG, "onMediaExtensionMsgReceived, not a timestamp message");
                    return;
                }

                // Copies the message into a fresh buffer and reads a big-endian long, which
                // matches the way the actor loop wrote it.
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.put(message, 0, message.length);
                buffer.flip();//need flip
                long sentTime = buffer.getLong();

                long localTimestamp = System.currentTimeMillis() + mNtptimeOffset;
                // For example, a sentTime of 5000 and an adjusted local time of 5150 give a delay
                // of 150 ms. The result is negative when the two corrected clocks disagree by more
                // than the real delay.
                long delay = localTimestamp - sentTime;
                synchronized (mDelayMap) {
                    // Written under the same lock that the heartbeat holds while summing and
                    // clearing the map.
                    mDelayMap.put(uid, delay);
                }
            }
        }

        /**
         * 收到消息回调
         * @param tid
         * @param contentType
         * @param content
         */
        @Override
        public void onMessage(String tid, String contentType, String content) {
            Log.d(TAG, "onMessage, tid: " + tid + "， contentType: " + contentType + ", content: " + content);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onMessage(tid, contentType, content);
                }
            }
        }

        /**
         * 推流通道信令消息
         * @param result 消息结果，0为正常
         * @param contentType
         * @param content
         */
        @Override
        public void onUplinkChannelMessage(int result, String contentType, String content) {
            Log.d(TAG, "onUplinkChannelMessage, result: " + result + "， contentType: " + contentType + ", content: " + content);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onUplinkChannelMessage(result, contentType, content);
                }
            }
        }

        /**
         * 远端用户取消发布流
         * @param aliRtcEngine engine
         * @param uid 远端用户id
         */
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid) {
            TLogUtils.logi(TAG, "onRemoteUserUnPublish userid: " + uid);
            // When a remote user unpublishes, both of its tracks are passed as No, so the listener
            // receives NoCamera and NoScreen for that user.
            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Passes the static singleton, which is null after destroy.
                    mYoukuRtcEventListener.onRemoteUserUnPublish(mInstance, uid);
                }
            }
        }

        /**
         * 远端用户上线回调。
         * @param uid 远端用户id
         */
        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            TLogUtils.logi(TAG, "onRemoteUserOnLineNotify userid: " + uid);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                   mYoukuRtcEventListener.onRemoteUserOnLineNotify(uid);
                }
            }
            // Recorded after forwarding. A user who comes online again overwrites the earlier
            // time, so the loading time is measured from the latest online event.
            mRemoteUserOnlineInfo.put(uid, System.currentTimeMillis());
        }

        /**
         * 远端用户下线回调。
         * @param uid 远端用户id
         */
        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            TLogUtils.logi(TAG, "onRemoteUserOffLineNotify userid: " + uid);
            // Only forwarded. The uid's entry in mRemoteUserOnlineInfo is left as it is and can
            // still be reported at leaveChannel.
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onRemoteUserOffLineNotify(uid);
                }
            }
        }

        /**
         * 远端流可用回调。
         * @param uid 远端用户id
         * @param audioTrack 流接口
         * @param videoTrack 流接口
         */
        @Override
        public void onRemoteTrackAvailableNotify(String uid,
                                                 AliRtcEngine.AliRtcAudioTrack audioTrack,
                                                 AliRtcEngine.AliRtcVideoTrack videoTrack) {
            TLogUtils.logi(TAG, "onRemoteTrackAvailableNotify userid: " + uid);

            // Available tracks trigger a view update before the listener is told, and the actual
            // view work runs later on the main looper.
            updateRemoteDisplay(uid, audioTrack, videoTrack);

            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    AliRtcAudioTrack tmpAliRtcAudioTrack = AliRtcAudioTrack.getAliRtcAudioTrack(audioTrack.getValue());
                    AliRtcVideoTrack tmpAliRtcVideoTrack = AliRtcVideoTrack.getAliRtcVideoTrack(videoTrack.getValue());

                    mYoukuRtcEventListener.onRemoteTrackAvailableNotify(uid, tmpAliRtcAudioTrack, tmpAliRtcVideoTrack);
                }
            }
        }

        /**
         * 音视频流通道改变回调
         * @param uid 远端用户id
         * @param audioTrack 流接口
         * @param videoTrack 流接口
         */
        @Override
        public void onSubscribeChangedNotify(String uid,
                                             AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
            TLogUtils.logi(TAG, "onSubscribeChangedNotify userid: " + uid);
            synchronized (this) {
                // Only forwarded after enum conversion. Unlike the track-available path, no view
                // update happens here.
                if (mYoukuRtcEventListener != null) {
                    AliRtcAudioTrack tmpAliRtcAudioTrack = AliRtcAudioTrack.getAliRtcAudioTrack(audioTrack.getValue());
                    AliRtcVideoTrack tmpAliRtcVideoTrack = AliRtcVideoTrack.getAliRtcVideoTrack(videoTrack.getValue());

                    mYoukuRtcEventListener.onSubscribeChangedNotify(uid, tmpAliRtcAudioTrack, tmpAliRtcVideoTrack);
                }
            }
        }

        /**
         * 订阅回调
         * @param subscribers 订阅者，以及被订阅者
         * @param count 订阅数量
         */
        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscribers, int count) {
            TLogUtils.logi(TAG, "onParticipantSubscribeNotify subscribe user count: " + count);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Each SDK subscriber is copied into the wrapper's own bean. count is passed
                    // on exactly as the SDK reported it, separate from the array length.
                    int len = subscribers.length;
                    com.youku.rtc.bean.AliSubscriberInfo[] tmpSubscriberInfo = new com.youku.rtc.bean.AliSubscriberInfo[len];
                    int index = 0;
                    for (AliSubscriberInfo subscriberInfo : subscribers) {
                        tmpSubscriberInfo[index] = new com.youku.rtc.bean.AliSubscriberInfo();
                        tmpSubscriberInfo[index].session = subscriberInfo.session;
                        tmpSubscriberInfo[index].stream_type = subscriberInfo.stream_type;
                        tmpSubscriberInfo[index].user_id = subscriberInfo.user_id;
                        index++;
                    }
                    mYoukuRtcEventListener.onParticipantSubscribeNotify(tmpSubscriberInfo, count);
                }
            }
        }

        /**
         * 远端第一帧到来回调
         * @param uid 远端用户id
         * @param videoTrack 流接口
         */
        @Override
        public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            TLogUtils.logi(TAG, "onFirstRemoteVideoFrameDrawn userid: " + uid);
            synchronized (this) {
                // Only forwarded with the converted track. The loading-time bookkeeping is driven
                // by onFirstFramereceived instead.
                if (mYoukuRtcEventListener != null) {
                    AliRtcVideoTrack tmpAliRtcVideoTrack = AliRtcVideoTrack.getAliRtcVideoTrack(videoTrack.getValue());

                    mYoukuRtcEventListener.onFirstRemoteVideoFrameDrawn(uid, tmpAliRtcVideoTrack);
                }
            }


        }

        /**
         * 本地第一帧回调
         */
        @Override
        public void onFirstLocalVideoFrameDrawn() {
            TLogUtils.logi(TAG, "onFirstLocalVideoFrameDrawn");
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onFirstLocalVideoFrameDrawn();
                }
            }
        }

        @Override
        public void  onFirstFramereceived(String userId, String stream_label, String track_label, int timeCost) {
            TLogUtils.logi(TAG, "onFirstFramereceived, userId: " + userId + ", stream_label: " + stream_label + ", track_label: " + track_label + ", timeCost: " + timeCost);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onFirstFramereceived(userId, stream_label, track_label, timeCost);
                }

                // Only the sophon_video_camera_large track counts as the first frame. Its arrival
                // ends the user's loading period and submits a one-play event carrying the
                // SDK-reported timeCost.
                if (!TextUtils.isEmpty(track_label) && track_label.equals("sophon_video_camera_large")) {
                    Log.d(TAG, "onFirstFramereceived, sophon_video_camera_large timeCost: " + timeCost);
                    // Removing the entry keeps this user out of the loadingTimeBeforeQuit report
                    // in leaveChannel.
                    if (mRemoteUserOnlineInfo != null && mRemoteUserOnlineInfo.containsKey(userId)) {
                        mRemoteUserOnlineInfo.remove(userId);
                    }
                    Map<String, String> dims = new HashMap<String, String>();
                    dims.clear();
                    dims.putAll(mBasicInfo);
                    dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    dims.put("remoteUserId", userId);

                    Map<String, Double> values = new HashMap<String, Double>();
                    values.clear();
                    values.put("timeCost", Double.valueOf(timeCost));
                    mRtcTrack.submitRtcOnePlay(dims, values);
                }
            }

        }

        @Override
        public void  onFirstPacketSent(String userId, String stream_label, String track_label, int timeCost) {
            TLogUtils.logi(TAG, "onFirstPacketSent, userId: " + userId + ", stream_label: " + stream_label + ", track_label: " + track_label + ", timeCost: " + timeCost);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onFirstPacketSent(userId, stream_label, track_label, timeCost);
                }
            }
        }

        @Override
        public void  onFirstPacketReceived(String userId, String streamLabel, String trackLabel, int timeCost) {
            TLogUtils.logi(TAG, "onFirstPacketReceived, userId: " + userId + ", streamLabel: " + streamLabel + ", trackLabel: " + trackLabel + ", timeCost: " + timeCost);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onFirstPacketReceived(userId, streamLabel, trackLabel,timeCost);
                }
            }

            // In audio-only mode there is no camera frame, so the first sophon_audio packet plays
            // the same role and submits the same one-play event.
            if (isAudioOnly()) {
                if (!TextUtils.isEmpty(trackLabel) && trackLabel.equals("sophon_audio")) {
                    Log.d(TAG, "onFirstFramereceived, sophon_audio timeCost: " + timeCost);
                    if (mRemoteUserOnlineInfo != null && mRemoteUserOnlineInfo.containsKey(userId)) {
                        mRemoteUserOnlineInfo.remove(userId);
                    }
                    Map<String, String> dims = new HashMap<String, String>();
                    dims.clear();
                    dims.putAll(mBasicInfo);
                    dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    dims.put("remoteUserId", userId);

                    Map<String, Double> values = new HashMap<String, Double>();
                    values.clear();
                    values.put("timeCost", Double.valueOf(timeCost));
                    mRtcTrack.submitRtcOnePlay(dims, values);
                }
            }
        }

        /**
         * 远端用户取消订阅回调
         * @param subscribers 订阅者，以及被订阅者
         * @param count 订阅数量
         */
        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] subscribers, int count) {
            TLogUtils.logi(TAG, "onParticipantUnsubscribeNotify, aliParticipantInfos length: " + subscribers.length + ", count: " + count);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    int len = subscribers.length;
                    com.youku.rtc.bean.AliParticipantInfo[] tmpParticipantInfos = new com.youku.rtc.bean.AliParticipantInfo[len];
                    int index = 0;
                    for (AliParticipantInfo participantInfo : subscribers) {
                        tmpParticipantInfos[index] = new com.youku.rtc.bean.AliParticipantInfo();
                        // Copies each participant into the wrapper's own bean, and count is
                        // forwarded exactly as reported.
                        tmpParticipantInfos[index].session = participantInfo.session;
                        tmpParticipantInfos[index].user_id = participantInfo.user_id;
                        tmpParticipantInfos[index].user_name = participantInfo.user_name;

                        index++;
                    }
                    mYoukuRtcEventListener.onParticipantUnsubscribeNotify(tmpParticipantInfos, count);
                }
            }
        }

        /**
         * 收到BYE回调
         * @param reason_code
         */
        @Override
        public void onBye(int reason_code) {
            TLogUtils.logi(TAG, "onBye: " + reason_code);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onBye(reason_code);
                }
                // After a bye, leaveChannel skips its success, loading-time and impairment
                // summaries. The heartbeat loop is not stopped here.
                mOnJoinResult = -1;
            }
        }

        /**
         * 接收远端用户通道质量统计回调
         * @param statusInfos
         * @param count
         */
        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] statusInfos, int count) {
            Log.d(TAG, "onParticipantStatusNotify, aliStatusInfos.length: "+ statusInfos.length + ", count: " + count);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Copies each status in depth, including a new AliStatusState, so the listener
                    // holds no SDK objects.
                    int len = statusInfos.length;
                    com.youku.rtc.bean.AliStatusInfo[] tmpStatusInfos = new com.youku.rtc.bean.AliStatusInfo[len];
                    int index = 0;
                    for (AliStatusInfo statusInfo : statusInfos) {
                        tmpStatusInfos[index] = new com.youku.rtc.bean.AliStatusInfo();
                        tmpStatusInfos[index].status = new AliStatusState();
                        tmpStatusInfos[index].status.audio_disabled = statusInfo.status.audio_disabled;
                        tmpStatusInfos[index].status.background_mode = statusInfo.status.background_mode;
                        tmpStatusInfos[index].status.cam_open = statusInfo.status.cam_open;
                        tmpStatusInfos[index].status.mic_interrupted = statusInfo.status.mic_interrupted;
                        tmpStatusInfos[index].status.mic_open = statusInfo.status.mic_open;
                        tmpStatusInfos[index].status.video_disabled = statusInfo.status.video_disabled;
                        tmpStatusInfos[index].user_id = statusInfo.user_id;

                        index++;
                    }

                    mYoukuRtcEventListener.onParticipantStatusNotify(tmpStatusInfos, count);
                }
            }
        }

        /**
         * 统计信息数据回调
         * @param stats
         */
        @Override
        public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
            Log.d(TAG, "onAliRtcStats: " + stats.toString());
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Copies only the six fields the wrapper's AliRtcStats defines. Any other
                    // fields in the SDK stats are dropped.
                    AliRtcStats tmpAliRtcStats = new AliRtcStats();
                    tmpAliRtcStats.cpu_usage = stats.cpu_usage;
                    tmpAliRtcStats.rcvd_bytes = stats.rcvd_bytes;
                    tmpAliRtcStats.rcvd_kbitrate = stats.rcvd_kbitrate;
                    tmpAliRtcStats.sent_bytes = stats.sent_bytes;
                    tmpAliRtcStats.sent_kbitrate = stats.sent_kbitrate;
                    tmpAliRtcStats.system_cpu_usage = stats.system_cpu_usage;

                    mYoukuRtcEventListener.onAliRtcStats(tmpAliRtcStats);
                }
            }
        }

        /**
         * 用户音频禁止回调
         * @param uid
         * @param isMute 是否禁止
         */
        @Override
        public void onUserAudioMuted(String uid, boolean isMute) {
            TLogUtils.logi(TAG, "onUserAudioMuted: " + uid + ", muted: " + isMute);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Mute state is only forwarded and is not stored in this class.
                    mYoukuRtcEventListener.onUserAudioMuted(uid, isMute);
                }
            }
        }

        /**
         * 用户视频禁止回调
         * @param uid
         * @param isMute 是否禁止
         */
        @Override
        public void onUserVideoMuted(String uid, boolean isMute) {
            TLogUtils.logi(TAG, "onUserVideoMuted: " + uid + ", muted: " + isMute);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Forwarded as is, with no state kept.
                    mYoukuRtcEventListener.onUserVideoMuted(uid, isMute);
                }
            }
        }

        /**
         * 语音中断开始回调
         * @param uid
         */
        @Override
        public void onUserAudioInterruptedBegin(String uid) {
            TLogUtils.logi(TAG, "onUserAudioInterruptedBegin: " + uid);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Interruption begin and end are forwarded separately, and this class does not
                    // pair them.
                    mYoukuRtcEventListener.onUserAudioInterruptedBegin(uid);
                }
            }
        }

        /**
         * 语音中断结束回调
         * @param uid
         */
        @Override
        public void onUserAudioInterruptedEnded(String uid) {
            TLogUtils.logi(TAG, "onUserAudioInterruptedEnded: " + uid);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    mYoukuRtcEventListener.onUserAudioInterruptedEnded(uid);
                }
            }
        }

        /**
         * 用户即将停用回调
         * @param uid
         */
        @Override
        public void onUserWillResignActive(String uid) {
            TLogUtils.logi(TAG, "onUserWillResignActive: " + uid);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Forwarded with the uid as the SDK supplied it.
                    mYoukuRtcEventListener.onUserWillResignActive(uid);
                }
            }
        }

        /**
         * 用户即将激活回调
         * @param uid
         */
        @Override
        public void onUserWillBecomeActive(String uid) {
            TLogUtils.logi(TAG, "onUserWillBecomeActive: " + uid);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    // Forwarded with the uid as the SDK supplied it.
                    mYoukuRtcEventListener.onUserWillBecomeActive(uid);
                }
            }
        }

        /**
         * 音频播放状态变化回调，致命错误码会上报统计
         * @param audioEvent
         * @param errorCode
         */
        @Override
        public void onAudioPlayingStateChanged(AliRtcEngine.AliRtcAudioPlayingStatus audioEvent, int errorCode) {
            Log.d(TAG, "onAudioPlayingStateChanged: " + errorCode);
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    AliRtcAudioPlayingStatus aliRtcAudioPlayingStatus = new AliRtcAudioPlayingStatus();
                    // fromNativeIndex knows only the values 100 to 104, and any other value gives
                    // a null type inside the status object.
                    aliRtcAudioPlayingStatus.aliRtcAudioPlayingType = AliRtcAudioPlayingType.fromNativeIndex(audioEvent.aliRtcAudioPlayingType.getValue());
                    mYoukuRtcEventListener.onAudioPlayingStateChanged(aliRtcAudioPlayingStatus, errorCode);
                }
            }

            // Fatal codes are reported with the last known network quality. All other nonzero
            // codes increment the non-fatal count.
            if (mFatalErrorList != null && mFatalErrorList.contains(errorCode)) {
                mCurErrorCode = errorCode;
                Map<String, String> dims = new HashMap<String, String>();
                dims.clear();
                dims.putAll(mBasicInfo);
                dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                dims.put("errorCode", String.valueOf(mCurErrorCode));
                dims.put("errorStage", "onAudioPlayingStateChanged");
                dims.put("upNetworkQuality", String.valueOf(mUpQuality.getValue()));
                dims.put("downNetworkQuality", String.valueOf(mDownQuality.getValue()));

                Map<String, Double> values = new HashMap<String, Double>();
                values.clear();
                mRtcTrack.submitRtcPlaying(dims, values);
            } else if (errorCode != 0) {
                mNonFatalErrorCount++;
                Log.d(TAG, "onAudioPlayingStateChanged nonFatalError: " + errorCode);
            }
        }

        /**
         * 录制事件通知
         * @param event 事件类型
         * @param filePath 录制文件路径
         */
        @Override
        public void onMediaRecordEvent(int event, String filePath) {
            // Record events are only logged. Neither filePath nor the event is forwarded.
            Log.d(TAG, "onMediaRecordEvent: " + event);
        }

        @Override
        public void onRtcLocalVideoStats(AliRtcEngine.RTCLocalVideoStats aliRtcStats) {
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    AliRTCLocalVideoStats localVideoStats = new AliRTCLocalVideoStats();
                    localVideoStats.encode_fps = aliRtcStats.encode_fps;
                    // local_call_id is filled from the SDK's user_id field.
                    localVideoStats.local_call_id = aliRtcStats.user_id;
                    localVideoStats.sent_bitrate = aliRtcStats.sent_bitrate;
                    localVideoStats.sent_fps = aliRtcStats.sent_fps;
                    localVideoStats.track_label = aliRtcStats.track_label;

                    mYoukuRtcEventListener.onAliRtcLocalVideoStats(localVideoStats);
                }
            }
        }

        @Override
        public void onRtcRemoteVideoStats(AliRtcEngine.RTCRemoteVideoStats aliRtcStats) {
            synchronized (this) {
                if (mYoukuRtcEventListener != null) {
                    AliRTCRemoteVideoStats remoteVideoStats = new AliRTCRemoteVideoStats();
                    remoteVideoStats.decode_fps = aliRtcStats.decode_fps;
                    remoteVideoStats.render_fps = aliRtcStats.render_fps;
                    remoteVideoStats.frozen_times = aliRtcStats.frozen_times;
                    remoteVideoStats.width = aliRtcStats.width;
                    remoteVideoStats.height = aliRtcStats.height;
                    remoteVideoStats.remote_call_id = aliRtcStats.user_id;
                    remoteVideoStats.track_label = aliRtcStats.track_label;
                    remoteVideoStats.user_id = aliRtcStats.user_id;

                    mYoukuRtcEventListener.onAliRtcRemoteVideoStats(remoteVideoStats);
                }

                // The field is overwritten with the latest frozen_times from whichever remote
                // stream reported last, not summed across streams. leaveChannel submits this value
                // as impairmentCount.
                mTotalImpairmentCount = aliRtcStats.frozen_times;
                if (mTotalImpairmentCount > 0) {
                    Log.d(TAG, "onAliRtcRemoteVideoStats, frozen_times: " + mTotalImpairmentCount);
                }
            }
        }
    };

    /**
     * Listener-facing copy of the SDK's local video stats, filled in onRtcLocalVideoStats.
     */
    public static class AliRTCLocalVideoStats {
        /**
         * 本地用户ID
         */
        public String local_call_id;
        /**
         * 视频标识
         */
        public String track_label;
        /**
         * 发送码率
         */
        public int sent_bitrate;
        /**
         * 视频编码帧率（fps）
         */
        public int encode_fps;
        /**
         * 视频发送帧率（fps）
         */
        public int sent_fps;

        @Override
        public String toString() {
            return "AliRTCLocalVideoStats{" +
                    "local_call_id=" + local_call_id +
                    ", track_label=" + track_label +
                    ", sent_bitrate=" + sent_bitrate +
                    ", sent_fps=" + sent_fps +
                    ", encode_fps=" + encode_fps +
                    '}';
        }
    }

    /**
     * Listener-facing copy of the SDK's remote video stats. remote_call_id and user_id both come
     * from the SDK's user_id.
     */
    public static class AliRTCRemoteVideoStats {
        /**
         * 用户唯一标识
         */
        public String user_id;
        /**
         * 远端用户ID
         */
        public String remote_call_id;
        /**
         * 视频标识
         */
        public String track_label;
        /**
         * 视频宽
         */
        public int width;
        /**
         * 视频高
         */
        public int height;
        /**
         * 解码帧率（fps）
         */
        public int decode_fps;
        /**
         * 渲染帧率（fps）
         */
        public int render_fps;
        /**
         * 视频卡顿次数
         */
        public int frozen_times;

        @Override
        public String toString() {
            return "AliRTCRemoteVideoStats{" +
                    "user_id=" + user_id +
                    ", remote_call_id=" + remote_call_id +
                    ", track_label=" + track_label +
                    ", width=" + width +
                    ", height=" + height +
                    ", decode_fps=" + decode_fps +
                    ", render_fps=" + render_fps +
                    ", frozen_times=" + frozen_times +
                    '}';
        }
    }

    /**
     * The constructor values equal the ordinals. fromNativeIndex indexes by ordinal, while
     * setClientRole compares getValue with ordinal, so both stay correct only while the two match.
     */
    public enum AliRTCSDK_Client_Role {
        // 互动主播
        AliRTCSDK_Interactive(0),
        // 直播主播
        AliRTCSDK_live(1);

        int mRole;
        AliRTCSDK_Client_Role(int role) {
            this.mRole = role;
        }

        public int getValue() {
            return this.mRole;
        }

        public static AliRTCSDK_Client_Role fromNativeIndex(final int src) {
            AliRTCSDK_Client_Role ret = null;
            try {
                // An index outside 0..1 throws ArrayIndexOutOfBoundsException. The exception is
                // caught and printed, and the method returns null.
                ret = AliRTCSDK_Client_Role.values()[src];
            }catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    };
    /**
     * setChannelProfile maps this enum to the SDK profile by comparing getValue with the SDK
     * constant's ordinal.
     */
    public enum AliRTCSDK_Channel_Profile {
        // 通信模式
        AliRTCSDK_Communication(0),
        // 互动直播
        AliRTCSDK_Interactive_live(1);

        int val;
        AliRTCSDK_Channel_Profile(int val) {this.val = val;}
        public int getValue() {
            return this.val;
        }
        public static AliRTCSDK_Channel_Profile fromNativeIndex(final int src) {
            AliRTCSDK_Channel_Profile ret = null;
            try {
                // Out-of-range input is caught in the same way and gives null.
                ret = AliRTCSDK_Channel_Profile.values()[src];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    };

    /**
     * 对应阿里云SDK中AliRtcLogLevel枚举类
     */
    public enum AliRtcLogLevel {
        /**
         * Each value equals its ordinal. setLogLevel matches getValue against SDK ordinals, so
         * reordering these entries changes which SDK level is chosen.
         */
        AliRtcLogLevelDump(0),
        AliRtcLogLevelDebug(1),
        AliRtcLogLevelVerbose(2),
        AliRtcLogLevelInfo(3),
        AliRtcLogLevelWarn(4),
        AliRtcLogLevelError(5),
        AliRtcLogLevelFatal(6),
        AliRtcLogLevelNone(7);
        private int value = 0;

        private AliRtcLogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 对应阿里云SDK中AliRtcStats的视频数据统计
     */
    public static class AliRtcStats {
        /**
         * Filled in onAliRtcStats. toString prints all of these fields except system_cpu_usage.
         */
        public long sent_bytes;            /**< 发送数据字节数 (byte)*/
        public long rcvd_bytes;            /**< 接收数据字节数 (byte)*/
        public long sent_kbitrate;        /**< 发送数据速率  (Kbps)*/
        public long rcvd_kbitrate;        /**< 接收数据速率 (Kbps)*/
        public float cpu_usage;            /**< 应用CPU占用率*/
        public float system_cpu_usage;//系统Cpu使用情况

        @Override
        public String toString() {
            return "AliRtcStats{" +
                    "sent_kbitrate=" + sent_kbitrate +
                    ", rcvd_kbitrate=" + rcvd_kbitrate +
                    ", sent_bytes=" + sent_bytes +
                    ", rcvd_bytes=" + rcvd_bytes +
                    ", cpu_usage=" + cpu_usage +
                    '}';
        }

        public void setCpu_usage(float cpu_usage) {
            this.cpu_usage = cpu_usage;
        }

        public void setSystem_cpu_usage(float system_cpu_usage) {
            this.system_cpu_usage = system_cpu_usage;
        }
    }

    /**
     * 对应阿里云SDK中音频播放状态类型
     */
    public enum AliRtcAudioPlayingType {
        AliRtcAudioPlayingStarted(100),
        AliRtcAudioPlayingStopped(101),
        AliRtcAudioPlayingPaused(102),
        AliRtcAudioPlayingResumed(103),
        AliRtcAudioPlayingEnded(104);

        private int audioPlayType = 100;
        AliRtcAudioPlayingType(int type) {
            this.audioPlayType = type;
        }
        public int getValue() {
            return audioPlayType;
        }

        /**
         * Unlike the other converters, this one uses a switch over the fixed codes 100 to 104 and
         * returns null for any other value.
         */
        public static AliRtcAudioPlayingType fromNativeIndex(final int src) {
            AliRtcAudioPlayingType ret = null;
            switch (src) {
                case 100:
                    ret = AliRtcAudioPlayingStarted;
                    break;
                case 101:
                    ret = AliRtcAudioPlayingStopped;
                    break;
                case 102:
                    ret = AliRtcAudioPlayingPaused;
                    break;
                case 103:
                    ret = AliRtcAudioPlayingResumed;
                    break;
                case 104:
                    ret = AliRtcAudioPlayingEnded;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }

    /**
     * An inner, non-static class, so instances need an enclosing wrapper. They are created only
     * inside the notify callback.
     */
    public class AliRtcAudioPlayingStatus {
        public AliRtcAudioPlayingType aliRtcAudioPlayingType;
    }

    /**
     * 对应阿里云SDK中AliRtcAudioVolume在频道（用户）中的声音大小变化信息
     */
    public class AliRtcAudioVolume {
        /**
         * Filled one per entry of the SDK volume list by the observer in initListeners.
         */
        public String mUserId;
        public int mVolume;
    }

    public enum AliRtcNetworkQuality {
        Network_Excellent(0),
        Network_Good(1),
        Network_Poor(2),
        Network_Bad(3),
        Network_VeryBad(4),
        Network_Disconnected(5),
        Network_Unknow(6);

        private int transport = 6;
        AliRtcNetworkQuality(int net) {
            this.transport = net;
        }
        public int getValue() {
            return transport;
        }
        /**
         * Linear scan by value, with Network_Unknow as the result when nothing matches.
         */
        public static AliRtcNetworkQuality getAliRtcNetworkQuality(int transport) {
            AliRtcNetworkQuality ret = AliRtcNetworkQuality.Network_Unknow;
            for (AliRtcNetworkQuality tmpType : AliRtcNetworkQuality.values()) {
                if(tmpType.getValue() == transport){
                    ret = tmpType;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * 对应阿里云SDK中AliRtcAudioTrack音频类型划分
     */
    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo(0),    /**< 为不推音频*/
        AliRtcAudioTrackMic(1);   /**< mic 流*/

        private int audioTrack;
        AliRtcAudioTrack(int audioTrack) {
            this.audioTrack = audioTrack;
        }
        public int getValue() {
            return audioTrack;
        }
        /**
         * Linear scan by value, falling back to AliRtcAudioTrackNo.
         */
        public static AliRtcAudioTrack getAliRtcAudioTrack(int audioTrack) {
            AliRtcAudioTrack ret = AliRtcAudioTrack.AliRtcAudioTrackNo;
            for (AliRtcAudioTrack tmpType : AliRtcAudioTrack.values()) {
                if(tmpType.getValue() == audioTrack){
                    ret = tmpType;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * 对应阿里云SDK中AliRtcVideoTrack 视频类型划分
     */
    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo(0),           /**< 不推视频。*/
        AliRtcVideoTrackCamera(1),       /**< Camera 流。*/
        AliRtcVideoTrackScreen(2),       /**< 屏幕共享流。*/
        AliRtcVideoTrackBoth(3),         /**< Camera和屏幕共享流 */
        AliRtcVideoTrackNoCamera(4),        /**< 无Camera视频*/
        AliRtcVideoTrackNoScreen(5);        /**< 无屏幕共享视频*/

        private int videoTrack;
        AliRtcVideoTrack(int videoTrack) {
            this.videoTrack = videoTrack;
        }
        public int getValue() {
            return videoTrack;
        }
        /**
         * Linear scan by value, falling back to AliRtcVideoTrackNo. NoCamera and NoScreen never
         * come from the SDK and are produced only by updateRemoteDisplay.
         */
        public static AliRtcVideoTrack getAliRtcVideoTrack(int videoTrack) {
            AliRtcVideoTrack ret = AliRtcVideoTrack.AliRtcVideoTrackNo;
            for (AliRtcVideoTrack tmpType : AliRtcVideoTrack.values()) {
                if(tmpType.getValue() == videoTrack){
                    ret = tmpType;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * 获取IYoukuRTCEngine接口对象。
     * @param context
     */
    public static synchronized YoukuRTCEngine getInstance(Context context) {
        // Returns null, and creates nothing, until SoUtils reports the native library loaded.
        // After the first success, later calls return the same instance and ignore their context.
        Log.d(TAG, "getInstance");
        if (!SoUtils.isSoHasLoad(context)) {
            TLogUtils.logi(TAG, "getInstance, remote so has not been loaded, please try again later");
            return null;
        } else {
            if (mInstance == null) {
                mContext = context;
                // An empty extras string makes the constructor use the SDK getInstance that takes
                // no extras.
                mInstance = new YoukuRTCEngine(context ,"");
            }
        }
        return mInstance;
    }

    @Override
    public synchronized void setOnYoukuRtcEventListener(YoukuRtcEventListener listener) {
        Log.d(TAG, "setOnYoukuRtcEventListener");
        mYoukuRtcEventListener = listener;
    }

    /**
     * 获取IYoukuRTCEngine接口对象。
     * @param context
     * @param extras 引擎创建参数
     * @return IYoukuRTCEngine对象
     */
    public static synchronized YoukuRTCEngine getInstance(Context context, String extras) {
        // Same rules as the single-argument getInstance. extras is used only when this call
        // creates the instance and the SDK engine is still null.
        Log.d(TAG, "getInstance, extras: " + extras);
        if (!SoUtils.isSoHasLoad(context)) {
            TLogUtils.logi(TAG, "getInstance, remote so has not been loaded, please try again later");
            return null;
        } else {
            if (mInstance == null) {
                mContext = context;
                mInstance = new YoukuRTCEngine(context ,extras);
            }
        }
        return mInstance;
    }

    /**
     * 私有构造函数
     */
    private YoukuRTCEngine(Context context ,String extras) {
        // The SDK engine is created only if no earlier instance left one, so extras passed later
        // have no effect.
        if (mAliRtcEngine == null) {
            if (TextUtils.isEmpty(extras)) {
                mAliRtcEngine = AliRtcEngine.getInstance(context);
            } else {
                mAliRtcEngine = AliRtcEngine.getInstance(context, extras);
            }
        }
        // Must run after the SDK engine exists. initListeners only logs if the engine is still
        // null, and in that case no callbacks will ever arrive.
        initListeners();

        // Keeps the heartbeat from running faster than every 5 s. A configured value below that
        // falls back to 30 s, not to 5 s.
        if (mHeartbeatInterval < 5000) {
            mHeartbeatInterval = 30000;
        }
        Log.d(TAG, "mHeartbeatInterval: " + mHeartbeatInterval);

        // Read once, so any later change in NTP sync is not picked up by this instance.
        mNtptimeOffset = NtpSyncUtils.getOffset();
        Log.d(TAG, "mNtptimeOffset: " + mNtptimeOffset);
    }

    /**
     * 构造时内部注册监听事件
     */
    private void initListeners() {
        // Registers the channel listener, the notify handler, the video sample observer and a new
        // audio volume observer on the shared SDK engine.
        if (mAliRtcEngine == null) {
            Log.e(TAG, "initListeners, mAliRtcEngine is null");
        } else {
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            mAliRtcEngine.registerVideoSampleObserver(mAliVideoObserver);

            AliRtcEngine.AliRtcAudioVolumeObserver observer = new AliRtcEngine.AliRtcAudioVolumeObserver() {
                @Override
                public void onAudioVolume(List<AliRtcEngine.AliRtcAudioVolume> uidVolumes, int totalVolume) {
                    // Volumes are copied into the wrapper's AliRtcAudioVolume only while an event
                    // listener is set. The list passes through in the SDK's order.
                    if (mYoukuRtcEventListener != null) {
                        List<AliRtcAudioVolume> tmpAliRtcAudioVolumes = new ArrayList<AliRtcAudioVolume>();
                        for (AliRtcEngine.AliRtcAudioVolume volume : uidVolumes) {
                            AliRtcAudioVolume tmpAliRtcAudioVolume = new AliRtcAudioVolume();
                            tmpAliRtcAudioVolume.mUserId = volume.mUserId;
                            tmpAliRtcAudioVolume.mVolume = volume.mVolume;

                            tmpAliRtcAudioVolumes.add(tmpAliRtcAudioVolume);
                        }
                        mYoukuRtcEventListener.onAudioVolume(tmpAliRtcAudioVolumes, totalVolume);
                    }
                }
            };
            mAliRtcEngine.registerAudioVolumeObserver(observer);
        }
    }

    /**
     * IYoukuRTCEngine接口
     */

    /**
     * 设置远程语音连麦，暂时支持连麦用户与观看用户
     * @param type
     */
    public void setMicLinkType(int type) {
        Log.d(TAG, "setMicLinkType: " + type);
        // Values other than TYPE_WATCH and TYPE_ACTOR are ignored without error, and the previous
        // type stays in place.
        if (type == TYPE_WATCH || type == TYPE_ACTOR) {
            mMicLinkType = type;
        }
    }

    /**
     * 加入通道，将自行订阅
     * @param authInfo
     * @param userName
     */
    @Override
    public void joinChannel(YoukuRtcAuthInfo authInfo, String userName) {
        // authInfo must be non-null because it is dereferenced below. Any earlier session's online
        // map and basic info are replaced.
        Log.d(TAG, "joinChannel: " + userName);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "joinChannel mAliRtcEngine is null");
        } else {
            if (mRemoteUserOnlineInfo != null) {
                mRemoteUserOnlineInfo.clear();
            }
            // Turns auto-publish off and auto-subscribe on, overriding any earlier setAutoPublish
            // call. Publishing then needs an explicit publish() call.
            mAliRtcEngine.setAutoPublishSubscribe(false, true);

            mLocalUserId = authInfo.getUserId();
            // A new local session id is generated for every join, so each join is a separate
            // session in tracking.
            mLocalSessionId = RandomUtils.createRandom(16);
            mChannelId = authInfo.getConferenceId();
            mSessionId = authInfo.getSessionId();

            mBasicInfo.clear();
            mBasicInfo.put("userId", mLocalUserId);
            mBasicInfo.put("localSessionId", mLocalSessionId);
            mBasicInfo.put("liveId", mChannelId);
            mBasicInfo.put("sessionId", mSessionId);
            // Audio-only mode is read here at join time. It reports rtcType 2 for audio-only and 1
            // otherwise, and a later setAudioOnlyMode does not change mBasicInfo.
            int rtcType = isAudioOnly() ? 2 : 1;
            mBasicInfo.put("rtcType", String.valueOf(rtcType));
            mBasicInfo.put("mediaType", "1");
            mBasicInfo.put("sdkVer", mSdkVer);

            Map<String, String> dims = new HashMap<String, String>();
            dims.putAll(mBasicInfo);
            dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            Map<String, Double> values = new HashMap<String, Double>();
            values.clear();
            // The VV begin event is submitted before the SDK join call, so it is recorded even if
            // the join later fails.
            mRtcTrack.submitRtcVVBegin(dims,values);

            // The wrapper's auth info is copied field by field into the SDK type, reusing the
            // userId and conferenceId already stored above.
            AliRtcAuthInfo aliAuthInfo = new AliRtcAuthInfo();
            aliAuthInfo.setAppid(authInfo.getAppid());
            aliAuthInfo.setNonce(authInfo.getNonce());
            aliAuthInfo.setTimestamp(authInfo.getTimestamp());
            aliAuthInfo.setUserId(mLocalUserId);
            aliAuthInfo.setGslb(authInfo.getGslb());
            aliAuthInfo.setToken(authInfo.getToken());
            aliAuthInfo.setConferenceId(mChannelId);

            mAliRtcEngine.joinChannel(aliAuthInfo, userName);
        }
    }

    /**
     * 离开通道，该接口为异步接口旨在释放sdk的所有资源。
     */
    @Override
    public void leaveChannel() {
        // Safe to call repeatedly. The loops are removed only if they exist, and the summaries
        // depend on mOnJoinResult, which ends as -1.
        Log.d(TAG, "leaveChannel");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "leaveChannel, mAliRtcEngine is null");
        } else {
            // The SDK leave is asynchronous, and its result arrives later through
            // onLeaveChannelResult.
            mAliRtcEngine.leaveChannel();
            if (mHeartbeatRunnable != null) {
                // Removing the callbacks and nulling the fields lets the next successful join and
                // publish start new loops.
                mHeartbeatHandler.removeCallbacks(mHeartbeatRunnable);
                mHeartbeatRunnable = null;
            }
            if (mSeiRunnable != null) {
                mSeiHandler.removeCallbacks(mSeiRunnable);
                mSeiRunnable = null;
            }

            Map<String, String> dims = new HashMap<String, String>();
            dims.clear();
            dims.putAll(mBasicInfo);
            dims.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            Map<String, Double> values = new HashMap<String, Double>();
            values.clear();
            // A success playing event is sent only when the join succeeded and no fatal code was
            // recorded in this session.
            if (mOnJoinResult == 0 && mCurErrorCode == 0) {
                dims.put("errorCode", "0");
                dims.put("errorMsg", "success");
                mRtcTrack.submitRtcPlaying(dims, values);
            }

            // Users still present in the map never delivered a first frame. The longest wait among
            // them is reported as loadingTimeBeforeQuit.
            if (mOnJoinResult == 0 && mRemoteUserOnlineInfo != null && mRemoteUserOnlineInfo.size() > 0) {
                Long value =Long.valueOf(0);
                StringBuilder builder = new StringBuilder();
                for (Iterator<Map.Entry<String, Long>> iter = mRemoteUserOnlineInfo.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry<String, Long> entry = iter.next();
                    String key = entry.getKey();
                    // For example, users online for 4000 ms and 9000 ms give a value of 9000 and a
                    // remoteUserId of "u1_u2", in HashMap order.
                    Long val = System.currentTimeMillis() - entry.getValue();
                    if (value < val) {
                        value = val;
                    }
                    builder.append(key).append("_");
                }
                try {
                    // Removes the trailing underscore. The size check above guarantees the builder
                    // is not empty.
                    builder.deleteCharAt(builder.length()-1);
                } catch (StringIndexOutOfBoundsException e) {
                    Log.e(TAG, "e: " + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "e: " + e.toString());
                }


                Map<String, String> dims1 = new HashMap<String, String>();
                dims1.clear();
                dims1.putAll(mBasicInfo);
                dims1.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                String remoteUserId = builder.toString();
                TLogUtils.logi(TAG, "loadingTimeBeforeQuit remoteUserId: " + remoteUserId);
                dims1.put("remoteUserId", remoteUserId);
                // A fixed error code and errorMsg mark this event as a loading-time report, not a
                // real failure.
                dims1.put("errorCode", String.valueOf(20200324));
                dims1.put("errorStage", "leaveChannel");
                dims1.put("errorMsg", "loadingTimeBeforeQuit");
                Map<String, Double> values1 = new HashMap<String, Double>();
                values1.clear();
                values1.put("loadingTimeBeforeQuit", Double.valueOf(value));
                TLogUtils.logi(TAG, "loadingTimeBeforeQuit cost: " + value);
                mRtcTrack.submitRtcPlaying(dims1, values1);
            }

            // The impairment count is submitted only for video sessions, as the last frozen_times
            // value seen.
            if (mOnJoinResult == 0 && !isAudioOnly()) {
                Map<String, String> dims1 = new HashMap<String, String>();
                dims1.clear();
                dims1.putAll(mBasicInfo);
                dims1.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                Map<String, Double> values1 = new HashMap<String, Double>();
                values1.clear();
                values1.put("impairmentCount", Double.valueOf(mTotalImpairmentCount));
                TLogUtils.logi(TAG, "mTotalImpairmentCount: " + mTotalImpairmentCount);
                mRtcTrack.submitRtcImpairment(dims1,values1);
            }

            // Session ids, the fatal code, the counters and the join state are reset. mBasicInfo
            // and mDelayMap are not cleared here.
            mLocalSessionId = "";
            mSessionId = "";
            mChannelId = "";
            mLocalUserId = "";
            mCurErrorCode = 0;
            mNonFatalErrorCount = 0;
            mTotalImpairmentCount = 0;
            mOnJoinResult = -1;
        }
    }

    /**
     * 当前应用是否已经正在加入通道（已经成功加入通道）
     * @return 是否已经正在加入通道
     */
    @Override
    public boolean isInCall() {
        boolean ret = false;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "isInCall, mAliRtcEngine is null");
        } else {
            // Reflects the SDK's own call state, not mOnJoinResult.
            ret = mAliRtcEngine.isInCall();
            Log.d(TAG, "isInCall: " + ret);
        }
        return ret;
    }

    @Override
    public int setAudioOnlyMode(boolean isAudioOnly) {
        Log.d(TAG, "setAudioOnlyMode: " + isAudioOnly);
        // Returns -1 when there is no SDK engine. Otherwise it returns the SDK's own code.
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setAudioOnlyMode, mAliRtcEngine is null");
        } else {
            ret = mAliRtcEngine.setAudioOnlyMode(isAudioOnly);
        }
        return ret;
    }

    @Override
    public boolean isAudioOnly() {
        boolean ret = false;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "isAudioOnly, mAliRtcEngine is null");
        } else {
            // Also read by joinChannel, by the first-packet callback and by leaveChannel to choose
            // between audio and video reporting.
            ret = mAliRtcEngine.isAudioOnly();
            Log.d(TAG, "isAudioOnly: " + ret);
        }
        return ret;
    }

    /**
     * 禁用所有远端用户的音频接收
     * @param mute 是否禁止
     * @return 状态码 =0 为正常
     */
    @Override
    public int muteAllRemoteAudioPlaying(boolean mute) {
        Log.d(TAG, "muteAllRemoteAudioPlaying: " + mute);
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "muteAllRemoteAudioPlaying, mAliRtcEngine is null");
        } else {
            // Returns -1 when there is no engine.
            ret = mAliRtcEngine.muteAllRemoteAudioPlaying(mute);
        }
        return ret;
    }

    /**
     * 禁用指定连麦远端用户的音频接收
     * @param uid 远端用户id
     * @param mute 是否禁止
     * @return 状态码 =0 为正常
     */
    @Override
    public int muteRemoteAudioPlaying(String uid, boolean mute) {
        Log.d(TAG, "muteRemoteAudioPlaying uid: " + uid + ", " + mute);
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "muteRemoteAudioPlaying, mAliRtcEngine is null");
        } else {
            // Returns -1 when there is no engine. uid is passed through unchecked.
            ret = mAliRtcEngine.muteRemoteAudioPlaying(uid, mute);
        }
        return ret;
    }

    /**
     * 修改音频播放输出为听筒或者扬声器。
     * @param enable true（扬声器） false（听筒）。
     * @return =0 为正常
     */
    @Override
    public int enableSpeakerphone(boolean enable) {
        Log.d(TAG, "enableSpeakerphone: " + enable);
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "enableSpeakerphone, mAliRtcEngine is null");
        } else {
            // Returns -1 when there is no engine. Otherwise it returns the SDK's result code.
            ret = mAliRtcEngine.enableSpeakerphone(enable);
        }
        return ret;
    }

    /**
     * 查询听筒或者扬声器的 audio 播放输出方式。
     * @return true（扬声器） false（听筒）。
     */
    @Override
    public boolean isSpeakerOn() {
        boolean ret = false;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "isSpeakerOn, mAliRtcEngine is null");
        } else {
            // Returns false when there is no engine, which callers cannot tell apart from the
            // earpiece being selected.
            ret = mAliRtcEngine.isSpeakerOn();
            Log.d(TAG, "isSpeakerOn: " + ret);
        }
        return ret;
    }

    /**
     * 获取当前频道（用户）所有远端用户的列表
     * @return
     */
    public String[] getOnlineRemoteUsers(){
        // Returns null when there is no SDK engine. The heartbeat then leaves out rtcCount.
        String [] ret = null;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "muteRemoteAudioPlaying mAliRtcEngine is null");
        } else {
            ret = mAliRtcEngine.getOnlineRemoteUsers();
        }
        return ret;
    }

    /**
     * 内置采集器开始采集音频，当输入设备使用内置采集器时使用。
     * 当视频通话时，调用startAudioCapture开始进行音频采集。
     */
    public void startAudioCapture(){
        Log.d(TAG, "startAudioCapture");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "startAudioCapture, mAliRtcEngine is null");
        } else {
            // Only forwards the call. Nothing in this class tracks capture state.
            mAliRtcEngine.startAudioCapture();
        }
    }

    /**
     * 内置采集器停止采集音频，当输入设备使用内置采集器时使用。
     * 当视频通话时，调用stopAudioCapture停止音频采集。
     */
    public void stopAudioCapture(){
        Log.d(TAG, "stopAudioCapture");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "stopAudioCapture, mAliRtcEngine is null");
        } else {
            mAliRtcEngine.stopAudioCapture();
        }
    }

    /**
     * 设置是否发布本地音频数据。
     * @param enable
     */
    public void configAudioPublish(boolean enable){
        Log.d(TAG, "configAudioPublish: " + enable);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "configAudioPublish, mAliRtcEngine is null");
        } else {
            // Only sets what will be published. The actual publish happens in publish(), because
            // joinChannel turns auto-publish off.
            mAliRtcEngine.configLocalAudioPublish(enable);
        }
    }

    /**
     * 设置是否发布本地视频流。
     * @param enable
     */
    public void configVideoPublish(boolean enable){
        Log.d(TAG, "configVideoPublish: " + enable);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "configVideoPublish, mAliRtcEngine is null");
        } else {
            // Configures the camera track for a later publish() call.
            mAliRtcEngine.configLocalCameraPublish(enable);
        }
    }

    /**
     * 设置是否发布本地屏幕共享视频流。
     * @param enable
     */
    public void configScreenPublish(boolean enable){
        Log.d(TAG, "configScreenPublish: " + enable);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "configScreenPublish, mAliRtcEngine is null");
        } else {
            // Configures the screen-share track for a later publish() call.
            mAliRtcEngine.configLocalScreenPublish(enable);
        }
    }

    /**
     * 设置是否发布本地simulcast型视频流。
     * @param enable
     */
    public void configLocalSimulcastPublish(boolean enable){
        Log.d(TAG, "configLocalSimulcastPublish: " + enable);
        // 推本地Camera的simulcast，enable为true时推，false时不推
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "configLocalSimulcastPublish, mAliRtcEngine is null");
        } else {
            // Simulcast is always configured for the camera track only.
            mAliRtcEngine.configLocalSimulcast(enable, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * 禁用本地推送的麦克风采集。
     * @param mute 是否禁用
     * @return =0 为正常
     */
    public int muteLocalMic(boolean mute){
        Log.d(TAG, "muteLocalMic: " + mute);
        // Returns -2 when there is no engine, unlike the -1 used by most other methods.
        int ret = -2;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "muteLocalMic, mAliRtcEngine is null");
        } else {
            ret = mAliRtcEngine.muteLocalMic(mute);
        }
        return ret;
    }

    /**
     * Set recording volume.
     * @param volume recording volume
     * @return = 0 success, < 0 failed.
     */
    public int setRecordVolume(int volume) {
        Log.d(TAG, "setRecordVolume: " + volume);
        int ret = -2;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setRecordVolume, mAliRtcEngine is null");
        } else {
            // Returns -2 when there is no engine. volume is passed through unchecked.
            ret = mAliRtcEngine.setRecordingVolume(volume);
        }
        return ret;
    }

    /**
     * 发布自己的流。
     */
    public void publish(){
        Log.d(TAG, "publish");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "publish, mAliRtcEngine is null");
        } else {
            // A successful result arrives in onPublishResult, which in actor mode also starts the
            // SEI loop.
            mAliRtcEngine.publish();
        }
    }

    /**
     * 订阅远端用户的通道。
     * @param userid 远端用户ID
     */
    public void subscribe(String userid){
        Log.d(TAG, "subscribe: " + userid);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "subscribe, mAliRtcEngine is null");
        } else {
            // Enables the camera track and audio and disables screen share for this user, then
            // subscribes so that the SDK applies the configuration.
            mAliRtcEngine.configRemoteCameraTrack(userid,true,true);
            mAliRtcEngine.configRemoteScreenTrack(userid, false);
            mAliRtcEngine.configRemoteAudio(userid,true);
            mAliRtcEngine.subscribe(userid);
        }
    }

    /**
     *取消订阅远端用户用户的通道。
     * @param userid 远端用户ID
     */
    public void unsubscribe(String userid){
        Log.d(TAG, "unsubscribe: " + userid);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "unsubscribe, mAliRtcEngine is null");
        } else {
            // Disables every remote track for this user and then issues subscribe again with that
            // empty configuration.
            mAliRtcEngine.configRemoteCameraTrack(userid,false,false);
            mAliRtcEngine.configRemoteScreenTrack(userid, false);
            mAliRtcEngine.configRemoteAudio(userid,false);
            mAliRtcEngine.subscribe(userid);
        }
    }

    /**
     * 设置发布订阅监听。
     * @param listener
     */
    public synchronized void setPublishListener(YoukuRtcPublishListener listener) {
        // Set under the wrapper lock. The publish listener receives SDK enums unchanged, unlike
        // the event listener.
        mPublishListener = listener;
    }

    /**
     * Non-null exactly while an external capture source is registered. pushExternalVideoFrame
     * needs it.
     */
    private AliRtcEngine.VideoRawDataInterface mVideoRawDataInterface;

    /**
     * 设置外部视频源
     */
    public void setExternalVideoSource() {
        Log.d(TAG, "setExternalVideoSource");
        // Idempotent: a second call while the source is registered does nothing.
        if (mVideoRawDataInterface == null) {
            if (mAliRtcEngine == null) {
                TLogUtils.logi(TAG, "setExternalVideoSource mAliRtcEngine is null");
            } else {
                mVideoRawDataInterface = mAliRtcEngine.registerVideoRawDataInterface(
                        AliRtcEngine.AliRawDataStreamType.AliRTCSdk_Streame_Type_Capture,
                        AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
            }
        }
    }

    /**
     * Unset本地视频流的外部视频源。
     */
    public void unsetExternalVideoSource() {
        Log.d(TAG, "unsetExternalVideoSource");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "unsetExternalVideoSource mAliRtcEngine is null");
        } else if (mVideoRawDataInterface != null) {
            // Unregisters the capture stream type and clears the handle, so later frame pushes
            // return -1.
            mAliRtcEngine.unRegisterVideoRawDataInterface(AliRtcEngine.AliRawDataStreamType.AliRTCSdk_Streame_Type_Capture);
            mVideoRawDataInterface = null;
        }
    }

    /**
     * 向本地视频流的外部视频源发送视频数据。
     * @param frame 帧对象 AliRawDataFrame
     * @param ntpTime 时间戳
     */
    public int pushExternalVideoFrame(AliRtcEngine.AliRawDataFrame frame, long ntpTime) {
        int ret = -1;
        // Returns -1 until setExternalVideoSource has registered a source.
        if (mVideoRawDataInterface == null) {
            TLogUtils.logi(TAG, "pushExternalVideoFrame, mVideoRawDataInterface is null");
        } else {
            ret = mVideoRawDataInterface.deliverFrame(frame, ntpTime);
        }
        return ret;
    }

    /**
     * 渲染时交换视频宽高。
     * @param enable
     */
    public void swapVideoWidthAndHeight(boolean enable) {
        Log.d(TAG, "swapVideoWidthAndHeight: "+ enable);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "swapVideoWidthAndHeight mAliRtcEngine is null");
        } else {
            // Applies only to the camera track.
            mAliRtcEngine.setVideoSwapWidthAndHeight(enable, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * 设置Camera视频编码格式。
     * @param profile
     */
    public void setVideoProfile(AliRtcEngine.AliRtcVideoProfile profile) {
        Log.d(TAG, "setVideoProfile");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setVideoProfile mAliRtcEngine is null");
        } else {
            // The profile always applies to the camera track.
            mAliRtcEngine.setVideoProfile(profile, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * 销毁当前引擎对象。
     */
    @Override
    public synchronized void destroy(){
        // All static state is cleared. The next getInstance creates a new wrapper and a new SDK
        // engine, and the listener fields of this object are left as they are.
        Log.d(TAG, "destroy");
        // Observers are unregistered before the SDK engine is destroyed. The heartbeat and SEI
        // loops are stopped here as well as by leaveChannel.
        mHeartbeatHandler.removeCallbacksAndMessages(null);
        mSeiHandler.removeCallbacksAndMessages(null);
        if (mAliRtcEngine != null) {
            mAliRtcEngine.unRegisterVideoSampleObserver();
            mAliRtcEngine.unRegisterAudioVolumeObserver();
            mAliRtcEngine.destroy();
            mAliRtcEngine = null;
        }
        mInstance = null;
    }

    /**
     * 设置本地预览窗口
     * @param view 预览的view对象
     */
    public void setLocalView(YoukuSurfaceView view){
        // view must be non-null because its holder is configured before the canvas is built.
        Log.d(TAG, "setLocalView");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setLocalView, mAliRtcEngine is null");
        } else {
            // The local view is set translucent and not on top, while remote canvases from
            // createCanvasIfNull are placed on top as media overlays.
            view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            view.setZOrderOnTop(false);
            view.setZOrderMediaOverlay(false);
            AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
            canvas.view = view;
            // Clip render mode fills the view and crops any overflow.
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            if(mAliRtcEngine != null) {
                mAliRtcEngine.setLocalViewConfig(canvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }
    }

    /**
     * 开始视频采集，并在 setLocalView 参数指定的view 上进行预览。
     */
    public void startPreview(){
        Log.d(TAG, "startPreview");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "startPreview, mAliRtcEngine is null");
        } else {
            try {
                // Exceptions from the SDK preview are caught and printed, so callers get no signal
                // of failure.
                mAliRtcEngine.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止视频采集和预览。
     */
    public void stopPreview(){
        Log.d(TAG, "stopPreview");
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "stopPreview, mAliRtcEngine is null");
        } else {
            try {
                // Exceptions are swallowed in the same way as in startPreview.
                mAliRtcEngine.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置入会后是否自动发布订阅。
     * @param publish
     * @param subscribe
     */
    public void setAutoPublish(boolean publish, boolean subscribe){
        Log.d(TAG, "setAutoPublish: "+ publish + ", " + subscribe);
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setAutoPublish, mAliRtcEngine is null");
        } else {
            // joinChannel later forces this back to publish off and subscribe on, so any setting
            // made before the join is lost.
            mAliRtcEngine.setAutoPublishSubscribe(publish, subscribe);
        }
    }

    /**
     * 加入通道前设置频道模式
     * @param profile
     */
    public int setChannelProfile(AliRTCSDK_Channel_Profile profile) {
        Log.d(TAG, "setChannelProfile");
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setChannelProfile, mAliRtcEngine is null");
        } else {
            // The wrapper value is compared with the SDK constant's ordinal. Anything other than
            // interactive live falls back to Communication.
            AliRtcEngine.AliRTCSDK_Channel_Profile type = AliRtcEngine.AliRTCSDK_Channel_Profile.AliRTCSDK_Communication;
            if (profile.getValue() == AliRtcEngine.AliRTCSDK_Channel_Profile.AliRTCSDK_Interactive_live.ordinal()) {
                type = AliRtcEngine.AliRTCSDK_Channel_Profile.AliRTCSDK_Interactive_live;
            }
            ret = mAliRtcEngine.setChannelProfile(type);
        }
        return ret;
    }

    /**
     * 设置频道用户角色，会影响权限和默认设置
     * @param role
     */
    public int setClientRole(AliRTCSDK_Client_Role role) {
        Log.d(TAG, "setClientRole");
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "setClientRole, mAliRtcEngine is null");
        } else {
            AliRtcEngine.AliRTCSDK_Client_Role type = AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive;
            // The role is compared with the wrapper's own live ordinal. Every other role becomes
            // the SDK's Interactive role.
            if (role.getValue() == AliRTCSDK_Client_Role.AliRTCSDK_live.ordinal()) {
                type = AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_live;
            }
            ret = mAliRtcEngine.setClientRole(type);
        }
        return ret;
    }

    /**
     * 获取当前的角色
     */
    public AliRTCSDK_Client_Role getCurrentClientRole() {
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "getCurrentClientRole, mAliRtcEngine is null");
            return null;
        }
        // Converted through fromNativeIndex, so an SDK value outside the wrapper's range gives
        // null.
        AliRtcEngine.AliRTCSDK_Client_Role alirole = mAliRtcEngine.getCurrentClientRole();
        AliRTCSDK_Client_Role role = AliRTCSDK_Client_Role.fromNativeIndex(alirole.getValue());
        Log.d(TAG, "getCurrentClientRole: "+ role);
        return role;
    }

    /**
     * 发送SEI信息，SEI属于视频数据一部分
     * @param sendMessage 发送数据
     * @param repeatCount 重复发送次数
     */
    public int sendMediaExtensionMsg(byte[] sendMessage, int repeatCount) {
        // sendMessage must be non-null, since toString is called on it. The log shows the array
        // reference, not its bytes.
        Log.d(TAG, "sendMediaExtensionMsg: "+ sendMessage.toString());
        int ret = -1;
        if (mAliRtcEngine == null) {
            TLogUtils.logi(TAG, "sendMediaExtensionMsg, mAliRtcEngine is null");
        } else {
            // Returns -1 when there is no engine. The actor SEI loop ignores the return value.
            ret = mAliRtcEngine.sendMediaExtensionMsg(sendMessage, repeatCount);
        }
        return ret;
    }

    /**
     * 设置SDK日志级别
     * @param context
     * @param logLevel 日志级别
     */
    public static void setLogLevel(Context context, AliRtcLogLevel logLevel) {

        // Does nothing except log until the native library is loaded, so SDK log levels can be set
        // only after that.
        if (!SoUtils.isSoHasLoad(context)) {
            Log.e(TAG, "setLogLevel, so has not downloaded to local");
        } else {
            // Each wrapper value is matched to the SDK level whose ordinal equals it. When nothing
            // matches, the level stays None.
            AliRtcEngine.AliRtcLogLevel level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone;
            if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelFatal.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelFatal;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelError.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelError;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelVerbose.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelVerbose;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDebug.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDebug;
            } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDump.ordinal()) {
                level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDump;
            }
            Log.d(TAG, "setLogLevel: " + logLevel);
            AliRtcEngine.setLogLevel(level);
        }
    }

    @Deprecated
    public static void setLogLevel(AliRtcLogLevel logLevel) {
        // Same mapping as the context variant, but without the native-library check before calling
        // the SDK.
        AliRtcEngine.AliRtcLogLevel level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone;
        if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelFatal.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelFatal;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelError.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelError;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelVerbose.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelVerbose;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDebug.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDebug;
        } else if (logLevel.getValue() == AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDump.ordinal()) {
            level = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDump;
        }
        Log.d(TAG, "setLogLevel: " + logLevel);
        AliRtcEngine.setLogLevel(level);
    }

    /**
     * 上传日志服务器。
     */
    public static void uploadLog() {
        // Depends on mContext, which is set only when getInstance creates the singleton. Before
        // that, the library check receives null.
        if (!SoUtils.isSoHasLoad(mContext)) {
            Log.e(TAG, "uploadLog, so has not downloaded to local");
        } else {
            Log.d(TAG, "uploadLog");
            AliRtcEngine.uploadLog();
        }
    }

    /**
     * 画布为空或没有view时，创建带SophonSurfaceView的新画布
     * @param canvas 原画布
     */
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas canvas) {
        // Keeps an existing canvas that has a view. Otherwise it builds a new on-top,
        // media-overlay SophonSurfaceView in clip mode from the stored context.
        Log.d(TAG, "createCanvasIfNull");
        if (canvas == null || canvas.view == null) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView view = new SophonSurfaceView(mContext);
            view.setZOrderOnTop(true);
            view.setZOrderMediaOverlay(true);
            canvas.view = view;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        }

        return canvas;
    }

    /**
     * The audio track argument is not read. Only the video track decides which canvases to create
     * and report.
     */
    private void updateRemoteDisplay(String userid, AliRtcEngine.AliRtcAudioTrack at, AliRtcEngine.AliRtcVideoTrack vt) {
        Log.d(TAG, "updateRemoteDisplay, userid: " + userid);
        final String uid = userid;
        // The work is posted to the main looper so that views are created and configured on the UI
        // thread. The SDK engine can be destroyed before the post runs, hence the null check
        // inside.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    TLogUtils.logi(TAG, "updateRemoteDisplay, mAliRtcEngine is null");
                } else {
                    AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                    // A uid the SDK no longer knows is only logged, and the listener is not
                    // called.
                    if (remoteUserInfo == null) {
                        TLogUtils.logi(TAG, "updateRemoteDisplay, remoteUserInfo = null, uid = " + uid);
                    } else {
                        AliRtcEngine.AliVideoCanvas cameraCanvas = remoteUserInfo.getCameraCanvas();
                        AliRtcEngine.AliVideoCanvas screenCanvas = remoteUserInfo.getScreenCanvas();
                        // No clears both canvases without any SDK view call. The listener then
                        // receives NoCamera and NoScreen.
                        if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                            Log.d(TAG, "vt == AliRtcVideoTrackNo");
                            cameraCanvas = null;
                            screenCanvas = null;
                        } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                            Log.d(TAG, "vt == AliRtcVideoTrackCamera");
                            screenCanvas = null;
                            cameraCanvas = createCanvasIfNull(cameraCanvas);
                            mAliRtcEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                            Log.d(TAG, "vt == AliRtcVideoTrackScreen");
                            cameraCanvas = null;
                            screenCanvas = createCanvasIfNull(screenCanvas);
                            mAliRtcEngine.setRemoteViewConfig(screenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                        } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                            Log.d(TAG, "vt == AliRtcVideoTrackBoth");
                            cameraCanvas = createCanvasIfNull(cameraCanvas);
                            mAliRtcEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

                            screenCanvas = createCanvasIfNull(screenCanvas);
                            mAliRtcEngine.setRemoteViewConfig(screenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                        } else {
                            TLogUtils.logi(TAG, "no view update, uid: " + uid);
                            return;
                        }
                        TLogUtils.logi(TAG, "onRemoteViewUpdate, uid: " + uid);
                        if (mYoukuRtcEventListener != null) {
                            // Every handled case reports both tracks. For example, Camera gives
                            // (camera view, Camera) followed by (null, NoScreen).
                            if (cameraCanvas != null) {
                                mYoukuRtcEventListener.onRemoteViewUpdate(uid, cameraCanvas.view, AliRtcVideoTrack.AliRtcVideoTrackCamera);
                            } else {
                                mYoukuRtcEventListener.onRemoteViewUpdate(uid, null, AliRtcVideoTrack.AliRtcVideoTrackNoCamera);
                            }

                            if (screenCanvas != null) {
                                mYoukuRtcEventListener.onRemoteViewUpdate(uid, screenCanvas.view, AliRtcVideoTrack.AliRtcVideoTrackScreen);
                            } else {
                                mYoukuRtcEventListener.onRemoteViewUpdate(uid, null, AliRtcVideoTrack.AliRtcVideoTrackNoScreen);
                            }
                        } else {
                            TLogUtils.logi(TAG, "Please set YoukuRtcEventListener first / cameraCanvas is null");
                        }
                    }
                }
            }
        });
    }
}
