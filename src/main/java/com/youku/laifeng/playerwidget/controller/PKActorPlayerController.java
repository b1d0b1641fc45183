/*
 * Drives the secondary (linked-mic) stream player on the actor side during PK. It takes mic lists
 * from a request, from IM push events or from callers, picks the first entry that is not the main
 * stream, and opens or closes the PK container and MicPlayerController to match. Request results
 * come in through MessageSender receivers of types 64 and 65, and a failed request is retried on a
 * WeakHandler after a delay from PlayerRetryHelper. EventBus events for phone calls, fore/back
 * state, network and screen changes are passed on to the MicPlayerController, and player states
 * are relayed to an optional outer listener. setPKViewContainer must be called before any mic list
 * arrives, and release undoes the registrations made in the constructor.
 */
package com.youku.laifeng.playerwidget.controller;

import android.app.Activity;
import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.laifeng.baselib.event.room.SopCastLiveEvents;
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
import com.youku.laifeng.playerwidget.constant.Orientation;
import com.youku.laifeng.playerwidget.constant.PKMicType;
import com.youku.laifeng.playerwidget.constant.RoomConstant;
import com.youku.laifeng.playerwidget.helper.PlayerRequestHelper;
import com.youku.laifeng.playerwidget.helper.PlayerRetryHelper;
import com.youku.laifeng.playerwidget.report.PlayerReporter;
import com.youku.laifeng.playerwidget.view.LFPKPlayerView;
import com.youku.laifeng.playerwidget.view.LFPKViewContainer;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK Actor 用于PK状态播放连麦流的PlayerController
 *
 */
public class PKActorPlayerController implements MReceiver {

    private static final String TAG = "PKViewerPlayerController";
    /**
     * Request tag compared with the "extra" field of responses; it is only ever set to 0 here,
     * which matches the 0 passed to requestMicInfo, so every response with extra 0 is accepted.
     */
    private int mMicInfoIndex;

    private WeakHandler mHandler;
    private PlayerRetryHelper mRetryHelper;

    private Context mContext;

    // 是否全屏
    private boolean isFullScreen;
    private MicPlayerController mMicPlayerController;
    //直播间类型：正常、连麦、秀场
    private int mRoomState;
    /**
     * Used both for retry requests and by MicPlayerController; requests made before setRoomId are
     * sent with a null id.
     */
    private String mRoomId;
    private LFPKViewContainer mContainer;
    private MicPlayerController.OnStateListener mStateListener;

    /**
     * Retry body posted after a failed mic-info request; the context is passed only if it is an
     * Activity, otherwise null is passed.
     */
    private Runnable mGetMicInfoRunnable = new Runnable() {
        @Override
        public void run() {
            Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
            PlayerRequestHelper.requestMicInfo(activity, mRoomId, 0);
        }
    };

    public PKActorPlayerController(Context context) {
        mContext = context;
        mRoomState = RoomConstant.ROOM_STATE_NORMAL;
        mMicInfoIndex = 0;

        // Both registrations keep this object reachable from global singletons until release is
        // called, which is why release must always run.
        EventBus.getDefault().register(this);
        MessageSender.getInstance().addReceiver(this);

        mHandler = new WeakHandler();
        mRetryHelper = new PlayerRetryHelper();

        // mMicStateListener is already non-null here, because field initializers run before the
        // constructor body even though it is declared further down.
        mMicPlayerController = new MicPlayerController(context, PKMicType.ACTOR);
        mMicPlayerController.setInteractive(true);
        mMicPlayerController.setStateListener(mMicStateListener);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public void setPlayerCores (IPlayerCore...playerCores) {
        mMicPlayerController.setPlayerCores(playerCores);
    }

    //设置连麦信息
    public void setMicInfoList(List<MicInfo> micInfoList) {
        setMicInfoList(micInfoList, true);
    }

    /**
     * A null list is treated as missing data and triggers an immediate new request instead of a
     * state change; isWhetherFast picks an instant or an animated container transition.
     */
    public void setMicInfoList(List<MicInfo> micInfoList, boolean isWhetherFast) {

        if (micInfoList == null) {
            MyLog.e(TAG, "jiangzActor setMicInfoList list = null");
            Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
            PlayerRequestHelper.requestMicInfo(activity, mRoomId, 0);
        } else {
            // Searches for the secondary stream (mn other than 1). For example, entries with mn 1
            // and 2 give the second one and the room becomes PK, while an empty list or one with
            // only mn 1 gives null and the room returns to normal.
            MicInfo info = getMicInfo(micInfoList, false);
            if (info == null) {
                mRoomState = RoomConstant.ROOM_STATE_NORMAL;

                // The interactive flag is posted on the EventBus before the container closes, so
                // listeners learn that PK ended even if the container call throws because
                // mContainer was never set.
                SopCastLiveEvents.InteractiveEvent event = new SopCastLiveEvents.InteractiveEvent();
                event.mInteractive = false;
                EventBus.getDefault().post(event);

                mMicPlayerController.stop();
                if (isWhetherFast) {
                    mContainer.fastClose();
                } else {
                    mContainer.smoothClose();
                }
            } else {
                mRoomState = RoomConstant.ROOM_STATE_PK;

                SopCastLiveEvents.InteractiveEvent event = new SopCastLiveEvents.InteractiveEvent();
                event.mInteractive = true;
                EventBus.getDefault().post(event);

                if (isWhetherFast) {
                	mContainer.fastOpen();
				} else {
					mContainer.smoothOpen();
				}
                // Player info and frame size are set after the container opens; hv == 1 is passed
                // as the first frame-size flag, with the room state just set to PK.
                mMicPlayerController.setMicInfo(info);
                mMicPlayerController.setPlayerViewFrameSize(info.ms.hv == 1, mRoomState);
            }
        }
    }

    /**
     * Forwards each player state to the outer listener when one is set; it also shows the
     * background while connecting and hides it once playing, and it ignores stream expiry.
     */
    private MicPlayerController.OnStateListener mMicStateListener = new MicPlayerController.OnStateListener() {

        @Override
        public void onConnecting() {
            mMicPlayerController.showBackground();
            if (null != mStateListener) {
                mStateListener.onConnecting();
            }
        }

        @Override
        public void onReconnecting() {
            if (null != mStateListener) {
                mStateListener.onReconnecting();
            }
        }

        @Override
        public void onStop() {
            if (null != mStateListener) {
                mStateListener.onStop();
            }
        }

        @Override
        public void onPlaying() {
            mMicPlayerController.hideBackground();
            if (null != mStateListener) {
                mStateListener.onPlaying();
            }
        }

        @Override
        public void onRequestError() {
            if (null != mStateListener) {
                mStateListener.onRequestError();
            }
        }

        @Override
        public void onPlayError() {
            if (null != mStateListener) {
                mStateListener.onPlayError();
            }
        }

        @Override
        public void onWaiting() {
            if (null != mStateListener) {
                mStateListener.onWaiting();
            }
        }

        @Override
        public void onPlayerStreamExpired(String retCode, String retInfo) {
        }

        @Override
        public void onRtpPlayFail(String appId, String alias, String error) {
        	if (null != mStateListener) {
                mStateListener.onRtpPlayFail(appId, alias, error);
            }
        }

        @Override
        public void onRtpPlaySuccess(String appId, String alias) {
        	if (null != mStateListener) {
                mStateListener.onRtpPlaySuccess(appId, alias);
            }
        }
    };
    

    /**
     * Returns the first entry that matches, so duplicate secondary streams after it are ignored;
     * with getMain true it would look for mn == 1 instead.
     */
    private MicInfo getMicInfo(List<MicInfo> micInfoList, boolean getMain) {
        int len = micInfoList.size();
        MicInfo info = null;
        for (int i = 0; i < len; i++) {
            info = micInfoList.get(i);
            // 主流mn=1，副流mn=2
            boolean isPkStream = getMain ? info.ms.mn == 1 : info.ms.mn != 1;

            if (isPkStream) {
                return info;
            }
        }
        return null;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
        mMicPlayerController.setRoomId(mRoomId);
    }

    public void setOpenPlayerLog(boolean isOpenLog) {
        mMicPlayerController.setOpenPlayerLog(isOpenLog);
    }

    public void setPKViewContainer(LFPKViewContainer container) {
        mContainer = container;
        // Expects the container's child at index 1 to be the PK player view; the cast fails if
        // that child is of another type.
        mMicPlayerController.setPlayerView((LFPKPlayerView) container.getChildAt(1));
    }

    public void smoothOpen() {
	    mContainer.smoothOpen();
    }

    public void smoothClose() {
	    mContainer.smoothClose();
    }

    public void setStateListener(MicPlayerController.OnStateListener stateListener) {
        this.mStateListener = stateListener;
    }

    /**
     * 请求连麦信息成功
     * @param dataSet
     */
    @Receiver(type = 64)
    public void getMicInfoSuccess(DataSet dataSet) {
        // Responses whose tag differs from mMicInfoIndex are dropped, so results of other requests
        // are not applied.
        int reqId = dataSet.getInt("extra");
        if (reqId == mMicInfoIndex) {
            MyLog.d(TAG, "Request MicInfo Success");
            // A success resets the retry counter, so the next failure starts again from the first
            // backoff step.
            mRetryHelper.clearMicInfoRetryCount();
            List<MicInfo> list = dataSet.get(List.class, "model");
            // Uses the fast variant, so a list from a request opens or closes the container
            // without animation.
            setMicInfoList(list);
        }
    }

    /**
     * 请求连麦信息失败，重试
     * @param dataSet
     */
    @Receiver(type = 65)
    public void getMicInfoFail(DataSet dataSet) {
        int reqId = dataSet.getInt("extra");
        if (reqId == mMicInfoIndex) {
            MyLog.d(TAG, "Request MicInfo Fail");
            // Increments the counter before reading the delay, so even the first failure waits for
            // the delay of retry count 1 before the next request.
            mRetryHelper.setMicInfoRetryIncrease();
            int delayTime = mRetryHelper.getMicInfoDelayTime();
            mHandler.postDelayed(mGetMicInfoRunnable, delayTime);
        }
    }


    /**
     * 连麦信息变化
     * @param event
     */
    public void onEventMainThread(ImDownEvents.MicChangeV2Event event) {
        MyLog.d(TAG, "Live Room Mic V2 Change " + event.responseArgs);
        try {
            // A malformed payload or a missing body throws JSONException, which is only printed,
            // so the current mic state is kept.
            JSONObject json = new JSONObject(event.responseArgs);
            JSONObject body = json.getJSONObject("body");
            String mcs = body.optString("mcs");

            List<MicInfo> list = FastJsonTools.deserializeList(mcs, MicInfo.class);
            // Pushed changes use the smooth variant, so the container animates, unlike request
            // results.
            setMicInfoList(list, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 流在服务器的状态发生了变化
     * @param event
     */
    public void onEventMainThread(ImDownEvents.StreamChangeEvent event) {
        MyLog.d(TAG, "Live Room Stream Change " + event.responseArgs);
        try {
            JSONObject json = new JSONObject(event.responseArgs);
            JSONObject body = json.getJSONObject("body");
            String s = body.optString("s");

            MicStream ms = FastJsonTools.deserialize(s, MicStream.class);
            // 副流断流需要重连
            if (ms != null && ms.mn == 2) {
                mMicPlayerController.changeStream(ms);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onEventMainThread(LiveRoomEvents.PhoneCallEvent event) {
        if (event.isCallingComing) {
            MyLog.d(TAG, "Phone ring");
            mMicPlayerController.changeCalling(true);
        } else {
            MyLog.d(TAG, "phone idle");
            mMicPlayerController.changeCalling(false);
        }
    }

    public void onEventMainThread(AppEvents.FaceTimeCallEvent event) {
        if (event.isRing()) {
            MyLog.d(TAG, "Face time ring");
            mMicPlayerController.changeCalling(true);
        } else {
            MyLog.d(TAG, "Face time idle");
            mMicPlayerController.changeCalling(false);
        }
    }

    public void onEventMainThread(ViewerLiveEvents.ScreenChangeClickEvent event) {
        // Acts only when the fullscreen flag actually changes, so repeated clicks with the same
        // value cause no layout work.
        if (isFullScreen != event.isFullScreen) {
            isFullScreen = event.isFullScreen;
            mContainer.setOrientation(isFullScreen ? Orientation.FULLSCREEN
                    : Orientation.LANDSCAPE);
            if (!event.isPk) {
            	mMicPlayerController.setPlayerViewFrameSize(true, mRoomState, isFullScreen);
            } else {
            	// For a PK event the PK state is forced over mRoomState, so the frame is sized for
            	// PK even before a mic list has set the state.
            	mMicPlayerController.setPlayerViewFrameSize(true, RoomConstant.ROOM_STATE_PK, isFullScreen);
            }
        }
    }


    public void onEventMainThread(AppEvents.AppForeBackStateChange event) {
        // 判断是否需要 后台播放
        if (!SharedPreferencesUtil.getInstance().getSupportBgPlay()) {
            switch (event.getState()) {
                case Back:
                    MyLog.d(TAG, "App Background");
                    mMicPlayerController.changeForeBack(true);
                    break;
                case Fore:
                    MyLog.d(TAG, "App Foreground");
                    mMicPlayerController.changeForeBack(false);
                    break;
            }
        }
    }

    public void onEventMainThread(ConnectivityChangedEvent event) {
        NetworkState.ConnectivityType state = event.getConnectivityType();
        // Wi-Fi and mobile both count as connected; any other type, including none, is passed as
        // disconnected.
        if (state == NetworkState.ConnectivityType.WIFI) {
            MyLog.d(TAG, "Network WIFI");
            mMicPlayerController.changeNetwork(true);
        } else if (state == NetworkState.ConnectivityType.MOBILE) {
            MyLog.d(TAG, "Network Mobile");
            mMicPlayerController.changeNetwork(true);
        } else {
            MyLog.d(TAG, "Network None");
            mMicPlayerController.changeNetwork(false);
        }
    }


    public void release() {
        // Pending retries are removed first so mGetMicInfoRunnable cannot fire and send a request
        // after this controller has been torn down.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        MessageSender.getInstance().removeReceiver(this);
        PlayerReporter.getInstance().shutdown();
        // stop is called before release so playback ends before the player's resources are freed.
        mMicPlayerController.stop();
        mMicPlayerController.release();
    }
}
