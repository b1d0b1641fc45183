/*
 * Acts as the single entry point for instant-messaging operations: chat lists, messages, block and
 * privacy settings, account info and incremental sync. Nearly every public method wraps the
 * caller's callback in an IMMainThreadCallback, checks IMSDKConfig.hasIMSDKInit, and posts the
 * work to the task runner. The task often answers first from the local database through
 * DatabaseHelper, then sends an Mtop request through MtopIMProfessor, parses the JSON reply with
 * fastjson and writes the result back to the database or the key-value store. Shared state lives
 * in static IMSDKConfig fields: the init flag, the current ytid, the in-memory block list and the
 * send-time map. Methods also call each other: chat-list loading pulls block settings, getChatInfo
 * goes through queryChats, and fetchSyncData chains getSyncId with a data request whose items go
 * to IMAccsDispatcher.
 */
package com.youku.yktalk.sdk.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.appalarm.AppAlarm;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.util.YoukuUtil;
import com.youku.yktalk.sdk.base.api.mtop.MtopIMCallback;
import com.youku.yktalk.sdk.base.api.mtop.MtopIMProfessor;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopAccountInfoGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopAccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopAccountPrivacyGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopChatDeleteRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopChatOperateRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopChatUpdateRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopChatViewRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopChatsQueryRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMessageOperateRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMessageSendRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMessageViewRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopSyncDataGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopSyncIdGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopTargetAccountSettingBatchGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopTargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopTargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.data.DatabaseHelper;
import com.youku.yktalk.sdk.base.data.DatabaseInnerUtil;
import com.youku.yktalk.sdk.base.util.IMSDKInnerUtils;
import com.youku.yktalk.sdk.base.util.IMSDKKVUtils;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKStorageUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.base.util.IMUtUtils;
import com.youku.yktalk.sdk.business.bean.AccountInfo;
import com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.AccountInfoGetRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.request.ChatDeleteRequest;
import com.youku.yktalk.sdk.business.request.ChatOperateRequest;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.ChatViewRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.CurTargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.MessageOperateRequest;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingBatchGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.AccountPrivacyChangeResponse;
import com.youku.yktalk.sdk.business.response.AccountPrivacyGetResponse;
import com.youku.yktalk.sdk.business.response.ChatDeleteResponse;
import com.youku.yktalk.sdk.business.response.ChatOperateResponse;
import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;
import com.youku.yktalk.sdk.business.response.ChatViewResponse;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.MessageOperateResponse;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;
import com.youku.yktalk.sdk.business.response.MessageViewResponse;
import com.youku.yktalk.sdk.business.response.MyTargetAccountSettingInfoResponse;
import com.youku.yktalk.sdk.business.response.SyncDataGetResponse;
import com.youku.yktalk.sdk.business.response.SyncIdGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declares no instance fields; all mutable state it reads or writes is static in IMSDKConfig, in
 * the database or in the key-value store. The one instance is therefore only a handle for calling
 * these methods, and a caller may get zero, one or two callbacks per call depending on the method.
 */
public class IMManager {
    /**
     * Log tag passed to every IMSDKLogUtils.d call in this class, so all debug output from these
     * methods can be filtered under one name.
     */
    public static final String TAG = "IMManager";

    /**
     * Private so that the only instance is the one created by SingletonHolder.
     */
    private IMManager() {
    }

    /**
     * Returns the holder's instance; the JVM runs the holder's static initializer once, on first
     * use, so no locking is needed here.
     */
    public static IMManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 监听IM 回调的增删
     *
     * @param observer    监听的回调
     */
    public void addIMListener(ActionListener observer) {
        // Registration is delegated to IMAccsDispatcher, which also receives the sync items pushed
        // by fetchSyncData, so listeners added here see both pushed and fetched data.
        IMAccsDispatcher.getInstance().addAccsListener(observer);
    }

    public void removeIMListener(ActionListener observer) {
        // Removal goes through the same dispatcher, so the caller should pass the same observer
        // object it registered.
        IMAccsDispatcher.getInstance().removeAccsListener(observer);
    }

    /**
     * 获取会话列表接口
     */
    public void getChatView(final ChatViewRequest chatViewRequest, final IMCallback<ChatViewResponse> imCallback) {
        // The wrapper is built before the null check, so even a null request reaches the caller as
        // a failure; getMessageView, by contrast, gives no callback at all for a null request.
        final IMMainThreadCallback<ChatViewResponse> imMainThreadCallback = new IMMainThreadCallback<ChatViewResponse>(imCallback);
        if (null == chatViewRequest) {
            imMainThreadCallback.onFail("chatViewRequest_error", "chatViewRequest is null");
        } else {
            // The method returns at once; database reads, network paging and the block-list lookup
            // all run later inside this task, and every result reaches the caller through the
            // wrapper.
            TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getChatView",
                TaskType.NORMAL,
                Priority.NORMAL,
                new Runnable() {
                    @Override
                    public void run() {
                        IMSDKLogUtils.d(TAG, "getChatView" + JSON.toJSONString(chatViewRequest));
                        // The init flag is read when the task runs, not when getChatView was
                        // called, so a logout in between still yields the not-login failure.
                        if (!IMSDKConfig.hasIMSDKInit) {
                            imMainThreadCallback.onFail("001", "not login");
                        } else {
                            final List<ChatEntity> dbChatList;
                            // The local list is used only when the caller did not ask to skip the
                            // database and the database is open; otherwise control falls straight
                            // through to the network request below.
                            if (!chatViewRequest.isSkipDb() && DatabaseHelper.isDbOpen()) {
                                // The request's page direction is passed to the query unchanged,
                                // and the same value is later parsed back from the Mtop request
                                // data to reread the list after a network fetch.
                                dbChatList = DatabaseHelper.getChatList(chatViewRequest.getPageDirection());
                                // An empty or null local list sends no early answer; whether the
                                // caller then gets a failure or a network answer is decided by the
                                // check further down.
                                if (null != dbChatList && !dbChatList.isEmpty()) {
                                    final ChatViewResponse chatViewResponse = new ChatViewResponse();
                                    chatViewResponse.setChatEntityList(dbChatList);
                                    // Type 1 and the current ytid select the current user's stored
                                    // block list; getCurTargetAccountSetting answers from memory
                                    // or storage without a network call, so the cached chats are
                                    // delivered quickly.
                                    CurTargetAccountSettingGetRequest curTargetAccountSettingGetRequest = new CurTargetAccountSettingGetRequest();
                                    curTargetAccountSettingGetRequest.setCurType(1);
                                    curTargetAccountSettingGetRequest.setCurYtid(IMSDKConfig.ytid);
                                    // Both branches of this callback report success: a block list
                                    // is attached when one is found, and the cached chats are
                                    // still delivered without one on failure.
                                    IMManager.getInstance().getCurTargetAccountSetting(curTargetAccountSettingGetRequest, new IMCallback<TargetAccountSettingBatchGetResponse>() {
                                        @Override
                                        public void onSuccess(TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse) {
                                            chatViewResponse.setTargetAccountSettingBatchGetResponse(targetAccountSettingBatchGetResponse);
                                            imMainThreadCallback.onSuccess(chatViewResponse);
                                            IMSDKLogUtils.d(TAG, "db callback chatViewResponse:" + JSON.toJSONString(chatViewResponse) + "\t,TargetAccountSettingBatchGetResponse != null");
                                        }

                                        @Override
                                        public void onFail(String errorCode, String msg) {
                                            // Failing to read the block list does not fail the
                                            // chat list; the cached chats go out with no block
                                            // response attached.
                                            imMainThreadCallback.onSuccess(chatViewResponse);
                                            IMSDKLogUtils.d(TAG, "db callback chatViewResponse:" + JSON.toJSONString(chatViewResponse) + "\t,TargetAccountSettingBatchGetResponse == null");
                                        }
                                    });
                                }
                                // The database answer is final unless the caller forces a network
                                // request and the device is online. Examples: force false returns
                                // here; force true but offline also returns here; force true and
                                // online falls through, so the caller can get two successes, first
                                // cached and then network. An empty cache that stops here gives
                                // the same failure code as a null request.
                                if (!chatViewRequest.isForceNetRequest() || !YoukuUtil.hasInternet()) {
                                    if (null == dbChatList || dbChatList.isEmpty()) {
                                        imMainThreadCallback.onFail("chatViewRequest_error", "chatViewRequest is null");
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                            }
                            // A fresh response object is created once and shared by every
                            // recursive page request, so only the final page's handler fills and
                            // delivers it.
                            MtopChatViewRequest mtopChatViewRequest = MtopRequestBuilder.getMtopChatViewRequest(chatViewRequest);
                            final ChatViewResponse chatViewResponse = new ChatViewResponse();
                            requestAllChatView(mtopChatViewRequest, imMainThreadCallback, chatViewResponse);
                        }
                    }
                }
            );
        }
    }


    /**
     * Loads chats page by page. Each call increments requestTime on the shared request and stores
     * every page in the database. While a page holds exactly 50 chats and requestTime is below 4,
     * it recurses with a cursor taken from the 50th chat. If the builder leaves requestTime at 0,
     * the calls run with 1, 2, 3 and 4, and the fourth stops because 4 < 4 is false, so at most
     * four pages (200 chats) are fetched. The answer is then built by rereading the database and
     * adding the current block list.
     */
    private static void requestAllChatView(final MtopChatViewRequest mtopChatViewRequest, final IMMainThreadCallback<ChatViewResponse> imMainThreadCallback, final ChatViewResponse chatViewResponse) {
        // The counter lives on the request object itself, so it survives the recursion without any
        // extra parameter.
        int requestTime = mtopChatViewRequest.getRequestTime();
        requestTime++;
        mtopChatViewRequest.setRequestTime(requestTime);
        MtopIMProfessor.getInstance().request(mtopChatViewRequest, new MtopIMCallback() {
            @Override
            public void onFinish(String json) {
                ChatViewResponse currentChatViewResponse = JSON.parseObject(json, ChatViewResponse.class);
                IMSDKLogUtils.d(TAG, "net chatViewResponse:" + JSON.toJSONString(currentChatViewResponse));
                List<ChatEntity> currentChatEntityList = currentChatViewResponse.getChatEntityList();
                // Each page is written before the paging decision, so an error on a later page
                // still leaves the earlier pages stored, although the caller then gets only the
                // failure.
                DatabaseHelper.insertOrUpdateDialogList(currentChatEntityList);
                // A page of exactly 50 is taken as a sign that more chats may follow; any shorter
                // page, or the fourth request, ends the paging.
                if (currentChatEntityList.size() == 50 && mtopChatViewRequest.getRequestTime() < 4) {
                    // Index 49 is the last chat of a full page, and its last message and priority
                    // form the cursor for the next page.
                    ChatEntity lastChatEntity = currentChatEntityList.get(49);
                    MessageEntity lastMsg = lastChatEntity.getLastMsg();
                    // Without a valid last message there is no timestamp for the cursor, so paging
                    // stops and the data already stored is returned.
                    if (IMSDKUtils.isMessageEntityValid(lastMsg)) {
                        long lastChatEntityTs = lastMsg.getMsgSentTs();
                        int lastChatEntityPriority = lastChatEntity.getPriority();
                        MtopChatViewRequest.RequestData requestData = mtopChatViewRequest.getRequestData();
                        // The timestamp and priority are sent as strings, built by concatenating
                        // them with an empty string.
                        requestData.setLastChatViewTs(lastChatEntityTs + "");
                        requestData.setLastChatViewPriority(lastChatEntityPriority + "");
                        // The same request object goes into the recursion with the updated cursor
                        // and counter; the return keeps this page's handler from also building an
                        // answer.
                        requestAllChatView(mtopChatViewRequest, imMainThreadCallback, chatViewResponse);
                        return;
                    }
                }
                // The final list is reread from the database rather than taken from the last page,
                // so it merges all fetched pages with rows already stored. The page direction in
                // the request data must be a numeric string for parseInt.
                final List<ChatEntity> dbChatList = DatabaseHelper.getChatList(Integer.parseInt(mtopChatViewRequest.getRequestData().getPageDirection()));
                final List<ChatEntity> finalChatList = new ArrayList<>();
                if (null != dbChatList) {
                    finalChatList.addAll(dbChatList);
                } else {
                    // Only when the database query returns null does the answer fall back to the
                    // last network page alone.
                    finalChatList.addAll(currentChatViewResponse.getChatEntityList());
                }
                chatViewResponse.setChatEntityList(finalChatList);
                // 获取屏蔽列表
                if (finalChatList.isEmpty()) {
                    imMainThreadCallback.onSuccess(chatViewResponse);
                } else {
                    // Filtering is switched on so that the batch response attached to the chat
                    // list keeps only accounts that are blocked.
                    TargetAccountSettingBatchGetRequest targetAccountSettingBatchGetRequest = new TargetAccountSettingBatchGetRequest();
                    targetAccountSettingBatchGetRequest.setFilterBlocked(true);
                    targetAccountSettingBatchGetRequest.setCurAccountType(1);
                    List<TargetAccountInfo> targetAccountInfoList = new ArrayList<>();
                    // One account entry is built per chat. The account id is the receiver's ytid
                    // decoded from the chat id, so a chat id that IMSDKUtils cannot decode is not
                    // handled here.
                    for (int i = 0; i < finalChatList.size(); i++) {
                        ChatEntity chatEntity = finalChatList.get(i);
                        TargetAccountInfo targetAccountInfo = new TargetAccountInfo();
                        ChatTarget chatTarget = IMSDKUtils.getChatTargetFromChatId(chatEntity.getChatId());
                        targetAccountInfo.setAccountId(chatTarget.getReceiver().getYtid());
                        // chatType为3时账号类型为2，否则为1
                        if (3 == chatEntity.getChatType()) {
                            targetAccountInfo.setAccountType(2);
                        } else {
                            targetAccountInfo.setAccountType(1);
                        }
                        targetAccountInfoList.add(targetAccountInfo);
                    }
                    targetAccountSettingBatchGetRequest.setTargetAccountInfoList(targetAccountInfoList);
                    // A block-list lookup that succeeds attaches its result, and one that fails
                    // still delivers the chats, so an error here never turns into a failure for
                    // the caller.
                    IMManager.getInstance().batchGetTargetAccountSetting(targetAccountSettingBatchGetRequest, new IMCallback<TargetAccountSettingBatchGetResponse>() {
                        @Override
                        public void onSuccess(TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse) {
                            chatViewResponse.setTargetAccountSettingBatchGetResponse(targetAccountSettingBatchGetResponse);
                            imMainThreadCallback.onSuccess(chatViewResponse);
                            IMSDKLogUtils.d(TAG, "final callback chatViewResponse:" + JSON.toJSONString(chatViewResponse) + "\t,TargetAccountSettingBatchGetResponse != null");
                        }

                        @Override
                        public void onFail(String errorCode, String msg) {
                            imMainThreadCallback.onSuccess(chatViewResponse);
                            IMSDKLogUtils.d(TAG, "final callback chatViewResponse:" + JSON.toJSONString(chatViewResponse) + "\t,TargetAccountSettingBatchGetResponse == null");
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String msg) {
                imMainThreadCallback.onFail(code, msg);
            }
        });
    }

    /**
     * 获取消息列表接口
     */
    public void getMessageView(final MessageViewRequest messageViewRequest, final IMCallback<MessageViewResponse> imCallback) {
        // A null request gives no callback at all; the wrapper is created only inside the task.
        if (null != messageViewRequest) {
            TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getMessageView",
                TaskType.NORMAL,
                Priority.NORMAL,
                new Runnable() {
                    @Override
                    public void run() {
                        IMSDKLogUtils.d(TAG, "getMessageView" + JSON.toJSONString(messageViewRequest));
                        // Here the wrapper is created on the task thread. That does not change
                        // delivery, which still goes through IMMainThreadCallback.
                        final IMMainThreadCallback<MessageViewResponse> imMainThreadCallback = new IMMainThreadCallback<MessageViewResponse>(imCallback);
                        if (!IMSDKConfig.hasIMSDKInit) {
                            imMainThreadCallback.onFail("001", "not login");
                        } else {
                            final MtopMessageViewRequest mtopMessageViewRequest = MtopRequestBuilder.getMtopMessageViewRequest(messageViewRequest);
                            // The local list is read before deciding on the network. The response
                            // built from it serves both as the fast answer and as the fallback if
                            // the network call fails.
                            final List<MessageEntity> dbMessageList = DatabaseHelper.getMessageList(messageViewRequest);
                            final MessageViewResponse dbMessageViewResponse = new MessageViewResponse();
                            if (null != dbMessageList) {
                                dbMessageViewResponse.setMessageEntityList(dbMessageList);
                                // hasMore is set to true whenever the database returns a list,
                                // even an empty one; it does not reflect the server.
                                dbMessageViewResponse.setHasMore(true);
                            }
                            // The cache is used only when the caller does not force the network
                            // and IMSDKInnerUtils judges the stored messages continuous for this
                            // request; a gap in the stored messages sends the request to the
                            // server.
                            if (!messageViewRequest.isForceNetRequest() && IMSDKInnerUtils.isMessageListContinuous(dbMessageList, messageViewRequest)) {
                                imMainThreadCallback.onSuccess(dbMessageViewResponse);
                                IMSDKLogUtils.d(TAG, "db callback messageViewResponse:" + JSON.toJSONString(dbMessageViewResponse));
                            } else {
                                MtopIMProfessor.getInstance().request(mtopMessageViewRequest, new MtopIMCallback() {
                                    @Override
                                    public void onFinish(String json) {
                                        final MessageViewResponse messageViewResponse = JSON.parseObject(json, MessageViewResponse.class);
                                        IMSDKLogUtils.d(TAG, "net messageViewResponse:" + JSON.toJSONString(messageViewResponse));
                                        if (null != messageViewResponse && null != messageViewResponse.getMessageEntityList()) {
                                            // Server messages are stored first and the list is
                                            // then reread with the same request, so the answer
                                            // combines them with messages already held locally.
                                            DatabaseHelper.insertOrUpdateMessage(messageViewResponse.getMessageEntityList());
                                            final List<MessageEntity> resMessageList = DatabaseHelper.getMessageList(messageViewRequest);
                                            // If the reread comes back empty, the server's own
                                            // list stays in the response rather than being
                                            // replaced with nothing.
                                            if (null != resMessageList && !resMessageList.isEmpty()) {
                                                messageViewResponse.setMessageEntityList(resMessageList);
                                            }
                                        }
                                        // Success is reported whatever the parse produced; the
                                        // merge above runs only when both the response and its
                                        // message list are present.
                                        imMainThreadCallback.onSuccess(messageViewResponse);
                                        IMSDKLogUtils.d(TAG, "final callback messageViewResponse:" + JSON.toJSONString(messageViewResponse));
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        // A network error is reported as success with the database
                                        // response, which carries no message list when the
                                        // database returned null.
                                        imMainThreadCallback.onSuccess(dbMessageViewResponse);
                                        IMSDKLogUtils.d(TAG, "onError db callback messageViewResponse:" + JSON.toJSONString(dbMessageViewResponse));
                                    }
                                });
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * 发送消息接口
     */
    public void sendMessage(MessageSendRequest messageSendRequest, IMCallback<MessageSendResponse> imCallback) {
        // The short form saves to the database and requires the SDK to be initialised.
        sendMessage(messageSendRequest, imCallback, true, true);
    }

    /**
     * With saveDb true, the caller gets an immediate success carrying a local entity in sending
     * status; a later network success is seen only through database change handling, while a
     * network failure arrives as onFail. With saveDb false, nothing is stored and the caller gets
     * the parsed network response. needInited false lets a message go out before initialisation.
     */
    public void sendMessage(final MessageSendRequest messageSendRequest, final IMCallback<MessageSendResponse> imCallback, final boolean saveDb, final boolean needInited) {
        if (null != messageSendRequest) {
            final IMMainThreadCallback<MessageSendResponse> imMainThreadCallback = new IMMainThreadCallback<MessageSendResponse>(imCallback);
            // Unlike getChatView, the init check runs on the calling thread before the task is
            // posted, and only applies when needInited is true.
            if (!IMSDKConfig.hasIMSDKInit && needInited) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "sendMessage",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            IMSDKLogUtils.d(TAG, "sendMessage" + JSON.toJSONString(messageSendRequest));
                            // The send start time is recorded by message id when the map exists,
                            // so elapsed time can later be measured from it.
                            if (IMSDKConfig.sendMessageTsMap != null) {
                                IMSDKConfig.sendMessageTsMap.put(messageSendRequest.getMessageId(), System.currentTimeMillis());
                            }
                            // The message id and content of the local entity are copied from the
                            // built Mtop request data, so the stored entity matches what is sent;
                            // if the builder returns null, those two fields stay unset.
                            final MtopMessageSendRequest mtopIMMessageSendRequest = MtopRequestBuilder.getMtopMessagesSendRequest(messageSendRequest);
                            final MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setStatus(IMSDKConfig.MESSAGE_STATUS_SENDING);
                            // The local sent timestamp comes from the device clock, not from the
                            // server.
                            messageEntity.setMsgSentTs(System.currentTimeMillis());
                            messageEntity.setMsgContentType(messageSendRequest.getMsgContentType());
                            messageEntity.setChatId(messageSendRequest.getChatId());
                            messageEntity.setMsgTemplateId(messageSendRequest.getMsgTemplateId());
                            if (null != mtopIMMessageSendRequest && null != mtopIMMessageSendRequest.getRequestData()) {
                                messageEntity.setMessageId(mtopIMMessageSendRequest.getRequestData().getMessageId());
                                messageEntity.setMsgContent(mtopIMMessageSendRequest.getRequestData().getMsgContent());
                            }
                            // The local entity is marked as sent by the current ytid with sender
                            // type 1.
                            messageEntity.setSenderId(IMSDKConfig.ytid);
                            messageEntity.setSenderType(1);
                            messageEntity.setExt(messageSendRequest.getExt());
                            final MessageSendResponse dbMessageSendResponse = new MessageSendResponse();
                            dbMessageSendResponse.setMessageEntity(messageEntity);
                            // The entity is stored before success is reported, so a caller that
                            // reads the database in its callback already finds the message.
                            if (saveDb) {
                                DatabaseInnerUtil.onMessageEntityChanged(messageEntity);
                                imMainThreadCallback.onSuccess(dbMessageSendResponse);
                            }
                            IMSDKLogUtils.d(TAG, "db callback messageSendResponse:" + JSON.toJSONString(dbMessageSendResponse));
                            // IMUtUtils gets the entity on every send, whether or not it was
                            // saved.
                            IMUtUtils.utSendMessage(messageEntity);
                            // The callbacks below change the same entity object that is held by
                            // the response already delivered, so its status changes on that object
                            // too.
                            MtopIMProfessor.getInstance().request(mtopIMMessageSendRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    MessageSendResponse messageSendResponse = JSON.parseObject(json, MessageSendResponse.class);
                                    // On a network success the status becomes
                                    // MESSAGE_STATUS_NET_SUCCESS; with saveDb the change goes to
                                    // the database and the caller gets no second success callback.
                                    messageEntity.setStatus(IMSDKConfig.MESSAGE_STATUS_NET_SUCCESS);
                                    if (saveDb) {
                                        DatabaseInnerUtil.onMessageEntityChanged(messageEntity);
                                    } else {
                                        imMainThreadCallback.onSuccess(messageSendResponse);
                                    }
                                    IMSDKLogUtils.d(TAG, "net messageSendResponse:" + JSON.toJSONString(messageSendResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    // On failure the status becomes MESSAGE_STATUS_NET_FAIL, and
                                    // the caller gets code 1000 whose message is the JSON of the
                                    // local response, so the failed entity can be parsed back from
                                    // it.
                                    messageEntity.setStatus(IMSDKConfig.MESSAGE_STATUS_NET_FAIL);
                                    dbMessageSendResponse.setMessageEntity(messageEntity);
                                    imMainThreadCallback.onFail("1000", JSON.toJSONString(dbMessageSendResponse));
                                    // The failed status is stored only when the message was saved
                                    // at first, keeping the database row in step with the entity.
                                    if (saveDb) {
                                        DatabaseInnerUtil.onMessageEntityChanged(messageEntity);
                                    }
                                    IMSDKLogUtils.d(TAG, "onError final callback messageSendResponse:" + JSON.toJSONString(dbMessageSendResponse));
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * 删除会话接口
     */
    public void deleteChat(final ChatDeleteRequest chatDeleteRequest, final IMCallback<ChatDeleteResponse> imCallback) {
        // A null request gives no callback; a not-initialised SDK fails at once on the calling
        // thread.
        if (null != chatDeleteRequest) {
            final IMMainThreadCallback<ChatDeleteResponse> imMainThreadCallback = new IMMainThreadCallback<ChatDeleteResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "deleteChat",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            IMSDKLogUtils.d(TAG, "deleteChat" + JSON.toJSONString(chatDeleteRequest));
                            // An empty or null id list is only logged, and the caller gets no
                            // callback.
                            if (null != chatDeleteRequest.getChatIdList() && !chatDeleteRequest.getChatIdList().isEmpty()) {
                                MtopChatDeleteRequest mtopIMChatDeleteRequest = MtopRequestBuilder.getMtopMessagesDeleteRequest(chatDeleteRequest);
                                // Local rows are deleted before the server is asked, and a later
                                // network failure does not restore them; the caller only receives
                                // the error.
                                DatabaseHelper.deleteDialogList(chatDeleteRequest.getChatIdList());
                                MtopIMProfessor.getInstance().request(mtopIMChatDeleteRequest, new MtopIMCallback() {
                                    @Override
                                    public void onFinish(String json) {
                                        final ChatDeleteResponse chatDeleteResponse = JSON.parseObject(json, ChatDeleteResponse.class);
                                        imMainThreadCallback.onSuccess(chatDeleteResponse);
                                        IMSDKLogUtils.d(TAG, "net callback chatDeleteResponse:" + JSON.toJSONString(chatDeleteResponse));
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        imMainThreadCallback.onFail(code, msg);
                                    }
                                });
                            } else {
                                IMSDKLogUtils.d(TAG, "deleteChat getChatIdList empty");
                            }
                        }
                    }
                );
            }
        }
    }

    /**
     * 更新会话接口
     */
    public void updateChat(final ChatUpdateRequest chatUpdateRequest, final IMCallback<ChatUpdateResponse> imCallback) {
        // Follows the same shape as deleteChat: null gives no callback, and the init check runs
        // before posting.
        if (null != chatUpdateRequest) {
            final IMMainThreadCallback<ChatUpdateResponse> imMainThreadCallback = new IMMainThreadCallback<ChatUpdateResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "updateChat",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            IMSDKLogUtils.d(TAG, "updateChat" + JSON.toJSONString(chatUpdateRequest));
                            // An empty or null update list is only logged, and the caller gets no
                            // callback.
                            if (null != chatUpdateRequest.getUpdateDataList() && !chatUpdateRequest.getUpdateDataList().isEmpty()) {
                                MtopChatUpdateRequest mtopIMMessagesUpdateRequest = MtopRequestBuilder.getMtopMessagesUpdateRequest(chatUpdateRequest);
                                // The local chat is updated before the request goes out, so the
                                // database shows the change even if the server then rejects it.
                                IMSDKInnerUtils.updateDatabaseChat(chatUpdateRequest);
                                MtopIMProfessor.getInstance().request(mtopIMMessagesUpdateRequest, new MtopIMCallback() {
                                    @Override
                                    public void onFinish(String json) {
                                        final ChatUpdateResponse chatUpdateResponse = JSON.parseObject(json, ChatUpdateResponse.class);
                                        imMainThreadCallback.onSuccess(chatUpdateResponse);
                                        IMSDKLogUtils.d(TAG, "net callback chatUpdateResponse:" + JSON.toJSONString(chatUpdateResponse));
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        imMainThreadCallback.onFail(code, msg);
                                    }
                                });
                            } else {
                                IMSDKLogUtils.d(TAG, "updateChat getUpdateDataList empty");
                            }
                        }
                    }
                );
            }
        }
    }

    /**
     * 查询会话接口
     */
    public void queryChats(ChatsQueryRequest chatsQueryRequest, IMCallback<ChatsQueryResponse> imCallback) {
        // The short form does not store the server's answer.
        queryChats(chatsQueryRequest, imCallback, false);
    }

    /**
     * Can call back twice: first with the stored chats when the database returns a list, then with
     * the server answer. When insertDb is true, a non-empty server list is also stored.
     */
    public void queryChats(final ChatsQueryRequest chatsQueryRequest, final IMCallback<ChatsQueryResponse> imCallback, final boolean insertDb) {
        if (null != chatsQueryRequest) {
            final IMMainThreadCallback<ChatsQueryResponse> imMainThreadCallback = new IMMainThreadCallback<ChatsQueryResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "queryChats",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            IMSDKLogUtils.d(TAG, "queryChats" + JSON.toJSONString(chatsQueryRequest));
                            if (null != chatsQueryRequest.getChatIdList() && !chatsQueryRequest.getChatIdList().isEmpty()) {
                                MtopChatsQueryRequest mtopIMMessagesQueryRequest = MtopRequestBuilder.getMtopMessagesQueryRequest(chatsQueryRequest);
                                // The database query runs on the task thread; a null result skips
                                // the early answer and leaves only the network callback.
                                List<ChatEntity> chatEntityList = DatabaseHelper.getChatListByChatIdList(chatsQueryRequest.getChatIdList());
                                if (null != chatEntityList) {
                                    final ChatsQueryResponse chatsQueryResponse = new ChatsQueryResponse();
                                    chatsQueryResponse.setChatEntityList(chatEntityList);
                                    imMainThreadCallback.onSuccess(chatsQueryResponse);
                                    IMSDKLogUtils.d(TAG, "db callback chatsQueryResponse:" + JSON.toJSONString(chatsQueryResponse));
                                }
                                MtopIMProfessor.getInstance().request(mtopIMMessagesQueryRequest, new MtopIMCallback() {
                                    @Override
                                    public void onFinish(String json) {
                                        final ChatsQueryResponse chatsQueryResponse = JSON.parseObject(json, ChatsQueryResponse.class);
                                        // Without insertDb the server's chats are returned but
                                        // never stored, so a later database read will not see
                                        // them.
                                        if (insertDb) {
                                            List<ChatEntity> queryChatEntityList = chatsQueryResponse.getChatEntityList();
                                            if (null != queryChatEntityList && !queryChatEntityList.isEmpty()) {
                                                DatabaseHelper.insertOrUpdateDialogList(queryChatEntityList);
                                            }
                                        }
                                        imMainThreadCallback.onSuccess(chatsQueryResponse);
                                        IMSDKLogUtils.d(TAG, "net callback chatsQueryResponse:" + JSON.toJSONString(chatsQueryResponse));
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        imMainThreadCallback.onFail(code, msg);
                                    }
                                });
                            } else {
                                IMSDKLogUtils.d(TAG, "queryChats getChatIdList empty");
                            }
                        }
                    }
                );
            }
        }
    }

    /**
     * 操作消息接口
     */
    public void operateMessage(final MessageOperateRequest messageOperateRequest, final IMCallback<MessageOperateResponse> imCallback) {
        // A null request gives no callback.
        if (null != messageOperateRequest) {
            final IMMainThreadCallback<MessageOperateResponse> imMainThreadCallback = new IMMainThreadCallback<MessageOperateResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                // Operation type 2 is answered at once on the calling thread: the message ids are
                // given status 51 in the database and a success response with resp true is built
                // locally, before any server contact.
                if (2 == messageOperateRequest.getOperateType()) {
                    DatabaseHelper.updateMessageStatus(messageOperateRequest.getMessageIdList(), 51);
                    MessageOperateResponse messageOperateResponse = new MessageOperateResponse();
                    messageOperateResponse.setMsgIds(messageOperateRequest.getMessageIdList());
                    messageOperateResponse.setChatId(messageOperateRequest.getChatId());
                    messageOperateResponse.setOperateType(messageOperateRequest.getOperateType());
                    messageOperateResponse.setResp(true);
                    imMainThreadCallback.onSuccess(messageOperateResponse);
                }
                // The network request is sent for every operation type, including type 2, which
                // was already reported as done.
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "operateMessage",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            final MtopMessageOperateRequest mtopMessageOperateRequest = MtopRequestBuilder.getMtopMessageOperateRequest(messageOperateRequest);
                            MtopIMProfessor.getInstance().request(mtopMessageOperateRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    MessageOperateResponse messageOperateResponse = JSON.parseObject(json, MessageOperateResponse.class);
                                    messageOperateResponse.setMsgIds(messageOperateRequest.getMessageIdList());
                                    messageOperateResponse.setChatId(messageOperateRequest.getChatId());
                                    messageOperateResponse.setOperateType(messageOperateRequest.getOperateType());
                                    // For type 2 the caller has already had success, so the
                                    // network answer is not reported. Other types report the answer
                                    // and set status 21 only when the server agreed.
                                    if (2 != messageOperateRequest.getOperateType()) {
                                        imMainThreadCallback.onSuccess(messageOperateResponse);
                                        IMSDKLogUtils.d(TAG, "net callback MessageOperateResponse:" + JSON.toJSONString(messageOperateResponse));
                                        if (messageOperateResponse.isResp()) {
                                            DatabaseHelper.updateMessageStatus(messageOperateRequest.getMessageIdList(), 21);
                                        }
                                    }
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    if (2 != messageOperateRequest.getOperateType()) {
                                        imMainThreadCallback.onFail(code, msg);
                                    } else {
                                        // A failed type-2 request is added to the request cache
                                        // list in IMSDKStorageUtils instead of being reported,
                                        // since the caller was already told it succeeded.
                                        IMSDKStorageUtils.addRequestCacheList(mtopMessageOperateRequest);
                                    }
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * 操作会话接口
     */
    public void operateChat(final ChatOperateRequest chatOperateRequest, final IMCallback<ChatOperateResponse> imCallback) {
        // A null request or an empty update list gives no callback at all.
        if (null == chatOperateRequest || null == chatOperateRequest.getUpdateData() || chatOperateRequest.getUpdateData().isEmpty()) {
            // 参数无效时不回调
        } else {
            final IMMainThreadCallback<ChatOperateResponse> imMainThreadCallback = new IMMainThreadCallback<ChatOperateResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "operateChat",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            final MtopChatOperateRequest mtopChatOperateRequest = MtopRequestBuilder.getMtopChatOperateRequest(chatOperateRequest);
                            MtopIMProfessor.getInstance().request(mtopChatOperateRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    ChatOperateResponse chatOperateResponse = JSON.parseObject(json, ChatOperateResponse.class);
                                    // Success is reported before the local rows are changed; the
                                    // local changes happen only after a server success, and an
                                    // error leaves the database untouched.
                                    imMainThreadCallback.onSuccess(chatOperateResponse);
                                    IMSDKLogUtils.d(TAG, "net callback ChatOperateResponse:" + JSON.toJSONString(chatOperateResponse));
                                    List<ChatOperateRequest.OperateChatItem> updateData = chatOperateRequest.getUpdateData();
                                    // Each item is applied to the stored chat; only mute and
                                    // priority items are handled, and items of any other kind are
                                    // skipped.
                                    for (int i = 0; i < updateData.size(); i++) {
                                        ChatOperateRequest.OperateChatItem operateChatItem = updateData.get(i);
                                        if (operateChatItem instanceof ChatOperateRequest.OperateChatMuteItem) {
                                            int noticeMute = ((ChatOperateRequest.OperateChatMuteItem) operateChatItem).getNoticeMute();
                                            List<String> chatIdList = new ArrayList<>();
                                            chatIdList.add(operateChatItem.getChatId());
                                            // Each chat is read by a one-element id list, and the
                                            // row is written only when the stored value differs,
                                            // which avoids rewriting unchanged rows.
                                            List<ChatEntity> chatListByChatIdList = DatabaseHelper.getChatListByChatIdList(chatIdList);
                                            if (null != chatListByChatIdList && !chatListByChatIdList.isEmpty()) {
                                                ChatEntity chatEntity = chatListByChatIdList.get(0);
                                                if (chatEntity.getNoticeMute() != noticeMute) {
                                                    chatEntity.setNoticeMute(noticeMute);
                                                    DatabaseHelper.insertOrUpdateDialog(chatEntity);
                                                }
                                            }
                                        } else if (operateChatItem instanceof ChatOperateRequest.OperateChatPriorityItem) {
                                            int priority = ((ChatOperateRequest.OperateChatPriorityItem) operateChatItem).getPriority();
                                            List<String> chatIdList = new ArrayList<>();
                                            chatIdList.add(operateChatItem.getChatId());
                                            List<ChatEntity> chatListByChatIdList = DatabaseHelper.getChatListByChatIdList(chatIdList);
                                            if (null != chatListByChatIdList && !chatListByChatIdList.isEmpty()) {
                                                ChatEntity chatEntity = chatListByChatIdList.get(0);
                                                if (chatEntity.getPriority() != priority) {
                                                    chatEntity.setPriority(priority);
                                                    DatabaseHelper.insertOrUpdateDialog(chatEntity);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * 获取指定用户的屏蔽设置
     */
    public void getTargetAccountSetting(final TargetAccountSettingGetRequest targetAccountSettingGetRequest, final IMCallback<TargetAccountSettingGetResponse> imCallback) {
        // A null request gives no callback; the settings are always fetched from the server, and
        // the key-value store only receives the result.
        if (null != targetAccountSettingGetRequest) {
            final IMMainThreadCallback<TargetAccountSettingGetResponse> imMainThreadCallback = new IMMainThreadCallback<TargetAccountSettingGetResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getTargetAccountSetting",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            // The block key is built from the current account type, the current
                            // ytid, the target's account type and the target id, so each pair of
                            // current and target accounts has its own entry.
                            final String targetAccountBlockKey = IMSDKKVUtils.getTargetAccountBlockKey(targetAccountSettingGetRequest.getCurAccountType(), IMSDKConfig.ytid,
                                targetAccountSettingGetRequest.getTargetAccountType(), targetAccountSettingGetRequest.getTargetAccountId());
                            IMSDKKVUtils.getInt(targetAccountBlockKey, 0);
                            // 获取网络数据
                            final String targetAccountFollowKey = targetAccountBlockKey + "_follow";
                            final String targetAccountFollowMeKey = targetAccountBlockKey + "_followMe";
                            MtopTargetAccountSettingGetRequest mtopTargetAccountSettingGetRequest = MtopRequestBuilder.getMtopTargetAccountSettingGetRequest(targetAccountSettingGetRequest);
                            MtopIMProfessor.getInstance().request(mtopTargetAccountSettingGetRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    TargetAccountSettingGetResponse targetAccountSettingGetResponse = JSON.parseObject(json, TargetAccountSettingGetResponse.class);
                                    // The blocked, isFollow and isFollowed values from the server
                                    // are stored under the three keys before success is reported.
                                    IMSDKKVUtils.putInt(targetAccountBlockKey, targetAccountSettingGetResponse.getBlocked());
                                    IMSDKKVUtils.putInt(targetAccountFollowKey, targetAccountSettingGetResponse.isFollow);
                                    IMSDKKVUtils.putInt(targetAccountFollowMeKey, targetAccountSettingGetResponse.isFollowed);
                                    imMainThreadCallback.onSuccess(targetAccountSettingGetResponse);
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * 获取当前用户的屏蔽列表
     */
    public void getCurTargetAccountSetting(CurTargetAccountSettingGetRequest curTargetAccountSettingGetRequest, IMCallback<TargetAccountSettingBatchGetResponse> imCallback) {
        // Runs on the calling thread with no init check and no network call. The in-memory
        // response in IMSDKConfig wins; otherwise the list saved by IMSDKInnerUtils for the given
        // type and ytid is returned, possibly null.
        if (null != curTargetAccountSettingGetRequest) {
            final IMMainThreadCallback<TargetAccountSettingBatchGetResponse> imMainThreadCallback = new IMMainThreadCallback<TargetAccountSettingBatchGetResponse>(imCallback);
            // getChatView calls this from its background task, so there the lookup stays off the
            // caller's thread.
            if (null != IMSDKConfig.curTargetAccountSettingResponse) {
                imMainThreadCallback.onSuccess(IMSDKConfig.curTargetAccountSettingResponse);
            } else {
                TargetAccountSettingBatchGetResponse curTargetAccountBlockList = IMSDKInnerUtils.getCurTargetAccountBlockList(curTargetAccountSettingGetRequest.getCurType(), curTargetAccountSettingGetRequest.getCurYtid());
                imMainThreadCallback.onSuccess(curTargetAccountBlockList);
            }
        }
    }

    /**
     * @Description : 批量获取指定用户的屏蔽设置
     */
    public void batchGetTargetAccountSetting(final TargetAccountSettingBatchGetRequest targetAccountSettingBatchGetRequest, final IMCallback<TargetAccountSettingBatchGetResponse> imCallback) {
        // A null request or an empty account list gives no callback; requestAllChatView checks for
        // an empty list before calling for this reason.
        if (null == targetAccountSettingBatchGetRequest || null == targetAccountSettingBatchGetRequest.getTargetAccountInfoList() || targetAccountSettingBatchGetRequest.getTargetAccountInfoList().isEmpty()) {
            // 参数无效时不回调
        } else {
            final IMMainThreadCallback<TargetAccountSettingBatchGetResponse> imMainThreadCallback = new IMMainThreadCallback<TargetAccountSettingBatchGetResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "batchGetTargetAccountSetting",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            MtopTargetAccountSettingBatchGetRequest mtopTargetAccountSettingBatchGetRequest = MtopRequestBuilder.getMtopTargetAccountSettingBatchGetRequest(targetAccountSettingBatchGetRequest);
                            MtopIMProfessor.getInstance().request(mtopTargetAccountSettingBatchGetRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    // If the parsed response or its list is null, nothing is
                                    // cached and the caller gets no callback.
                                    TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse = JSON.parseObject(json, TargetAccountSettingBatchGetResponse.class);
                                    boolean hasBlockChange = false;  // 黑名单是否有变化
                                    if (null != targetAccountSettingBatchGetResponse && null != targetAccountSettingBatchGetResponse.getTargetAccountBlockInfoList()) {
                                        List<TargetAccountBlockInfo> targetAccountBlockInfoList = targetAccountSettingBatchGetResponse.getTargetAccountBlockInfoList();
                                        // The stored block list for the current account type and
                                        // ytid is read only to decide whether the new answer must
                                        // be saved.
                                        TargetAccountSettingBatchGetResponse curTargetAccountBlockList = IMSDKInnerUtils.getCurTargetAccountBlockList(targetAccountSettingBatchGetRequest.getCurAccountType(), IMSDKConfig.ytid);
                                        if (null != curTargetAccountBlockList && null != curTargetAccountBlockList.getTargetAccountBlockInfoList()) {
                                            // 判断设置是否有变化
                                            for (int targetIndex = 0; targetIndex < targetAccountBlockInfoList.size(); targetIndex++) {
                                                TargetAccountBlockInfo targetAccountBlockInfo = targetAccountBlockInfoList.get(targetIndex);
                                                String targetAccountId = targetAccountBlockInfo.getTargetAccountInfo().getAccountId();
                                                int targetAccountType = targetAccountBlockInfo.getTargetAccountInfo().getAccountType();
                                                int targetAccountBlockStatus = targetAccountBlockInfo.getBlocked();
                                                List<TargetAccountBlockInfo> curTargetAccountBlockInfoList = curTargetAccountBlockList.getTargetAccountBlockInfoList();
                                                // A target not found in the stored list counts as
                                                // unchanged only when it is unblocked. For example,
                                                // an account absent from storage with blocked 1
                                                // marks a change, while one with blocked 0 does not.
                                                boolean curBlockStatusSync = targetAccountBlockStatus == 0;
                                                for (int curIndex = 0; curIndex < curTargetAccountBlockInfoList.size(); curIndex++) {
                                                    TargetAccountBlockInfo curTargetAccountBlockInfo = curTargetAccountBlockInfoList.get(curIndex);
                                                    TargetAccountInfo curTargetAccountInfo = curTargetAccountBlockInfo.getTargetAccountInfo();
                                                    // Entries match only when both account id and
                                                    // account type are equal; the first match decides.
                                                    if (targetAccountId.equals(curTargetAccountInfo.getAccountId()) && targetAccountType == curTargetAccountInfo.getAccountType()) {
                                                        curBlockStatusSync = targetAccountBlockStatus == curTargetAccountBlockInfo.getBlocked();
                                                        break;
                                                    }
                                                }
                                                // The scan stops at the first differing target,
                                                // since one change is enough to save the whole list.
                                                // Only targets present in the response are compared.
                                                if (!curBlockStatusSync) {
                                                    hasBlockChange = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // No stored list at all counts as a change, so the
                                            // first answer is always saved.
                                            hasBlockChange = true;
                                        }
                                        // Without filtering, the caller receives the response
                                        // before the loop below removes unblocked entries. It is
                                        // a separate copy parsed from the same json, so the loop
                                        // does not trim it.
                                        if (!targetAccountSettingBatchGetRequest.isFilterBlocked()) {
                                            imMainThreadCallback.onSuccess(JSON.parseObject(json, TargetAccountSettingBatchGetResponse.class));
                                        }
                                        // Unblocked entries are removed back to front so that
                                        // removing one does not shift the indices still to be
                                        // visited.
                                        for (int i = targetAccountBlockInfoList.size() - 1; i >= 0; i--) {
                                            TargetAccountBlockInfo targetAccountBlockInfo = targetAccountBlockInfoList.get(i);
                                            if (targetAccountBlockInfo.getBlocked() == 0) {
                                                targetAccountBlockInfoList.remove(i);
                                            }
                                        }
                                        // With filtering on, the caller gets this same trimmed
                                        // response, which holds only blocked accounts.
                                        if (targetAccountSettingBatchGetRequest.isFilterBlocked()) {
                                            imMainThreadCallback.onSuccess(targetAccountSettingBatchGetResponse);
                                        }
                                        // The in-memory list is replaced on every successful
                                        // answer with the trimmed response, while storage is
                                        // written only when a change was found above.
                                        IMSDKConfig.curTargetAccountSettingResponse = targetAccountSettingBatchGetResponse;
                                        if (hasBlockChange) {
                                            IMSDKInnerUtils.setCurTargetAccountBlockList(targetAccountSettingBatchGetRequest.getCurAccountType(), IMSDKConfig.ytid, targetAccountSettingBatchGetResponse);
                                        }
                                        IMSDKLogUtils.d(TAG, "net callback getTargetAccountSetting:" + JSON.toJSONString(targetAccountSettingBatchGetResponse));
                                    }
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * @Description : 更新指定用户的屏蔽设置
     */
    public void updateTargetAccountSetting(final TargetAccountSettingUpdateRequest targetAccountSettingUpdateRequest, final IMCallback<TargetAccountSettingUpdateResponse> imCallback) {
        // A null request gives no callback; the server is asked first, and the caches change only
        // after it succeeds.
        if (null != targetAccountSettingUpdateRequest) {
            final IMMainThreadCallback<TargetAccountSettingUpdateResponse> imMainThreadCallback = new IMMainThreadCallback<TargetAccountSettingUpdateResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "updateTargetAccountSetting",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            MtopTargetAccountSettingUpdateRequest mtopTargetAccountSettingUpdateRequest = MtopRequestBuilder.getMtopTargetAccountSettingUpdateRequest(targetAccountSettingUpdateRequest);
                            MtopIMProfessor.getInstance().request(mtopTargetAccountSettingUpdateRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    TargetAccountSettingUpdateResponse targetAccountSettingUpdateResponse = JSON.parseObject(json, TargetAccountSettingUpdateResponse.class);
                                    // The caller is told of success before the local caches are
                                    // changed.
                                    imMainThreadCallback.onSuccess(targetAccountSettingUpdateResponse);
                                    final String targetAccountBlockKey = IMSDKKVUtils.getTargetAccountBlockKey(targetAccountSettingUpdateRequest.getCurAccountType(), IMSDKConfig.ytid, targetAccountSettingUpdateRequest.getTargetAccountType(), targetAccountSettingUpdateRequest.getTargetAccountId());
                                    // The key is built the same way as in getTargetAccountSetting,
                                    // and the requested blocked value, not a value from the
                                    // server, is stored.
                                    IMSDKKVUtils.putInt(targetAccountBlockKey, targetAccountSettingUpdateRequest.getBlocked());
                                    // The in-memory list is created on demand: it is loaded from
                                    // storage first, otherwise a new empty response is made, and a
                                    // missing list inside it is replaced with an empty one, so the
                                    // loop below always has a list.
                                    if (null == IMSDKConfig.curTargetAccountSettingResponse) {
                                        IMSDKConfig.curTargetAccountSettingResponse = IMSDKInnerUtils.getCurTargetAccountBlockList(targetAccountSettingUpdateRequest.getCurAccountType(), IMSDKConfig.ytid);
                                    }
                                    if (null == IMSDKConfig.curTargetAccountSettingResponse) {
                                        IMSDKConfig.curTargetAccountSettingResponse = new TargetAccountSettingBatchGetResponse();
                                    }
                                    if (null == IMSDKConfig.curTargetAccountSettingResponse.getTargetAccountBlockInfoList()) {
                                        List<TargetAccountBlockInfo> targetAccountBlockInfoList = new ArrayList<>();
                                        IMSDKConfig.curTargetAccountSettingResponse.setTargetAccountBlockInfoList(targetAccountBlockInfoList);
                                    }
                                    List<TargetAccountBlockInfo> targetAccountBlockInfoList = IMSDKConfig.curTargetAccountSettingResponse.getTargetAccountBlockInfoList();
                                    boolean hasCacheTargetAccount = false;
                                    // Every entry whose account type equals the request's current
                                    // account type and whose id equals the target id gets the
                                    // requested blocked value, and the flag records that a match
                                    // was found.
                                    for (int i = 0; i < targetAccountBlockInfoList.size(); i++) {
                                        TargetAccountBlockInfo targetAccountBlockInfo = targetAccountBlockInfoList.get(i);
                                        TargetAccountInfo targetAccountInfo = targetAccountBlockInfo.getTargetAccountInfo();
                                        if (targetAccountSettingUpdateRequest.getCurAccountType() == targetAccountInfo.getAccountType() && targetAccountSettingUpdateRequest.getTargetAccountId().equals(targetAccountInfo.getAccountId())) {
                                            hasCacheTargetAccount = true;
                                            if (targetAccountSettingUpdateRequest.getBlocked() != targetAccountBlockInfo.getBlocked()) {
                                                targetAccountBlockInfo.setBlocked(targetAccountSettingUpdateRequest.getBlocked());
                                            }
                                        }
                                    }
                                    // A target not yet in memory is added with the requested
                                    // value. Unblocked entries stay in memory here, unlike the
                                    // trimmed list in batchGetTargetAccountSetting, and this
                                    // change is not written to storage.
                                    if (!hasCacheTargetAccount) {
                                        TargetAccountBlockInfo targetAccountBlockInfo = new TargetAccountBlockInfo();
                                        TargetAccountInfo targetAccountInfo = new TargetAccountInfo();
                                        targetAccountInfo.setAccountType(targetAccountSettingUpdateRequest.getCurAccountType());
                                        targetAccountInfo.setAccountId(targetAccountSettingUpdateRequest.getTargetAccountId());
                                        targetAccountBlockInfo.setTargetAccountInfo(targetAccountInfo);
                                        targetAccountBlockInfo.setBlocked(targetAccountSettingUpdateRequest.getBlocked());
                                        targetAccountBlockInfoList.add(targetAccountBlockInfo);
                                    }
                                    IMSDKLogUtils.d(TAG, "net callback updateTargetAccountSetting:" + JSON.toJSONString(targetAccountSettingUpdateResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }

    }

    /**
     * @Description : 获取我的设置
     */
    public void getMyTargetAccountSettingInfo(final MyTargetAccountSettingInfoRequest myTargetAccountSettingInfoRequest, final IMCallback<MyTargetAccountSettingInfoResponse> imCallback) {
        // A plain pass-through: null gives no callback, and the parsed server answer is forwarded
        // with nothing cached.
        if (null != myTargetAccountSettingInfoRequest) {
            final IMMainThreadCallback<MyTargetAccountSettingInfoResponse> imMainThreadCallback = new IMMainThreadCallback<MyTargetAccountSettingInfoResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getMyTargetAccountSettingInfo",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            final MtopMyTargetAccountSettingInfoRequest mtopMyTargetAccountSettingInfoRequest = MtopRequestBuilder.getMtopMyTargetAccountSettingInfoRequest(myTargetAccountSettingInfoRequest);
                            MtopIMProfessor.getInstance().request(mtopMyTargetAccountSettingInfoRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    MyTargetAccountSettingInfoResponse myTargetAccountSettingInfoResponse = JSON.parseObject(json, MyTargetAccountSettingInfoResponse.class);
                                    imMainThreadCallback.onSuccess(myTargetAccountSettingInfoResponse);
                                    IMSDKLogUtils.d(TAG, "net callback myTargetAccountSettingInfoResponse:" + JSON.toJSONString(myTargetAccountSettingInfoResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * @Description : 获取账号隐私设置
     */
    public void getAccountPrivacySetting(final AccountPrivacyGetRequest accountPrivacyGetRequest, final IMCallback<AccountPrivacyGetResponse> imCallback) {
        // A plain pass-through to the server with nothing stored locally; null gives no callback.
        if (null != accountPrivacyGetRequest) {
            final IMMainThreadCallback<AccountPrivacyGetResponse> imMainThreadCallback = new IMMainThreadCallback<AccountPrivacyGetResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getAccountPrivacySetting",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            MtopAccountPrivacyGetRequest mtopAccountPrivacyGetRequest = MtopRequestBuilder.getMtopAccountPrivacyGetRequest(accountPrivacyGetRequest);
                            MtopIMProfessor.getInstance().request(mtopAccountPrivacyGetRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    AccountPrivacyGetResponse accountPrivacyGetResponse = JSON.parseObject(json, AccountPrivacyGetResponse.class);
                                    imMainThreadCallback.onSuccess(accountPrivacyGetResponse);
                                    IMSDKLogUtils.d(TAG, "net callback getAccountPrivacySetting:" + JSON.toJSONString(accountPrivacyGetResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * @Description : 更改账号隐私设置
     */
    public void changeAccountPrivacySetting(AccountPrivacyChangeRequest accountPrivacyChangeRequest, IMCallback<AccountPrivacyChangeResponse> imCallback) {
        // Same shape as getAccountPrivacySetting: null gives no callback, and the server's answer
        // is forwarded without local storage.
        if (null != accountPrivacyChangeRequest) {
            final IMMainThreadCallback<AccountPrivacyChangeResponse> imMainThreadCallback = new IMMainThreadCallback<AccountPrivacyChangeResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "changeAccountPrivacySetting",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            MtopAccountPrivacyChangeRequest mtopAccountPrivacyChangeRequest = MtopRequestBuilder.getMtopAccountPrivacyChangeRequest(accountPrivacyChangeRequest);
                            MtopIMProfessor.getInstance().request(mtopAccountPrivacyChangeRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    AccountPrivacyChangeResponse accountPrivacyChangeResponse = JSON.parseObject(json, AccountPrivacyChangeResponse.class);
                                    imMainThreadCallback.onSuccess(accountPrivacyChangeResponse);
                                    IMSDKLogUtils.d(TAG, "net callback changeAccountPrivacySetting:" + JSON.toJSONString(accountPrivacyChangeResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * @Description : 批量获取账号信息接口
     */
    public void batchGetAccountInfo(final AccountInfoGetRequest accountInfoGetRequest, final IMCallback<AccountInfoGetResponse> imCallback) {
        // A null request or an empty target list gives no callback.
        if (null == accountInfoGetRequest || null == accountInfoGetRequest.getTargetAccountInfoList() || accountInfoGetRequest.getTargetAccountInfoList().isEmpty()) {
            // 参数无效时不回调
        } else {
            final IMMainThreadCallback<AccountInfoGetResponse> imMainThreadCallback = new IMMainThreadCallback<AccountInfoGetResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                // The database lookup runs on the calling thread before any task is posted, so
                // stored accounts can be returned at once.
                List<AccountInfo> accountInfoList = DatabaseHelper.getAccountInfoList(accountInfoGetRequest.getTargetAccountInfoList());
                if (null != accountInfoList && !accountInfoList.isEmpty()) {
                    AccountInfoGetResponse accountInfoGetResponse = new AccountInfoGetResponse();
                    accountInfoGetResponse.setActualSize(accountInfoList.size());
                    accountInfoGetResponse.setItemList(accountInfoList);
                    imMainThreadCallback.onSuccess(accountInfoGetResponse);
                    IMSDKLogUtils.d(TAG, "db callback batchGetAccountInfo:" + JSON.toJSONString(accountInfoGetResponse));
                    // A stored result is final unless the caller forces the network, and then the
                    // caller gets a second success from the server.
                    if (!accountInfoGetRequest.isForceNetWork()) {
                        return;
                    }
                }
                // The connectivity check also runs on the calling thread; when offline the caller
                // gets code ANDROID_SYS_NO_NETWORK, even after a cached success.
                if (!YoukuUtil.hasInternet()) {
                    imMainThreadCallback.onFail("ANDROID_SYS_NO_NETWORK", "\u7f51\u7edc\u5f02\u5e38");
                } else {
                    TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "batchGetAccountInfo",
                        TaskType.NORMAL,
                        Priority.NORMAL,
                        new Runnable() {
                            @Override
                            public void run() {
                                MtopAccountInfoGetRequest mtopAccountInfoGetRequest = MtopRequestBuilder.getMtopAccountInfoGetRequest(accountInfoGetRequest);
                                MtopIMProfessor.getInstance().request(mtopAccountInfoGetRequest, new MtopIMCallback() {
                                    @Override
                                    public void onFinish(String json) {
                                        AccountInfoGetResponse accountInfoGetResponse = JSON.parseObject(json, AccountInfoGetResponse.class);
                                        // The server answer is sent to the caller first and then
                                        // stored, so a later call without forcing can be served
                                        // from the database.
                                        imMainThreadCallback.onSuccess(accountInfoGetResponse);
                                        DatabaseHelper.insertAccountList(accountInfoGetResponse.getItemList());
                                        IMSDKLogUtils.d(TAG, "net callback batchGetAccountInfo:" + JSON.toJSONString(accountInfoGetResponse));
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        imMainThreadCallback.onFail(code, msg);
                                    }
                                });
                            }
                        }
                    );
                }
            }
        }
    }

    /**
     * @Description : 获取最高syncID
     */
    public void getSyncId(final MtopSyncIdGetRequest mtopSyncIdGetRequest, final IMCallback<SyncIdGetResponse> imCallback) {
        // Takes the Mtop request as built by the caller, with no conversion step; fetchSyncData
        // builds one with user type 1.
        if (null != mtopSyncIdGetRequest) {
            final IMMainThreadCallback<SyncIdGetResponse> imMainThreadCallback = new IMMainThreadCallback<SyncIdGetResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getSyncId",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            MtopIMProfessor.getInstance().request(mtopSyncIdGetRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    SyncIdGetResponse syncIdGetResponse = JSON.parseObject(json, SyncIdGetResponse.class);
                                    imMainThreadCallback.onSuccess(syncIdGetResponse);
                                    IMSDKLogUtils.d(TAG, "net callback getSyncId:" + JSON.toJSONString(syncIdGetResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                    // After telling the caller, a failure also raises an AppAlarm
                                    // with fixed identifiers, passing the server's error code.
                                    AppAlarm.alarm("message_center_alarm", "103090", "err_other_getLastSyncFail", code);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * @Description : 增量拉消息
     */
    public void getSyncData(final MtopSyncDataGetRequest mtopSyncDataGetRequest, final IMCallback<SyncDataGetResponse> imCallback) {
        // A pass-through for an incremental data request built by the caller; the parsed answer is
        // forwarded and not dispatched, unlike in fetchSyncData.
        if (null != mtopSyncDataGetRequest) {
            final IMMainThreadCallback<SyncDataGetResponse> imMainThreadCallback = new IMMainThreadCallback<SyncDataGetResponse>(imCallback);
            if (!IMSDKConfig.hasIMSDKInit) {
                imMainThreadCallback.onFail("001", "not login");
            } else {
                TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "getSyncData",
                    TaskType.NORMAL,
                    Priority.NORMAL,
                    new Runnable() {
                        @Override
                        public void run() {
                            MtopIMProfessor.getInstance().request(mtopSyncDataGetRequest, new MtopIMCallback() {
                                @Override
                                public void onFinish(String json) {
                                    SyncDataGetResponse syncDataGetResponse = JSON.parseObject(json, SyncDataGetResponse.class);
                                    imMainThreadCallback.onSuccess(syncDataGetResponse);
                                    IMSDKLogUtils.d(TAG, "net callback getSyncData:" + JSON.toJSONString(syncDataGetResponse));
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    imMainThreadCallback.onFail(code, msg);
                                }
                            });
                        }
                    }
                );
            }
        }
    }

    /**
     * IMSDK同步流程：
     * 获取云端当前最新syncID
     * ->如果本地缓存的syncID大于0，从本地syncID开始增量拉取（最多100条），并分发拉取到的数据
     * ->否则不拉取
     */
    public void fetchSyncData() {
        // Nothing happens, and nothing is reported, when the SDK is not initialised.
        if (IMSDKConfig.hasIMSDKInit) {
            TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "fetchSyncData",
                TaskType.NORMAL,
                Priority.NORMAL,
                new Runnable() {
                    @Override
                    public void run() {
                        // The request for the server's latest sync id is built with user type 1,
                        // matching the data request below.
                        MtopSyncIdGetRequest syncIDrequest = new MtopSyncIdGetRequest();
                        MtopSyncIdGetRequest.RequestData requestData = new MtopSyncIdGetRequest.RequestData();
                        requestData.setUserType(1);
                        syncIDrequest.setRequestData(requestData);
                        // The server id arrives through getSyncId's wrapped callback, and the
                        // follow-up data request is issued from inside that callback.
                        getInstance().getSyncId(syncIDrequest, new IMCallback<SyncIdGetResponse>() {
                            @Override
                            public void onSuccess(SyncIdGetResponse syncIdGetResponse) {
                                if (null != syncIdGetResponse) {
                                    IMSDKLogUtils.d(TAG, "getSyncId id = " + syncIdGetResponse.getSyncId());
                                    // A null or empty cached id counts as 0; a non-numeric string
                                    // would make parseLong throw.
                                    String curSyncIDStr = IMSDKUtils.getCacheSyncID();
                                    long curSyncID = 0;
                                    if (null != curSyncIDStr && !curSyncIDStr.isEmpty()) {
                                        curSyncID = Long.parseLong(curSyncIDStr);
                                    }
                                    // Without a positive local id there is no starting point, so
                                    // nothing is fetched.
                                    if (curSyncID <= 0) {
                                        IMSDKLogUtils.d(TAG, "SyncId id = 0,return!!!");
                                    } else {
                                        // The gap between server and local ids, capped at 100.
                                        // Example: server 250 and local 120 give 130, capped to
                                        // 100, so ids 120 to 220 are requested; server 130 and
                                        // local 120 give 10.
                                        long fetchSize = syncIdGetResponse.getSyncId() - curSyncID;
                                        fetchSize = fetchSize > 100 ? 100 : fetchSize;
                                        // A server id equal to or behind the local one leaves
                                        // nothing to fetch.
                                        if (fetchSize <= 0) {
                                            IMSDKLogUtils.d(TAG, "fetchSize is :" + fetchSize + " return!");
                                        } else {
                                            MtopSyncDataGetRequest syncIDrequest = new MtopSyncDataGetRequest();
                                            MtopSyncDataGetRequest.RequestData requestData = new MtopSyncDataGetRequest.RequestData();
                                            requestData.setUserType(1);
                                            requestData.setStartSyncId(curSyncID);
                                            requestData.setEndSyncId(curSyncID + fetchSize);
                                            requestData.setFetchSize(fetchSize);
                                            syncIDrequest.setRequestData(requestData);
                                            IMSDKLogUtils.d(TAG, "begin get sync data,StartSyncId:" + curSyncID + "1EndSyncId:" + curSyncID + fetchSize + "FetchSize:" + fetchSize);
                                            // This request goes straight to MtopIMProfessor
                                            // instead of through getSyncData, so its result never
                                            // passes through a caller callback and is only
                                            // dispatched.
                                            MtopIMProfessor.getInstance().request(syncIDrequest, new MtopIMCallback() {
                                                @Override
                                                public void onFinish(String json) {
                                                    SyncDataGetResponse syncDataGetResponse = JSON.parseObject(json, SyncDataGetResponse.class);
                                                    List<SyncDataGetResponse.SyncItem> dataList = syncDataGetResponse.getAccsTypeDataList();
                                                    for (int i = 0; i < dataList.size(); i++) {
                                                        SyncDataGetResponse.SyncItem syncItemData = dataList.get(i);
                                                        if (syncItemData != null) {
                                                            // Each non-null item's body is passed to
                                                            // IMAccsDispatcher with the flag true, reaching the
                                                            // listeners registered through addIMListener.
                                                            IMAccsDispatcher.getInstance().dispatchData(syncItemData.getSyncBody(), true);
                                                            IMSDKLogUtils.d(TAG, "sync data ID is :" + syncItemData.getSyncId());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(String code, String msg) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String errorCode, String msg) {

                            }
                        });
                    }
                }
            );
        }
    }

    public void onNetReconnect() {
    }

    /**
     * Holder class for the lazily created instance; its initializer runs only when getInstance
     * first touches it.
     */
    private static class SingletonHolder {
        private static IMManager INSTANCE = new IMManager();
    }

    /**
     * 根据群标示和被查没私信聊天的对象ID获取聊天列表中某一项，内容包括与该对象最近一条的聊天内容和聊天状态
     */
    public void getChatInfo(final String namespace, final String bizType, final String accountID, final String userid, final IMGetChatInfoCallback Callback) {
        // Empty account or user ids, or a null callback, end the call without any callback.
        if (accountID.isEmpty() || userid.isEmpty() || Callback == null) {
            return;
        } else {
            // The chat id is derived from the namespace, biz type, user id and account id with
            // fixed type values of 1, and then used as the only id in a chat query.
            final String chatId = IMSDKUtils.getChatId(namespace, bizType, 1, userid, 1, accountID, 1);
            ChatsQueryRequest chatQueryRequest = new ChatsQueryRequest();
            // The id list is copied into an ArrayList so the request holds an ordinary resizable
            // list rather than the fixed-size view from Arrays.asList.
            List<String> chatIds = new ArrayList<>(Arrays.asList(chatId));
            chatQueryRequest.setChatIdList(chatIds);

            // queryChats can answer twice, first from the database and then from the server, so
            // Callback.onSuccess can also fire twice for one call.
            IMManager.getInstance().queryChats(chatQueryRequest, new IMCallback<ChatsQueryResponse>() {

                @Override
                public void onSuccess(ChatsQueryResponse ChatsQueryResponse) {
                    //ChatsQueryResponse数据有效性判断
                    if (ChatsQueryResponse == null || ChatsQueryResponse.getChatEntityList() == null || ChatsQueryResponse.getChatEntityList().size() == 0 || TextUtils.isEmpty(chatId)) {
                        return;
                    }
                    for (ChatEntity ChatEntity : ChatsQueryResponse.getChatEntityList()) {
                        //ChatEntity有效数据性判断及是否满足当前条件判断
                        if (!TextUtils.isEmpty(ChatEntity.getChatId()) && chatId.equals(ChatEntity.getChatId())) {
                            // Only the first entity whose id equals the derived chat id is
                            // delivered; when none matches, the caller gets no callback from this
                            // answer.
                            Callback.onSuccess(ChatEntity);
                            return;
                        }
                    }
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    // Errors from queryChats, including the not-login failure, are passed on
                    // unchanged through onFailure.
                    Callback.onFailure(errorCode, msg);
                }
            });
        }
    }
}
