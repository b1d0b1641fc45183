/*
 * Drives audio co-hosting over an RTC channel through one shared instance: init builds an interact
 * engine, an RTC player and a push-flow engine and wires their listeners, while setConfig builds
 * the auth info that joinChannel later hands to the engine. Joining the channel prepares and then
 * starts the player. Joining the mic only switches the client role; the engine's role-update
 * message then starts publishing. Leaving stops publishing, and a zero stop result switches the
 * role back. State changes and push errors become AudioEvents for the single registered listener,
 * usage events go to a shared monitor, and a flag read at init gates the join, mute and publish
 * calls.
 */
package com.youku.yktalk.sdk.business.interact;

import android.content.Context;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.youku.alix.engine.IAlixInteractEngine;
import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.alix.engine.impl.AlixInteractEngineImpl;
import com.youku.alix.listener.OnAlixInteractListener;
import com.youku.alix.listener.OnAlixPushflowListener;
import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.alix.model.AlixPushMode;
import com.youku.alix.model.Channel_Profile;
import com.youku.alix.model.Client_Role;
import com.youku.alix.push.LiveInfo;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.alixplayer.alirtc.AlixRtcPlayer;
import com.youku.alixpush.impl.AlixPushflowEngineImpl;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.yktalk.sdk.base.util.IMSDKOrangeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * RTC会议连麦SDK管理器
 */
public class AliRtcAudioManager {
    private static final String TAG = "AliRtcAudio";
    /**
     * Created eagerly at class load, so every caller shares this one instance and its engine
     * fields.
     */
    private static final AliRtcAudioManager mInstance = new AliRtcAudioManager();
    /**
     * Only one listener is held; setting another replaces it, and with none set, events are built
     * and dropped in callback.
     */
    private IAudioListener mAudioListener;
    /**
     * These three engines are created together in initAlirtcAudio and set to null by destroy or
     * reset; most public methods check them for null, so calls before init or after destroy mostly
     * do nothing.
     */
    private IAlixInteractEngine mEngine;
    private IAlixPlayer mPlayer;
    private IAlixPushflowEngine mPushFlowEngine;
    /**
     * Built by setConfig and passed unchanged to joinChannel; null until setConfig has run.
     */
    private AlixAuthInfo mAuthInfo;
    /**
     * Requested mute state, kept until destroy or reset and reapplied each time publishing starts.
     */
    private boolean mIsMute;
    /**
     * Stays false until initAlirtcAudio reads it, so join and mute calls made before init report
     * the disabled error.
     */
    private boolean mEnableInteract;//使用orange决定是否使用连麦功能

    private AliRtcAudioManager() {
    }

    public static AliRtcAudioManager getInstance() {
        return mInstance;
    }

    public void setAudioListener(IAudioListener listener) {
        mAudioListener = listener;
    }

    public void initAlirtcAudio(Context context) {
        logD("initAlirtcAudio ...");
        // Releases engines left from any earlier init without sending usage events, so repeating
        // init does not keep the old engines.
        reset();
        utMonitorManager.reset();
        mEnableInteract= IMSDKOrangeUtils.enableInteract();
        // When disabled, all engine fields stay null and the listener gets an error event carrying
        // 404 as its data.
        if (!canInteract()){ //不能连麦
            interactDisableCallBack();
            //连麦功能不可用
            return;
        }
        // The player and push-flow engine are attached to the interact engine first; the listener
        // setup below dereferences all three fields, so it must come after their creation.
        mEngine = new AlixInteractEngineImpl(context, AlixPushMode.AlixPushModeAliRTCAudio, getInteractExtra());
        mPlayer = new AlixRtcPlayer();
        mEngine.setAlixPlayerEngine(mPlayer);
        mPushFlowEngine = new AlixPushflowEngineImpl(context, true, null);
        mEngine.setAlixPushflowEngine(mPushFlowEngine);
        initEngineListener();
        initPushEngineListener();
        initPlayerListener();
    }

    /**
     * 连麦用户指定场景，未开启时返回空串
     */
    private String getInteractExtra(){
        if (!IMSDKOrangeUtils.hasInteractExtras()){
            return "";
        }
        // The two keys select a music scene and a high-quality engine mode; a JSON failure is only
        // printed, and whatever was put so far is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_specified_scene_mode","SCENE_MUSIC_MODE");
            obj.put("user_specified_engine_mode","ENGINE_HIGH_QUALITY_MODE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 当前连麦功能不可用
     */
    private void interactDisableCallBack(){
        callback(AudioEvent.EVENT_CODE_ON_ERROR,"连麦功能不可用",404);
    }

    private void initPlayerListener() {
        mPlayer.addOnPlayerStateListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(IAlixPlayer.State oldStatus, IAlixPlayer.State newStatus) {
                // Playback starts only when the player reports prepared, which follows the
                // prepareAsync issued after a successful channel join.
                if (newStatus.equals(IAlixPlayer.State.STATE_PREPARED)){ //可以播放的状态
                    mPlayer.start();
                }
            }
        });
    }

    private void initPushEngineListener() {
        // Connecting and reconnecting share one event code, and living and re-living share
        // another, so listeners tell them apart only by message.
        mPushFlowEngine.setAlixPushflowListener(new OnAlixPushflowListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
                callback(AudioEvent.EVENT_CODE_ON_CONNECTING,"正在连接...",null);
            }

            @Override
            public void onLiving() {
                super.onLiving();
                callback(AudioEvent.EVENT_CODE_ON_LIVING,"正在推流...",null);
            }

            @Override
            public void onReconnecting() {
                super.onReconnecting();
                callback(AudioEvent.EVENT_CODE_ON_CONNECTING,"正在重连...",null);
            }

            @Override
            public void onReLiving() {
                super.onReLiving();
                callback(AudioEvent.EVENT_CODE_ON_LIVING,"正在重新推流...",null);
            }

            @Override
            public void onError(int errCode) {
                super.onError(errCode);
                callback(AudioEvent.EVENT_CODE_ON_ERROR,"推流引擎错误,错误码["+errCode+"]",null);
                // Push errors go both to the listener and to the monitor, tagged PushError.
                utMonitorManager.onError("PushError", String.valueOf(errCode));
            }

            @Override
            public void onNetStatus(AlixLiveNetStatus netStatus) {
                super.onNetStatus(netStatus);
            }

            @Override
            public void onStopLiveResult(int result) {
                super.onStopLiveResult(result);
                // A zero result completes leaveInteract: switching back to the live role makes the
                // engine send a role update, and that update reports the mic leave as finished.
                if (result == 0) {
                    setClientRole(Client_Role.AliRTCSDK_live);
                }
            }
        });
    }

    private void initEngineListener() {
        mEngine.setOnAlixInteractListener(new OnAlixInteractListener() {
            @Override
            public void onMessage(int msg, int arg1, int arg2, Object obj) {
                super.onMessage(msg, arg1, arg2, obj);
                // Messages are handled by numeric code; any code not listed here is ignored.
                switch (msg) {
                    //角色更新通知
                    case 100014:
                        // The role is read from the engine, not from obj; the interactive role
                        // starts publishing and completes joinInteract, and the live role
                        // completes leaveInteract.
                        if (obj != null && mEngine!=null) {
                            Client_Role clientRole = mEngine.getCurrentClientRole();
                            logD("MSG_ALIX_INTERACT_ENGINE_UPDATE_ROLE_NOFITY..." + clientRole);
                            if (Client_Role.AliRTCSDK_Interactive.equals(clientRole)) {
                                startRealPublish();
                                //触发UT打点事件:加入连麦成功
                                utMonitorManager.onJoinInteractResult(0);
                            } else if (Client_Role.AliRTCSDK_live.equals(clientRole)) {
                                callback(AudioEvent.EVENT_CODE_LEAVE_INTERACTED, "下麦成功!", null);
                            }
                        }
                        break;
                    case 100027:
                        logD("MSG_ALIX_INTERACT_ENGINE_ON_BYE...");
                        break;
                    //音量回调
                    case 100038:
                        // Throttles volume events: with an interval of 500 and the last delivery
                        // at 1000 ms, a message at 1400 is dropped and one at 1520 is delivered
                        // and becomes the new reference time.
                        if (mVolumeCallBackIntervalTime>-1) {
                            long now = System.currentTimeMillis();
                            if (now - mVolumeCallBackTime >= mVolumeCallBackIntervalTime) {
                                mVolumeCallBackTime = now;
                                // Expects obj to be a list whose first element is the list of
                                // engine volume entries; any other shape, or an empty list,
                                // produces no event and still counts as a delivery time.
                                if (obj instanceof List) {
                                    List objList = (List) obj;
                                    if (!objList.isEmpty()) {
                                        Object firstEntry = objList.get(0);
                                        if (firstEntry != null && firstEntry instanceof List) {
                                            List engineVolumeList = (List) firstEntry;
                                            if (!engineVolumeList.isEmpty()) {
                                                List<AliRtcAudioVolume> audioVolumeList = new ArrayList<>();
                                                for (Object audioObj : engineVolumeList) {
                                                    if (audioObj != null && audioObj instanceof YoukuRTCEngine.AliRtcAudioVolume) {
                                                        YoukuRTCEngine.AliRtcAudioVolume audioVolume = (YoukuRTCEngine.AliRtcAudioVolume) audioObj;
                                                        // Each entry is copied into the SDK's own volume
                                                        // type so listeners do not receive the engine class;
                                                        // entries of other types are skipped.
                                                        AliRtcAudioVolume volumeCopy = new AliRtcAudioVolume();
                                                        volumeCopy.mUserId = audioVolume.mUserId;
                                                        volumeCopy.mVolume = audioVolume.mVolume;
                                                        audioVolumeList.add(volumeCopy);
                                                    }
                                                }
                                                callback(AudioEvent.EVENT_CODE_VOLUME, "音量返回", audioVolumeList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onError(int error, int extra, int rtcErrorCode, Object obj) {
                super.onError(error, extra, rtcErrorCode, obj);
                // Builds a monitor code such as 1_2_3 from error, extra and RTC code, then adds
                // _obj when obj is a String, Integer or Long, e.g. 1_2_3_x; engine errors reach
                // only the monitor, not the listener.
                String codeStr = error+"_"+extra+"_"+rtcErrorCode;
                if (obj instanceof String || obj instanceof Integer || obj instanceof Long){
                    codeStr+="_"+obj;
                }
                utMonitorManager.onError("InteractError", codeStr);
            }
        });
    }

    public void joinChannel() {
        if (!canInteract()){ //不能连麦
            // 连麦功能不可用
            interactDisableCallBack();
            return;
        }
        // Does nothing at all when init has not built the engine and player.
        if (mEngine!=null && mPlayer!=null) {
            boolean inChannel = isInChannel();
            logD("joinChannel ... inChannel : " + inChannel);
            if (inChannel) {
                //已经在频道中
                callback(AudioEvent.EVENT_CODE_JOIN_CHANNEL, "已经在频道中", 0);
                return;
            }
            utMonitorManager.onJoinChannel();
            // A timestamp-based label; the configured user id travels separately inside mAuthInfo.
            String userName = "jc_" + System.currentTimeMillis();
            //默认外放
            enableSpeakerphone(true);
            // 设置频道模式
            mEngine.setChannelProfile(Channel_Profile.AliRTCSDK_Interactive_live);
            // mAuthInfo comes from setConfig, so that must have run first; the result arrives in
            // interactChannelCallBack.
            mEngine.joinChannel(mAuthInfo, userName, interactChannelCallBack);
        }
    }

    public boolean isInChannel() {
        // False before init or after destroy; otherwise whatever the engine reports for its call
        // state.
        return mEngine == null ? false : mEngine.isInCall();
    }

    /**
     * 设置是否使用扬声器播放
     * @param enable
     */
    public void enableSpeakerphone(boolean enable){
        if(mEngine != null){
            mEngine.enableSpeakerphone(enable);
        }
    }

    public void leaveChannel() {
        if (mEngine != null) {
            boolean inChannel = isInChannel();
            logD("leaveChannel ... inChannel : " + inChannel);
            // Not being in a call is reported as a successful leave with result 0.
            if (!inChannel) {
                callback(AudioEvent.EVENT_CODE_LEAVE_CHANNEL, "已经不在频道中", 0);
                return;
            }
            // The player and push-flow engine are stopped right after the leave request, without
            // waiting for its result callback.
            mEngine.leaveChannel(interactChannelCallBack);
            if (mPlayer != null) {
                mPlayer.stop();
            }
            if (mPushFlowEngine != null) {
                mPushFlowEngine.stopLive();
            }
        }
    }

    public void destroy() {
        // Full teardown that also sends the leave and destroy usage events; reset releases the
        // same resources without them.
        destroy(true);
    }

    /**
     * 音量回调间隔时间，尽可能接近设置的值，实际比设置的值大一些
     * @param time 单位毫秒 默认-1，-1不监听
     */
    public void setVolumeCallBackIntervalTime(long time){
        mVolumeCallBackIntervalTime = time;
    }

    /**
     * Time in ms of the last delivered volume event; destroy sets it to 0, so the next message is
     * measured from time zero.
     */
    private long mVolumeCallBackTime;
    //音量回调间隔时间，-1不监听
    private long mVolumeCallBackIntervalTime = -1;

    /**
     * Usage events are checked before the engine is destroyed because isInteract and isInChannel
     * read mEngine; afterwards all three engine fields are null and mute is cleared, while
     * mAuthInfo, the listener and the volume interval are kept.
     */
    private void destroy(boolean utCall) {
        mIsMute = false;
        mVolumeCallBackTime=0;
        if (utCall && isInteract()) {
            utMonitorManager.onLeaveInteract();//触发UT打点：结束连麦
        }
        if (utCall && isInChannel()) {
            utMonitorManager.onLeaveChannel(0); //触发UT埋点：离开频道
        }
        if (mEngine != null) {
            mEngine.destroy();
            mEngine = null;
        }
        if (mPushFlowEngine != null) {
            mPushFlowEngine.releaseLive();
            mPushFlowEngine = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (utCall) {
            utMonitorManager.onDestroy();
        }
    }

    public void reset() {
        destroy(false);
    }

    /**
     * Shared by joinChannel and leaveChannel; each result is forwarded to the listener with the
     * raw result code as its data, then to the monitor.
     */
    private InteractChannelCallBack interactChannelCallBack = new InteractChannelCallBack() {
        @Override
        public void onJoinChannelResult(int result) {
            String msg = result == 0 ? "加入频道成功!" : "加入频道失败!";
            callback(AudioEvent.EVENT_CODE_JOIN_CHANNEL, msg, result);
            // On success the player gets a null source and starts preparing; the prepared-state
            // listener then starts playback.
            if (result == 0) {
                //加入频道成功后准备播放
                mPlayer.setDataSource(null);
                mPlayer.prepareAsync();
            }
            utMonitorManager.onJoinChannelResult(result); //触发UT埋点：加入频道结果
        }

        @Override
        public void onLeaveChannelResult(int result) {
            String msg = result == 0 ? "离开频道成功!" : "离开频道失败!";
            callback(AudioEvent.EVENT_CODE_LEAVE_CHANNEL, msg, result);
            utMonitorManager.onLeaveChannel(result); //触发UT埋点：离开频道
        }
    };

    /**
     * 上麦
     */
    public void joinInteract() {
        if (!canInteract()){ //不能连麦
            //连麦功能不可用
            interactDisableCallBack();
            return;
        }
        if (mEngine != null) {
            boolean isInteract = isInteract();
            logD("joinInteract... isInteract : " + isInteract);
            // Already being interactive is reported as joined with data 0, and no role change is
            // requested.
            if (isInteract) {
                callback(AudioEvent.EVENT_CODE_JOIN_INTERACTED, "已经在麦上了，不需要重复申请", 0);
                return;
            }
            utMonitorManager.onJoinInteract();
            callback(AudioEvent.EVENT_CODE_JOIN_INTERACTING, "开始上麦!", null);
            // Only requests the role switch; publishing and the JOIN_INTERACTED event follow once
            // the engine's role-update message reports the interactive role.
            setClientRole(Client_Role.AliRTCSDK_Interactive);
        }
    }

    public boolean isInteract() {
        // False when there is no engine; otherwise compares the engine's current role.
        return mEngine != null && (mEngine.getCurrentClientRole() == Client_Role.AliRTCSDK_Interactive);
    }

    /**
     * 下麦
     */
    public void leaveInteract() {
        if (mEngine != null) {
            boolean interact = isInteract();
            logD("leaveInteract... isInteract : " + interact);
            if (!interact) {
                callback(AudioEvent.EVENT_CODE_LEAVE_INTERACTED, "已经不在麦上，无须再次下麦!", 0);
                return;
            }
            callback(AudioEvent.EVENT_CODE_LEAVE_INTERACTING, "开始下麦!", null);
            // Only stops publishing here; a zero stop result in the push listener switches the
            // role back, and the resulting role update sends LEAVE_INTERACTED.
            stopPublish();
            utMonitorManager.onLeaveInteract();
        }
    }

    /**
     * 静音推流
     *
     * @param isMute
     */
    public void mute(boolean isMute) {
        if (!canInteract()){ //不能连麦
            //连麦功能不可用
            interactDisableCallBack();
            return;
        }
        // The state is stored only when a push-flow engine exists, so a call without one changes
        // nothing, including what isMute returns.
        if (mPushFlowEngine != null) {
            mIsMute = isMute;
            mPushFlowEngine.mute(mIsMute);
        }
    }
    /**
     * 直播流是否已静音
     *
     * @return
     */
    public boolean isMute() {
        return mIsMute;
    }

    private void startRealPublish() {
        if (!canInteract()){ //不能连麦
            //连麦功能不可用
            interactDisableCallBack();
            return;
        }
        if (mEngine != null) {
            mPushFlowEngine.mute(mIsMute);
            LiveInfo liveInfo = new LiveInfo();
            //设置推流模式
            liveInfo.mode = AlixPushMode.AlixPushModeAliRTCAudio;
            // Publishes in audio-only RTC push mode; JOIN_INTERACTED is sent right after this
            // request, not when the push engine reports living.
            mPushFlowEngine.startLive(liveInfo, 0);
            //推流开始后再次设置静音状态
            mPushFlowEngine.mute(mIsMute);
            callback(AudioEvent.EVENT_CODE_JOIN_INTERACTED, "上麦成功!", null);
        }
    }

    private void stopPublish() {
        if (mPushFlowEngine != null) {
            mPushFlowEngine.stopLive();
        }
    }

    public void setConfig(RtcAudioConfig audioConfig) throws IllegalArgumentException {
        AlixAuthInfo alixAuthInfo = new AlixAuthInfo();
        // mAuthInfo is replaced before any check, so a call that throws leaves a mostly empty auth
        // info for the next joinChannel.
        mAuthInfo = alixAuthInfo;
        String channelId = audioConfig.mChannelId;
        if (TextUtils.isEmpty(channelId)) {
            if (TextUtils.isEmpty(audioConfig.mRoomId)) {
                throw new IllegalArgumentException("channelId or roomId must be not null!");
            } else {
                // Falls back to the room id with each '#' turned into '-', e.g. room a#b becomes
                // channel a-b, and writes the result back into the caller's config.
                String replaceAll = audioConfig.mRoomId.replaceAll("#", "-");
                audioConfig.mChannelId = channelId = replaceAll;
            }
        }
        String appKey = audioConfig.mAppKey;
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey is null!");
        }
        String appId = audioConfig.mAppID;
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is null!");
        }
        String userId = audioConfig.mUserId;
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId is null!");
        }
        long timestamp = audioConfig.mTimeStamp;
        // Only zero is rejected; every other timestamp is used as given.
        if (timestamp == 0) {
            throw new IllegalArgumentException("timestamp is zero!");
        }
        String[] gslb = audioConfig.mGslb;
        // A missing or empty list falls back to a single default address.
        if (gslb == null || gslb.length == 0) {
            gslb = new String[]{"https://pgslb.rtc.aliyuncs.com"};
        }
        String nonce = audioConfig.mNonce;
        // A missing nonce is generated here, and the same nonce goes into both the token and the
        // auth info.
        if (TextUtils.isEmpty(nonce)) {
            nonce = AliRtcAudioUtils.getNonce();
        }

        alixAuthInfo.mAppid = appId;
        alixAuthInfo.mGslb = gslb;
        alixAuthInfo.mUserId = userId;
        alixAuthInfo.mNonce = nonce;
        if (!TextUtils.isEmpty(audioConfig.mSessionId)){
            alixAuthInfo.mSessionId = audioConfig.mSessionId;
        }else {
            alixAuthInfo.mSessionId = channelId; //会话标识默认使用 channel 字段的值
        }
        alixAuthInfo.mAgent = audioConfig.mAgent;
        alixAuthInfo.mExtraParams = audioConfig.mExtraParams;
        // The token is derived from app id, app key, channel, user, nonce and timestamp; the app
        // key is used only here and is not copied into the auth info.
        String token = AliRtcAudioUtils.getToken(appId, appKey, channelId, userId, nonce, timestamp);
        alixAuthInfo.mToken = token;
        alixAuthInfo.mTimestamp = audioConfig.mTimeStamp;
        alixAuthInfo.audioOnlyMode = audioConfig.mAudioOnlyMode;
        if (!TextUtils.isEmpty(audioConfig.mConferenceId)){
            alixAuthInfo.mConferenceId = audioConfig.mConferenceId;
        }else {
            alixAuthInfo.mConferenceId = channelId; //会议号默认使用 channel 字段的值
        }
        alixAuthInfo.mode = AlixPushMode.AlixPushModeAliRTCAudio;
        // The monitor receives the config after the channel fallback has been written into it,
        // then records its init event.
        utMonitorManager.setRtcAudioConfig(audioConfig);
        utMonitorManager.onInit(); //触发UT打点初始化
    }

    /**
     * 设置播放音量
     * @param volume 0-1
     */
    public void setPlayVolume(float volume){
        if (mPlayer!=null){
            mPlayer.setVolume(volume);
        }
    }

    /**
     * 获取播放音量，播放器不存在时返回0
     */
    public float getPlayVolume(){
        if (mPlayer!=null){
           return mPlayer.getVolume();
        }
        return 0;
    }

    /**
     * Every listener event passes through here; volume events are not logged, and without a
     * listener the event is built and dropped.
     */
    private void callback(int code, String msg, Object data) {
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.mEventCode = code;
        audioEvent.mMsg = msg;
        audioEvent.mData = data;
        if (code != AudioEvent.EVENT_CODE_VOLUME) {
            logD("callback code : " + code + " , msg : " + msg);
        }
        if (mAudioListener != null) {
            mAudioListener.onCallBack(audioEvent);
        }
    }

    /**
     * Shared monitor instance that receives usage events for init, joins, leaves, errors and
     * destroy.
     */
    private UtMonitorManager utMonitorManager = UtMonitorManager.getInstance();

    /**
     * Does nothing without an engine; the engine answers a role change with the role-update
     * message handled in initEngineListener.
     */
    private void setClientRole(Client_Role clientRole) {
        logD("setClientRole : " + clientRole);
        if (mEngine != null) {
            mEngine.setClientRole(clientRole);
        }
    }

    public boolean canInteract(){
        // Returns the flag captured at the last initAlirtcAudio rather than reading it again.
        return mEnableInteract;
    }

    private void logD(String msg) {
        // Logs only when the logger's debug switch is on.
        if (Logger.DEBUG)
            Logger.d(TAG, msg);
    }
}
