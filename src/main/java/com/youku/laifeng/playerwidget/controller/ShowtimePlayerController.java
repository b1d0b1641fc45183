/*
 * Plays one scheduled live room in a home-page slot and keeps it current. updateShowtimeData picks
 * the room for the current time area and sets a shared countdown in seconds. requestRoomInfo then
 * fetches that room and, when it is live and the network isn't mobile, builds a fresh
 * MicPlayerController in a new LFShowtimePlayerView and starts the countdown. Failures go through
 * requestSubstitute, which fetches a substitute room list and loads its first entry, until code 0
 * ends the chain. When the countdown reaches zero the player is torn down and the schedule is
 * fetched again. setRootView and setMainPlayerCore must come before a room is loaded, and onStart
 * must run before network changes can pause or resume playback.
 */
package com.youku.laifeng.playerwidget.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.phenix.intf.Phenix;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;
import com.youku.garbeto.baselib.support.model.ActorRoomInfo;
import com.youku.laifeng.baselib.support.model.mic.MicExtra;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.model.mic.MicStream;
import com.youku.laifeng.baselib.support.model.mic.MicUser;
import com.youku.laifeng.baselib.support.msg.MReceiver;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;
import com.youku.laifeng.baselib.support.mtop.MtopAPI;
import com.youku.garbeto.baselib.ut.page.UTPageHome;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.LFProtocolUtil;
import com.youku.laifeng.baseutil.networkevent.NetworkChangeManager;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.playerwidget.constant.PKMicType;
import com.youku.laifeng.playerwidget.helper.PlayerRequestHelper;
import com.youku.laifeng.playerwidget.helper.PlayerRetryHelper;
import com.youku.garbeto.playerwidget.model.ShowtimeData;
import com.youku.laifeng.playerwidget.view.LFShowtimePlayerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowtimePlayerController implements MReceiver, NetworkChangeManager.NetworkChangeListener {
    private static final String TAG = "ShowtimePlayerController";
    /**
     * Seconds left in the current slot. It is static, so every instance shares it, and
     * updateShowtimeData sets it from the schedule's time stamp.
     */
    private static long diffTime = 0;
    private Context mContext;
    private FrameLayout mRootView;
    /**
     * Starts muted, and each new MicPlayerController is muted with this value, so the state
     * survives player rebuilds.
     */
    private boolean mIsMute = true;

    private LFShowtimePlayerView mShowtimePlayerView;
    private ShowtimeData.OrderActInfo mShowtimeData;
    private ActorRoomInfo mRoomInfo;
    private MicPlayerController mMainMicPlayerController;
    private PlayerRetryHelper mRetryHelper;
    private PowerManager.WakeLock mWakeLock;
    private IPlayerCore mIPlayerCore;
    private WeakHandler mHandler;
    private ImageView mLoadingIamgeView;
    /**
     * Room ids from the last substitute response. Only index 0 is ever played, and resume and
     * requestRoomInfo use the list to tell a substitute room from a scheduled one.
     */
    private List<String> roomIds;

    private String mRoomId;
    private int mMicInfoIndex;

    private MicPlayerController.OnStateListener mStateListener;

    /**
     * Ticks once per second on the main thread while playing. Example: with diffTime 3, the
     * immediate run leaves 2, and the next two runs leave 1 and 0 one second apart. The run three
     * seconds in then pauses and re-fetches the schedule. pause and release remove it, and
     * requestRoomInfo reposts it after each successful play.
     */
    private Runnable showtimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (diffTime <= 0){
                pause();
                requestShowtimeList();
                diffTime = 0;
                MyLog.e(TAG, "devST showtimeRunnable 时间到");
            }else {
                diffTime--;
                MyLog.v(TAG, "showtimeRunnable diffTime: " + diffTime);
                LFBaseWidget.getMainThreadHandler().postDelayed(showtimeRunnable, 1000);
            }
        }
    };

    @SuppressLint("InvalidWakeLockTag")
    public ShowtimePlayerController(Context context) {
        MyLog.v(TAG, "devST new ShowtimePlayerController");
        mContext = context;
        mMicInfoIndex = 0;
        MessageSender.getInstance().addReceiver(this);
        mWakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mHandler = new WeakHandler();

        mRetryHelper = new PlayerRetryHelper();
        mRetryHelper.setMicInfoRetryCount(0);
    }

    /**
     * Replaces everything in mRootView, including a loading poster, with a new full-size player
     * view, so setRootView must come first. It runs on every room load, so both listeners are
     * bound to each new view.
     */
    public void setMainPlayView() {
        mShowtimePlayerView = new LFShowtimePlayerView(mContext);
        mRootView.removeAllViews();
        mRootView.addView(mShowtimePlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MyLog.v(TAG, "devST new setMainPlayView");

        mShowtimePlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoClick();

                // A click also reports UT event 2101 with the room id, plus the screen id once
                // room info is loaded.
                Map<String, String> map = new HashMap<String, String>();
                map.put("roomid", mRoomId);
                if (null != mRoomInfo && null != mRoomInfo.room) {
                    map.put("screen_id", "" + mRoomInfo.room.screenId);
                }
                UTEntity utEntity = UTPageHome.Recommend.getInstance().getRecommendShowTimeEntity(2101, map);
                LaifengService.getService(IUTService.class).send(utEntity);
            }
        });
        mShowtimePlayerView.setOnMuteListener(new LFShowtimePlayerView.OnMuteListener() {
            @Override
            public void onMuteClick() {
                // Flips the stored flag instead of asking the player, so the next player built in
                // requestRoomInfo starts in the same state.
                mIsMute = !mIsMute;
                if (null != mMainMicPlayerController) {
                    mMainMicPlayerController.mute(mIsMute);
                }
            }
        });
    }

    public void setRootView(FrameLayout rootView) {
        mRootView = rootView;
    }

    /**
     * Only the first argument is kept, so at least one core must be passed. The core reaches each
     * MicPlayerController built later, not one already playing.
     */
    public void setMainPlayerCore(IPlayerCore... iPlayerCore) {
        MyLog.v(TAG, "devST setMainPlayerCore");
        if (null != mIPlayerCore) {
            mIPlayerCore = null;
        }
        mIPlayerCore = iPlayerCore[0];
    }

    public void updateShowtimeData(List<ShowtimeData> list) {
        // A null or empty list returns before diffTime is touched, so the countdown keeps its old
        // value and no substitute is requested.
        if (null == list || list.isEmpty()) {
            MyLog.e(TAG, "devST ShowtimeData list == null");
            return;
        }
        MyLog.v(TAG, "devST updateShowtimeData list= " + list.size());
        // One time stamp drives both the room choice and the countdown. When no scheduled room
        // fits the time area, a substitute is asked for with CODE_SHOWTIME_NO_ACTOR.
        long timeStamp = ShowtimeData.getSystemTimeStamp(list);
        String timeArea = ShowtimeData.getTimeArea(timeStamp);
        mShowtimeData = ShowtimeData.getRoomIdForList(timeArea, list);
        if (null != mShowtimeData) {
            requestRoomInfo(mShowtimeData.roomId + "");
        } else {
            requestSubstitute(3);
        }
        // Set after the room request has only started; the countdown runnable begins reading it
        // once playback starts.
        diffTime = ShowtimeData.getDiffTime(timeStamp);
    }

    /**
     * 判断是否手机联网状态
     * @return
     */
    @SuppressLint("MissingPermission")
    private boolean isMobileNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                LFBaseWidget.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an available mobile connection; having no active network counts as not
        // mobile.
        return null != networkInfo && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * On a non-success response or an exception, a substitute is asked for with
     * CODE_SHOWTIME_ROOMINFO_ERROR.
     */
    public void requestRoomInfo(String roomId) {
        MyLog.v(TAG, "devST requestRoomInfo roomId= " + roomId);
        final String url = String.format(RestAPI.getInstance().LF_ACTOR_ROOM_INFO, roomId);
        LFHttpClientSpec.getInstance().get((Activity) mContext, url, null, new LFHttpClientSpec.RequestListener<ActorRoomInfo>() {
            @Override
            public void onCompleted(LFHttpClientSpec.OkHttpResponse<ActorRoomInfo> response) {
                if (response.isSuccess()) {
                    // On ClassCastException a substitute is requested, yet the checks below still
                    // run on whatever mRoomInfo held before.
                    try {
                        mRoomInfo = response.response;
                    } catch (ClassCastException e) {
                        requestSubstitute(1);
                    }
                    if (null != mRoomInfo
                            && null != mRoomInfo.room) {
                        // Status 1 means the room can be played; any other status asks for a
                        // substitute with CODE_SHOWTIME_STOP, unless the room is the first
                        // substitute, which the list would pick again. A null room does nothing.
                        if (mRoomInfo.room.status == 1) {
                            mRoomId = mRoomInfo.room.id + "";
                            // Mobile data never starts playback here. onChangeMobile pauses and
                            // shows the cover poster, and playback waits for onChangeWifi.
                            if (isMobileNetwork()) { //手机网络
                                MyLog.i(TAG, "4G 暂停播放");
                                onChangeMobile();
                            } else { //非手机网络
                                // The old player is stopped and released before a new one is
                                // built, so at most one controller exists at a time.
                                if (null != mMainMicPlayerController) {
                                    mMainMicPlayerController.stop(true);
                                    mMainMicPlayerController.release();
                                    mMainMicPlayerController = null;
                                }
                                setMainPlayView();
                                mMainMicPlayerController = new MicPlayerController(mContext, PKMicType.MAIN);
                                mMainMicPlayerController.setPlayerCores(mIPlayerCore);
                                mMainMicPlayerController.mute(mIsMute);
                                mMainMicPlayerController.setPlayerView(mShowtimePlayerView);
                                // The wrapper captures mStateListener as it is now; a listener set
                                // later reaches only players built after that.
                                mMainMicPlayerController.setStateListener(new ShowtimeStateListener(mMainMicPlayerController, mStateListener));
                                // Runs later on the UI thread, after the new view has been added
                                // to the root.
                                mShowtimePlayerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<MicInfo> mList = getMicInfo(mRoomInfo);
                                        if (null != mList && !mList.isEmpty()) {
                                            setRoomId(mRoomInfo.room.id + "");

                                            // The list is non-empty here, so its first mic is
                                            // always taken, and the room id reaches the player
                                            // before the mic info does.
                                            MicInfo mRemoteMicInfo = 0 < mList.size() ? mList.get(0) : null;
                                            setMicInfo(mRemoteMicInfo);
                                            play();
                                            MyLog.i(TAG, "devST Showtime play");

                                            // Removing before posting keeps a single countdown
                                            // chain. Without it each successful load would add
                                            // another chain, and diffTime would drop several times
                                            // per second.
                                            LFBaseWidget.getMainThreadHandler().removeCallbacks(showtimeRunnable);
                                            LFBaseWidget.getMainThreadHandler().post(showtimeRunnable);
                                        } else {
                                            // No usable mic (none listed, or any entry with a
                                            // non-zero code) counts as a room info error, and ends
                                            // the search if the room is the first substitute.
                                            requestSubstitute(null != roomIds && roomIds.indexOf(roomId) == 0 ? 0 : 1);
                                        }
                                    }
                                });
                            }
                        } else {
                            // requestSubstitute always loads the first entry of roomIds. Passing 0
                            // when that entry has just failed stops it from fetching and failing
                            // on the same room again.
                            requestSubstitute(null != roomIds && roomIds.indexOf(roomId) == 0 ? 0 : 2);
                        }
                    }
                } else {
                    requestSubstitute(1);
                }
            }

            @Override
            public void onException(LFHttpClientSpec.OkHttpResponse<ActorRoomInfo> response) {
                requestSubstitute(1);
            }
        });
    }

    /**
     * Fetches the schedule for app id "garbeto" and passes the "result" array to
     * updateShowtimeData. A missing response or data, a parse error or a request error passes
     * CODE_SHOWTIME_NO_DATA, which only logs.
     */
    private void requestShowtimeList() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "garbeto");
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_SHOW_TIME, params, false, new LFMtopRequestListner() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object data) {
                super.onSuccess(requestType, response, baseOutDo, data);
                if (null != response) {
                    JSONObject jsonObject = response.getDataJsonObject();
                    if (null == jsonObject) {
                        requestSubstitute(0);
                    } else {
                        try {
                            List<ShowtimeData> list = ShowtimeData.getShowtimeList(jsonObject.getJSONArray("result"));
                            updateShowtimeData(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            requestSubstitute(0);
                        }
                    }
                } else {
                    requestSubstitute(0);
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object data) {
                super.onSystemError(requestType, response, data);
                requestSubstitute(0);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object data) {
                super.onError(requestType, response, data);
                requestSubstitute(0);
            }
        });
    }

    /**
     * Only 0 changes behaviour: it ends the chain through showtimeError. 1, 2 and 3 all fetch the
     * substitute list and differ only in the log line.
     */
    private static final int CODE_SHOWTIME_NO_DATA = 0;
    private static final int CODE_SHOWTIME_ROOMINFO_ERROR = 1;
    private static final int CODE_SHOWTIME_STOP = 2;
    private static final int CODE_SHOWTIME_NO_ACTOR = 3;
    /**
     * 补位逻辑
     * @param code
     */
    private void requestSubstitute(int code) {
        MyLog.e(TAG, "devST 异常补位逻辑 errorCode=" + code);
        if (CODE_SHOWTIME_NO_DATA == code) {
            showtimeError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", "garbeto");
        params.put("type", "0");
        // On success the first room id is loaded, while an empty list, a parse error or a request
        // error passes 0. A response without data does nothing further and leaves the current
        // state as it is.
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_SHOW_TIME_RELACE, params, false, new LFMtopRequestListner() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object data) {
                super.onSuccess(requestType, response, baseOutDo, data);
                if (null != response) {
                    JSONObject jsonObject = response.getDataJsonObject();
                    if (null != jsonObject) {
                        try {
                            roomIds = ShowtimeData.getRoomIdList(jsonObject.getJSONArray("result"));
                            if (roomIds.isEmpty()) {
                                requestSubstitute(0);
                                return;
                            }

                            // mRoomId is set before the room request, so resume treats this room
                            // as a substitute even if the request fails.
                            int index = 0;
                            MyLog.e(TAG, "devST requestSubstitute roomId= " + roomIds.get(index));
                            mRoomId = roomIds.get(index);
                            requestRoomInfo(roomIds.get(index));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            requestSubstitute(0);
                        }
                    }
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object data) {
                super.onSystemError(requestType, response, data);
                requestSubstitute(0);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object data) {
                super.onError(requestType, response, data);
                requestSubstitute(0);
            }
        });
    }

    private void showtimeError(){
        MyLog.e(TAG, "devST showtimeError");
    }

    /**
     * Stored here and forwarded to the current player; when there is none, only the field changes.
     */
    private void setRoomId(String roomId) {
        this.mRoomId = roomId;

        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.setRoomId(mRoomId);
        }
        MyLog.v(TAG, "devST setMicInfo setRoomId= " + mRoomId);
    }

    /**
     * A null mic falls back to a mic info request for mRoomId, with the Activity context or null
     * for any other context. Otherwise the frame size follows ms.hv, with a value of 1 passed as
     * true.
     */
    private void setMicInfo(MicInfo micInfo) {
        if (null == micInfo) {
            MyLog.e(TAG, "mainMic == null!");
            PlayerRequestHelper.requestMicInfo(mContext instanceof Activity ? (Activity) mContext : null, mRoomId, 0);
        } else {
            if (null != mMainMicPlayerController) {
                mMainMicPlayerController.setMicInfo(micInfo);
                mMainMicPlayerController.setPlayerViewFrameSize((micInfo.ms.hv == 1), 2);
                MyLog.v(TAG, "devST setMicInfo micInfo= " + micInfo);
            }

        }
    }

    /**
     * An empty mRoomId does nothing. A substitute room reloads the whole schedule, so a scheduled
     * room can take over; any other room is reloaded directly.
     */
    public void resume() {
        MyLog.e(TAG, "devST play: " + mRoomId);
        if (!TextUtils.isEmpty(mRoomId)) {
            if (null != roomIds) {
                for (String roomId : roomIds) {
                    if (mRoomId.equals(roomId)) {
                        requestShowtimeList();
                        return;
                    }
                }
            }
            requestRoomInfo(mRoomId);
        }
    }

    /**
     * Unlike stop, this also releases and drops the player and halts the countdown, so playing
     * again needs requestRoomInfo to build a new player. diffTime keeps its value.
     */
    public void pause() {
        MyLog.e(TAG, "devST stop");
        LFBaseWidget.getMainThreadHandler().removeCallbacks(showtimeRunnable);
        screenOff();
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.stop(true);
            mMainMicPlayerController.release();
            mMainMicPlayerController = null;
        }
    }

    /**
     * 秀场时间 播放行为埋点
     *
     * @param isEnter true 进入播放 false 出播放
     */
    private void showtimeStatistics(boolean isEnter) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("live_type", "4");
        map.put("view", "");
        map.put("topic_id", "");
        map.put("categoryId", "");
        map.put("categoryName", "");
        map.put("video_format", "");
        map.put("isFeeView", "");
        map.put("roomid", mRoomId);
        if (null != mRoomInfo && null != mRoomInfo.room) {
            map.put("screen_id", "" + mRoomInfo.room.screenId);
        }

        // 12002 is sent on entering playback and 12003 on leaving; the unfilled fields are sent as
        // empty strings.
        int utEvent = 0;
        if (isEnter) {
            utEvent = 12002;
        } else {
            utEvent = 12003;
        }
        UTEntity utEntity = UTPageHome.Recommend.getInstance().getRecommendShowTimeEntity(utEvent, map);
        LaifengService.getService(IUTService.class).send(utEntity);
    }

    /**
     * Applies to the current player and is kept for players built later.
     */
    public void mute(boolean state) {
        MyLog.i(TAG, "devsST weex mute= " + state);
        mIsMute = state;
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.mute(mIsMute);
        }
    }

    /**
     * These callbacks fire only between onStart and onStop. Wi-Fi reloads through resume, while
     * losing the network or switching to mobile tears the player down and shows the poster.
     */
    @Override
    public void onChangeWifi() {
        MyLog.e(TAG, "devST onChangeWifi");
        resume();
        hideLoading();
    }

    @Override
    public void onChangeNoNetwork() {
        MyLog.e(TAG, "devST onChangeNoNetwork");
        pause();
        showLoading();
    }

    @Override
    public void onChangeMobile() {
        MyLog.e(TAG, "devST onChangeMobile");
        pause();
        showLoading();
    }

    /**
     * Always starts from a fresh ImageView after removing the previous one. The poster comes from
     * the anchor's posterUrl first, then the schedule's roomPic; with neither, the view stays
     * empty.
     */
    public void showLoading() {
        if (null != mRootView) {
            hideLoading();
            mLoadingIamgeView = new ImageView(getContext());
            mLoadingIamgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mRoomInfo != null && mRoomInfo.anchor != null && mRoomInfo.anchor.posterUrl != null) {
                MyLog.d(TAG, "devST 封面图 mRoomInfo.anchor.posterUrl= " + mRoomInfo.anchor.posterUrl);
                Phenix.instance().load(mRoomInfo.anchor.posterUrl).into(mLoadingIamgeView);
            } else if (mShowtimeData != null && mShowtimeData.roomPic != null) {
                MyLog.d(TAG, "devST 封面图 mShowtimeData.roomPic= " + mShowtimeData.roomPic);
                Phenix.instance().load(mShowtimeData.roomPic).into(mLoadingIamgeView);
            }

            // hideLoading inside the runnable removes the shared image field before adding it, so
            // two queued calls never add a view that already has a parent. The height keeps 16:9:
            // a width of 1080 gives 1080 * 9 / 16 = 607 after integer division.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    int itemWidth = mRootView.getMeasuredWidth();
                    int itemHeight =  itemWidth * 9 / 16;
                    mRootView.addView(mLoadingIamgeView, itemWidth, itemHeight);
                }
            });
        }
    }

    /**
     * Removes only the most recent image view; earlier ones were already removed when it replaced
     * them.
     */
    public void hideLoading() {
        if (null != mRootView && null != mLoadingIamgeView) {
            mRootView.removeView(mLoadingIamgeView);
        }
    }

    /**
     * Takes the wake lock even when no player exists.
     */
    public void play() {
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.play();
        }
        screenOn();
    }

    /**
     * stop默认为true
     */
    public void stop() {
        stop(true);
    }

    /**
     * @param isCleanScreen false 的时候不清楚最后一帧
     */
    public void stop(boolean isCleanScreen){
        // Keeps the player for a later play, unlike pause. It also clears mHandler's pending work
        // and drops the wake lock.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.stop(isCleanScreen);
        }
        screenOff();
    }

    public void release() {
        // Final teardown: unregisters from MessageSender, stops and releases the player, drops the
        // wake lock and halts the countdown. The network listener is removed by onStop, not here.
        mHandler.removeCallbacksAndMessages(null);
        MessageSender.getInstance().removeReceiver(this);
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.stop();
            mMainMicPlayerController.release();
            mMainMicPlayerController = null;
        }
        MyLog.e(TAG, "devST release");
        screenOff();
        LFBaseWidget.getMainThreadHandler().removeCallbacks(showtimeRunnable);
        MessageSender.getInstance().removeReceiver(this);
    }

    public void setOpenPlayerLog(boolean status) {
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.setOpenPlayerLog(status);
        }
    }

    public void setStateListener(MicPlayerController.OnStateListener listener) {
        this.mStateListener = listener;
    }

    /**
     * Forwards every state to the listener it was given and adds the slot's own UI. Connecting and
     * stream expiry show both loading views, playing hides them, and playing and stop report enter
     * and exit statistics.
     */
    private class ShowtimeStateListener implements MicPlayerController.OnStateListener{
        private MicPlayerController mMainMicPlayerController;
        private MicPlayerController.OnStateListener mStateListener;

        public ShowtimeStateListener(MicPlayerController mainMicPlayerController, MicPlayerController.OnStateListener listener) {
            this.mMainMicPlayerController = mainMicPlayerController;
            this.mStateListener = listener;
        }

        @Override
        public void onConnecting() {
            if (mStateListener != null) {
                mStateListener.onConnecting();
            }
            if (null != mShowtimePlayerView) {
                mShowtimePlayerView.showLoadingView();
            }
            showLoading();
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
            showtimeStatistics(false);
        }

        @Override
        public void onPlaying() {
            if (mStateListener != null) {
                mStateListener.onPlaying();
            }

            if (null != mShowtimePlayerView) {
                mShowtimePlayerView.hideLoadingView();
            }
            hideLoading();
            showtimeStatistics(true);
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
        public void onRtpPlayFail(String appID, String alias, String roomId) {
            if (mStateListener != null) {
                mStateListener.onRtpPlayFail(appID, alias, roomId);
            }
        }

        @Override
        public void onRtpPlaySuccess(String appID, String alias) {
            if (mStateListener != null) {
                mStateListener.onRtpPlaySuccess(appID, alias);
            }

        }

        @Override
        public void onPlayerStreamExpired(String uuid, String alias) {
            if (mStateListener != null) {
                mStateListener.onPlayerStreamExpired(uuid, alias);
            }
            if (null != mShowtimePlayerView) {
                // Posted through the player view, so the loading views change on the UI thread.
                mShowtimePlayerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mShowtimePlayerView.showLoadingView();
                        showLoading();
                    }
                });
            }
        }
    }

    /**
     * Zero when no player exists, for example after pause.
     */
    public int getVideoWidth() {
        if (null == mMainMicPlayerController) {
            return 0;
        } else {
            return mMainMicPlayerController.getVideoWidth();
        }
    }

    public int getVideoHeight() {
        if (null == mMainMicPlayerController) {
            return 0;
        } else {
            return mMainMicPlayerController.getVideoHeight();
        }
    }

    /**
     * Opens the room through an app protocol url posted on EventBus; with no room id yet it shows
     * a toast instead.
     */
    public void onVideoClick() {
        if (TextUtils.isEmpty(mRoomId)) {
            ToastUtil.showToast(mContext, "频道号为空");
            return;
        }

        String url = LFProtocolUtil.getEnterRoomProtocolByRoomId(mRoomId);
        EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mContext, url));
    }

    private void screenOn() {
        // The isHeld checks keep acquire and release paired, since a default wake lock counts
        // references and throws when released while not held.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void screenOff() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null when there are no mic entries or when any entry has a non-zero code, even after
     * earlier entries were copied. Otherwise the user, stream and extra fields of each entry are
     * copied into new MicInfo objects in list order, with me.t stored as its string form.
     */
    private List<MicInfo> getMicInfo(ActorRoomInfo roomInfo) {
        List<MicInfo> mList = null;
        if (roomInfo.mic == null || roomInfo.mic.mcs == null || roomInfo.mic.mcs.size() == 0) {
            return null;
        } else {
            mList = new ArrayList<>();
            for (ActorRoomInfo.MicEntity item : roomInfo.mic.mcs) {
                if (item.code != 0) {
                    return null;
                } else {
                    MicInfo micInfo = new MicInfo();
                    micInfo.mu = new MicUser();
                    micInfo.mu.u = item.mu.u;
                    micInfo.mu.n = item.mu.n;
                    micInfo.mu.f = item.mu.f;
                    micInfo.mu.ia = item.mu.ia;
                    micInfo.mu.ls = item.mu.ls;
                    micInfo.mu.ha = item.mu.ha;
                    micInfo.ms = new MicStream();
                    micInfo.ms.u = item.ms.u;
                    micInfo.ms.tk = item.ms.tk;
                    micInfo.ms.ln = item.ms.ln;
                    micInfo.ms.st = item.ms.st;
                    micInfo.ms.psu = item.ms.psu;
                    micInfo.ms.psun = item.ms.psun;
                    micInfo.ms.apd = item.ms.apd;
                    micInfo.ms.uk = item.ms.uk;
                    micInfo.ms.mn = item.ms.mn;
                    micInfo.me = new MicExtra();
                    micInfo.me.t = item.me.t.toString();
                    micInfo.me.d = item.me.d;
                    micInfo.me.p = item.me.p;
                    mList.add(micInfo);
                }
            }
            return mList;
        }
    }

    public void onStart() {
        // Starts network callbacks with the current context; pair it with onStop.
        NetworkChangeManager.getInstance().registerListener(getContext(), this);
    }

    public void onStop() {
        // Stops network callbacks and unmutes the current player.
        NetworkChangeManager.getInstance().unregisterListener(getContext(), this);
        if (null != mMainMicPlayerController) {
            mMainMicPlayerController.mute(false);
        }
    }
}
