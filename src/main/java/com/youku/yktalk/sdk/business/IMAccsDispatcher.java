/*
 * Routes push payloads that arrive as JSON text to registered ActionListener objects on the main
 * thread. dispatchData parses the text. A single object is first checked against the current
 * user's ytid, then sent either as a one-element chat-room batch or to the single-response
 * accsCallback, which notifies listeners and updates the local database and analytics. An array is
 * always sent as a chat-room batch. Before either path, convertAndSetAccsTypeData turns each
 * response's typeData string into a typed model chosen by msgType. Listeners are matched by a
 * "namespace_bizType" key that each listener supplies, and every callback goes through the shared
 * actionListenerList.
 */
package com.youku.yktalk.sdk.business;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.AccsTypeData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionSDOperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.data.DatabaseHelper;
import com.youku.yktalk.sdk.base.data.DatabaseInnerUtil;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKInnerUtils;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.base.util.IMUtUtils;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

import java.util.ArrayList;
import java.util.List;

public class IMAccsDispatcher {
    private static final String TAG = "ACCS";

    /**
     * Listeners are notified in the order they were added; addAccsListener keeps out null and
     * duplicates.
     */
    private List<ActionListener> actionListenerList = new ArrayList<>();

    /**
     * Shared handler that moves dispatch onto the main thread when dispatchData is called from
     * another thread.
     */
    private static Handler mainLooperHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        private static IMAccsDispatcher INSTANCE = new IMAccsDispatcher();
    }

    /**
     * Private so that getInstance is the only way to obtain the dispatcher.
     */
    private IMAccsDispatcher() {
    }

    public static IMAccsDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Ignores null and any listener already present by equals, so a listener gets each callback at
     * most once per dispatch.
     */
    public void addAccsListener(ActionListener messageListener) {
        if (messageListener != null && !actionListenerList.contains(messageListener)) {
            actionListenerList.add(messageListener);
        }
    }

    /**
     * Removing a null or absent listener leaves the list unchanged.
     */
    public void removeAccsListener(ActionListener messageListener) {
        actionListenerList.remove(messageListener);
    }

    /**
     * isFromLocalFetchSyncID matters only for single non-chat-room responses: when true, listener
     * callbacks are skipped but database and analytics steps still run. Null or empty input
     * returns at once.
     */
    public void dispatchData(final String dataStr, final boolean isFromLocalFetchSyncID) {
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        Object object = JSON.parse(dataStr);
        if (object instanceof JSONObject) {
            AccsResponse accsResponse = null;
            try {
                // If this parse throws, accsResponse stays null and the payload is dropped without
                // any callback.
                accsResponse = JSON.parseObject(dataStr, AccsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (accsResponse != null) {
                String accsReceiverId = accsResponse.getAccsReceiverId();
                String currentYtid = IMSDKConfig.ytid;
                // Typed data is attached before the receiver check, so it is ready for whichever
                // branch follows.
                convertAndSetAccsTypeData(accsResponse);
                // Only responses addressed to the current ytid go further; a missing id on either
                // side counts as a mismatch and is reported as a failure event.
                if (!TextUtils.isEmpty(accsReceiverId) && !TextUtils.isEmpty(currentYtid) && accsReceiverId.equals(currentYtid)) {
                    // Chat-room responses skip the per-message handling and go through the batch
                    // path as a one-element list.
                    if (isChatRoomAccsData(accsResponse)) {
                        IMSDKLogUtils.d("AccsLOG", "dispatchData : " + dataStr);
                        final List<AccsResponse> accsResponseList = new ArrayList<>();
                        accsResponseList.add(accsResponse);
                        postChatRoomAccsData(accsResponseList);
                    } else {
                        final AccsResponse aResponse = accsResponse;
                        // Listener calls and database work run on the main thread: from a worker
                        // thread the call is posted, and on the main thread it runs inline.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            mainLooperHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    accsCallback(aResponse, isFromLocalFetchSyncID);
                                }
                            });
                        } else {
                            accsCallback(aResponse, isFromLocalFetchSyncID);
                        }
                    }
                } else {
                    IMSDKLogUtils.d("AccsLOG", "accs receive not current user");
                    IMUtUtils.utAccsFail("accsReceiverId_fail");
                }
            }
        } else if (object instanceof JSONArray) {
            IMSDKLogUtils.d("AccsLOG", "dispatchData : " + dataStr);
            List<AccsResponse> accsResponseList = null;
            try {
                accsResponseList = JSON.parseObject(dataStr,
                        new TypeReference<List<AccsResponse>>() {
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unparseable or empty array produces no callback.
            if (accsResponseList != null && !accsResponseList.isEmpty()) {
                for (AccsResponse accsResponse : accsResponseList) {
                    convertAndSetAccsTypeData(accsResponse);
                }
                postChatRoomAccsData(accsResponseList);
            }
        }
    }

    /**
     * True only when both namespace and bizType equal the given enum values.
     */
    private boolean isChatRoomAccsData(AccsResponse accsResponse) {
        return accsResponse.getNamespace() == NameSpace.TWO.getNameSpace()
                && accsResponse.getBizType() == BizType.THREE.getBizType();
    }

    /**
     * Same thread hop as the single-response path; the list is final so that the posted Runnable
     * can capture it.
     */
    private void postChatRoomAccsData(final List<AccsResponse> accsResponseList) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainLooperHandler.post(new Runnable() {
                @Override
                public void run() {
                    accsCallback(accsResponseList);
                }
            });
        } else {
            accsCallback(accsResponseList);
        }
    }

    /**
     * Builds the key from namespace and bizType joined by an underscore (namespace 7 and bizType 4
     * give "7_4") and returns true only if the listener's key list contains it. A null response,
     * listener or key list yields false.
     */
    private boolean canCallBack(AccsResponse accsResponse, ActionListener actionListener) {
        boolean canCallBack = false;
        if (accsResponse != null && actionListener != null) {
            String msgTypeKey = accsResponse.getNamespace() + "_" + accsResponse.getBizType();
            List<String> msgKeyList = actionListener.getAccsMsgKeys();
            if (msgKeyList != null && msgKeyList.contains(msgTypeKey)) {
                canCallBack = true;
            }
        }
        return canCallBack;
    }

    /**
     * The whole batch goes to every listener whose keys match the first response. Later elements
     * are not checked on their own, so a mixed batch reaches listeners according to its first
     * element only.
     */
    private void accsCallback(List<AccsResponse> accsResponses) {
        if (accsResponses != null && !accsResponses.isEmpty()) {
            AccsResponse accsResponse = accsResponses.get(0);
            for (int i = 0; i < actionListenerList.size(); i++) {
                ActionListener actionListener = actionListenerList.get(i);
                boolean canCallBack = canCallBack(accsResponse, actionListener);
                if (canCallBack) {
                    actionListener.onAccsResponse(accsResponses);
                }
            }
        }
    }

    /**
     * Parses typeData into the model chosen by msgType: 1 gives MessageEntity, 2 ActionChatData, 3
     * ActionOperateMessageData, 5 ActionCROperateSignal and 6 ActionSDOperateSignal. Any other
     * msgType, or a parse exception, leaves the typed data null, which the single-response path
     * reports as ParseJsonDataFail.
     */
    private void convertAndSetAccsTypeData(AccsResponse accsResponse) {
        if (accsResponse != null) {
            AccsTypeData accsTypeData = null;
            String typeData = accsResponse.getTypeData();
            int msgType = accsResponse.getMsgType();
            try {
                if (msgType == 1) {
                    accsTypeData = JSON.parseObject(typeData, MessageEntity.class);
                } else if (msgType == 2) {
                    accsTypeData = JSON.parseObject(typeData, ActionChatData.class);
                } else if (msgType == 3) {
                    accsTypeData = JSON.parseObject(typeData, ActionOperateMessageData.class);
                } else if (msgType == 5) {
                    accsTypeData = JSON.parseObject(typeData, ActionCROperateSignal.class);
                } else if (msgType == 6) {
                    accsTypeData = JSON.parseObject(typeData, ActionSDOperateSignal.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            accsResponse.setAccsTypeData(accsTypeData);
        }
    }

    /**
     * Handles one response that is already on the main thread. It records the syncId, then
     * branches on the class of the typed model. Any exception is logged and ends the handling, so
     * an exception thrown by a listener also skips the steps after it.
     */
    private void accsCallback(AccsResponse accsResponse, boolean isFromLocalFetchSyncID) {
        try {
            AccsTypeData accsObject = accsResponse.getAccsTypeData();
            // The syncId is cached before the type check, so it is recorded even when the typed
            // data is null; the returned flag is only logged.
            boolean cacheSyncIDFlag = IMSDKUtils.cacheSyncID(String.valueOf(accsResponse.getSyncId()));
            IMSDKLogUtils.d(TAG, "cacheSyncIDFlag is :" + cacheSyncIDFlag);
            if (accsObject == null) {
                IMSDKLogUtils.d("AccsLOG", "accsObject null");
                IMUtUtils.utAccsFail("ParseJsonDataFail");
            } else if (accsObject instanceof MessageEntity) {
                MessageEntity messageEntity = (MessageEntity) accsObject;
                messageEntity.setStatus(messageEntity.getStatus());
                final ActionMessageData actionMessageData = new ActionMessageData();
                actionMessageData.setMessageEntity(messageEntity);
                if (!isFromLocalFetchSyncID) {
                    if (actionListenerList != null) {
                        for (int i = 0; i < actionListenerList.size(); i++) {
                            ActionListener actionListener = actionListenerList.get(i);
                            boolean canCallBack = canCallBack(accsResponse, actionListener);
                            IMSDKLogUtils.d(TAG, "onMessage: canCallBack : " + canCallBack + " , message : " + actionMessageData);
                            if (canCallBack) {
                                actionListener.onMessage(actionMessageData);
                            }
                        }
                    }
                }
                // Database changes run after listeners are told, whatever the value of
                // isFromLocalFetchSyncID.
                DatabaseInnerUtil.onMessageEntityChanged(messageEntity);
                final boolean myMessage = IMSDKUtils.isMyMessage(messageEntity.getMessageId(), IMSDKConfig.ytid);
                // Both flags are read after onMessageEntityChanged, so they reflect the database
                // after that call.
                final boolean dbMessageExisted = DatabaseHelper.isDbMessageExist(messageEntity.getMessageId());
                if (!isFromLocalFetchSyncID) {
                    final List<String> chatIds = new ArrayList<>();
                    chatIds.add(messageEntity.getChatId());
                    // Whether the chat was already stored is captured before updateChatInfo runs.
                    // It picks the broadcast's req_type: 0 for an existing chat, 2 for a new one.
                    List<ChatEntity> lcvs = DatabaseHelper.getChatListByChatIdList(chatIds);
                    final boolean isChatExit = lcvs != null && !lcvs.isEmpty();
                    IMSDKInnerUtils.updateChatInfo(messageEntity.getChatId(), new IMCallback<ChatsQueryResponse>() {
                        @Override
                        public void onSuccess(ChatsQueryResponse response) {
                            // Messages sent by the current user never trigger the badge broadcast,
                            // and neither does a null response or an empty chat list.
                            if (!myMessage && response != null) {
                                List<ChatEntity> lcvs = response.getChatEntityList();
                                if (lcvs != null && !lcvs.isEmpty()) {
                                    // Mute defaults to true when no returned chat matches the
                                    // message's chatId; otherwise the last matching entity
                                    // decides, and noticeMute 1 means muted.
                                    boolean noticeMute = true;
                                    for (int i = 0; i < lcvs.size(); i++) {
                                        ChatEntity chatEntity = lcvs.get(i);
                                        if (messageEntity.getChatId().equals(chatEntity.getChatId())) {
                                            if (chatEntity.getNoticeMute() == 1) {
                                                noticeMute = true;
                                            } else {
                                                noticeMute = false;
                                            }
                                        }
                                    }
                                    if (isChatExit) {
                                        sendBottomBarBroadcast(noticeMute);
                                    } else {
                                        sendBottomBarBroadcast(noticeMute, 2);
                                    }
                                }
                            }
                        }

                        // A failed chat query sends no broadcast.
                        @Override
                        public void onFail(String errorCode, String msg) {

                        }
                    });
                }
                // Round-trip time in milliseconds for messages this client sent. If the id has a
                // recorded send timestamp, rt is now minus that timestamp, so sent at 1000 and
                // received at 1250 gives 250. The entry is then removed, so a repeat delivery
                // reports 0; without a timestamp rt stays 0.
                long rt = 0;
                if (IMSDKConfig.sendMessageTsMap != null && IMSDKConfig.sendMessageTsMap.containsKey(messageEntity.getMessageId())) {
                    Long sendMessageTs = IMSDKConfig.sendMessageTsMap.get(messageEntity.getMessageId());
                    long currentTimeMillis = System.currentTimeMillis();
                    rt = currentTimeMillis - sendMessageTs;
                    IMSDKConfig.sendMessageTsMap.remove(messageEntity.getMessageId());
                }
                IMUtUtils.utAccsMsg(actionMessageData, dbMessageExisted, rt);
            } else if (accsObject instanceof ActionChatData) {
                ActionChatData actionChatData = (ActionChatData) accsObject;
                if (!isFromLocalFetchSyncID) {
                    if (actionListenerList != null) {
                        for (int i = 0; i < actionListenerList.size(); i++) {
                            ActionListener actionListener = actionListenerList.get(i);
                            boolean canCallBack = canCallBack(accsResponse, actionListener);
                            IMSDKLogUtils.d(TAG, "onChat: canCallBack : " + canCallBack + " , message : " + actionChatData);
                            if (canCallBack) {
                                actionListener.onChat(actionChatData);
                            }
                        }
                    }
                }
                // The analytics event is sent before any local change, and for every operateType.
                IMUtUtils.utAccsChat(actionChatData, actionChatData.getOperateType());
                // operateType 2 deletes the stored dialog; 1, 11, 3 and 33 refresh chat info with
                // no callback; any other value changes nothing locally.
                if (actionChatData.getOperateType() == 2) {
                    DatabaseHelper.deleteDialog(actionChatData.getChatId());
                } else if (actionChatData.getOperateType() == 1 || actionChatData.getOperateType() == 11 || actionChatData.getOperateType() == 3 || actionChatData.getOperateType() == 33) {
                    IMSDKInnerUtils.updateChatInfo(actionChatData.getChatId(),null);
                }
            } else if (accsObject instanceof ActionOperateMessageData) {
                ActionOperateMessageData actionOperateMessageData = (ActionOperateMessageData) accsObject;
                if (!isFromLocalFetchSyncID) {
                    if (actionListenerList != null) {
                        for (int i = 0; i < actionListenerList.size(); i++) {
                            ActionListener actionListener = actionListenerList.get(i);
                            boolean canCallBack = canCallBack(accsResponse, actionListener);
                            IMSDKLogUtils.d(TAG, "onOperateMessage: canCallBack : " + canCallBack + " , message : " + actionOperateMessageData);
                            if (canCallBack) {
                                actionListener.onOperateMessage(actionOperateMessageData);
                            }
                        }
                    }
                }
                // The same msgIds list is passed to each status update; operate types other than
                // 1, 2 and 3 leave stored statuses unchanged.
                List<String> msgIds = actionOperateMessageData.getMsgIds();
                // map the operate type to the stored message status
                if (actionOperateMessageData.getOperateType() == 1) {
                    DatabaseHelper.updateMessageStatus(msgIds, 21);
                } else if (actionOperateMessageData.getOperateType() == 3) {
                    DatabaseHelper.updateMessageStatus(msgIds, 31);
                } else if (actionOperateMessageData.getOperateType() == 2) {
                    DatabaseHelper.updateMessageStatus(msgIds, 51);
                }
                IMUtUtils.utAccsFollowMsg(actionOperateMessageData);
            }
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
        }
    }

    /**
     * Sends a broadcast addressed to an explicit receiver class in this app's package. type is
     * fixed at 1, im_chat_muted carries the mute flag and req_type carries the caller's value.
     * IMSDKConfig.context must already be set, since it is dereferenced here.
     */
    private void sendBottomBarBroadcast(boolean noMute, int requesttype) {
        Intent intent = new Intent("com.youku.accs.messageCenter.badge");
        intent.setClassName(IMSDKConfig.context.getPackageName(), "com.youku.messagecenter.broadcast.BottomBarReceiver");
        intent.putExtra("type", 1);
        intent.putExtra("im_chat_muted", noMute);
        intent.putExtra("req_type", requesttype);
        IMSDKConfig.context.sendBroadcast(intent);
        IMSDKLogUtils.d(TAG, "sendBottomBarBroadcast");
    }

    /**
     * Uses req_type 0, the value chosen when the chat already existed locally.
     */
    private void sendBottomBarBroadcast(boolean noMute) {
        sendBottomBarBroadcast(noMute, 0);
    }
}
