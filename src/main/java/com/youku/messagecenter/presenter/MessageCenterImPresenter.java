/*
 * Loads the message center's IM conversation list and carries out "mark everything read" for it.
 * loadFirst resets paging and calls requestChatList, which asks MessageSDKManager for the list. On
 * success the list is optionally filtered, merged with account and block data, and handed to the
 * view, while the pinned items go to the fragment listener. Empty results and failures go through
 * noData, which picks the page status from the adapter's item count, the error code and
 * connectivity. readAllMessage sends per-chat read positions through IMManager and a server-wide
 * mtop read request, then clears badges. The view must be a MessageCenterIMFragment, because
 * several paths cast it.
 */
package com.youku.messagecenter.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draralor.utils.Logger;
import com.ut.device.UTDevice;
import com.youku.appalarm.AppAlarm;
import com.youku.config.YoukuConfig;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IMessageCenterIMFragmentListener;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.fragment.MessageCenterIMFragment;
import com.youku.messagecenter.manager.MessageSDKManager;
import com.youku.messagecenter.manager.RedPointNewManager;
import com.youku.messagecenter.mtop.MessageNewListResponse;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.messagecenter.vo.UpdateMessageStatuBean;
import com.youku.mtop.MTopManager;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.push.utils.PushManager;
import com.youku.service.util.YoukuUtil;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.usercenter.passport.api.Passport;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 消息中心IM消息页面Presenter
 * 负责加载数据以及维护Presenter和View状态
 */

public class MessageCenterImPresenter extends BaseIMSessionListPresenter {
    private String mYtid;
    private IMessageCenterIMFragmentListener messageCenterIMFragmentListener;
    /**
     * When true, requestChatList keeps only single chats whose id differs from mChatId.
     */
    private boolean isOnlyShowSignalChat = false;
    private String mChatId;
    /**
     * Receives the outcome of the server-wide read-all request; the request is still sent when
     * this is null.
     */
    private IPaginationCacheView mCacheView;

    public MessageCenterImPresenter(@NonNull Context context, @NonNull IPaginationContract.IPaginationView iView) {
        super(context, iView);
    }

    /**
     * Only this constructor sets the single-chat filter and the chat id to leave out; the other
     * keeps both at their defaults.
     */
    public MessageCenterImPresenter(@NonNull Context context, @NonNull IPaginationContract.IPaginationView iView, boolean isOnlyShowSignalChat, String chatId) {
        super(context, iView);
        this.isOnlyShowSignalChat = isOnlyShowSignalChat;
        this.mChatId = chatId;
    }

    /**
     * Must be set before a list result arrives, since the success callback returns early without
     * it and noData calls it unchecked on its error paths.
     */
    public void setMessageCenterIMFragmentListener(IMessageCenterIMFragmentListener messageCenterIMFragmentListener) {
        this.messageCenterIMFragmentListener = messageCenterIMFragmentListener;
    }

    public void setCacheView(IPaginationCacheView cacheView) {
        this.mCacheView = cacheView;
    }

    @Override
    public void loadFirst(Object... params) {
        Log.i("kaola_2", "MessageCenterImPresenter.loadFirst.1");
        // Guards against overlapping loads and against loading for a logged-out user; either case
        // leaves paging and status untouched.
        if (isLoading() || !UserLogin.isLogined()) {
            return;
        }

        Log.i("kaola_2", "MessageCenterImPresenter.loadFirst.2");
        super.loadFirst(params);

        // Status 2 is set before the request; the callbacks later move it to 1 or 3.
        setStatus(2);
        getPageInfo().resetPage();
        getPageInfo().setHasNext(true);

        // A RequestType passed as the first argument picks the data source; any other or missing
        // argument falls back to DbAndNetWork.
        if (params != null && params.length > 0 && params[0] != null && params[0] instanceof MessageSDKManager.RequestType) {
            requestChatList((MessageSDKManager.RequestType) params[0]);
        } else {
            requestChatList(MessageSDKManager.RequestType.DbAndNetWork);
        }
    }

    protected void requestChatList(MessageSDKManager.RequestType reqeustType) {
        Log.i("kaola_2", "MessageCenterImPresenter.requestChatList.1, reqeustType = " + reqeustType);
        if (mIView == null)
            return;

        // A separate Passport check that still reports completion to the view with an error, so
        // the view does not wait forever.
        if (!Passport.isLogin()) {
            mIView.onLoadComplete(null, new Throwable("用户未登录"));
            setStatus(3);
            return;
        }

        MessageSDKManager.getInstance().getMessageNewList(reqeustType, new IMCallback<MessageNewListResponse>() {
            @Override
            public void onSuccess(MessageNewListResponse messageNewListResponse) {
                Log.i("kaola_2", "MessageCenterImPresenter.requestChatList. onSuccess.1");
                if (mIView == null || messageCenterIMFragmentListener == null) {
                    return;
                }
                if (messageNewListResponse == null) {
                    noData("success_nodata");
                } else {
                    List<ChatItem> chatItems = null;
                    // Example: with mChatId "A" and items single A, single B and group C, only B
                    // is kept.
                    if (isOnlyShowSignalChat) {
                        List<ChatItem> list = new ArrayList<>();
                        for (ChatItem item : messageNewListResponse.getListItem()) {
                            if (item.isSingleChat() && !item.getChatId().equals(mChatId)) {
                                list.add(item);
                            }
                        }
                        chatItems = list;
                    } else {
                        chatItems = messageNewListResponse.getListItem();
                    }

                    // Both merges work on the filtered list, so dropped chats get no account info,
                    // unread count or block state.
                    if (mSessionListManager != null) {
                        mSessionListManager.mergeAccountInfoAndCalUnreadNum(chatItems, messageNewListResponse.getAccountInfoGetResponse());
                        mSessionListManager.mergeBlockList(chatItems, messageNewListResponse.getTargetAccountSettingBatchGetResponse());
                    }
                    // 置顶会话
                    List<MessageCenterNewItem> messageCenterNewItemList = messageNewListResponse.getTopItemList();
                    // A response object whose list (after filtering) is empty counts as no data
                    // and also raises an alarm.
                    if (ChatUtil.isCollectEmpty(chatItems)) {
                        AppAlarm.alarm("message_center_alarm", "101030", "err_home_serverErr", "");
                        noData("success_nodata");
                    } else {
                        mIView.onLoadComplete(chatItems, null);
                        messageCenterIMFragmentListener.onHeadMessageListComplete(messageCenterNewItemList);
                        // The whole list arrives in one response, so paging is marked done right
                        // away.
                        getPageInfo().setLoaded(true);
                        getPageInfo().setHasNext(false);
                        setStatus(1);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
                Log.i("kaola_2", "MessageCenterImPresenter.requestChatList. onFail.1" + errorCode);
                if (mIView != null) {
                    noData(errorCode);
                }
            }

            // Declared on the anonymous callback, so it can only be called from onSuccess and
            // onFail above.
            public void noData(String errorCode) {
                if (Logger.DEBUG) {
                    Logger.d("MessageCenterImPresenter", "noData... errorCode : " + errorCode);
                }

                utLinkMonitor(errorCode);
                // Casts the view to reach its adapter; any other view type throws here.
                MessageCenterIMFragment fragment = (MessageCenterIMFragment) mIView;
                int count = 0;
                if (fragment.getRecycleViewAdapter() != null) {
                    count = fragment.getRecycleViewAdapter().getItemCount();
                }

                // Example: if the adapter already shows 5 items and a "failed_http" error arrives,
                // the shown list stays, status becomes 1 and nothing is sent to the view.
                if (count > 0) {
                    getPageInfo().setLoaded(false);
                    setStatus(1);
                    return;
                } else {
                    // With nothing shown, a success code with no data completes the view with
                    // neither list nor error.
                    if ("success_nodata".equalsIgnoreCase(errorCode) || "success".equalsIgnoreCase(errorCode)) {
                        mIView.onLoadComplete(null, null);
                        getPageInfo().setLoaded(false);
                        setStatus(3);
                        return;
                    }
                }

                // Online, only "failed_http" shows the empty-page error; offline, only "failed_db"
                // does. Other codes get no view update here.
                if (YoukuUtil.hasInternet()) {
                    if ("failed_http".equals(errorCode)) {
                        getPageInfo().setLoaded(false);
                        setStatus(3);
                        mIView.onLoadComplete(null, new Throwable(UIUtil.getString(R.string.private_message_no_data)));
                        messageCenterIMFragmentListener.onHeadMessageListComplete(null);
                        AppAlarm.alarm("message_center_alarm", "001000", "normal_home_emptyPage", "");
                    }
                } else {
                    AppAlarm.alarm("message_center_alarm", "001010", "normal_home_offline", "");
                    if ("failed_db".equals(errorCode)) {
                        getPageInfo().setLoaded(false);
                        setStatus(3);
                        mIView.onLoadComplete(null, new Throwable(UIUtil.getString(R.string.private_message_no_data)));
                        messageCenterIMFragmentListener.onHeadMessageListComplete(null);
                    }
                }
            }
        });
    }

    private void utLinkMonitor(String errorCode) {
        // Null or empty codes are reported as "null", so arg1 becomes e.g. "requestChatListnull";
        // "failed_http" gives "requestChatListfailed_http".
        if (errorCode == null || errorCode.isEmpty()) errorCode = "null";
        String arg1 = "requestChatList" + errorCode;
        StatisticsParam param = new StatisticsParam("page_ucmessagedialoguelist");
        param.addExtend("arg1", arg1);
        param.addExtend("errorMsg", errorCode);
        if (param != null) {
            param.addExtend("indexB", "Android");
            param.addExtend("indexC", YoukuConfig.versionName);
            param.addExtend("chainName", "IM");
            param.addExtend("nodeName", "ERROR_MONITOR");
        }
        // Sends the event under the page name with custom id 19999 and the "FULL_TRACE" tag.
        IStaticsManager.reportCustomEvent(param.getPageName(), 19999, param.getArg1(), param, "FULL_TRACE");
    }

    public void initParams(String mYtid) {
        this.mYtid = mYtid;
    }

    /**
     * 一键已读Page当前页的所有会话的所有消息
     */
    public void readAllMessage(ArrayList<ChatItem> data) {
        Log.i("kaola_2", "readAllMessage, 11");
        //清除未读消息小红点
        readAllPrivateMessage(data);
        // Runs after the per-chat update has been sent, without waiting for it to finish.
        readAllNotifyMessage();
        RedPointNewManager.clearAllBadgeNum();
    }

    private void readAllPrivateMessage(ArrayList<ChatItem> data) {
        // With an empty list no update request is sent, but the clear-unread event below still
        // fires.
        if (!ChatUtil.isCollectEmpty(data)) {
            List<ChatUpdateRequest.UpdateData> updateDataList = new ArrayList<>(data.size());
            for (ChatItem chatItem : data) {
                // Only chats whose last message is a MsgItemBase get an entry; others are left out
                // of the request.
                if (chatItem.getLastMsgItem() instanceof MsgItemBase) {
                    MsgItemBase item = (MsgItemBase) chatItem.getLastMsgItem();
                    ChatUpdateRequest.UpdateData updateData = new ChatUpdateRequest.UpdateData();
                    updateData.setChatId(chatItem.getChatId());
                    // Marks the chat read up to its last message's sequence number.
                    updateData.setReadSeqId(String.valueOf(item.getChatSeqId()));
                    updateData.setChatType(String.valueOf(chatItem.getChatType()));
                    updateDataList.add(updateData);
                }
            }

            ChatUpdateRequest request = new ChatUpdateRequest();
            request.setUpdateDataList(updateDataList);
            // Both callbacks only log, so a failed update is not retried or shown to the user.
            IMManager.getInstance().updateChat(request, new IMCallback<ChatUpdateResponse>() {
                @Override
                public void onSuccess(ChatUpdateResponse chatUpdateResponse) {
                    Log.i("kaola_2", "updateChatReadState, success response = ");
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    Log.i("kaola_2", "updateChatReadState, onFail errorCode = " + errorCode);
                }
            });
        }
        // Fires regardless of the update's outcome, so listeners are told the unread state is
        // clear at once.
        notifyClearUnreadSuccess(data);
    }

    private void notifyClearUnreadSuccess(ArrayList<ChatItem> data) {
        // The event carries no data; the chat list passed in is not forwarded.
        if (onActionListener != null) {
            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_IM_CLEAR_UNREAD_SUCCESS));
        }
    }

    //服务端一键已读全部消息
    private void readAllNotifyMessage() {
        Mtop mtopInstance = MTopManager.getMtopInstance();
        // The device id goes both into the request body and as the second argument to build.
        String utdid = UTDevice.getUtdid(YoukuService.context);
        String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ytid", ytid);
        paramMap.put("platform", "2");
        paramMap.put("utdid", utdid);
        // The body is the map turned into a data string by ReflectUtil.
        paramMap.put("requestStr", "");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.mobilemsg.allMsg.read");
        request.setNeedEcode(false);
        request.setVersion("1.0");
        request.setData(ReflectUtil.convertMapToDataStr(paramMap));

        mtopInstance.build(request, utdid)
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent event, Object o) {
                        MtopResponse response = event.getMtopResponse();
                        // Only an API-level success is parsed; any other response just shows a
                        // failure tip.
                        if (response.isApiSuccess()) {
                            //服务端所有消息标记已读成功
                            UpdateMessageStatuBean updateMessageStatuBean = null;
                            // A parse error is swallowed and leaves the bean null, which is then
                            // reported as a failed read.
                            try {
                                String dataJsonObject = response.getDataJsonObject().toString();
                                updateMessageStatuBean = JSON.parseObject(dataJsonObject, UpdateMessageStatuBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mCacheView != null) {
                                // The cache view gets true only when the parsed errCode is "0";
                                // anything else gives false.
                                if (updateMessageStatuBean != null && updateMessageStatuBean.getErrCode().equals("0")) {
                                    mCacheView.onReadMessageResult(true);
                                } else {
                                    mCacheView.onReadMessageResult(false);
                                }
                            }
                            // Refreshes account data after any API success, whatever the cache
                            // view was told.
                            MessageSDKManager.getInstance().refreshMessageAccountOnly();
                        } else {
                            //失败，吐个司
                            YoukuUtil.showTips(R.string.message_all_read_failed_tip);
                        }
                    }
                })
                .asyncRequest();

        ((MessageCenterIMFragment) mIView).setHasReadAll(true);
        //清除小红点
        PushManager.removeBadge();
    }

}
