/*
 * Runs the overlay of the streamer's live room screen: it inflates the overlay views, wires the
 * bottom bar, the close button and the beauty panel, and turns pushed room messages into UI
 * updates. dispatchReceiveMessage sorts each incoming Message by kind and routes it to the chat,
 * like, gift, follow, entry, viewer count, avatar bubble and follower handlers, several of which
 * post their work through the shared mHandler. Widget configuration arrives through
 * onWidgetsInfoUpdate, which stores the room, the screen and the widget list so
 * processWidgetsInfoUpdate can reveal the chat, like and gift views and supply the IDs later used
 * to send chat and fetch gift config. Chat and gift handling share mLastChatMsgType, the last-gift
 * fields and giftComboCount, which together merge repeated single gifts into one chat line.
 * onActivityCreated must run before onStart and onResume, because it creates the clear-screen
 * helper and the keyboard height provider that those callbacks use.
 */
package com.youku.youkulive.room.actor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.downloader.Downloader;
import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.ailp.AILPChatListYoukuAdapterNew;
import com.youku.live.animation.AnimationError;
import com.youku.live.animation.AnimationFileType;
import com.youku.live.animation.AnimationView;
import com.youku.live.animation.IAnimationCallback;
import com.youku.live.interactive.gift.view.GiftTrackContainerView;
import com.youku.live.resource.YKLResouceManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.api.mtop.youku.live.com.UserList;
import com.youku.youkulive.api.mtop.youku.live.interact.chat.room.Chat;
import com.youku.youkulive.api.mtop.youku.live.interact.platform.widgetInitInfo.Get;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetShareInfo;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.room.bean.ArgAttention;
import com.youku.youkulive.room.bean.ArgBubbleUserList;
import com.youku.youkulive.room.bean.ArgChat;
import com.youku.youkulive.room.bean.ArgDig;
import com.youku.youkulive.room.bean.ArgEnterRoom;
import com.youku.youkulive.room.bean.ArgGift;
import com.youku.youkulive.room.bean.ArgUserAttention;
import com.youku.youkulive.room.bean.ArgUserCount;
import com.youku.youkulive.room.bean.GiftTrackExtraBean;
import com.youku.youkulive.room.bean.Message;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.controller.ChatRoomController;
import com.youku.youkulive.room.dialog.GoldTotalDialog;
import com.youku.youkulive.room.dialog.LiveToolsDialog;
import com.youku.youkulive.room.dialog.ShareDialog;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.room.util.AnimResourceUtils;
import com.youku.youkulive.room.util.ChatMessageUtils;
import com.youku.youkulive.room.util.ControllerHelper;
import com.youku.youkulive.room.widgets.ActorBottomView;
import com.youku.youkulive.room.widgets.ActorHotView;
import com.youku.youkulive.room.widgets.chatinput.ChatInputDialog;
import com.youku.youkulive.room.widgets.clearscreen.ClearScreenHelper;
import com.youku.youkulive.room.widgets.clearscreen.FrameRootView;
import com.youku.youkulive.room.widgets.clearscreen.IClearEvent;
import com.youku.youkulive.room.widgets.favor.FavorLayout;
import com.youku.youkulive.room.widgets.keyboard.KeyboardHeightObserver;
import com.youku.youkulive.room.widgets.keyboard.KeyboardHeightProvider;
import com.youku.youkulive.room.widgets.userlist.UserListView;
import com.youku.youkulive.sdk.InteractController;
import com.youku.youkulive.sdk.StreamerClientController;
import com.youku.youkulive.sdk.constants.InteractType;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.service.net.IGeneralCallback;
import com.youku.youkulive.uikit.dialog.DialogUtil;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 主播直播间
 */
public class ShowActorFragment extends Fragment implements ChatRoomController.Delegate, KeyboardHeightObserver, ActorRoomActivity.OnCountdownListener,
        ActorRoomController.OnRequestDataListener, LiveToolsDialog.OnBeautyItemClickListener, ActorHotView.onRankListClickListener,
        ControllerHelper.OnUserFansListener {
    private static final String TAG = "ShowActorFragment";
    /**
     * Widget entries picked out of mWidgetList by processWidgetsInfoUpdate; the chat entry
     * supplies the app and instance IDs in testSendChat, and the like entry supplies the praise
     * image and its width.
     */
    private Get.Result.DataWidget mDataWidgetGift;
    private Get.Result.DataWidget mDataWidgetDig;
    private Get.Result.DataWidget mDataWidgetChat;
    /**
     * Room and screen IDs set only by onWidgetsInfoUpdate; they stay null until it runs, and
     * testSendChat sends 0 while the chat widget or the screen ID is missing.
     */
    private Long mRoomId;
    private Long mScreenId;
    /**
     * processWidgetsInfoUpdate runs both from onCreateView and from onWidgetsInfoUpdate, so
     * whichever of view creation and widget arrival happens second is the call that applies the
     * list to the views.
     */
    private List<Get.Result.DataWidget> mWidgetList;

    private ActorRoomController mActorRoomController;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Built lazily by popUpBeautySettingView around the activity's beauty view and reused on every
     * later beauty click.
     */
    private PopupWindow mPopWindow;

    private FrameLayout mRootView;
    private UserListView mUserListView;
    private FrameRootView mFrameRootView;//用于滑动清屏
    private FavorLayout mPraiseView;
    private ActorHotView mActorHotView;
    private RelativeLayout mInteractView;
    private GiftTrackContainerView mGiftTrackContainer;
    private AILPChatListYoukuAdapterNew mChatListView;
    private ActorBottomView mActorBottomView;
    /**
     * Created in initViewData, so it is null until onActivityCreated; every clear-screen wrapper
     * below checks for null and does nothing in that case.
     */
    private ClearScreenHelper mClearScreenHelper;
    private AnimationView mAnimationView;//礼物动画
    private View mBottomSpace;
    private View mCloseBtn;//结束直播按钮
    /**
     * Replaced by a new dialog on each showChatInputDialog call; hideChatInputDialog closes only
     * the most recent one.
     */
    private ChatInputDialog mChatInputDialog;
    private ActorRoomActivity mActorRoomActivity;
    private String mLiveRoomName = ""; //直播间名称

    //最后一个被添加的消息类型
    private String mLastChatMsgType = "NONE";
    /**
     * Set on the first onPause and never reset in this class, so after the first trip to the
     * background every onStart logs the return and every onResume while live re-requests biz info.
     */
    boolean isOnPauseFlag = false;

    /**
     * Last total like count that was drawn; onDigUpdate passes only the difference from it to the
     * heart animation.
     */
    private int lastDigCount = 0;

    /**
     * Sender, gift and anchor of the previous gift chat line, plus the running multiplier;
     * together they decide whether the next single gift rewrites that line instead of adding a new
     * one.
     */
    private String mLastGiftUserId = "";
    private String mLastGiftId = "";
    private String mLastGiftAnchorId = "";
    private int giftComboCount = 1;
    /**
     * True while a full-screen gift animation plays, so testSendGiftBig drops new animations
     * rather than interrupting the current one.
     */
    private boolean mGiftBigAnimationPlaying = false;

    public static ShowActorFragment newInstance() {
        return new ShowActorFragment();
    }

    /**
     * Last keyboard height after clamping; onKeyboardHeightChanged acts only when the new value
     * differs from it.
     */
    private int mKeyboardHeight = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; message and network
     * callbacks post their view changes through it.
     */
    private Handler mHandler = new Handler();// 统一使用此handler

    /**
     * The name is passed to the share-info request in showShareDialog and stays empty until this
     * is called.
     */
    public void setLiveRoomName(String name) {
        mLiveRoomName = name;
    }

    @Override
    public void onAttach(Context context) {
        // Casting the host to ActorRoomActivity means attaching to any other activity throws
        // ClassCastException; the downloader and resource manager are initialised with this
        // context on every attach.
        super.onAttach(context);
        mActorRoomActivity = (ActorRoomActivity) context;
        Downloader.init(context);
        YKLResouceManager.getInstance().init(context, "youku", true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's own layout params from the XML are not
        // applied and the container decides its size.
        mRootView = (FrameLayout) inflater.inflate(R.layout.yklive_fragment_show_actor, null);
        mFrameRootView = (FrameRootView) mRootView.findViewById(R.id.mFrameRootView);
        mInteractView = (RelativeLayout) mRootView.findViewById(R.id.mInteractView);
        mPraiseView = (FavorLayout) mRootView.findViewById(R.id.view_praise);
        mActorHotView = (ActorHotView) mRootView.findViewById(R.id.mActorHotView);
        mActorHotView.setOnClickRankListListener(this);
        mGiftTrackContainer = (GiftTrackContainerView) mRootView.findViewById(R.id.mGiftTrackContainerView);
        mChatListView = (AILPChatListYoukuAdapterNew) mRootView.findViewById(R.id.mAILPChatListYoukuAdapterNew);
        mActorBottomView = (ActorBottomView) mRootView.findViewById(R.id.mActorBottomView);
        mAnimationView = (AnimationView) mRootView.findViewById(R.id.mAnimationView);
        mBottomSpace = mRootView.findViewById(R.id.mBottomSpace);
        mCloseBtn = mRootView.findViewById(R.id.mCloseBtn);
        mUserListView = (UserListView) mRootView.findViewById(R.id.yk_userlist);
        // Applies any widget list that arrived before the views existed; the fields it writes into
        // are non-null from here on.
        processWidgetsInfoUpdate();
        // Makes the gift animation view as tall as the screen is wide: on a 1080-pixel-wide screen
        // its height becomes 1080, and match-parent width params are created if the layout
        // supplied none.
        ViewGroup.LayoutParams anim_lp = mAnimationView.getLayoutParams();
        int width = UiUtils.getScreenWidth(mActorRoomActivity);
        if (anim_lp == null) {
            anim_lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        } else {
            anim_lp.height = width;
        }
        mAnimationView.setLayoutParams(anim_lp);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views exist; initViewData must run here because it
        // builds the clear-screen helper used by onStart and onResume, and the controller must be
        // fetched before the live ID is read below.
        LiveTagManager.getInstance().setLiveTag(getTag());
        mActorRoomActivity.hideActorInfoView();
        mActorRoomController = mActorRoomActivity.getActorRoomController();
        initViewData();
        // The provider is started three seconds later from the root view's queue; onResume and
        // onPause attach and detach this fragment as its observer in the meantime.
        keyboardHeightProvider = new KeyboardHeightProvider(mActorRoomActivity);
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        }, 3 * 1000);
        mActorHotView.setRoomId(mActorRoomController.getLiveId());
        // Loads the initial viewer list and the follower count once; later changes arrive through
        // pushed messages in dispatchReceiveMessage.
        requestUserList();
        requestFans();
        mActorHotView.updateRoomId(mActorRoomController.getLiveId());
    }

    //请求用户粉丝数量
    private void requestFans() {
        // Fetched only for a logged-in user; the count comes back through onUserFansListener.
        if (LFLoginManager.getInstance().isLogin()) {
            ControllerHelper.requestUserFans(mActorRoomActivity, this);
        }
    }

    private void requestUserList() {
        // Requests the viewer list with arguments 1 and 50; on success the total drives the count
        // label and the list is converted to JSON and parsed back into a fastjson JSONArray for
        // UserListView. Parse errors are caught and printed, and failures leave the list as it
        // was.
        StreamerClientController.requestUserList(new UserList
                        .Parameter().pushData(mActorRoomController.getLiveId(), 1, 50),
                new GeneralCallback<UserList.Result>() {
                    @Override
                    public void onSuccess(UserList.Result result) {
                        try {
                            if (result != null && result.data != null) {
                                long userCount = result.data.userCount;
                                showOnlineNumber(String.valueOf(userCount));
                                JSONArray userList = JSONArray.parseArray(JSON.toJSONString(result.data.result));
                                showUserList(userList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only logs the return from background; the actual re-fetch happens in onResume.
        if (isOnPauseFlag) {
            MyLog.e("YKLiveRequesting", TAG, "后台回到前台");
        }
        // Page tracking starts here and stops in onStop with the same page name and key, so each
        // visible stretch is counted as one page view.
        YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, "page_zhiboz", "a2hd3.12642753");
        // Paired with unBindClearScreen in onStop; on the very first start the helper already
        // exists because onActivityCreated runs before onStart.
        bindClearScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, "page_zhiboz", "a2hd3.12642753");
        unBindClearScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swiping and keyboard observation are active only while resumed, so keyboard changes in
        // the background do not move views.
        setSlideEnabled(true);
        keyboardHeightProvider.setKeyboardHeightObserver(this);

        // After a trip to the background while still live, asks the controller for biz info;
        // onResultBizInfo ends the live if the reported status is 2.
        if (mActorRoomController != null && mActorRoomController.isLiving() && isOnPauseFlag) {
            mActorRoomController.requestYKBizInfo(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.e("YKLiveRequesting", TAG, "切换后台");
        setSlideEnabled(false);
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        isOnPauseFlag = true;
    }

    @Override
    public void onDestroy() {
        // The provider was created in onActivityCreated, so that must have run; it is closed
        // before the superclass tears the fragment down.
        keyboardHeightProvider.close();
        super.onDestroy();
    }

    /**
     * 滑动清屏
     */
    private void bindClearScreen() {
        // The gift animation, the hot view and the interaction area are the views the helper moves
        // on a swipe; unBindClearScreen passes the same three, so the two arrays must stay in
        // step.
        if (mClearScreenHelper != null) {
            View[] clearViews = {mAnimationView, mActorHotView, mInteractView};
            mClearScreenHelper.bind(clearViews);
            mClearScreenHelper.setIClearEvent(new IClearEvent() {
                @Override
                public void onClearEnd() {
                    MyLog.i(TAG, "滑出屏幕了...");
                }

                @Override
                public void onRecovery() {
                    MyLog.i(TAG, "重回屏幕了...");
                }
            });
        }
    }

    public void setSlideEnabled(boolean enabled) {
        if (mClearScreenHelper != null) {
            mClearScreenHelper.setSlideEnabled(enabled);
        }
    }

    public void clearScreen() {
        if (mClearScreenHelper != null) {
            mClearScreenHelper.clearScreen();
        }
    }

    private void unBindClearScreen() {
        if (mClearScreenHelper != null) {
            View[] clearViews = {mAnimationView, mActorHotView, mInteractView};
            mClearScreenHelper.unbind(clearViews);
        }
    }

    //消息变化显示
    private void onChatUpdate(AILPChatBean bean, String type, boolean isCombo) {
        // Combo mode rewrites the newest chat line, while a normal add appends one and resets
        // giftComboCount to 1 so the next merged gift counts from 2. The type is recorded for
        // onGiftMessageUpdate and the enter-room branch, and the list view itself is the lock
        // shared with onGiftMessageUpdate.
        if (mChatListView == null || bean == null) {
            return;
        }
        mLastChatMsgType = type;
        synchronized (mChatListView) {
            if (isCombo) {
                mChatListView.updateLastMessage(bean);
            } else {
                giftComboCount = 1;
                mChatListView.addMessage(bean);
            }
        }
    }

    //点赞数更新
    private void onDigUpdate(long newestDigCount) {
        if (mPraiseView != null) {
            // Negative totals clamp to 0 and only growth since the last call is drawn: totals 40
            // then 55 add 15 hearts, and a drop from 55 to 50 passes -5 to addFavor. Totals above
            // Integer.MAX_VALUE wrap in the cast to int.
            int count = (int) newestDigCount;
            if (count <= 0) {
                count = 0;
            }
            int data = count - lastDigCount;
            mPraiseView.addFavor(data);
            lastDigCount = count;
        }
    }


    private void onDocUpdate(List<String> list) {
    }

    //礼物轨道
    private void onGiftUpdate(List<ArgGift> list) {
        // Each non-null gift is converted once and used twice: fetchGiftTrack completes it and
        // posts it to the track container with its popularity on the hot view, and
        // onGiftMessageUpdate shows it as a chat line straight after the request is issued, using
        // whatever name the data holds at that moment.
        if (list != null) {
            for (ArgGift bean : list) {
                if (bean == null) {
                    continue;
                }
                GiftTrackExtraBean data = bean.formatTo();

                // 补全礼物图标、名称及动画配置
                fetchGiftTrack(data, new IGeneralCallback<GiftTrackExtraBean>() {
                    @Override
                    public void onSuccess(final GiftTrackExtraBean trackData) {
                        final Handler h = mHandler;
                        if (mGiftTrackContainer != null && h != null) {
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    mGiftTrackContainer.addGiftTrackData(trackData);
                                    mActorHotView.setCoinText(trackData.popularity);
                                }
                            });
                        }
                    }

                    // A failed config request drops the track entry without notice; the chat line
                    // below is still shown.
                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });

                // 礼物消息展示
                onGiftMessageUpdate(data);
            }
        }
    }

    private void onGiftMessageUpdate(GiftTrackExtraBean data) {
        // Gifts without a name or a sender are not shown in chat, and neither are those whose
        // count is empty or "0".
        if (data == null || TextUtils.isEmpty(data.giftName) || TextUtils.isEmpty(data.userName)) {
            return;
        }
        if (TextUtils.isEmpty(data.giftNum) || "0".equals(data.giftNum)) {
            return;
        }

        // If the last chat line was not a gift, the previous gift is forgotten, so a combo never
        // merges across other kinds of message.
        if (!"sendGift".equals(mLastChatMsgType)) {
            mLastGiftUserId = "";
            mLastGiftId = "";
            mLastGiftAnchorId = "";
            giftComboCount = 1;
        }

        synchronized (mChatListView) {
            // 同一用户连续赠送单个相同礼物时，合并评论列表消息
            if (mLastGiftUserId.equals(data.userId) && mLastGiftId.equals(data.giftId) && mLastGiftAnchorId.equals(data.anchorId) && "1".equals(data.giftNum)) {
                // Pre-increment, so the first merge turns the counter from 1 into 2; the suffix is
                // written into the shared data object's name.
                data.giftName = data.giftName + "x" + (++giftComboCount);
                onChatUpdate(ChatMessageUtils.converse2ChatBean(data), "sendGift", true);
            } else {
                onChatUpdate(ChatMessageUtils.converse2ChatBean(data), "sendGift", false);
            }
            // Updated on both paths so the next gift is compared against this one.
            mLastGiftId = data.giftId;
            mLastGiftUserId = data.userId;
            mLastGiftAnchorId = data.anchorId;
        }
    }

    // 适配赠送礼物的获取更详细的信息的接口
    private void fetchGiftTrack(final GiftTrackExtraBean giftTrackBean, final IGeneralCallback<GiftTrackExtraBean> callback) {
        // Requests the room's gift config and fills the icon, the name and, when a show config
        // exists, the animation format and URL from the first entry whose ID matches. When nothing
        // matches, or the result is empty, the bean is still passed to onSuccess unchanged.
        com.youku.youkulive.api.mtop.youku.gift.config.Get.request(String.valueOf(mRoomId),
                new GeneralCallback<com.youku.youkulive.api.mtop.youku.gift.config.Get.Result>() {
            @Override
            public void onSuccess(com.youku.youkulive.api.mtop.youku.gift.config.Get.Result result) {
                if (result != null && result.data != null && result.data.giftList != null) {
                    for (com.youku.youkulive.api.mtop.youku.gift.config.Get.Result.Gift item : result.data.giftList) {
                        if (String.valueOf(item.id).equals(giftTrackBean.giftId)) {
                            giftTrackBean.giftIcon = item.icon120;
                            giftTrackBean.giftName = item.name;

                            if (item.showConfig != null) {
                                giftTrackBean.format = item.showConfig.format;
                                giftTrackBean.url = item.showConfig.url;
                            }
                            break;
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(giftTrackBean);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    // WidgetsInfo
    public void onWidgetsInfoUpdate(Long roomId, Long screenId, List<Get.Result.DataWidget> widgetList) {
        // Stores the configuration for later sends and views, then applies it at once if the views
        // are already inflated.
        mRoomId = roomId;
        mScreenId = screenId;
        mWidgetList = widgetList;

        processWidgetsInfoUpdate();
    }

    //区分 doc dig interactChat gift
    private void processWidgetsInfoUpdate() {
        // Only reveals views: a widget missing from a later list is not hidden again, and a later
        // entry of the same kind replaces an earlier one. The like entry's bizData is cast to
        // BizDataDig, so any other type there throws. Views are null-checked because this also
        // runs before onCreateView, and the user list gets the room and screen even when no widget
        // list has arrived.
        if (mWidgetList != null) {
            for (Get.Result.DataWidget item : mWidgetList) {
                if (item.isChat()) {
                    mDataWidgetChat = item;
                    if (mChatListView != null) {
                        mChatListView.setVisibility(View.VISIBLE);
                    }
                    if (mActorBottomView != null) {
                        mActorBottomView.showInputArea(true);
                    }
                } else if (item.isDig()) {
                    mDataWidgetDig = item;
                    Get.Result.BizDataDig bizData = (Get.Result.BizDataDig) mDataWidgetDig.bizData;
                    if (mPraiseView != null) {
                        mPraiseView.setVisibility(View.VISIBLE);
                        mPraiseView.setImg(bizData.dataUrl, bizData.dataWidth);
                    }
                } else if (item.isDoc()) {
                    // doc 组件无需处理
                } else if (item.isGift()) {
                    mDataWidgetGift = item;
                    if (mGiftTrackContainer != null) {
                        mGiftTrackContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (mUserListView != null) {
            mUserListView.setRoomInfo(mRoomId, mScreenId);
        }
    }

    private void initViewData() {
        // The helper swipes the frame root; both the bottom bar's close action and the top close
        // button go through onBackPressed's confirmation dialog.
        mClearScreenHelper = new ClearScreenHelper(mActorRoomActivity, mFrameRootView);
        mActorBottomView.setOnActorBottomListener(new ActorBottomView.OnActorBottomListener() {
            @Override
            public void onInputAreaClick() {
                showChatInputDialog();
            }

            @Override
            public void onCloseClick() {
                onBackPressed();
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }

            @Override
            public void onMoreClick() {
                YKLiveService.getService(UTService.class).bo_gengduo(mActorRoomController.getLiveId(),
                        mActorRoomController.getScreenId(),
                        "",
                        "live",
                        LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer",
                        YKLiveService.getService(UserCenterService.class).getYkUid());
                showLiveToolsDialog();
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (mActorRoomActivity.getBeautyView() != null) {
            // Tapping the beauty view's extend area dismisses the popup, and the popup's dismiss
            // listener then restores the overlay.
            FrameLayout extend_view = (FrameLayout) mActorRoomActivity.getBeautyView().findViewById(R.id.beauty_extend_view);
            extend_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                }
            });
        }
    }

    public void changeSrceenOrientationResult(boolean isFullScreen) {
        if (mClearScreenHelper != null) {
            // Switches the swipe-to-clear behaviour to match the orientation the host reports.
            mClearScreenHelper.setClearMode(isFullScreen ? "LANDSCAPE" : "PORTRAIT");
        }
    }

    //聊天布局
    private void showChatInputDialog() {
        // The chat button click is tracked before the dialog opens, with the player mode taken
        // from the current orientation.
        YKLiveService.getService(UTService.class).bo_chatbutton(mActorRoomController.getLiveId(),
                mActorRoomController.getScreenId(),
                "live",
                LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer",
                YKLiveService.getService(UserCenterService.class).getYkUid());

        // The soft keyboard is raised before the dialog is built; landscape picks the full-screen
        // input theme. The dialog gets the value 60 and a placeholder text, and submitted text is
        // trimmed, sent, and the dialog closed.
        ChatInputDialog.showSoftInputBox(mActorRoomActivity);
        int ori = mActorRoomActivity.getResources().getConfiguration().orientation;
        int theme = ori == Configuration.ORIENTATION_LANDSCAPE ? R.style.fullScreenInputDialog : R.style.customInputDialog;
        mChatInputDialog = new ChatInputDialog(mActorRoomActivity, theme, 60, "我来说两句", "", ori, new ChatInputDialog.OnInputCompleteListener() {
            @Override
            public void onTopicSend(String s) {
                MyLog.i(TAG, "ChatInputDialog onTopicSend topic= " + s);
            }

            @Override
            public void onInputComplete(CharSequence charSequence) {
                MyLog.i(TAG, "ChatInputDialog onInputComplete charSequence= " + charSequence.toString());
                sendContent(charSequence.toString().trim());
                hideChatInputDialog();
            }
        });
        mChatInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MyLog.i(TAG, "ChatInputDialog onCancel");
            }
        });
        mChatInputDialog.show();
    }

    private void hideChatInputDialog() {
        if (mChatInputDialog != null) {
            mChatInputDialog.close();
        }
    }

    //发送评论
    private void sendContent(String message) {
        // Input that is empty after trimming is dropped with neither tracking nor sending.
        if (!TextUtils.isEmpty(message)) {
            YKLiveService.getService(UTService.class).bo_chatsent(mActorRoomController.getLiveId(),
                    mActorRoomController.getScreenId(),
                    "live",
                    LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer",
                    YKLiveService.getService(UserCenterService.class).getYkUid());
            testSendChat(message);
        }
    }

    //直播间工具栏
    private void showLiveToolsDialog() {
        // The tools dialog reports beauty clicks back to onBeautyItemClick on this fragment.
        LiveToolsDialog dialog = new LiveToolsDialog(mActorRoomActivity);
        dialog.setRoomInfo(mActorRoomController.getLiveId(), mActorRoomController.getScreenId());
        dialog.setOnBeautyItemClickListener(this);
        dialog.show();
    }

    //分享弹出层
    private void showShareDialog() {
        // A missing or non-numeric live ID leaves the numeric ID at 0 and the text ID empty or as
        // read; the exception is swallowed so sharing still goes ahead.
        String liveId = "";
        Long resultLiveId = 0L;
        try {
            liveId = mActorRoomActivity.getActorRoomController().getLiveId();
            if (liveId == null)
                liveId = "";
            resultLiveId = Long.valueOf(liveId);
        } catch (Exception e) {
        }
        final String finalLiveId = liveId;
        GetShareInfo.request(resultLiveId, mLiveRoomName, new GeneralCallback<GetShareInfo.Result>() {
            @Override
            public void onSuccess(GetShareInfo.Result result) {
                // Each share field falls back to a fixed default when the response or that field
                // is missing; the fallback link is built from the text live ID, and the image
                // falls back to empty.
                ShareInfo shareInfo = new ShareInfo()
                        .setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                        .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                        .setTitle(result != null && result.data != null
                                && result.data.data != null
                                && result.data.data.name != null
                                ? result.data.data.name
                                : "优直播")
                        .setDescription(result != null && result.data != null
                                && result.data.data != null
                                && result.data.data.description != null
                                ? result.data.data.description
                                : "直播精彩世界")
                        .setUrl(result != null && result.data != null
                                && result.data.data != null
                                && result.data.data.url != null
                                ? result.data.data.url
                                : "http://share.live.example/live/ilproom?id=" + finalLiveId)
                        .setImageUrl(result != null && result.data != null
                                && result.data.data != null
                                && result.data.data.imgUrl != null
                                ? result.data.data.imgUrl
                                : "")
                        .setContentId(finalLiveId);
                ShareDialog dialog = new ShareDialog(mActorRoomActivity, shareInfo);
                dialog.setData(mActorRoomController.getScreenId() + "", mActorRoomController.getLiveId());
                dialog.show();
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failed request only logs, so nothing appears to the user.
                MyLog.e("Share", "Error: mtop.youku.yklive.yk.youlb.getShareInfo fail;");
            }
        });
    }

    //礼物动画
    private void testSendGiftBig(GiftTrackExtraBean data) {
        final Handler h = mHandler;
        final GiftTrackContainerView viewTrack = mGiftTrackContainer;
        // An empty path means no local animation file could be resolved, and nothing is played.
        final String path = AnimResourceUtils.getPathByUrl(data.url, true, data.format, true);
        if (!TextUtils.isEmpty(path)) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    AnimationView v = mAnimationView;
                    // A running animation wins: the new one is dropped, not queued. The flag is
                    // set before play and cleared by the end, cancel or error callback, and each
                    // animation plays once as SVGA.
                    if (v == null || mGiftBigAnimationPlaying) {
                        return;
                    }
                    mGiftBigAnimationPlaying = true;
                    v.setLoopCount(1);
                    v.setAnimationCallback(new IAnimationCallback() {
                        @Override
                        public void onAnimationStart() {
                            mGiftBigAnimationPlaying = true;
                        }

                        @Override
                        public void onAnimationEnd() {
                            mGiftBigAnimationPlaying = false;
                        }

                        @Override
                        public void onAnimationCancel() {
                            mGiftBigAnimationPlaying = false;
                        }

                        @Override
                        public void onAnimationError(AnimationError e) {
                            mGiftBigAnimationPlaying = false;
                        }
                    });
                    v.play(AnimationFileType.TYPE_SVGA, path);
                }
            });
        }
    }


    /************************** Test 礼物轨道 **************************/
    private void testSendGift(final GiftTrackExtraBean data) {
        // 添加礼物轨道 缺少Icon Name信息，补一个接口
        final GiftTrackContainerView viewTrack = mGiftTrackContainer;
        // Looks the gift up in the gift dictionary and adds a track only when a matching ID is
        // found, using the dictionary gif as the icon.
        if (viewTrack != null && data != null) {
            // 从礼物字典接口获取礼物信息
            com.youku.youkulive.api.mtop.youku.gift.dict.Get.request(new com.youku.youkulive.api.mtop.youku.gift.dict.Get.Parameter()
                            .pushData(InteractType.YOUKU_LIVE.getValue()),
                    new GeneralCallback<com.youku.youkulive.api.mtop.youku.gift.dict.Get.Result>() {
                @Override
                public void onSuccess(com.youku.youkulive.api.mtop.youku.gift.dict.Get.Result result) {
                    boolean found = false;
                    if (result != null && result.data != null && result.data.result != null) {
                        for (com.youku.youkulive.api.mtop.youku.gift.dict.Get.Result.Gift item : result.data.result) {
                            if (String.valueOf(item.id).equals(data.giftId)) {
                                data.giftIcon = item.gif;
                                data.giftName = item.name;
                                found = true;
                                break;
                            }
                        }
                    }

                    final Handler h = mHandler;
                    final GiftTrackContainerView containerView = mGiftTrackContainer;
                    if (containerView != null && found && h != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                containerView.addGiftTrackData(data);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    MyLog.e("Gift", "Receive gift tracker[" + data.giftId + "]; Error: mtop request mtop.youku.gift.dict.get;");
                }
            });
        }
    }

    /************************** Test 发评论 **************************/
    private void testSendChat(String chat) {
        // Builds the sender profile map from the user center: device ID, nickname, avatar, user
        // ID, a vip of 0 and an empty cf. App, room and instance IDs come from the chat widget and
        // fall back to 0 while no chat widget is configured, and the screen ID falls back on its
        // own. A successful send adds nothing locally, while a failure shows a toast.
        String anchor = YKLiveService.getService(UserCenterService.class).getYkUid();
        YKLiveService.getService(UserCenterService.class).getYkIcon();
        YKLiveService.getService(UserCenterService.class).getNickName();

        Map<String, Object> data = new HashMap<>();
        data.put("did", YKLiveService.getService(UserCenterService.class).getUtdid());
        data.put("u", YKLiveService.getService(UserCenterService.class).getNickName());
        data.put("uf", YKLiveService.getService(UserCenterService.class).getYkIcon());
        data.put("uid", YKLiveService.getService(UserCenterService.class).getYkUid());
        data.put("vip", 0);
        data.put("cf", "");

        InteractController.requestInteractSendChat(new Chat.Parameter().pushAppId(mDataWidgetChat != null ? mDataWidgetChat.appId : 0).
                        pushRoomId(mDataWidgetChat != null ? mRoomId : 0).pushInstanceId(mDataWidgetChat != null ? mDataWidgetChat.widgetId : 0).
                        pushScreenId(mScreenId != null ? mScreenId : 0).pushAnchorId(anchor).pushContent(chat).pushData(data),
                new GeneralCallback<Chat.Result>() {
                    @Override
                    public void onSuccess(Chat.Result result) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtil.showCenterToast(getContext(), "暂时无法评论");
                    }
                });
    }

    public void onBackPressed() {
        // Does not end anything by itself; only the confirm button ends the live through the
        // controller and records the end event.
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.title = "结束直播";
        config.content = "确定结束直播吗？";
        config.okText = "结束";
        config.onOkBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                //确认结束直播
                mActorRoomController.endLive();
                YKLiveService.getService(UTService.class).bo_end(mActorRoomController.getLiveId(),
                        mActorRoomController.getScreenId(),
                        "live",
                        LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer",
                        YKLiveService.getService(UserCenterService.class).getYkUid());
            }
        };
        Dialog dialog = DialogUtil.createDialog(getActivity(), config);
        dialog.show();
    }

    /********************** 回调 ***********************/
    @Override
    public void dispatchReceiveMessage(Message mo) {
        // Each branch keeps only the args of its expected Arg type and skips nulls and other
        // types; the branches are exclusive, tried in the order chat, like, gift, follow, entry,
        // count, bubble, follower.
        if (mo == null || mHandler == null || mo == null) {
            return;
        }

        if (mo.isChat()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                // Every chat arg becomes its own line, never merged, and the recorded type becomes
                // "interact_chat".
                List<AILPChatBean> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgChat) {
                        dataList.add(((ArgChat) item).formatTo());
                    }
                }
                for (AILPChatBean data : dataList) {
                    onChatUpdate(data, "interact_chat", false);
                }
            }
        } else if (mo.isDig()) {
            if (mo.args != null) {
                // Uses the largest screen like total in the batch, starting from 0: totals 120,
                // 135 and 130 give 135. The update is posted to the handler.
                long newestDigCount = 0;
                for (Object item : mo.args) {
                    if (item != null && item instanceof ArgDig && ((ArgDig) item).data != null) {
                        if (((ArgDig) item).data.screenDigCount > newestDigCount) {
                            newestDigCount = ((ArgDig) item).data.screenDigCount;
                        }
                    }
                }
                final long finalNewestDigCount = newestDigCount;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDigUpdate(finalNewestDigCount);
                    }
                });
            }
        } else if (mo.isGift()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                // Gift args are passed on whole; conversion happens per gift in onGiftUpdate.
                List<ArgGift> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgGift) {
                        dataList.add((ArgGift) item);
                    }
                }
                onGiftUpdate(dataList);
            }
        } else if (mo.isAttention()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                // Follow events become separate chat lines recorded as "follow_success".
                List<AILPChatBean> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgAttention) {
                        dataList.add(((ArgAttention) item).formatTo());
                    }
                }
                for (AILPChatBean data : dataList) {
                    onChatUpdate(data, "follow_success", false);
                }
            }
        } else if (mo.isEnterRoom()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                List<AILPChatBean> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgEnterRoom) {
                        dataList.add(((ArgEnterRoom) item).formatTo());
                    }
                }
                for (AILPChatBean data : dataList) {
                    // An entry merges into the previous line when mo.name equals the recorded
                    // type; since these lines record "enter_room", consecutive entries merge only
                    // when the message name is that same string.
                    onChatUpdate(data, "enter_room", mLastChatMsgType.equals(mo.name));
                }
            }
        } else if (mo.isUserCount()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                List<ArgUserCount> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgUserCount) {
                        dataList.add((ArgUserCount) item);
                    }
                }
                // Only the first count arg in the batch is shown, on the handler's thread.
                if (dataList != null && dataList.size() > 0) {
                    final ArgUserCount result = dataList.get(0);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                showOnlineNumber(result.usercount);
                            }
                        }
                    });
                }
            }
        } else if (mo.isBubbleUserList()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                List<ArgBubbleUserList> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgBubbleUserList) {
                        dataList.add((ArgBubbleUserList) item);
                    }
                }
                // Avatar bubbles and follower counts both use only the first matching arg, and
                // their view work is posted to the handler.
                bubbleUserList(dataList, mHandler);
            }
        } else if (mo.isUserAttention()) {
            List<? extends Object> args = mo.args;
            if (args != null) {
                List<ArgUserAttention> dataList = new LinkedList<>();
                for (Object item : args) {
                    if (item != null && item instanceof ArgUserAttention) {
                        dataList.add((ArgUserAttention) item);
                    }
                }
                userAttention(dataList, mHandler);
            }
        }
    }

    // 气泡用户列表
    private void bubbleUserList(List<ArgBubbleUserList> dataList, Handler handler) {
        // Builds avatar-only user entries from the first arg: each entry's a string is used as the
        // avatar path, a path not starting with "http" gets a fixed image host prefix, and empty
        // ones are skipped. An empty or missing data list clears the avatar row, while a list
        // whose avatars are all empty shows an empty array.
        if (dataList != null && dataList.size() > 0) {
            final ArgBubbleUserList bubbleUserList = dataList.get(0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bubbleUserList != null && bubbleUserList.getBody() != null && bubbleUserList.getBody().data != null) {
                        List<ArgBubbleUserList.Data> data = bubbleUserList.getBody().data;
                        List<UserList.Result.UserInfo> avatarList = new ArrayList<UserList.Result.UserInfo>();
                        if (data.size() > 0) {
                            for (ArgBubbleUserList.Data d : data) {
                                String avatar = d.a;
                                if (!TextUtils.isEmpty(avatar)) {
                                    if (!avatar.startsWith("http")) {
                                        avatar = "https://img.live.example/" + avatar;
                                    }
                                    UserList.Result.UserInfo userInfo = new UserList.Result.UserInfo();
                                    userInfo.avtarURL = avatar;
                                    avatarList.add(userInfo);
                                }
                            }
                            JSONArray userList = JSONArray.parseArray(JSON.toJSONString(avatarList));
                            showUserList(userList);
                        } else {
                            showUserList(null);
                        }
                    } else {
                        showUserList(null);
                    }
                }
            });
        }
    }

    private void userAttention(List<ArgUserAttention> dataList, Handler handler) {
        if (dataList != null && dataList.size() > 0) {
            final ArgUserAttention userAttention = dataList.get(0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (userAttention != null && userAttention.body != null) {
                        // The body's an value is converted to text and passed to the activity's
                        // follower display.
                        String followerNum = String.valueOf(userAttention.body.an);
                        mActorRoomActivity.updateUserFans(followerNum);
                    }
                }
            });
        }
    }

    private void showOnlineNumber(String usercount) {
        // An empty or "0" count also clears the avatar list, so a room with no viewers shows none.
        mUserListView.updateUserCount(usercount);
        if (TextUtils.isEmpty(usercount) || usercount.equals("0")) {
            mUserListView.makeUserList(null);
        }
    }

    private void showUserList(JSONArray userList) {
        mUserListView.makeUserList(userList);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Negative heights count as 0, and above 150 pixels the keyboard counts as shown, which
        // hides the bottom bar; otherwise the bar returns and the chat dialog closes. In portrait
        // the spacer becomes 56 dp plus the raw height: a 700-pixel keyboard at density 3 gives
        // 168 + 700 = 868 pixels.
        int h = height < 0 ? 0 : height;
        if (mKeyboardHeight != h) {
            mKeyboardHeight = h;
            boolean isShow = mKeyboardHeight > 150;
            if (isShow) {
                MyLog.i("SoftKeyBoard", "onSoftKeyBoardShow " + mKeyboardHeight);
                if (mActorBottomView != null) {
                    if (mActorBottomView.getVisibility() != View.INVISIBLE) {
                        mActorBottomView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                MyLog.i("SoftKeyBoard", "onSoftKeyBoardHide " + mKeyboardHeight);
                if (mActorBottomView != null) {
                    if (mActorBottomView.getVisibility() != View.VISIBLE) {
                        mActorBottomView.setVisibility(View.VISIBLE);
                    }
                }
                hideChatInputDialog();
            }
            boolean isLandscapeMode = LiveOrientationManager.getInstance().isLandscapeMode();
            if (!isLandscapeMode && mBottomSpace != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UiUtils.dip2px(mActorRoomActivity, 56.0F) + height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                mBottomSpace.setLayoutParams(layoutParams);
            }
        }
    }

    public void showCoin() {
        if (mActorRoomController != null && mActorHotView != null) {
            // Hands the live ID to the hot view again as text.
            mActorHotView.setRoomId(String.valueOf(mActorRoomController.getLiveId()));
        }
    }

    @Override
    public void onCountdownFinished() {
        // Brings back the info view and the overlay once the countdown ends; the beauty popup's
        // dismiss listener does the same two steps.
        mActorRoomActivity.showActorInfoView();
        mFrameRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultBizInfo(GetBizInfo.Result.DataData data) {
        // A reported status of 2 ends the live one second later via the window's decor view; a
        // null status or a missing activity leaves the live running.
        if (mActorRoomActivity != null && data.liveStatus != null && data.liveStatus == 2) {
            mActorRoomActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActorRoomController != null) {
                        mActorRoomController.endLive();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 美颜
     */
    @Override
    public void onBeautyItemClick() {
        // Without a beauty view nothing happens; otherwise the chat dialog closes and the overlay
        // and info view are hidden while the beauty panel is up.
        if (mActorRoomActivity.getBeautyView() != null) {
            hideChatInputDialog();
            mFrameRootView.setVisibility(View.INVISIBLE);
            mActorRoomActivity.hideActorInfoView();
            popUpBeautySettingView();
        }
    }

    private void popUpBeautySettingView() {
        // Built once over the activity's beauty view; its dismiss listener restores the info view
        // and the overlay. The background drawable, focusability and outside touch together let a
        // tap outside the panel close it.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(mActorRoomActivity.getBeautyView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mActorRoomActivity.showActorInfoView();
                    mFrameRootView.setVisibility(View.VISIBLE);
                }
            });
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setAnimationStyle(R.style.yklive_popup_anim);
        }
        // A popup that is already showing is dismissed first, then shown again anchored to the
        // bottom centre of the root view.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        mPopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRankListClick() {
        // Records the ranking click, then opens the coin total dialog for the live ID as text.
        YKLiveService.getService(UTService.class).bo_rewardranking(mActorRoomController.getLiveId(),
                mActorRoomController.getScreenId(),
                "live",
                LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer",
                YKLiveService.getService(UserCenterService.class).getYkUid());
        GoldTotalDialog goldTotalDialog = new GoldTotalDialog(mActorRoomActivity, mActorRoomController.getLiveId() + "");
        goldTotalDialog.show();
    }

    @Override
    public void onUserFansListener(String followerNum) {
        // Receives the follower count requested by requestFans and forwards it to the activity,
        // the same display that pushed follower updates use.
        mActorRoomActivity.updateUserFans(followerNum);
    }
}
