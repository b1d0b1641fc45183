/*
 * Bridges the local chat database, the chat-query network call and the key-value store.
 * updateDatabaseChat clears unread counts for the chats named in an update request.
 * isMessageListContinuous checks that a locally read message page links up by sequence ids with
 * nothing missing. updateChatInfo answers from the database when the cached chat looks complete
 * and otherwise falls back to IMManager.queryChats. The block-list getter and setter store a
 * response object as JSON under a key built by IMSDKKVUtils.
 */
package com.youku.yktalk.sdk.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.data.DatabaseHelper;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.util.ArrayList;
import java.util.List;

public class IMSDKInnerUtils {
    private static final String TAG = "IMSDKInnerUtils";

    /**
     * Collects the chat id of every update entry, loads those chats, sets each unread count to 0
     * and writes them back in one batch. Ids without a database row are simply not written. The
     * request and its update list must be non-null.
     */
    public static void updateDatabaseChat(ChatUpdateRequest request) {
        List<ChatUpdateRequest.UpdateData> updateDataList = request.getUpdateDataList();
        List<String> chatIdList = new ArrayList<>();
        for (int i = 0; i < updateDataList.size(); i++) {
            String chatId = updateDataList.get(i).getChatId();
            chatIdList.add(chatId);
        }
        List<ChatEntity> chatEntityList = DatabaseHelper.getChatListByChatIdList(chatIdList);
        if (chatEntityList != null && !chatEntityList.isEmpty()) {
            for (int i = 0; i < chatEntityList.size(); i++) {
                chatEntityList.get(i).setUnreadNum(0);
            }
            DatabaseHelper.insertOrUpdateDialogList(chatEntityList);
        }
    }

    /**
     * The page is ordered oldest first, newest at the last index. Walking backward, each element's
     * chatSeqId must equal the prevChatSeqId of the element after it. Example: seq ids [3,5,8]
     * with prev ids [1,3,5]: start with prev 5, index 1 has 5 so prev becomes 3, index 0 has 3, so
     * the result is true; a seq id of 6 at index 1 gives false.
     */
    public static boolean isMessageListContinuous(List<MessageEntity> messageEntityList, MessageViewRequest messageViewRequest) {
        if (messageEntityList == null || messageEntityList.isEmpty()) {
            return false;
        }

        int listSize = messageEntityList.size();

        // A lastChatSeqId of 0 means the page was read from the newest end, so its last message
        // must be the known latest sequence id.
        if (messageViewRequest.getLastChatSeqId() == 0 && messageViewRequest.getLatestSeqId() != messageEntityList.get(listSize - 1).getChatSeqId()) {
            return false;
        }

        // A nonzero prev id on the oldest message means the chat goes back further, so the page
        // must hold exactly fetchCount messages to count as complete.
        if (messageEntityList.get(0).getPrevChatSeqId() != 0 && messageViewRequest.getFetchCount() != listSize) {
            return false;
        }
        long prevChatSeqId = messageEntityList.get(listSize - 1).getPrevChatSeqId();
        for (int i = listSize - 2; i >= 0; i--) {
            MessageEntity messageEntity = messageEntityList.get(i);
            long chatSeqId = messageEntity.getChatSeqId();
            if (prevChatSeqId != chatSeqId) {
                return false;
            }
            prevChatSeqId = messageEntity.getPrevChatSeqId();
        }
        return true;
    }

    /**
     * 拉取会话信息
     *
     * @param chatId       会话id
     * @param imCallback   接口回调
     */

    public static void updateChatInfo(String chatId, IMCallback<ChatsQueryResponse> imCallback) {
        // The cached row is used only when it has a non-empty thumbnail and a name other than the
        // placeholder "优酷用户". In that case the callback fires synchronously on the caller's
        // thread. A null callback is allowed on both paths.
        List<String> chatList = new ArrayList<>();
        chatList.add(chatId);
        List<ChatEntity> chatEntityListFMDB = DatabaseHelper.getChatListByChatIdList(chatList);
        if (chatEntityListFMDB != null && !chatEntityListFMDB.isEmpty()
                && !TextUtils.isEmpty(chatEntityListFMDB.get(0).getChatThumb()) && !"优酷用户".equals(chatEntityListFMDB.get(0).getChatName())) {
            if (imCallback != null) {
                ChatsQueryResponse chatsQueryResponse = new ChatsQueryResponse();
                chatsQueryResponse.setChatEntityList(chatEntityListFMDB);
                imCallback.onSuccess(chatsQueryResponse);
            }
        } else {
            ChatsQueryRequest chatsQueryRequest = new ChatsQueryRequest();
            chatsQueryRequest.setChatIdList(chatList);
            // Success and failure from the server query are passed to the caller unchanged, after
            // a debug log line.
            IMManager.getInstance().queryChats(chatsQueryRequest, new IMCallback<ChatsQueryResponse>() {
                @Override
                public void onSuccess(ChatsQueryResponse result) {
                    IMSDKLogUtils.d(TAG, "accs message insert chat success");
                    if (imCallback != null) {
                        imCallback.onSuccess(result);
                    }
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    IMSDKLogUtils.d(TAG, "accs message insert chat fail");
                    if (imCallback != null) {
                        imCallback.onFail(errorCode, msg);
                    }
                }
            }, true);
        }
    }

    /**
     * Returns null when nothing is stored, because getString yields "" for an absent key or a
     * missing store, and also when the JSON fails to parse.
     */
    public static TargetAccountSettingBatchGetResponse getCurTargetAccountBlockList(int curType, String curYtid) {
        String key = IMSDKKVUtils.getCurTargetAccountBlockListKey(curType, curYtid);
        String json = IMSDKKVUtils.getString(key);
        TargetAccountSettingBatchGetResponse response = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                response = JSON.parseObject(json, TargetAccountSettingBatchGetResponse.class);
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(e);
            }
        }
        return response;
    }

    /**
     * A null response is ignored, so the value stored earlier stays in place; a non-null one
     * overwrites it.
     */
    public static void setCurTargetAccountBlockList(int curType, String curYtid, TargetAccountSettingBatchGetResponse
            targetAccountSettingBatchGetResponse) {
        if (targetAccountSettingBatchGetResponse != null) {
            String key = IMSDKKVUtils.getCurTargetAccountBlockListKey(curType, curYtid);
            IMSDKKVUtils.putString(key, JSON.toJSONString(targetAccountSettingBatchGetResponse));
        }
    }

}
