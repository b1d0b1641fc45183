/*
 * Runs the broadcaster side of a live room. It loads account and category data, checks the preview
 * form, then starts a broadcast in order: instance room, push-stream info, engine start, and a
 * session start 3000 ms later, and it also ends the broadcast. It implements the network-change
 * and link-mic callbacks, so connectivity changes and RTC errors lead to retry dialogs, a biz-info
 * refresh or endLive. Activity lifecycle calls are passed to a LiveLinkMicManager, which owns the
 * camera preview and the streaming engine. All these paths share mLiveId, mBizInfo, the chosen
 * categories, the push-stream data and isLiving, and a main-thread Handler runs the delayed steps.
 */
package com.youku.youkulive.room.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.tao.log.TLog;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.live.arch.utils.ViewUtils;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.linkmic.DagoLinkMicConfig;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.mic.delegate.WeexDelegateImpl;
import com.youku.live.dago.widgetlib.mic.params.MicParameter;
import com.youku.live.dago.widgetlib.mic.protocol.LayoutProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LinkMicProtocol;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.ykmediafilterengine.Typedefs;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.api.mtop.youku.live.com.End;
import com.youku.youkulive.api.mtop.youku.live.com.End2;
import com.youku.youkulive.api.mtop.youku.live.com.IdentificationList;
import com.youku.youkulive.api.mtop.youku.live.com.PgcAddGoodsEntrance;
import com.youku.youkulive.api.mtop.youku.live.com.PgcMarketingModify;
import com.youku.youkulive.api.mtop.youku.live.com.PgcMarketingState;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.api.mtop.youku.live.com.Start;
import com.youku.youkulive.api.mtop.youku.live.com.Start2;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetShareInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.InstanceRoom;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.dialog.YKLAlertDialog;
import com.youku.youkulive.room.floatview.FloatPermissionManager;
import com.youku.youkulive.room.live.LiveLinkMicManager;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveToolsManager;
import com.youku.youkulive.room.manager.NetworkChangeManager;
import com.youku.youkulive.room.preview.IPreShowView;
import com.youku.youkulive.room.preview.LiveShowType;
import com.youku.youkulive.room.preview.util.LFActorDialogUtil;
import com.youku.youkulive.room.scan.IScanMiracastListener;
import com.youku.youkulive.room.util.ControllerHelper;
import com.youku.youkulive.room.util.LFActorSpUtils;
import com.youku.youkulive.room.util.RoomInfoManager;
import com.youku.youkulive.room.widgets.share.LFShareAPI;
import com.youku.youkulive.sdk.StreamerClientController;
import com.youku.youkulive.sdk.StreamerController;
import com.youku.youkulive.sdk.base.BaseResultDataBean;
import com.youku.youkulive.service.LoginService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.NetWorkUtil;
import com.youku.youkulive.utils.ObjectFormatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActorRoomController implements NetworkChangeManager.NetworkChangeListener, ILinkMicCallback {

    private static final String TAG = "ActorRoomController";
    private ActorRoomActivity mActorRoomActivity;
    private final int ORIENTATION_PORTRAIT = 0;
    private final int ORIENTATION_LANDSCAPE = 1;
    /**
     * Holds an android Configuration orientation value. toLandScapeAndCountDown records it just
     * before the countdown. requestSaasEnd and onBye force portrait only when it equals
     * ORIENTATION_PORTRAIT and the push stream is an RTC mic stream.
     */
    private int mOriginalOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Bound to the main looper, so every delayed step posted here runs on the UI thread. These
     * steps are the session start, the network rechecks, the end after a resume check and the
     * delayed first preview. onActivityDestroy removes all of them.
     */
    private final Handler mHandler;
    /**
     * Set from requestYKBizInfo or restored from saved state. startSession and endLive both do
     * nothing while it is null.
     */
    private GetBizInfo.Result.DataData mBizInfo;
    /**
     * The selected category for each mode starts as an empty placeholder, so its empty
     * categoryName tells handleYKBizInfo to pick a default. Which slot counts as current depends
     * on mLiveType and on which getter is used.
     */
    private GetBizInfo.Result.DataDataModeCategory mShowLiveCategory;
    private GetBizInfo.Result.DataDataModeCategory mScreenCapCategory;
    /**
     * The full category lists taken from the biz info's camera and shareScreen modes, returned by
     * getCategories for the current type.
     */
    private List<GetBizInfo.Result.DataDataModeCategory> mShowLiveCategories;
    private List<GetBizInfo.Result.DataDataModeCategory> mScreenCapCategories;

    /**
     * A copy of the gear descriptions in server order, plus a lookup keyed by gear number that
     * getGearDes and getGearDesName read.
     */
    private List<GetBizInfo.Result.GearDes> mGearDesList;
    private SparseArray<GetBizInfo.Result.GearDes> mGearDesMap;
    /**
     * The first entry of the server's push-stream list, used to build the engine qualification and
     * the session extras and to decide RTC-mic handling. It is cleared together with
     * mPushStreamDataData when an end succeeds.
     */
    private PushStreamInfo2.Result.PushStreamDto mPushStreamDto;
    private PushStreamInfo2.Result.DataData mPushStreamDataData;

    public static final String VERIFY_FAILURE = "yklive://actor?result=false";
    public static final String VERIFY_SUCCESS = "yklive://actor?result=true";
    private static final int REQUEST_CODE = 10011;
    /**
     * Zero means no screen id yet. startPushStream sends an empty string in that case.
     */
    private long mScreenId = 0;
    /**
     * Set to -1 when a successful start response carries no start time.
     */
    private long mStartTime;
    /**
     * Stays 0 until biz info or the instance-room response supplies an id. getLiveId returns an
     * empty string at 0, and getAgreeShoppingState skips its request unless the id is positive.
     */
    private long mLiveId;
    private boolean mAuth;
    /**
     * Set once the first preview has started, so onActivityStart can restart the preview after the
     * activity returns to the foreground.
     */
    private boolean mSetupPipeline = false;
    /**
     * Cached result of the activity's permission check. Resume and permission results keep
     * retrying the first preview until it becomes true.
     */
    private boolean mHasPermission = false;
    private String mLiveTitle;
    private String mLiveCoverW16H9Url;
    private String mLiveCoverW9H16Url;
    private String mLiveCoverW1H1Url;
    private boolean mIsShowAddGoodsEntrance;
    private Integer mPugc;
    private FloatPermissionManager mFloatPermissionManager;

    private final LiveLinkMicManager mLiveLinkMicManager;
    /**
     * Delay in milliseconds between starting the push stream and requesting the session start.
     */
    private static final long START_ROOM_AFTER_PUSH_STREAM = 3000L;
    /**
     * Set true on any successful start response, even one that fails the data check, and false on
     * any successful end response. It decides whether back press, resume checks and network
     * changes act at all.
     */
    private boolean isLiving = false;
    private boolean isNetworkRetry = false;
    private boolean mMarketingState = false;
    private LiveShowType mLiveType = LiveShowType.LIVE_TYPE_SHOW;
    /**
     * Records only the show and screen-record types, so resumeLiveType can return from miracast to
     * the last of those two.
     */
    private LiveShowType mPreviousLiveType = LiveShowType.LIVE_TYPE_SHOW;
    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;
    private boolean landScape;
    private YKLAlertDialog mStartLiveDialog;
    /**
     * The gear that resetCurrentGear restores. It is taken from the current category when the
     * identification list arrives, or set by setLiveDefinition. Default is 3.
     */
    private int mLastGear = 3;
    /**
     * Handles to the dialogs on screen. Network and retry logic check isShowing on them before
     * acting.
     */
    private Dialog mLiveResumeDialog;
    private boolean requestComplate;
    private Dialog mRePushDialog;
    private Dialog mNoNetworkDialog;
    private IScanMiracastListener mMiracastListener;
    private OnSaasEndListener mOnSaasEndListener;
    private ShareInfo.SHARE_OPENPLATFORM_ID mShareOpenPlatformId;
    private IPreShowView mPreShowView;
    /**
     * Milliseconds to wait after a Wi-Fi or mobile switch before refreshing biz info.
     */
    private final static long DELAY_NET_CHANGED = 1000;

    /**
     * Called on every successful end response, before the response is checked and before the
     * fragment changes.
     */
    public interface OnSaasEndListener {
        void onSaasEnd();
    }

    public ActorRoomController(ActorRoomActivity activity, RelativeLayout rootView) {
        mActorRoomActivity = activity;
        // The main looper keeps posted runnables on the UI thread even when network callbacks
        // arrive elsewhere.
        mHandler = new Handler(Looper.getMainLooper());
        DagoLinkMicConfig config = new DagoLinkMicConfig(1);
        config.uid = LFLoginManager.getInstance().getYkUid();
        config.handleOrientation = false;
        // The manager gets this controller as its ILinkMicCallback, so onMicResult, offMicResult,
        // onRtcError and onBye come back here.
        mLiveLinkMicManager = new LiveLinkMicManager(rootView, this);
        // Empty placeholders, not null. handleYKBizInfo replaces them with a server default only
        // while their categoryName is empty.
        mScreenCapCategory = new GetBizInfo.Result.DataDataModeCategory();
        mShowLiveCategory = new GetBizInfo.Result.DataDataModeCategory();
    }

    public WeexDelegateImpl getWeexDelegate() {
        return mLiveLinkMicManager.getWeexDelegate();
    }

    public LinkMicProtocol getLinkMicProtocolProxy() {
        return mLinkMicProtocolProxy;
    }

    public LayoutProtocol getLayoutProtocolProxy() {
        return mLayoutProtocolProxy;
    }

    /**
     * Lets outside code drive preview and mic through the same manager this controller streams
     * with. The anonymous class reads mLiveLinkMicManager only when one of its methods runs, so it
     * does not matter that this field is set before the constructor assigns the manager.
     */
    private LinkMicProtocol mLinkMicProtocolProxy = new LinkMicProtocol() {
        @Override
        public void startPreview(TextureView textureView, FrameLayout viewGroup) {
            MyLog.i("jdoe", "startPreview(textureView, viewGroup)");
            mLiveLinkMicManager.startPreview(textureView, viewGroup);
        }

        @Override
        public void startPreview(boolean deploy) {
            MyLog.i("jdoe", "startPreview(" + deploy + ")");
            mLiveLinkMicManager.startPreview(deploy);
        }

        @Override
        public void stopPreview(TextureView textureView) {
            MyLog.i("jdoe", "stopPreview");
            mLiveLinkMicManager.stopPreview(textureView);
        }

        @Override
        public boolean onMic(Qualification qualification) {
            MyLog.i("jdoe", "onMic");
            return mLiveLinkMicManager.onMic(qualification);
        }

        @Override
        public void offMic() {
            MyLog.i("jdoe", "offMic");
            mLiveLinkMicManager.offMic();
        }

        @Override
        public int getLiveState() {
            return mLiveLinkMicManager.getLiveState();
        }

        @Override
        public MicParameter getParameters() {
            return mLiveLinkMicManager.getParameters();
        }
    };

    /**
     * Forwards playback layout updates to the manager in the same way, read only at call time.
     */
    private LayoutProtocol mLayoutProtocolProxy = new LayoutProtocol() {

        @Override
        public void updateRTCPlaybackLayout(String layoutJsonString) {
            MyLog.i("jdoe", "updateRTCPlaybackLayout");
            mLiveLinkMicManager.updateRTCPlaybackLayout(layoutJsonString);
        }

        @Override
        public void updateRTCPlaybackInfo(List<MicSite> rtcPlaybackInfo) {
            MyLog.i("jdoe", "updateRTCPlaybackInfo");
            mLiveLinkMicManager.updateRTCPlaybackInfo(rtcPlaybackInfo);
        }
    };

    /**
     * With errorDialog false, a failure shows the biz-info failure dialog, whose button retries.
     */
    public void requestYKBizInfo(OnRequestDataListener listener) {
        this.requestYKBizInfo(listener, false);
    }

    /**
     * The add-goods entrance is shown only when benefit, bind and pugc are all the string "1". For
     * example, benefit "1", bind "0" and pugc "1" give false. The listener is called without a
     * null check and is skipped on failure or missing data, so callers must pass one and must not
     * rely on getting a reply.
     */
    public void requestShoppingStatus(final OnShowAddGoodsEntranceListener listener) {
        StreamerController.requestUserStatus(new GeneralCallback<PgcAddGoodsEntrance.Result>() {
            @Override
            public void onSuccess(PgcAddGoodsEntrance.Result response) {
                if (response != null && response.data != null) {
                    mIsShowAddGoodsEntrance = "1".equals(response.data.benefit)
                            && "1".equals(response.data.bind)
                            && "1".equals(response.data.pugc);
                    listener.onShowAddGoodsEntrance(mIsShowAddGoodsEntrance);
                }
            }

            @Override
            public void onFailure(String ret, String errorCode) {
                com.youku.youkulive.utils.MyLog.d("addGoods", "requestShoppingStatus onFailure = " + ret);
            }
        });
    }

    public void getAgreeShoppingState(final OnMarketingStateListener listener) {
        // Skipped while no live id is known. On success the server's isMarketing value is stored
        // in mMarketingState before the optional listener is told. A failure leaves the old state.
        if (mLiveId > 0) {
            PgcMarketingState.Parameter parameter = new PgcMarketingState.Parameter();
            parameter.pushData(mLiveId);

            new ApiBuilder()
                    .createApi(new PgcMarketingState.Api())
                    .pushParams(parameter.build())
                    .setCallback(new GeneralCallback<PgcMarketingState.Result>() {
                        @Override
                        public void onSuccess(PgcMarketingState.Result response) {
                            if (response.data != null) {
                                mMarketingState = response.data.isMarketing;
                                if (listener != null) {
                                    listener.onStateChange(mMarketingState);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error, String code) {
                        }
                    })
                    .async();
        }
    }

    /**
     * Sends the current mMarketingState, which setMarketingState normally sets first, for mLiveId.
     * The listener receives the server's result flag only when the response has data.
     */
    public void modifyAgreeShoppingState(final OnModifyMarketingStateListener listener) {
        PgcMarketingModify.Parameter parameter = new PgcMarketingModify.Parameter();
        parameter.pushData(mLiveId, mMarketingState);

        new ApiBuilder()
                .createApi(new PgcMarketingModify.Api())
                .pushParams(parameter.build())
                .setCallback(new GeneralCallback<PgcMarketingModify.Result>() {
                    @Override
                    public void onSuccess(PgcMarketingModify.Result response) {
                        if (response.data != null) {
                            if (listener != null) {
                                listener.onMarketingStateChange(response.data.result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, String code) {
                    }
                })
                .async();
    }

    public void requestIdentificationList(final IDentificationCallback callback) {
        StreamerController.requestIdentificationList(new GeneralCallback<IdentificationList.Result>() {
            @Override
            public void onSuccess(IdentificationList.Result response) {
                // Records the current category's gear before anything else, so resetCurrentGear
                // can later undo a definition change. This needs getCurrentCategory to be
                // non-null.
                mLastGear = getCurrentCategory().gear;
                com.youku.youkulive.utils.MyLog.i(TAG, "requestIdentificationList onSuccess" + (response != null && response.data != null ? response.data.msg : null));
                if (response != null && response.data != null && response.data.data != null) {
                    if (callback != null) {
                        // True when the list has zero or one entry. A list of 1 gives true, a list
                        // of 3 gives false.
                        callback.onResult(response.data.data.size() <= 1);
                    }
                }
            }

            @Override
            public void onFailure(String ret, String errorCode) {

            }
        });
    }

    /**
     * errorDialog is true only on the retry from the no-network dialog, so a second failure shows
     * that dialog again instead of the biz-info failure dialog. An expired session always opens
     * login instead of either dialog.
     */
    public void requestYKBizInfo(final OnRequestDataListener listener, final boolean errorDialog) {
        StreamerController.requestGetBizInfo(
                new GetBizInfo.Parameter().pushData(6, "Android"),
                new GeneralCallback<GetBizInfo.Result>() {
                    @Override
                    public void onSuccess(GetBizInfo.Result response) {
                        com.youku.youkulive.utils.MyLog.i(TAG, "requestYKBizInfo onSuccess" + (response != null && response.data != null ? response.data.msg : null));
                        // Responses that fail the helper's check stop here, without a callback.
                        if (ControllerHelper.isCheckData(mActorRoomActivity, response)) {

                            mBizInfo = response.data.data;

                            // An empty payload only shows a toast, and the listener is not called.
                            if (mBizInfo == null) {
                                ToastUtil.showToast(mActorRoomActivity, "bizInfo is null");
                            } else {
                                // The controller's fields are updated before the listener runs, so
                                // listeners see the new liveId, categories and gears.
                                handleYKBizInfo();
                                if (listener != null) {
                                    listener.onResultBizInfo(mBizInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String ret, String errorCode) {
                        com.youku.youkulive.utils.MyLog.e(TAG, "requestYKBizInfo onFailure" + ret);
                        // A session-expired error code sends the user to login.
                        if ("FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                            //登录过期
                            YKLiveService.getService(LoginService.class).launchLogin(mActorRoomActivity);
                            ToastUtil.showCenterToast(mActorRoomActivity, "登录失效，请重新登录~");
                        } else {
                            if (errorDialog) {
                                showNoNetworkDialog();
                            } else {
                                ControllerHelper.showGetBizInfoFailDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The retry always uses the non-dialog mode, whatever mode
                                        // the first attempt used.
                                        requestYKBizInfo(listener, false);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Copies biz info into fields. Title and cover URLs are replaced only when the server value is
     * non-empty, so text or covers the user already set are kept when the server has none. The
     * live id is replaced only when present.
     */
    private void handleYKBizInfo() {
        if (mBizInfo != null) {
            if (mBizInfo.liveId != null) {
                mLiveId = mBizInfo.liveId;
            }
            this.mAuth = ObjectFormatHelper.get(mBizInfo.auth, false);
            this.mPugc = ObjectFormatHelper.get(mBizInfo.pugc, 0);
            String liveTitle = ObjectFormatHelper.get(mBizInfo.name, null);
            mLiveTitle = TextUtils.isEmpty(liveTitle) ? mLiveTitle : liveTitle;
            String liveCoverW16H9Url = ObjectFormatHelper.get(mBizInfo.imgUrl, null);
            mLiveCoverW16H9Url = TextUtils.isEmpty(liveCoverW16H9Url) ? mLiveCoverW16H9Url : liveCoverW16H9Url;
            String liveCoverW9H16Url = ObjectFormatHelper.get(mBizInfo.imgW9H16Url, null);
            mLiveCoverW9H16Url = TextUtils.isEmpty(liveCoverW9H16Url) ? mLiveCoverW9H16Url : liveCoverW9H16Url;
            String liveCoverW1H1Url = ObjectFormatHelper.get(mBizInfo.img11BUrl, null);
            mLiveCoverW1H1Url = TextUtils.isEmpty(liveCoverW1H1Url) ? mLiveCoverW1H1Url : liveCoverW1H1Url;
            // The list is rebuilt on every call and is empty when the server sends no gears. The
            // map is replaced only when gears are present, so an absent list keeps the previous
            // map.
            mGearDesList = new ArrayList<GetBizInfo.Result.GearDes>();
            if (mBizInfo.gearDes != null) {
                mGearDesList.addAll(mBizInfo.gearDes);
            }

            List<GetBizInfo.Result.GearDes> gearDes = mBizInfo.gearDes;
            if (gearDes != null) {
                mGearDesMap = new SparseArray<GetBizInfo.Result.GearDes>();
                for (GetBizInfo.Result.GearDes e : gearDes) {
                    // If two entries share a gear number, the later one replaces the earlier in
                    // the map.
                    mGearDesMap.put(e.gear, e);
                }
            }


            // A default category is chosen only while the current selection is still the empty
            // placeholder, so a user's choice survives later refreshes. When the start history
            // matches this mode, its categoryId is looked up. For example, with history id 7 and
            // list ids [3, 7], id 7 is chosen. With history id 9 the first entry, id 3, is used.
            if (mBizInfo.mode != null) {
                if (mBizInfo.mode.camera != null) {
                    mShowLiveCategories = mBizInfo.mode.camera;
                    if (mShowLiveCategory != null && mShowLiveCategories != null && mShowLiveCategories.size() > 0) {
                        if (mShowLiveCategory != null && TextUtils.isEmpty(mShowLiveCategory.categoryName)) {
                            com.youku.youkulive.utils.MyLog.d("jsmith-gear", "SHOW mShowLiveCategory = mShowLiveCategories.get(0);");
                            if (mBizInfo.startHistory != null && "camera".equals(mBizInfo.startHistory.categoryMode)) {
                                mShowLiveCategory = getModeCategory(mShowLiveCategories, mBizInfo.startHistory.categoryId);
                                if (mShowLiveCategory == null) {
                                    mShowLiveCategory = mShowLiveCategories.get(0);
                                }
                            } else {
                                mShowLiveCategory = mShowLiveCategories.get(0);
                            }
                        }
                    }
                }
                // The shareScreen branch works like the camera branch, except that a matched
                // history category also gets the history gear written onto it.
                if (mBizInfo.mode.shareScreen != null) {
                    mScreenCapCategories = mBizInfo.mode.shareScreen;
                    if (mScreenCapCategory != null && mScreenCapCategories != null && mScreenCapCategories.size() > 0) {
                        if (mScreenCapCategory != null && TextUtils.isEmpty(mScreenCapCategory.categoryName)) {
                            com.youku.youkulive.utils.MyLog.d("jsmith-gear", "CAP mScreenCapCategory = mScreenCapCategories.get(0);");
                            if (mBizInfo.startHistory != null && "shareScreen".equals(mBizInfo.startHistory.categoryMode)) {
                                mScreenCapCategory = getModeCategory(mScreenCapCategories, mBizInfo.startHistory.categoryId);
                                if (mScreenCapCategory == null) {
                                    mScreenCapCategory = mScreenCapCategories.get(0);
                                } else {
                                    mScreenCapCategory.gear = mBizInfo.startHistory.gear;
                                }
                            } else {
                                mScreenCapCategory = mScreenCapCategories.get(0);
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Returns null for a null id or a null or empty list. Every entry is scanned without stopping
     * early, so when several share the id the last one wins.
     */
    private GetBizInfo.Result.DataDataModeCategory getModeCategory(List<GetBizInfo.Result.DataDataModeCategory> dataList, Integer categoryId) {

        GetBizInfo.Result.DataDataModeCategory tempLiveCategory = null;
        if (categoryId == null) {
            return tempLiveCategory;
        }

        int liveCategoryNum = dataList == null ? 0 : dataList.size();
        for (int i = 0; i < liveCategoryNum; i++) {
			GetBizInfo.Result.DataDataModeCategory categoryModeData = dataList.get(i);
            if (categoryModeData != null && categoryModeData.categoryId.intValue() == categoryId.intValue()) {
                tempLiveCategory = categoryModeData;
            }
        }

        return tempLiveCategory;
    }

    public void showShareDialog() {

        // The share panel is built from the share info for mLiveId and the current title. A failed
        // request is only logged, and no panel appears.
        GetShareInfo.request(Long.valueOf(mLiveId), getLiveTitle(), new GeneralCallback<GetShareInfo.Result>() {
            @Override
            public void onSuccess(GetShareInfo.Result response) {
                ShareInfo shareInfo = ControllerHelper.prepareShareInfo(response, mLiveId);
                LFShareAPI.getInstance().makeSharePanel(mActorRoomActivity, shareInfo, true).show();
            }

            @Override
            public void onFailure(String ret, String errorCode) {
                com.youku.youkulive.utils.MyLog.e("Share", "Error: mtop.youku.yklive.yk.youlb.getShareInfo fail;");
            }
        });
    }

    /**
     * Checks run in order, and the first one that fails shows a toast and stops: covers, empty
     * title, a title under five characters, and a chosen category. The platform id is stored even
     * when validation fails.
     */
    public void onStartLiveBtnClick(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenPlatformId) {
        this.mShareOpenPlatformId = shareOpenPlatformId;
        // Both the 16:9 and the 1:1 cover URLs must be non-empty.
        if (!hasThreeImages()) {
            ToastUtil.showCenterToast(mActorRoomActivity, "请上传封面才能开播哦");
            return;
        }

        if (TextUtils.isEmpty(getLiveTitle())) {
            ToastUtil.showCenterToast(mActorRoomActivity, "直播标题不能为空");
        } else if (getLiveTitle().length() < 5) {
            ToastUtil.showCenterToast(mActorRoomActivity, "直播标题最少五个字");
        } else if (TextUtils.isEmpty(getLiveCategory().categoryName)) {
            ToastUtil.showCenterToast(mActorRoomActivity, "请选择直播类型");
        } else {
            // Screen recording first goes through the overlay and projection permission steps,
            // which end in onRecordPermissionResult and then startLive. Other types start
            // directly.
            if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                checkFloatingWindowPermission();
            } else {
                startLive();
            }
        }
    }

    public void setPreshowView(IPreShowView preshowView) {
        mPreShowView = preshowView;
    }

    /**
     * With overlay permission, the preview view is asked to request screen-record permission.
     * Without it, the preview view shows the overlay permission dialog. Nothing happens while no
     * preview view has been set.
     */
    private void checkFloatingWindowPermission() {
        if (mFloatPermissionManager == null) {
            mFloatPermissionManager = new FloatPermissionManager();
        }
        if (mFloatPermissionManager.checkPermission(mActorRoomActivity)) {
            if (mPreShowView != null) {
                mPreShowView.checkRecordScreenPermission();
            }
        } else {
            if (mPreShowView != null) {
                mPreShowView.showFloatWindowPermissionDialog();
            }
        }

    }

    /**
     * The projection manager and the projection are created only once. Later calls reuse the first
     * projection and ignore the new resultCode and data. A refused request yields no projection,
     * so setupScreenRecorder returns false and the error toast is shown instead of starting.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onRecordPermissionResult(int resultCode, Intent data) {
        if (mProjectionManager == null) {
            mProjectionManager = (MediaProjectionManager) mActorRoomActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        if (mMediaProjection == null) {
            mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
        }

        boolean isSuccess = setupScreenRecorder(mMediaProjection);
        if (!isSuccess) {
            ToastUtil.showCenterToast(mActorRoomActivity, "启动录屏功能异常，请重启应用后重试或者去设置中设置权限");
        } else {
            startLive();
        }
    }

    /**
     * The checks run in order, connectivity then auth, before the instance-room request that
     * begins the start sequence.
     */
    private void startLive() {
        if (!NetWorkUtil.isNetworkConnected(mActorRoomActivity)) {
            ToastUtil.showCenterToast(mActorRoomActivity, "网络连接失败，请稍后再试");
            return;
        }

        if (!isAuth()) {
            ControllerHelper.showNoAuthDialog(mActorRoomActivity);
            return;
        }

        // The request body is built by the helper from this controller's current title, covers and
        // category.
        requestInstanceRoom(ControllerHelper.getInstanceRoomData(this));
    }

    /**
     * 开播第一步：开播
     */
    private void requestInstanceRoom(String instanceData) {
        com.youku.youkulive.utils.MyLog.i(TAG, "requestInstanceRoom");
        StreamerController.requestInstanceRoom(
                new InstanceRoom.Parameter().pushData(instanceData),
                new GeneralCallback<InstanceRoom.Result>() {
                    @Override
                    public void onSuccess(InstanceRoom.Result response) {
                        com.youku.youkulive.utils.MyLog.i(TAG, "requestInstanceRoom onSuccess ");
                        if (response != null && response.data != null
                                && response.data.status.intValue() == 1019) {
                            showStartLiveDialog(response.data.msg);
                        } else if (response != null && response.data != null && response.data.data != null) {

                            if (ControllerHelper.isCheckData(mActorRoomActivity, response)) {
                                Long liveId = response.data.data.liveId;
                                // Here 1 means portrait and 2 landscape. For a show-type category
                                // with a non-empty landscape list: if the list lacks 0 while the
                                // device is in portrait, the activity is forced to landscape and
                                // the live orientation set to 2. If it lacks 1 while the device is
                                // in landscape, the activity is forced to portrait. For example, a
                                // list of [1] on a portrait device forces landscape.
                                int orientation = mActorRoomActivity.getResources().getConfiguration().orientation;
                                mLiveId = liveId;
                                if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
                                    if (getCurrentCategory() != null && getCurrentCategory().landscape != null && getCurrentCategory().landscape.size() > 0) {
                                        if (!getCurrentCategory().landscape.contains(0) && orientation == 1) {
                                            ViewUtils.forceActivityOrientationLandscape(mActorRoomActivity);
                                            landScape = true;
                                            LiveOrientationManager.getInstance().setLiveOrientation(2);
                                            if (mActorRoomActivity.getBeautyView() != null) {
                                                mActorRoomActivity.getBeautyView().notifyOrientationChanged(true);
                                            }
                                        } else if (!getCurrentCategory().landscape.contains(1) && orientation == 2) {
                                            ViewUtils.forceActivityOrientationPortrait(mActorRoomActivity);
                                            landScape = false;
                                            LiveOrientationManager.getInstance().setLiveOrientation(1);
                                            if (mActorRoomActivity.getBeautyView() != null) {
                                                mActorRoomActivity.getBeautyView().notifyOrientationChanged(false);
                                            }
                                        } else {
                                            // When the current orientation is allowed, the
                                            // orientation manager's mode is used as is. If the
                                            // list is null or empty, landScape keeps its previous
                                            // value.
                                            landScape = LiveOrientationManager.getInstance().isLandscapeMode();
                                        }
                                    }
                                } else {
                                    // Screen-record and miracast types always take the orientation
                                    // manager's mode.
                                    landScape = LiveOrientationManager.getInstance().isLandscapeMode();
                                }

                                // 开播前先请求推流信息
                                requestSassPushStreamInfo(mLiveId, true);
                            }

                        } else {
                            ToastUtil.showToast(mActorRoomActivity, "result data is null");
                        }

                    }

                    @Override
                    public void onFailure(String ret, String errorCode) {
                        com.youku.youkulive.utils.MyLog.e(TAG, "requestInstanceRoom onFailure " + ret);
                        ToastUtil.showToast(mActorRoomActivity, ret);
                    }
                });

    }

    /**
     * A single dialog instance is reused. Its content is set on every call, and it is shown only
     * if it is not already visible, so repeated 1019 responses do not stack dialogs.
     */
    private void showStartLiveDialog(String content) {
        if (mStartLiveDialog == null) {
            mStartLiveDialog = new YKLAlertDialog(mActorRoomActivity);
        }
        mStartLiveDialog.setTitle("温馨提示")
                .setMaskClosable(true)
                .setContent(TextUtils.isEmpty(content) ? "优酷直播只对入驻优酷号的机构主播开放，非机构主播不会获得开播流量并且无法提现，请知晓。" : content)
                .setConfirmButtonListener("知道了", new YKLAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(YKLAlertDialog dialog) {
                        dialog.dismiss();
                    }
                });

        if (!mStartLiveDialog.isShowing()) {
            mStartLiveDialog.show();
        }
    }

    /**
     * showCountDown is true when starting and when continuing from the resume dialog, and both
     * then post a session start. It is false from the retry dialog, which only restarts the push.
     * Non-show types always request landscape push parameters.
     */
    private void requestSassPushStreamInfo(Long liveId, final boolean showCountDown) {
        com.youku.youkulive.utils.MyLog.i(TAG, "requestSassPushStreamInfo");
        final boolean isLandscape = mLiveType == LiveShowType.LIVE_TYPE_SHOW ? landScape : true;
        StreamerClientController.requestSassPushStreamInfo2(
                new PushStreamInfo2.Parameter().pushData(liveId)
                        .pushBizExtra(ControllerHelper.getPushStreamBizExtra(getCurrentCategory()))
                        .pushDataExtra(ControllerHelper.getPushStreamDataExtra(isLandscape, getCurrentCategory().gear)),
                new GeneralCallback<PushStreamInfo2.Result>() {
                    @Override
                    public void onSuccess(PushStreamInfo2.Result response) {
                        // A response with a data wrapper but no payload is a server refusal.
                        // Status 400601 or 400602 opens the other-device dialog, and any other
                        // status shows the server message.
                        if (response.data != null && response.data.data == null) {
                            if (response.data.status != null && (response.data.status == 400601 || response.data.status == 400602)) {
                                String msg = "在其他端已经开播，需要结束正在进行的开播，才能执行此操作";
                                showOtherPushDialog(msg);
                            } else {
                                ToastUtil.showToast(mActorRoomActivity, response.data.msg);
                            }
                        } else {
                            Log.i(TAG, "requestSassPushStreamInfo  onSuccess");
                            if (ControllerHelper.isCheckData(mActorRoomActivity, response)) {
                                try {
                                    if (response.data.data != null) {
                                        // Only the first stream entry is used. An empty or null
                                        // list throws here, and the catch below turns that into a
                                        // toast.
                                        mPushStreamDto = response.data.data.pushStreamDtoList.get(0);
                                        mPushStreamDataData = response.data.data;
                                        // The engine starts pushing before the countdown, and the
                                        // session start waits START_ROOM_AFTER_PUSH_STREAM. If the
                                        // activity is destroyed first, onActivityDestroy removes
                                        // that pending start.
                                        startPushStream();
                                        if (showCountDown) {
                                            toLandScapeAndCountDown();
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startSession();
                                                }
                                            }, START_ROOM_AFTER_PUSH_STREAM);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast(mActorRoomActivity, "requestSassPushStreamInfo exception:" + e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String ret, String errorCode) {
                        com.youku.youkulive.utils.MyLog.e(TAG, "requestSassPushStreamInfo  onFailure");
                        // A failed request offers a retry, which calls back here without the
                        // countdown.
                        showPushStreamRetryDialog();
                    }
                });
    }

    private void showOtherPushDialog(final String msg) {
        LFActorDialogUtil.showOtherDevicePushDialog(mActorRoomActivity, msg, new LFDialog.OnClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * Returns null when there is no manager.
     */
    public MediaSDKBeautyMainView getBeautyView() {
        return mLiveLinkMicManager != null ? mLiveLinkMicManager.getBeautyView() : null;
    }

    /**
     * Does nothing until biz info is loaded. The biz extra comes from the live model and category,
     * and the data extra from this controller and the saved push stream entry.
     */
    public void startSession() {
        com.youku.youkulive.utils.MyLog.i(TAG, "startLive");
        if (mBizInfo != null) {
            requestSaasStart(mLiveId, ControllerHelper.getSaasBizExtra(getCurrentLiveModel(), getCurrentCategory()), ControllerHelper.getSaasDataExtra(ActorRoomController.this, mPushStreamDto));
        }
    }

    private String getCurrentLiveModel() {
        // Only screen recording maps to shareScreen. Miracast is reported as camera.
        return mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD ? "shareScreen" : "camera";
    }

    /**
     * The gear comes from the active mode's category and defaults to 3 when that category is null.
     * The gear description may be null when the map has no entry. Orientation is read from the
     * orientation manager, not from landScape.
     */
    private void startPushStream() {
        com.youku.youkulive.utils.MyLog.i(TAG, "startPushStream");
        boolean isLandscape = LiveOrientationManager.getInstance().isLandscapeMode();
        int gear;
        if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            gear = mScreenCapCategory == null ? 3 : mScreenCapCategory.gear;
        } else {
            gear = mShowLiveCategory == null ? 3 : mShowLiveCategory.gear;
        }

        GetBizInfo.Result.GearDes currentGearDes = getGearDes(gear);
        startEngine(ControllerHelper.prepareQualification(mPushStreamDto, mLiveId, mScreenId == 0 ? "" : String.valueOf(mScreenId), isLandscape, gear, currentGearDes));
    }

    /**
     * Only records the orientation and plays the countdown. It does not rotate the screen itself.
     */
    private void toLandScapeAndCountDown() {
        com.youku.youkulive.utils.MyLog.i(TAG, "toLandScapeAndCountDown");
        mOriginalOrientation = mActorRoomActivity.getResources().getConfiguration().orientation;
        playCountdownAnim();
    }

    private void requestSaasStart(Long liveId, Start2.Parameter.BizExtra bizExtra, Start2.Parameter.DataExtra dataExtra) {
        com.youku.youkulive.utils.MyLog.i(TAG, "requestSaasStart");
        StreamerClientController.requestSaasStart2(
                new Start2.Parameter()
                        .pushLiveId(liveId)
                        .pushBizExtra(bizExtra)
                        .pushDataExtra(dataExtra),
                new GeneralCallback<Start.Result>() {
                    @Override
                    public void onSuccess(Start.Result response) {
                        // isLiving is set before the data check, so even a response that fails the
                        // check marks the room as live.
                        com.youku.youkulive.utils.MyLog.i(TAG, "requestSaasStart onSuccess");
                        isLiving = true;
                        if (ControllerHelper.isCheckData(mActorRoomActivity, response)) {
                            if (response != null && response.data != null && response.data.data != null) {
                                mScreenId = response.data.data.screenId;
                                mStartTime = ObjectFormatHelper.get(response.data.data.startTime, -1L);
                            } else {
                                mScreenId = 0L;
                            }

                            // 保存直播间房间号
                            LFActorSpUtils.putRoomId(String.valueOf(mLiveId));
                            mActorRoomActivity.showFragment("tag_liveing");

                        }
                    }

                    @Override
                    public void onFailure(String ret, String errorCode) {
                        com.youku.youkulive.utils.MyLog.e(TAG, "requestSaasStart onFailure " + ret);
                        // The retry rebuilds the extras and uses the current mLiveId, not the
                        // liveId argument of the failed call.
                        ControllerHelper.showRestartDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestSaasStart(mLiveId, ControllerHelper.getSaasBizExtra(getCurrentLiveModel(), getCurrentCategory()), ControllerHelper.getSaasDataExtra(ActorRoomController.this, mPushStreamDto));
                            }
                        });
                    }
                });
    }

    /**
     * Maps show to biz type 0, screen record to 1 and miracast to 2 before going on mic. Any other
     * type leaves the manager's biz type as it was.
     */
    public void startEngine(Qualification qualification) {
        com.youku.youkulive.utils.MyLog.i(TAG, "startEngine");
        if (LiveShowType.LIVE_TYPE_SHOW.equals(mLiveType)) {
            mLiveLinkMicManager.switchLiveBizType(0);
        } else if (LiveShowType.LIVE_TYPE_SCREEN_RECORD.equals(mLiveType)) {
            mLiveLinkMicManager.switchLiveBizType(1);
        } else if (LiveShowType.LIVE_TYPE_MIRACAST.equals(mLiveType)) {
            mLiveLinkMicManager.switchLiveBizType(2);
        }
        mLiveLinkMicManager.onMic(qualification);
    }

    private void startEngine(LiveStreamInfo liveStreamInfo) {
        com.youku.youkulive.utils.MyLog.i(TAG, "startEngine");
    }

    /**
     * The engine is stopped before the end request, with isRecovery false. While biz info is null,
     * neither step runs.
     */
    public void endLive() {
        com.youku.youkulive.utils.MyLog.i(TAG, "endLive");
        if (mBizInfo != null) {
            endEngine();
            requestSaasEnd(mLiveId, false);
        }
    }

    /**
     * isRecovery is true only from the resume dialog. In that case the current fragment stays;
     * otherwise screen-record goes back to preview and other types go to the post-live page.
     * Living state and push info are cleared on any success callback, before isCheckData; the
     * orientation check below reads the push info saved before clearing.
     */
    private void requestSaasEnd(Long liveId, final boolean isRecovery) {
        com.youku.youkulive.utils.MyLog.i(TAG, "requestSaasEnd");
        StreamerClientController.requestSaasEnd2(new End2.Parameter().pushData(liveId), new GeneralCallback<End.Result>() {
            @Override
            public void onSuccess(End.Result response) {
                com.youku.youkulive.utils.MyLog.i(TAG, "requestSaasEnd onSuccess");
                isLiving = false;
                final PushStreamInfo2.Result.PushStreamDto endedPushStreamDto = mPushStreamDto;
                mPushStreamDto = null;
                mPushStreamDataData = null;
                if (mOnSaasEndListener != null) {
                    mOnSaasEndListener.onSaasEnd();
                }

                if (ControllerHelper.isCheckData(mActorRoomActivity, response)) {

                    // Room and screen ids are reset and the end broadcast is sent only after the
                    // response passes the check.
                    RoomInfoManager.getInstance().setRoomId(0L);
                    RoomInfoManager.getInstance().setScreenId(0L);
                    BroadCastConst.sendEndCountTimeBroadCast(mActorRoomActivity.getApplication());

                    if (!isRecovery) {
                        if (getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                            mActorRoomActivity.showFragment("tag_pre");
                        } else {
                            mActorRoomActivity.showFragment("tag_post");
                        }
                    }

                    if (ControllerHelper.isRtcMic(endedPushStreamDto)) {
                        if (mOriginalOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            ViewUtils.forceActivityOrientationPortrait(mActorRoomActivity);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String ret, String errorCode) {
                com.youku.youkulive.utils.MyLog.e(TAG, "requestSaasEnd onFailure" + ret);
                // 结束直播失败
                ControllerHelper.showEndFailDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重试
                        requestSaasEnd(mLiveId, isRecovery);
                    }
                });
            }
        });
    }

    /**
     * 结束推拉流等
     */
    public void endEngine() {
        mLiveLinkMicManager.offMic();
    }

    /**
     * Lifecycle ------------------------------------------------------------------------------------------------------------->
     */
    public void startPreviewAtFirstTime() {
        // Each call checks permission with the activity again. Only when permission is granted
        // does it start the preview and mark the pipeline, so later starts restart it.
        mHasPermission = mActorRoomActivity.isCheckPermissionBeforeInit();
        if (mHasPermission) {
            mLiveLinkMicManager.startPreview(true);
            mSetupPipeline = true;
        }
    }

    public void switchCamera() {
        mLiveLinkMicManager.switchCamera();
    }

    public boolean switchMute(boolean enableMute) {
        return mLiveLinkMicManager.switchMute(enableMute);
    }

    public boolean switchTorch() {
        return mLiveLinkMicManager.switchTorch();
    }

    public boolean hasTorch() {
        return true;
    }

    public boolean isMirror() {
        return true;
    }

    public void stopPreview() {
        mLiveLinkMicManager.stopPreview(null);
    }

    public void startPreview() {
        // Goes through the same permission-checked path as the first preview.
        startPreviewAtFirstTime();
    }

    @Override
    public void onMicResult(boolean state, RtcError rtcError) {
        // A failed mic attempt ends the whole broadcast, which stops the engine and requests the
        // server end. A successful one only logs the mute setting.
        if (!state) {        // 上麦失败则结束直播
            endLive();
        } else {
            //恢复静音设置
            TLog.logd(TAG, "恢复静音设置 : " + LiveToolsManager.getInstance().isMute());
        }
        TLog.logd(TAG, "上麦结果：" + state + "" + (rtcError != null ? rtcError.toString() : ""));
    }

    @Override
    public void offMicResult(boolean state, RtcError rtcError) {
        TLog.logd(TAG, "下麦结果：" + state + "" + (rtcError != null ? rtcError.toString() : ""));
    }

    @Override
    public void onRtcError(RtcError rtcError) {
        TLog.logd(TAG, "出错了：" + (rtcError != null ? rtcError.toString() : ""));
        com.youku.youkulive.utils.MyLog.i(TAG, "onRtcError:" + (rtcError != null ? rtcError.toString() : ""));
        // A null error is only logged. For a non-RTC-mic stream, miracast passes the error to the
        // scan listener and other types get the retry dialog. An RTC-mic stream also gets the
        // retry dialog.
        if (rtcError != null) {
            if ((!ControllerHelper.isRtcMic(mPushStreamDto))) {
                if (mLiveType == LiveShowType.LIVE_TYPE_MIRACAST) {
                    if (mMiracastListener != null) {
                        mMiracastListener.onRtcError(rtcError);
                    }
                } else {
                    showPushStreamRetryDialog();
                }
            } else if (rtcError != null) {
                int errorCode = rtcError.errCode;
                showPushStreamRetryDialog();
            }
        }
    }

    @Override
    public void onBye() {
        TLog.logd(TAG, "onBye");
        endLive();
        if (ControllerHelper.isRtcMic(mPushStreamDto)) {
            if (mOriginalOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewUtils.forceActivityOrientationPortrait(mActorRoomActivity);
            }
        }
    }

    @Override
    public void previewResult(boolean isSuccess) {

    }

    /**
     * Clears the preview fragments and the actor info before the countdown. The countdown gets no
     * completion callback, and the session start is timed separately by the handler.
     */
    private void playCountdownAnim() {
        mActorRoomActivity.removeAllFragments();
        mActorRoomActivity.hideActorInfoView();
        mActorRoomActivity.playCountdownAnim(null);
    }

    /**
     * activity onStart
     */
    public void onActivityStart() {
        // Listening only between start and stop means network callbacks arrive only while the
        // activity is visible.
        NetworkChangeManager.getInstance().registerListener(mActorRoomActivity, this);
        if (mSetupPipeline) {
            mLiveLinkMicManager.startPreview(true);
        }
    }

    /**
     * activity onResume
     */
    public void onActivityResume() {
        // Retries the first preview until permission is granted. While live, it refreshes biz info
        // so that a room the server no longer reports as live gets ended.
        if (!mHasPermission) {
            startPreviewAtFirstTime();
        }
        if (isLiving) {
            requestYKBizInfo(mOnResumeDataListener);
        }
    }

    /**
     * activity onPause
     */
    public void onActivityPause() {
    }

    /**
     * activity onStop
     */
    public void onActivityStop() {
        NetworkChangeManager.getInstance().unregisterListener(mActorRoomActivity, this);
        mLiveLinkMicManager.onActivityStop();
    }

    /**
     * activity onDestroy
     */
    public void onActivityDestroy() {
        // Removing every pending runnable drops a delayed session start, network rechecks and the
        // delayed first preview.
        mLiveLinkMicManager.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * activity onConfigurationChanged
     */
    public void onActivityConfigurationChanged(Configuration newConfig) {
        mLiveLinkMicManager.onActivityConfigurationChanged(newConfig);
    }

    /**
     * activity onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the manager first. The flag is assigned inside the condition,
        // and the first preview is started after 100 ms only on the call where permission changes
        // to granted.
        mLiveLinkMicManager.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!mHasPermission) {
            if ((mHasPermission = mActorRoomActivity.isCheckPermissionBeforeInit())) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPreviewAtFirstTime();
                    }
                }, 100);
            }
        }
    }

    /**
     * activity onBackPressed
     */
    public boolean onBackPressed() {
        // Returning false lets the activity handle back normally while not live. Otherwise the
        // exit dialog takes over and the press is consumed.
        if (!isLiving) {
            return false;
        }

        ControllerHelper.showExitDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                endLive();
                // The report tags landscape as fplayer and anything else as aplayer, and sends it
                // together with the live id, screen id and user id.
                String orientation = LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer";
                YKLiveService.getService(UTService.class).bo_end(getLiveId(), getScreenId(), "live", orientation, YKLiveService.getService(UserCenterService.class).getYkUid());
            }
        });

        return true;
    }

    /**
     * Only biz info is saved. A serialization error is caught and logged, so saving never throws
     * from here.
     */
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.putSerializable("biz_info", mBizInfo);
            com.youku.youkulive.utils.MyLog.i(TAG, "onSaveInstanceState biz_info success");
        } catch (Exception e) {
            e.printStackTrace();
            com.youku.youkulive.utils.MyLog.e(TAG, "onSaveInstanceState Exception");
        }

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only a non-null saved value replaces mBizInfo. handleYKBizInfo is not run again, so
        // fields derived from it, such as live id, categories and gears, are not restored here.
        GetBizInfo.Result.DataData tempBizInfo = (GetBizInfo.Result.DataData) savedInstanceState.getSerializable("biz_info");
        if (tempBizInfo != null) {
            mBizInfo = tempBizInfo;
            com.youku.youkulive.utils.MyLog.e(TAG, "onRestoreInstanceState bizinfo success");
        }
    }

    /**
     * NET CHANGED
     */
    @Override
    public void onChangeNoNetwork() {
        com.youku.youkulive.utils.MyLog.i(TAG, "onChangeNoNetwork  invoke");
        // Rechecks after 6000 ms and shows the dialog only if the device is still offline, so
        // short drops are ignored. This runs whether or not the room is live.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtil.isNetworkConnected(mActorRoomActivity)) {
                    showNoNetworkDialog();
                    com.youku.youkulive.utils.MyLog.e("YKLiveRequesting", TAG, "无网络，网络连接失败，请稍后再试");
                }
            }
        }, 6000);
    }

    @Override
    public void onChangeWifi() {
        com.youku.youkulive.utils.MyLog.i(TAG, "onChangeWifi  invoke");
        netChange();
    }

    @Override
    public void onChangeMobile() {
        com.youku.youkulive.utils.MyLog.i(TAG, "onChangeMobile  invoke");
        // The data-usage toast appears only while live. The biz-info refresh still follows.
        if (isLiving) {
            ToastUtil.showCenterToast(mActorRoomActivity, "您正在使用移动网络，将消耗流量");
        }
        netChange();
    }

    /**
     * Off air, a network change is only logged. While live, biz info is refreshed after
     * DELAY_NET_CHANGED so the server status decides whether to continue or end.
     */
    private void netChange() {
        if (!isLiving) {
            com.youku.youkulive.utils.MyLog.i(TAG, "netChange but not living");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestYKBizInfo(mOnNetChangeDataListener);
                }
            }, DELAY_NET_CHANGED);
        }
    }

    /**
     * A liveStatus of 1 continues. Any other status, including null, ends the live, unless the
     * no-network dialog is on screen. The no-network retry clears that dialog handle first, so its
     * own refresh can end the live.
     */
    private OnRequestDataListener mOnNetChangeDataListener = new OnRequestDataListener() {
        @Override
        public void onResultBizInfo(GetBizInfo.Result.DataData bizInfo) {
            if (bizInfo.liveStatus != null && bizInfo.liveStatus == 1) {
                continuePushStream();
            } else {
                if (mNoNetworkDialog == null || !mNoNetworkDialog.isShowing()) {
                    endLive();
                }
            }
        }
    };

    public interface OnRequestDataListener {
        void onResultBizInfo(GetBizInfo.Result.DataData bizInfo);
    }

    /**
     * Ends the live 1000 ms later only when a status is present and differs from 1. A null status
     * leaves the broadcast running.
     */
    private OnRequestDataListener mOnResumeDataListener = new OnRequestDataListener() {
        @Override
        public void onResultBizInfo(GetBizInfo.Result.DataData bizInfo) {
            if (bizInfo.liveStatus != null && bizInfo.liveStatus != 1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endLive();
                    }
                }, 1000);
            }
        }
    };

    private void continuePushStream() {
        // Each guard stops here while its dialog is visible, leaving that dialog's own buttons in
        // control.
        if (mNoNetworkDialog != null && mNoNetworkDialog.isShowing()) {
            com.youku.youkulive.utils.MyLog.i(TAG, "no network dialog showing and return");
            return;
        }

        if (mRePushDialog != null && mRePushDialog.isShowing()) {
            com.youku.youkulive.utils.MyLog.i(TAG, "no network dialog showing and return");
            return;
        }

        if (mLiveResumeDialog != null && mLiveResumeDialog.isShowing()) {
            com.youku.youkulive.utils.MyLog.i(TAG, "no liveresume dialog showing and return");
            return;
        }
    }

    public boolean hasDoLivePermission() {
        // Returns the cached flag when true. Otherwise it asks the activity, and gives false when
        // there is no activity.
        return mHasPermission ? true : mActorRoomActivity != null ? mActorRoomActivity.hasDoLivePermission() : false;
    }

    public Dialog showLiveResumeDialog() {
        // Continuing requests push info with the countdown, which leads to a new session start.
        // Ending calls requestSaasEnd in recovery mode, so the current fragment stays. The dialog
        // is returned so the caller can dismiss it.
        mLiveResumeDialog = ControllerHelper.showLiveResumeDialog(
                mActorRoomActivity,
                new YKLiveDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSassPushStreamInfo(mLiveId, true);
                    }
                }, new YKLiveDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSaasEnd(mLiveId, true);
                    }
                });
        return mLiveResumeDialog;
    }

    private Dialog showPushStreamRetryDialog() {
        // Each call builds a new dialog and replaces the stored handle. The retry requests push
        // info without the countdown, so no new session start is posted.
        mRePushDialog = ControllerHelper.showPushStreamRetryDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                requestSassPushStreamInfo(mLiveId, false);
            }
        });
        return mRePushDialog;
    }

    private void showNoNetworkDialog() {
        mNoNetworkDialog = ControllerHelper.showNoNetworkDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                // The handle is cleared before the refresh, so mOnNetChangeDataListener no longer
                // sees this dialog as showing and may end the live.
                mNoNetworkDialog = null;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Error mode true makes a further failure reopen this dialog.
                        requestYKBizInfo(mOnNetChangeDataListener, true);
                    }
                }, 1000);
            }
        });
    }

    public boolean isLiving() {
        return isLiving;
    }


    /**
     * Screen recording writes the screen slot. Show and miracast both write the show slot.
     */
    public void setLiveCategory(GetBizInfo.Result.DataDataModeCategory category) {
        if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            mScreenCapCategory = category;
        } else {
            mShowLiveCategory = category;
        }
    }

    /**
     * The value becomes the new restore point and is also applied to the current category's gear.
     */
    public void setLiveDefinition(Integer definition) {
        mLastGear = definition;
        if (getCurrentCategory() != null) {
            getCurrentCategory().gear = definition;
        }
    }

    public void setLiveTitle(String liveTitle) {
        this.mLiveTitle = liveTitle;
    }

    /**
     * Both the 16:9 and the 1:1 cover URLs must be non-empty.
     */
    private boolean hasThreeImages() {
        return (!TextUtils.isEmpty(mLiveCoverW16H9Url)) && (!TextUtils.isEmpty(mLiveCoverW1H1Url));
    }

    public boolean hasCoverImages() {
        return (!TextUtils.isEmpty(mLiveCoverW16H9Url)) && (!TextUtils.isEmpty(mLiveCoverW1H1Url));
    }

    public void setLiveCoverW16H9Url(String liveCoverUrl) {
        this.mLiveCoverW16H9Url = liveCoverUrl;
    }

    public String getLiveCoverW16H9Url() {
        return mLiveCoverW16H9Url;
    }

    public String getLiveCoverW9H16Url() {
        return mLiveCoverW9H16Url;
    }

    public void setLiveCoverW9H16Url(String liveCoverUrl) {
        this.mLiveCoverW9H16Url = liveCoverUrl;
    }

    public String getLiveCoverW1H1Url() {
        return mLiveCoverW1H1Url;
    }

    public void setLiveCoverW1H1Url(String liveCoverUrl) {
        this.mLiveCoverW1H1Url = liveCoverUrl;
    }

    public List<GetBizInfo.Result.DataDataModeCategory> getCategories() {
        // Miracast, like show, returns the camera list.
        return mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD ? mScreenCapCategories : mShowLiveCategories;
    }

    public GetBizInfo.Result.DataDataModeCategory getLiveCategory() {
        // Miracast reads the show slot here, while getCurrentCategory gives it the screen slot.
        return mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD ? mScreenCapCategory : mShowLiveCategory;
    }

    public String getLiveTitle() {
        return mLiveTitle;
    }

    public String getLiveId() {
        // An id of 0 gives an empty string. For example, 0 gives "" and 42 gives "42".
        return mLiveId == 0 ? "" : String.valueOf(mLiveId);
    }

    public long getScreenId() {
        return mScreenId;
    }

    public List<GetBizInfo.Result.GearDes> getGearDesList() {
        return mGearDesList;
    }

    public GetBizInfo.Result.GearDes getGearDes(int gear) {
        // Null when no map has been built, when it is empty, or when the gear has no entry.
        return (mGearDesMap != null && mGearDesMap.size() > 0) ? mGearDesMap.get(gear) : null;
    }

    public String getGearDesName(int gear) {
        // Null when there is no map or it is empty. An empty string when the map exists but lacks
        // the gear. For example, with gears {1, 3}, gear 2 gives "".
        String gearDesName = null;
        if (mGearDesMap != null && mGearDesMap.size() > 0) {
            GetBizInfo.Result.GearDes gearDes = mGearDesMap.get(gear);
            gearDesName = gearDes == null ? "" : gearDes.gearName;
        }
        return gearDesName;
    }

    public boolean isAuth() {
        return mAuth;
    }

    public boolean isShowAddGoodsEntrance() {
        return mIsShowAddGoodsEntrance;
    }

    /**
     * Unboxes mPugc, which stays null until biz info has been handled, so call this only after
     * requestYKBizInfo has succeeded.
     */
    public int isPugc() {
        return mPugc;
    }

    public GetBizInfo.Result.DataData getBizInfo() {
        return mBizInfo;
    }

    public int getCategoryId() {
        // -1 when the active slot or its id is missing. Only show uses the show slot, and every
        // other type, miracast included, uses the screen slot.
        int categoryId = -1;
        if (LiveShowType.LIVE_TYPE_SHOW.equals(mLiveType)) {
            if (mShowLiveCategory != null && mShowLiveCategory.categoryId != null) {
                categoryId = mShowLiveCategory.categoryId;
            }
        } else {
            if (mScreenCapCategory != null && mScreenCapCategory.categoryId != null) {
                categoryId = mScreenCapCategory.categoryId;
            }
        }
        return categoryId;
    }

    public GetBizInfo.Result.DataDataModeCategory getCurrentCategory() {
        // Every type other than show, miracast included, uses the screen-capture category. The
        // gear reset, definition and push parameters all go through this method.
        return LiveShowType.LIVE_TYPE_SHOW.equals(mLiveType) ? mShowLiveCategory : mScreenCapCategory;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setMarketingState(boolean isChecked) {
        mMarketingState = isChecked;
    }

    public boolean getMarketingState() {
        return mMarketingState;
    }

    public interface OnShowAddGoodsEntranceListener {
        void onShowAddGoodsEntrance(boolean isShow);
    }

    public interface OnMarketingStateListener {
        void onStateChange(boolean state);
    }

    public interface OnModifyMarketingStateListener {
        void onMarketingStateChange(boolean success);
    }

    public interface IDentificationCallback {
        void onResult(boolean isSingleGear);
    }

    public boolean setupScreenRecorder(MediaProjection mediaProjection) {
        // False when there is no manager or the projection was refused, which
        // onRecordPermissionResult turns into an error toast.
        if (mLiveLinkMicManager == null || mediaProjection == null) {
            return false;
        }
        mLiveLinkMicManager.setMediaProjection(mediaProjection);
        return true;
    }

    /**
     * Switches the engine's biz type at once with the same 0, 1, 2 mapping as startEngine. Only
     * show and screen record are recorded as the previous type.
     */
    public void setLiveType(LiveShowType liveType) {
        mLiveType = liveType;
        if (mLiveLinkMicManager != null) {
            if (LiveShowType.LIVE_TYPE_SHOW.equals(liveType)) {
                mPreviousLiveType = liveType;
                mLiveLinkMicManager.switchLiveBizType(0);
            } else if (LiveShowType.LIVE_TYPE_SCREEN_RECORD.equals(liveType)) {
                mPreviousLiveType = liveType;
                mLiveLinkMicManager.switchLiveBizType(1);
            } else if (LiveShowType.LIVE_TYPE_MIRACAST.equals(liveType)) {
                mLiveLinkMicManager.switchLiveBizType(2);
            }
        }
    }

    public LiveShowType getLiveType() {
        return mLiveType;
    }

    public void setScreenRotation(int screenRotation) {
        if (mLiveLinkMicManager != null) {
            mLiveLinkMicManager.setScreenRotation(screenRotation);
        }
    }

    public void setMicPhoneVolumn(int micPhoneVolumn) {
        if (mLiveLinkMicManager != null) {
            mLiveLinkMicManager.setMicPhoneVolumn(micPhoneVolumn);
        }
    }

    public void setScreenFillModel(Typedefs.YKMFE_VIEW_FILL_MODE fillModel) {
        if (mLiveLinkMicManager != null) {
            mLiveLinkMicManager.setScreenFillModel(fillModel);
        }
    }

    public void resetCurrentGear() {
        // Puts back the gear recorded in mLastGear, for example after a definition choice is
        // cancelled.
        if (getCurrentCategory() != null) {
            getCurrentCategory().gear = mLastGear;
        }
    }

    public void resumeLiveType() {
        // Restores only the field. The engine's biz type is not switched back here.
        mLiveType = mPreviousLiveType;
    }

    public void setOnSaasEndListener(OnSaasEndListener lis) {
        this.mOnSaasEndListener = lis;
    }

    public PushStreamInfo2.Result.DataData getPushStreamInfoJson() {
        // Null until a push-info request succeeds, and null again after a successful end.
        return mPushStreamDataData;
    }


    public void setStickerBitmap(Bitmap stickerBitmap) {
        if (mLiveLinkMicManager != null) {
            mLiveLinkMicManager.setStickerBitmap(stickerBitmap);
        }
    }

    public void setStikcerPostion(int x, int y, int width, int height) {
        if (mLiveLinkMicManager != null) {
            mLiveLinkMicManager.setStikcerPostion(x, y, width, height);
        }
    }

    public void callToSetActorShowBg(Bitmap viewBitMap) {
        if (mLiveLinkMicManager != null) {
            mLiveLinkMicManager.callToSetActorShowBg(viewBitMap);
        }
    }

    public boolean isBgLiveType() {
        return mLiveLinkMicManager != null ? mLiveLinkMicManager.isVideoBgLiveType() : false;
    }

    public void setScanMiracastListener(IScanMiracastListener listener) {
        mMiracastListener = listener;
    }


    /**
     * Page views are reported only for show and screen record. Miracast reports nothing.
     */
    public void reportLiveshowPageAppear() {
        com.youku.youkulive.utils.MyLog.d("preshow_report", "APP reportPageAppear");
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, getPageName(), getSpmAB());
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, getPageName(), getSpmAB());
        }
    }

    public void reportLiveshowPageDisAppear() {
        com.youku.youkulive.utils.MyLog.d("preshow_report", "DIS  reportPageDisAppear");
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, getPageName(), getSpmAB());
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, getPageName(), getSpmAB());
        }
    }

    public void reportPreshowPageAppear() {
        com.youku.youkulive.utils.MyLog.d("preshow_report", "APP reportPageAppear");
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, getPageName(), getSpmAB());
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, getPageName(), getSpmAB());
        }
    }

    public void reportPreshowPageDisAppear() {
        com.youku.youkulive.utils.MyLog.d("preshow_report", "DIS  reportPageDisAppear");
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, getPageName(), getSpmAB());
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, getPageName(), getSpmAB());
        }
    }

    /**
     * The spm is the page's A.B prefix plus previewbtn.start.
     */
    public void reportStartLiveBtnExpose() {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpmAB() + ".previewbtn.start");
        YKLiveService.getService(UTService.class).reportExpose(getPageName(), "recorderpreview_display", map);
    }

    public void reportStartLiveBtnClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpmAB() + ".previewbtn.start");
        String arg1 = null;
        // The event name depends on type. For miracast it stays null.
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            arg1 = "pgclivepreview_home_start_click";
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            arg1 = "recorderpreview_home_start_click";
        }
        YKLiveService.getService(UTService.class).reportClick(getPageName(), arg1, map);
    }

    /**
     * The title and category clicks are sent through reportExpose, with the same type-based event
     * names.
     */
    public void reportCoverBtnClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpmAB() + ".previewbtn.title");
        String arg1 = null;
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            arg1 = "pgclivepreview_home_title_click";
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            arg1 = "recorderpreview_home_title_click";
        }
        YKLiveService.getService(UTService.class).reportExpose(getPageName(), arg1, map);
    }

    public void reportCategoryBtnClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpmAB() + ".previewbtn.classify");
        String arg1 = null;
        if (mLiveType == LiveShowType.LIVE_TYPE_SHOW) {
            arg1 = "pgclivepreview_home_classify_click";
        } else if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            arg1 = "recorderpreview_home_classify_click";
        }
        YKLiveService.getService(UTService.class).reportExpose(getPageName(), arg1, map);
    }

    /**
     * Every type except screen recording, miracast included, gets the live-preview page name.
     */
    public String getPageName() {
        return mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD ? "page_pgc_recorderpreview" : "page_pgc_livepreview";
    }

    /**
     * The spm prefix follows the same split as the page name.
     */
    public String getSpmAB() {
        return mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD ? "pgclive.pgcrecorderpreview" : "pgclive.pgclivepreview";
    }
}
