/*
 * Plays a live room that shows either one mic stream or two side by side, using two
 * MicPlayerController instances (main and auxiliary) created once in the constructor. Mic lists
 * arrive from request results, IM events or callers, and setMicInfoList applies them. It sets the
 * room state from the list size, sends each MicInfo to a controller by its ms.mn value, and opens
 * or closes the two-pane container. Most later event handlers read that state to decide whether
 * the auxiliary controller also gets the change. Failed mic list requests are retried through a
 * WeakHandler, and a screen wake lock follows play, stop and foreground/background changes.
 */
package com.youku.laifeng.playerwidget.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.model.mic.MicStream;
import com.youku.laifeng.baselib.support.msg.DataSet;
import com.youku.laifeng.baselib.support.msg.MReceiver;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.baselib.support.msg.Receiver;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.playerwidget.constant.PKMicType;
import com.youku.laifeng.playerwidget.helper.PlayerRequestHelper;
import com.youku.laifeng.playerwidget.helper.PlayerRetryHelper;
import com.youku.garbeto.playerwidget.model.PlayData;
import com.youku.laifeng.playerwidget.report.PlayerReporter;
import com.youku.laifeng.playerwidget.view.LFPKPlayerView;
import com.youku.laifeng.playerwidget.view.LFPKViewContainer;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PKViewerPlayerController implements MReceiver{
    private static final String TAG = "PKViewerPlayerController";
    private Context mContext;

    /**
     * Screen-bright wake lock with ON_AFTER_RELEASE, built once in the constructor and toggled
     * only through screenOn and screenOff.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Carries only the delayed mic info retry; stop and release clear every pending callback on
     * it, which ends the retry loop.
     */
    private WeakHandler mHandler;
    private PlayerRetryHelper mRetryHelper;
    private LFPKViewContainer mContainer;
    private MicPlayerController mMainMicPlayerController;
    private MicPlayerController mAuxiliaryMicPlayerController;

    private String mRoomId;

    /**
     * Guards the body of setMicInfoList so two mic lists applied from different threads cannot
     * interleave their main and auxiliary updates.
     */
    private Object mMicInfoLock = new Object();
    /**
     * Compared with the "extra" value of request results. It stays 0 and requests are sent with
     * index 0, so results tagged with any other index are ignored.
     */
    private int mMicInfoIndex;
    /**
     * 1 while two mics are shown (PK), 0 for a single mic; written by setMicInfoList and
     * handleFastVideoSize and read through isPk().
     */
    private int mRoomState;
    /**
     * Last full-screen flag taken from ScreenChangeClickEvent, so repeated events with the same
     * value change nothing.
     */
    private boolean isFullScreen;
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Only an Activity replaces the stored context, and both mic controllers receive it too; null
     * or non-Activity contexts are ignored. Mic info requests pass the context only when it is an
     * Activity.
     */
    public void updateActivityContext(Context context){
        if(context != null && context instanceof Activity){
            mContext = context;
            mMainMicPlayerController.setContext(context);
            mAuxiliaryMicPlayerController.setContext(context);
        }
    }

    /**
     * Registers with EventBus and MessageSender straight away, so each instance must later be
     * paired with release(). Starts in single-mic state with a zero retry count.
     */
    @SuppressLint("InvalidWakeLockTag")
    public PKViewerPlayerController(Context context) {
        mContext = context;
        mMicInfoIndex = 0;
        mRoomState = 0;
        EventBus.getDefault().register(this);
        MessageSender.getInstance().addReceiver(this);
        //保持屏亮
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mHandler = new WeakHandler();
        mRetryHelper = new PlayerRetryHelper();
        mRetryHelper.setMicInfoRetryCount(0);
        // Both controllers live as long as this object; their state listeners forward to the
        // listeners the caller sets through setStateListener and setViceStateListener.
        mMainMicPlayerController = new MicPlayerController(context, PKMicType.MAIN);
        mAuxiliaryMicPlayerController = new MicPlayerController(context, PKMicType.AUXILIARY);
        mMainMicPlayerController.setStateListener(mMainStateListener);
        mAuxiliaryMicPlayerController.setStateListener(mAuxiliaryStateListener);
    }

    public void setMainPlayerCores(IPlayerCore... cores) {
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.setPlayerCores(cores);
        }
    }

    public void setAuxiliaryPlayerCores(IPlayerCore... cores) {
        if (mAuxiliaryMicPlayerController != null) {
            mAuxiliaryMicPlayerController.setPlayerCores(cores);
        }
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.setRoomId(mRoomId);
        }
        if (mAuxiliaryMicPlayerController != null) {
            mAuxiliaryMicPlayerController.setRoomId(mRoomId);
        }
    }

    public void setOpenPlayerLog(boolean isOpenPlayerLog) {
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.setOpenPlayerLog(isOpenPlayerLog);
        }
        if (mAuxiliaryMicPlayerController != null) {
            mAuxiliaryMicPlayerController.setOpenPlayerLog(isOpenPlayerLog);
        }
    }

    /**
     * The container's first child becomes the main player view and its second the auxiliary one,
     * so the child order decides which stream appears in which pane.
     */
    public void setPKViewContainer(LFPKViewContainer container) {
        mContainer = container;
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.setPlayerView((LFPKPlayerView) container.getChildAt(0));
        }
        if (mAuxiliaryMicPlayerController != null) {
            mAuxiliaryMicPlayerController.setPlayerView((LFPKPlayerView) container.getChildAt(1));
        }
    }

    /**
     * Fast stream data goes to the main controller only.
     */
    public void setFastStream(String streamList, long definition) {
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.setFastStream(streamList, definition);
        }
    }

    /**
     * Caller-supplied listeners for the main and auxiliary streams; either may be null, and every
     * forward checks for that.
     */
    private MicPlayerController.OnStateListener mStateListener;
    private MicPlayerController.OnStateListener mViceStateListener;

    public void setStateListener(MicPlayerController.OnStateListener stateListener) {
        this.mStateListener = stateListener;
    }

    public void setViceStateListener(MicPlayerController.OnStateListener stateListener) {
        this.mViceStateListener = stateListener;
    }

    /**
     * Uses isFast true, so the container opens or closes without animation.
     */
    public void setMicInfoList(List<MicInfo> list) {
        setMicInfoList(list, true);
    }

    /**
     * A null list changes no state: it requests the mic list with index 0, and the result returns
     * through getMicInfoSuccess, which calls back here. Example: two entries with mn 1 and 2 set
     * PK state 1, send mn 1 to main and mn 2 to auxiliary, then open the container. One entry sets
     * state 0, stops the auxiliary controller and closes the container.
     */
    public void setMicInfoList(List<MicInfo> list,boolean isFast) {
        if (list == null) {
            MyLog.e(TAG, "jiangzMic setMicInfoList list = null");
            PlayerRequestHelper.requestMicInfo((mContext instanceof Activity)?(Activity)mContext:null, mRoomId, 0); //来房间时，mic信息为空，请求
        }else{
            synchronized (mMicInfoLock) {
                // mRoomState is set before the early returns below. If no entry has mn 1, nothing
                // else changes. In PK, if every entry has mn 1, the main controller is updated but
                // the container is not opened.
                if (isPk(list)) {
                    mRoomState = 1;
                    MicInfo mainMicInfo = getMicInfo(list, true);
                    if (mainMicInfo == null) {
                        MyLog.e(TAG, "mainMic == null!");
                        return;
                    }
                    // The code treats hv 1 as landscape for frame sizing and passes the raw hv to
                    // the container orientation; the frame size depends on both orientation and
                    // room state.
                    boolean isLand = mainMicInfo.ms.hv == 1;
                    mContainer.setOrientation(mainMicInfo.ms.hv);
                    mMainMicPlayerController.setMicInfo(mainMicInfo);
                    mMainMicPlayerController.setPlayerViewFrameSize(isLand, mRoomState);
                    MicInfo auxiliaryMicInfo = getMicInfo(list, false);
                    if (auxiliaryMicInfo == null) {
                        MyLog.e(TAG, "auxiliaryMic == null!");
                        return;
                    }
                    mAuxiliaryMicPlayerController.setMicInfo(auxiliaryMicInfo);
                    mAuxiliaryMicPlayerController.setPlayerViewFrameSize(auxiliaryMicInfo.ms.hv == 1, mRoomState);

                    // isFast chooses an instant or an animated open. Request results use fast, and
                    // V2 mic change events use smooth.
                    if(isFast){
                        mContainer.fastOpen();
                    }else{
                        mContainer.smoothOpen();
                    }
                    MyLog.i(TAG, "Main setMicInfoList mRoomState= " +mRoomState +" isLand= "+isLand+" isFast= "+isFast);
                    MyLog.i(TAG, "auxiliary setMicInfoList mRoomState= " +mRoomState +"  isLand= "+ (auxiliaryMicInfo.ms.hv == 1) + " isFast= "+isFast);
                } else {
                    mRoomState = 0;
                    MicInfo mainMicInfo = getMicInfo(list, true);
                    if (mainMicInfo == null) {
                        MyLog.e(TAG, "mainMic == null!");
                        return;
                    }
                    boolean isLand = mainMicInfo.ms.hv == 1;
                    mContainer.setOrientation(mainMicInfo.ms.hv);
                    mMainMicPlayerController.setMicInfo(mainMicInfo);
                    mMainMicPlayerController.setPlayerViewFrameSize(isLand, mRoomState);
                    // The auxiliary stream is stopped before its pane closes, so only the main
                    // stream keeps playing in single-mic state.
                    mAuxiliaryMicPlayerController.stop();

                    if(isFast){
                        mContainer.fastClose();
                    }else{
                        mContainer.smoothClose();
                    }
                    MyLog.i(TAG, "jiangzMic Main setMicInfoList mRoomState= " +mRoomState +" isLand= "+isLand+" isFast= "+isFast);
                }
            }
        }
    }

    /**
     * Always sizes the main view for single-mic state 0, whatever mRoomState holds.
     */
    public void setMainPlayerViewSize(boolean horizontalScreen) {
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.setPlayerViewFrameSize(horizontalScreen, 0);
        }
    }

    /**
     * Updates only mRoomState and, in single-mic state, the main view size. Mic info and the
     * container are untouched, and in PK the view size is left as it is. Returns early on a null
     * list or when no main entry or stream exists.
     */
    public void handleFastVideoSize(List<MicInfo> list) {
        if (list != null) {
            MicInfo mainMicInfo = getMicInfo(list, true);
            if (mainMicInfo == null || mainMicInfo.ms == null) {
                return;
            }
                if (isPk(list)) {
                    mRoomState = 1;
                } else {
                    mRoomState = 0;
                    boolean isLand = mainMicInfo.ms.hv == 1;
                    if (mMainMicPlayerController != null) {
                        mMainMicPlayerController.setPlayerViewFrameSize(isLand, mRoomState);
                    }
                }
        }
    }

    /**
     * PK is decided by count alone, more than one entry. Example: one entry gives false and two
     * give true, even if neither has mn 1.
     */
    private boolean isPk(List<MicInfo> list) {
        boolean isPk = list != null && list.size() > 1;
        MyLog.d(TAG, "isPk= " +isPk);
        return isPk;
    }

    //是否是pk状态
    private boolean isPk() {
        return mRoomState == 1;
    }

    //请求mic列表成功
    @Receiver(type = 64)
    public void getMicInfoSuccess(DataSet data) {
        int micIndex = data.getInt("extra");
        if (micIndex == mMicInfoIndex) {
            MyLog.d(TAG, "Request MicInfo Success");
            mRetryHelper.clearMicInfoRetryCount();
            List<MicInfo> list = data.get(List.class, "model");
            setMicInfoList(list,true);
        }
    }

    //请求mic列表失败
    @Receiver(type = 65)
    public void getMicInfoFail(DataSet data) {
        int micIndex = data.getInt("extra");
        if (micIndex == mMicInfoIndex) {
            MyLog.d(TAG, "Request MicInfo Fail");
            mRetryHelper.setMicInfoRetryIncrease();
            int delayTime = mRetryHelper.getMicInfoDelayTime();
            mHandler.postDelayed(mGetMicInfoRunnable, delayTime);
        }
    }

    /**
     * Reissues the request with index 0 and the current room id, passing mContext only when it is
     * an Activity.
     */
    private Runnable mGetMicInfoRunnable = new Runnable() {
        public void run() {
            PlayerRequestHelper.requestMicInfo((mContext instanceof Activity)?(Activity)mContext:null, mRoomId, 0);
        }
    };

    // 获取主或者副麦信息
    private MicInfo getMicInfo(List<MicInfo> list, boolean isMain) {
        for (MicInfo micInfo : list) {
            if (isMain ? micInfo.ms.mn == 1 : micInfo.ms.mn != 1) {
                return micInfo;
            }
        }
        return null;
    }

    // 取得当前截屏
    public boolean screenShotPng(String path) {
        return mMainMicPlayerController.screenShotPng(path);
    }

    // 取得当前播放状态数据
    public PlayData getPlayData(boolean isMain) {
        PlayData playData = null;
        if (isMain) {
            if (mMainMicPlayerController != null) {
                playData = mMainMicPlayerController.getPlayData();
            }
        } else {
            if (mAuxiliaryMicPlayerController != null) {
                playData = mAuxiliaryMicPlayerController.getPlayData();
            }
        }
        return playData;
    }

    /**
     * Width and height are those of the main stream, 0 if there is no main controller.
     */
    public int getVideoWidth() {
        int width = 0;
        if (mMainMicPlayerController != null) {
            width = mMainMicPlayerController.getVideoWidth();
        }
        return width;
    }

    public int getVideoHeight() {
        int height = 0;
        if (mMainMicPlayerController != null) {
            height = mMainMicPlayerController.getVideoHeight();
        }
        return height;
    }

    /**
     * The auxiliary stream starts only in PK state; the wake lock is taken after starting.
     */
    public void play() {
        if (isPk()) {
            mMainMicPlayerController.play();
            mAuxiliaryMicPlayerController.play();
        } else {
            mMainMicPlayerController.play();
        }
        screenOn();
    }

    public void stop() {
        stop(true);
    }

    /**
     * Pending retries are cancelled first so a delayed request cannot reload the mic list after
     * stopping. Both controllers are stopped in either room state, with clear passed through, and
     * the wake lock is released.
     */
    public void stop(boolean clear) {
        mHandler.removeCallbacksAndMessages(null);
        if (isPk()) {
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.stop(clear);
            }
            if (mAuxiliaryMicPlayerController != null) {
                mAuxiliaryMicPlayerController.stop(clear);
            }
        } else {
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.stop(clear);
            }
            if(mAuxiliaryMicPlayerController != null) {
                mAuxiliaryMicPlayerController.stop(clear);
            }
        }
        screenOff();
    }

    // 主麦流状态监听
    private MicPlayerController.OnStateListener mMainStateListener = new MicPlayerController.OnStateListener() {
        @Override
        public void onConnecting() {
            if (mStateListener != null) {
                mStateListener.onConnecting();
            }
        }

        @Override
        public void onReconnecting() {
            if (mStateListener != null) {
                mStateListener.onReconnecting();
            }
        }

        @Override
        public void onStop() {
            if (mStateListener != null) {
                mStateListener.onStop();
            }
        }

        @Override
        public void onPlaying() {
            if (mStateListener != null) {
                mStateListener.onPlaying();
            }
        }

        @Override
        public void onRequestError() {
            if (mStateListener != null) {
                mStateListener.onRequestError();
            }
        }

        @Override
        public void onPlayError() {
            if (mStateListener != null) {
                mStateListener.onPlayError();
            }
        }

        @Override
        public void onWaiting() {
            if (mStateListener != null) {
                mStateListener.onWaiting();
            }
        }

        @Override
        public void onPlayerStreamExpired(String downIp, String downPort) {

        }

        @Override
        public void onRtpPlayFail(String appId, String alias, String error) {
            if (mStateListener != null) {
                mStateListener.onRtpPlayFail(appId, alias, error);
            }
        }

        @Override
        public void onRtpPlaySuccess(String appId, String alias) {
            if (mStateListener != null) {
                mStateListener.onRtpPlaySuccess(appId, alias);
            }
        }
    };

    // 副麦流状态监听
    private MicPlayerController.OnStateListener mAuxiliaryStateListener = new MicPlayerController.OnStateListener() {
        @Override
        public void onConnecting() {
            if (mAuxiliaryMicPlayerController != null) {
                mAuxiliaryMicPlayerController.showBackground();
            }
            if (mViceStateListener != null) {
                mViceStateListener.onConnecting();
            }
        }

        @Override
        public void onReconnecting() {
            if (mViceStateListener != null) {
                mViceStateListener.onReconnecting();
            }
        }

        @Override
        public void onStop() {
            if (mViceStateListener != null) {
                mViceStateListener.onStop();
            }
        }

        @Override
        public void onPlaying() {
            if (mAuxiliaryMicPlayerController != null) {
                mAuxiliaryMicPlayerController.hideBackground();
            }
            if (mViceStateListener != null) {
                mViceStateListener.onPlaying();
            }
        }

        @Override
        public void onRequestError() {
            if (mViceStateListener != null) {
                mViceStateListener.onRequestError();
            }
        }

        @Override
        public void onPlayError() {
            if (mViceStateListener != null) {
                mViceStateListener.onPlayError();
            }
        }

        @Override
        public void onWaiting() {
            if (mViceStateListener != null) {
                mViceStateListener.onWaiting();
            }
        }

        @Override
        public void onPlayerStreamExpired(String downIp, String downPort) {
            if (mViceStateListener != null) {
                mViceStateListener.onPlayerStreamExpired(downIp, downPort);
            }
        }

        @Override
        public void onRtpPlayFail(String appId, String alias, String error) {
            if (mViceStateListener != null) {
                mViceStateListener.onRtpPlayFail(appId,alias, error);
            }
        }

        @Override
        public void onRtpPlaySuccess(String appId,String alias) {
            if (mViceStateListener != null) {
                mViceStateListener.onRtpPlaySuccess(appId, alias);
            }
        }
    };

    // Mic变化
    public void onEventMainThread(ImDownEvents.MicChangeV2Event event) {
        MyLog.d(TAG, "Live Room Mic V2 Change " + event.responseArgs);
        try {
            JSONObject object = new JSONObject(event.responseArgs);
            String body = object.getJSONObject("body").optString("mcs");
            List<MicInfo> micInfoList =  FastJsonTools.deserializeList(body, MicInfo.class);
            if(micInfoList != null){
                for(MicInfo micInfo : micInfoList){
                    MyLog.d(TAG, "jiangzMic MicChangeV2Event micInfo.ms.hv= "+micInfo.ms.hv);
                }
            }

            setMicInfoList(micInfoList, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Mic状态变化
    public void onEventMainThread(ImDownEvents.MicChangeEvent event) {
        MyLog.d(TAG, "Live Room Mic Change " + event.responseArgs);
        try {
            JSONObject json = new JSONObject(event.responseArgs);
            String body = json.optString("body");
            MicInfo micInfo = FastJsonTools.deserialize(body, MicInfo.class);
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeMic(micInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Stream状态变化
    public void onEventMainThread(ImDownEvents.StreamChangeEvent event) {
        MyLog.d(TAG, "Live Room Stream Change " + event.responseArgs);
        try {
            JSONObject object = new JSONObject(event.responseArgs);
            String body = object.getJSONObject("body").optString("s");
            MicStream micStream = FastJsonTools.deserialize(body, MicStream.class);
            if (micStream == null) {
                return;
            }
            if (micStream.mn == 1) {
                if (mMainMicPlayerController != null) {
                    mMainMicPlayerController.changeStream(micStream);
                }
            } else {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeStream(micStream);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call start and end reach the main controller always and the auxiliary controller only in PK
     * state.
     */
    public void onEventMainThread(LiveRoomEvents.PhoneCallEvent event) {
        if (event.isCallingComing) {
            MyLog.d(TAG, "Phone ring");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeCalling(true);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeCalling(true);
                }
            }
        } else {
            MyLog.d(TAG, "phone idle");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeCalling(false);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeCalling(false);
                }
            }
        }
    }

    /**
     * Same split as for phone calls: main always, auxiliary only in PK state.
     */
    public void onEventMainThread(AppEvents.FaceTimeCallEvent event) {
        if (event.isRing()) { // 电话来了
            MyLog.d(TAG, "Face time ring");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeCalling(true);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeCalling(true);
                }
            }
        } else { // 电话去了
            MyLog.d(TAG, "Face time idle");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeCalling(false);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeCalling(false);
                }
            }
        }
    }

    /**
     * Acts only when background play is off. Foreground resumes the streams and takes the wake
     * lock, background pauses them and releases it. Other states are ignored.
     */
    public void onEventMainThread(AppEvents.AppForeBackStateChange event) {
        if (!SharedPreferencesUtil.getInstance().getSupportBgPlay()) {
            AppEvents.AppForeBackStateChange.EnumForeBackState state = event.getState();
            switch (state) {
                case Fore: { // 前台
                    MyLog.d(TAG, "AppEvents.AppForeBackStateChange Fore");
                    if (mMainMicPlayerController != null) {
                        mMainMicPlayerController.changeForeBack(false);
                    }
                    if (isPk()) {
                        if (mAuxiliaryMicPlayerController != null) {
                            mAuxiliaryMicPlayerController.changeForeBack(false);
                        }
                    }
                    screenOn();
                }
                break;
                case Back: { // 后台
                    MyLog.d(TAG, "AppEvents.AppForeBackStateChange Back");
                    if (mMainMicPlayerController != null) {
                        mMainMicPlayerController.changeForeBack(true);
                    }
                    if (isPk()) {
                        if (mAuxiliaryMicPlayerController != null) {
                            mAuxiliaryMicPlayerController.changeForeBack(true);
                        }
                    }
                    screenOff();
                }
                break;
            }
        }
    }

    // 网络变化
    public void onEventMainThread(ConnectivityChangedEvent event) {
        NetworkState.ConnectivityType connectivityType = event.getConnectivityType();
        if (connectivityType == NetworkState.ConnectivityType.WIFI) {
            MyLog.d(TAG, "Network WIFI");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeNetwork(true);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeNetwork(true);
                }
            }
        } else if (connectivityType == NetworkState.ConnectivityType.MOBILE) {
            MyLog.d(TAG, "Network Mobile");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeNetwork(true);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeNetwork(true);
                }
            }
        } else {
            MyLog.d(TAG, "Network None");
            if (mMainMicPlayerController != null) {
                mMainMicPlayerController.changeNetwork(false);
            }
            if (isPk()) {
                if (mAuxiliaryMicPlayerController != null) {
                    mAuxiliaryMicPlayerController.changeNetwork(false);
                }
            }
        }
    }

    // 直播间被广播消息
    public void onEventMainThread(ImDownEvents.BroadcastEvent event) {
        MyLog.d(TAG, "Live House Broadcast");
        try {
            JSONObject object = new JSONObject(event.responseArgs);
            int state = object.getJSONObject("body").optInt("st");
            if (state == 1) {
                MyLog.d(TAG, "Broadcast Start");
                if (mMainMicPlayerController != null) {
                    mMainMicPlayerController.changeBroadcast(true);
                }
                if (isPk()) {
                    if (mAuxiliaryMicPlayerController != null) {
                        mAuxiliaryMicPlayerController.changeBroadcast(true);
                    }
                }
            } else { // 停止
                MyLog.d(TAG, "Broadcast Stop");
                if (mMainMicPlayerController != null) {
                    mMainMicPlayerController.changeBroadcast(false);
                }
                if (isPk()) {
                    if (mAuxiliaryMicPlayerController != null) {
                        mAuxiliaryMicPlayerController.changeBroadcast(false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the flag changes. The container gets orientation 2 in full screen and 1
     * otherwise, and the main view is sized as landscape, using room state 1 if the event says PK
     * and mRoomState otherwise.
     */
    public void onEventMainThread(ViewerLiveEvents.ScreenChangeClickEvent event) {
        if(isFullScreen != event.isFullScreen){
            isFullScreen =  event.isFullScreen;
            mContainer.setOrientation(isFullScreen?2L: 1L);

            if(!event.isPk){
                mMainMicPlayerController.setPlayerViewFrameSize(true, mRoomState,isFullScreen);
            }else{
                mMainMicPlayerController.setPlayerViewFrameSize(true, 1,isFullScreen);
            }
            MyLog.i("luojia isPk= "+event.isPk);
        }

    }

    /**
     * Checking isHeld keeps repeated play or foreground calls from acquiring the lock more than
     * once; screenOff checks the same before releasing.
     */
    private void screenOn() {
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void screenOff() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Final teardown: clears retries, unregisters from both buses, shuts down the PlayerReporter
     * singleton, releases both controllers and the wake lock. The object is not registered again
     * afterwards.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        MessageSender.getInstance().removeReceiver(this);
        PlayerReporter.getInstance().shutdown();
        if (mMainMicPlayerController != null) {
            mMainMicPlayerController.release();
        }
        if (mAuxiliaryMicPlayerController != null) {
            mAuxiliaryMicPlayerController.release();
        }
        screenOff();
    }
}
