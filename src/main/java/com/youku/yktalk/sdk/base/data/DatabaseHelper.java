/*
 * Wraps the native IM database (IDataMgr) in static calls that convert SDK models with
 * DatabaseConverter and pass native vector types. Each data operation first checks isDbOpen and
 * returns nothing, null or false when the switch is off. The manager is created lazily by
 * getIDataMgr from ImDb.getInstance and cached in the public static iDataMgr, which every call
 * then shares. Reads return null for a closed database, bad input or a caught exception, and an
 * empty list when the query finds nothing. Some methods catch and log exceptions and others let
 * them reach the caller.
 */
package com.youku.yktalk.sdk.base.data;

import android.text.TextUtils;

import com.youku.yktalk.database.DlgVec;
import com.youku.yktalk.database.IDataMgr;
import com.youku.yktalk.database.ImDb;
import com.youku.yktalk.database.MsgVec;
import com.youku.yktalk.database.StrVec;
import com.youku.yktalk.database.UserIdType;
import com.youku.yktalk.database.UsrInfoVec;
import com.youku.yktalk.database.VecUserIdType;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKOrangeUtils;
import com.youku.yktalk.sdk.business.bean.AccountInfo;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * Shared by every call through getIDataMgr; assigning it directly replaces the manager all
     * operations use.
     */
    public static IDataMgr iDataMgr;

    public static List<ChatEntity> getChatList(int pageDirection) {
        List<ChatEntity> chatEntityList;
        if (!isDbOpen()) {
            return null;
        }
        try {
            // The fixed arguments 200, 0L and 1 are passed as they stand along with the caller's
            // pageDirection.
            DlgVec dlgVec = getIDataMgr().get_dialog_lists(200, 0L, pageDirection, 1);
            chatEntityList = new ArrayList<>();
            for (int i = 0; i < dlgVec.size(); i++) {
                // A row that fails conversion is added as null, so the list can hold null entries.
                chatEntityList.add(DatabaseConverter.convertDialogToChatEntity(dlgVec.get(i)));
            }
            return chatEntityList;
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
            return null;
        }
    }

    public static List<ChatEntity> getChatListByChatIdList(List<String> chatIdList) {
        List<ChatEntity> chatEntityList;
        if (!isDbOpen()) {
            return null;
        }
        // An empty id list returns null rather than an empty list, and the native query is
        // skipped.
        if (chatIdList == null || chatIdList.isEmpty()) {
            return null;
        }
        try {
            // The ids are copied into a StrVec because the native call takes its own vector type.
            StrVec chatIdStrVec = new StrVec();
            for (int i = 0; i < chatIdList.size(); i++) {
                chatIdStrVec.add(chatIdList.get(i));
            }
            DlgVec dlgVec = getIDataMgr().get_dialog_lists_by_chatIds(chatIdStrVec);
            chatEntityList = new ArrayList<>();
            for (int i = 0; i < dlgVec.size(); i++) {
                chatEntityList.add(DatabaseConverter.convertDialogToChatEntity(dlgVec.get(i)));
            }
            return chatEntityList;
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
            return null;
        }
    }

    public static void insertOrUpdateDialog(ChatEntity chatEntity) {
        if (isDbOpen() && chatEntity != null) {
            // There is no catch here, so native exceptions reach the caller; a null result from
            // conversion is passed on unchecked.
            getIDataMgr().insert_or_update_dialog(DatabaseConverter.convertChatEntityToDialog(chatEntity));
        }
    }

    public static void insertOrUpdateDialogList(List<ChatEntity> chatEntityList) {
        if (!isDbOpen()) {
            return;
        }
        if (chatEntityList == null || chatEntityList.isEmpty()) {
            return;
        }
        try {
            DlgVec dialogList = new DlgVec();
            for (int i = 0; i < chatEntityList.size(); i++) {
                dialogList.add(DatabaseConverter.convertChatEntityToDialog(chatEntityList.get(i)));
            }
            // The write happens inside the log argument, so it always runs; moving the call out
            // must keep it.
            IMSDKLogUtils.d(TAG, "insert_or_update_dialog list:" + getIDataMgr().insert_or_update_dialog(dialogList));
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
        }
    }

    public static void deleteDialog(String chatId) {
        if (isDbOpen() && !TextUtils.isEmpty(chatId)) {
            try {
                getIDataMgr().del_dialog(chatId);
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(TAG, e);
            }
        }
    }

    public static void deleteDialogList(List<String> chatIdList) {
        if (!isDbOpen()) {
            return;
        }
        if (chatIdList == null || chatIdList.isEmpty()) {
            return;
        }
        try {
            StrVec dialogChatIdList = new StrVec();
            for (int i = 0; i < chatIdList.size(); i++) {
                dialogChatIdList.add(chatIdList.get(i));
            }
            getIDataMgr().del_dialog(dialogChatIdList);
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
        }
    }

    public static List<MessageEntity> getMessageList(MessageViewRequest messageViewRequest) {
        List<MessageEntity> list;
        if (!isDbOpen()) {
            return null;
        }
        if (messageViewRequest == null) {
            return null;
        }
        try {
            // Arguments go in the order chat id, fetch count, page direction, last chat sequence
            // id and last message timestamp.
            MsgVec msgVec = getIDataMgr().get_msgs_by_chatId(messageViewRequest.getChatId(), messageViewRequest.getFetchCount(), messageViewRequest.getPageDirection(), messageViewRequest.getLastChatSeqId(), messageViewRequest.getLastMsgTs());
            list = new ArrayList<>();
            for (int i = 0; i < msgVec.size(); i++) {
                list.add(DatabaseConverter.convertMessageToMessageEntity(msgVec.get(i)));
            }
            return list;
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
            return null;
        }
    }

    public static void insertOrUpdateMessage(MessageEntity messageEntity) {
        if (isDbOpen() && messageEntity != null) {
            try {
                // An entity with an empty message id converts to null, and that null is what
                // reaches insert_or_update_msg.
                IMSDKLogUtils.d(TAG, "insert_or_update_msg:" + getIDataMgr().insert_or_update_msg(DatabaseConverter.convertMessageEntityToMessage(messageEntity)));
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(TAG, e);
            }
        }
    }

    public static void insertOrUpdateMessage(List<MessageEntity> messageEntityList) {
        if (!isDbOpen()) {
            return;
        }
        if (messageEntityList == null || messageEntityList.isEmpty()) {
            return;
        }
        try {
            MsgVec msgVec = new MsgVec();
            for (int i = 0; i < messageEntityList.size(); i++) {
                // Conversion failures add null entries to the vector, which the native call
                // receives as they are.
                msgVec.add(DatabaseConverter.convertMessageEntityToMessage(messageEntityList.get(i)));
            }
            IMSDKLogUtils.d(TAG, "insert_or_update_msg list:" + getIDataMgr().insert_or_update_msg(msgVec));
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
        }
    }

    public static void updateDialogWithLastMsg(MessageEntity messageEntity, boolean increaseUnRead) {
        if (isDbOpen()) {
            // messageEntity is not checked here. A null entity or empty id converts to null and
            // goes to the native call, whose exceptions are not caught.
            IMSDKLogUtils.d(TAG, "update_dlg_with_last_msg list:" + getIDataMgr().update_dlg_with_last_msg(DatabaseConverter.convertMessageEntityToMessage(messageEntity), increaseUnRead));
        }
    }

    public static void updateMessageStatus(List<String> messageIdList, int status) {
        // Only a null list returns early; an empty list still reaches the native call with an
        // empty vector.
        if (!isDbOpen() || messageIdList == null) {
            return;
        }
        StrVec messageIds = new StrVec();
        for (int i = 0; i < messageIdList.size(); i++) {
            messageIds.add(messageIdList.get(i));
        }
        IMSDKLogUtils.d(TAG, "update_msg_status list:" + getIDataMgr().update_msg_status(messageIds, status));
    }

    public static void insertAccountList(List<AccountInfo> accountInfoList) {
        // Like the other calls, this checks the database switch first: with the database switched
        // off its native library is never loaded, and calling into it would crash opening a chat.
        if (!isDbOpen() || accountInfoList == null || accountInfoList.isEmpty()) {
            return;
        }
        UsrInfoVec userInfoVec = new UsrInfoVec();
        for (int i = 0; i < accountInfoList.size(); i++) {
            userInfoVec.add(DatabaseConverter.convertAccountInfoToUserInfo(accountInfoList.get(i)));
        }
        getIDataMgr().insert_or_update_user_info(userInfoVec);
    }

    public static List<AccountInfo> getAccountInfoList(List<TargetAccountInfo> targetAccountInfoList) {
        List<AccountInfo> accountInfoList;
        if (!isDbOpen() || targetAccountInfoList == null || targetAccountInfoList.isEmpty()) {
            return null;
        }
        VecUserIdType userIdVec = new VecUserIdType();
        for (int i = 0; i < targetAccountInfoList.size(); i++) {
            UserIdType userIdType = new UserIdType();
            TargetAccountInfo targetAccountInfo = targetAccountInfoList.get(i);
            // Each lookup key pairs account id as first with account type as second.
            userIdType.setFirst(targetAccountInfo.getAccountId());
            userIdType.setSecond(targetAccountInfo.getAccountType());
            userIdVec.add(userIdType);
        }
        // There is no catch, so native failures propagate; each returned row is converted one to
        // one, in the order the native call returns them.
        UsrInfoVec usrInfo = getIDataMgr().get_user_info(userIdVec);
        accountInfoList = new ArrayList<>();
        for (int j = 0; j < usrInfo.size(); j++) {
            accountInfoList.add(DatabaseConverter.convertUserInfoToAccountInfo(usrInfo.get(j)));
        }
        return accountInfoList;
    }

    public static boolean isDbMessageExist(String messageId) {
        // An empty id answers false without querying the database.
        if (!isDbOpen() || TextUtils.isEmpty(messageId)) {
            return false;
        }
        return getIDataMgr().is_msg_existing(messageId);
    }

    /**
     * synchronized makes the null check and assignment run on one thread at a time, so concurrent
     * first calls store a single instance.
     */
    public static synchronized IDataMgr getIDataMgr() {
        if (iDataMgr == null) {
            IMSDKLogUtils.d(TAG, "iDataMgr is null");
            iDataMgr = ImDb.getInstance();
        }
        return iDataMgr;
    }

    public static boolean isDbOpen() {
        // Read on every call, so a change of the switch applies to the next operation without
        // restart.
        return IMSDKOrangeUtils.isImDbOpen();
    }
}
