/*
 * Copies fields between the database row types (dialog, message, user_info) and the SDK model
 * objects (ChatEntity, MessageEntity, AccountInfo), in both directions. The dialog converters call
 * the message converters for the dialog's last message. The chat and message converters return
 * null for null input and also catch any exception, log it and return null, so callers must expect
 * null. The user-info converters have no catch, and their exceptions reach the caller. Most string
 * fields pass through IMSDKUtils.getNotNullString on the way.
 */
package com.youku.yktalk.sdk.base.data;

import android.text.TextUtils;

import com.youku.yktalk.database.dialog;
import com.youku.yktalk.database.message;
import com.youku.yktalk.database.user_info;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.bean.AccountInfo;

public class DatabaseConverter {
    /**
     * Returns null for a null row or on any failure while copying, including a failing
     * last-message conversion.
     */
    public static ChatEntity convertDialogToChatEntity(dialog dialog) {
        ChatEntity chatEntity;
        if (dialog == null) {
            chatEntity = null;
        } else {
            try {
                chatEntity = new ChatEntity();
                chatEntity.setChatId(IMSDKUtils.getNotNullString(dialog.getChatId()));
                chatEntity.setChatName(IMSDKUtils.getNotNullString(dialog.getChatName()));
                chatEntity.setChatThumb(IMSDKUtils.getNotNullString(dialog.getChatThumb()));
                chatEntity.setChatType(dialog.getChatType());
                chatEntity.setUnreadNum(dialog.getUnreadNum());
                chatEntity.setPriority(dialog.getPriority());
                chatEntity.setNoticeMute(dialog.getNoticeMute());
                chatEntity.setLastUpdateTs(dialog.getLastUpdateTs());
                message lastMessage = dialog.getLastMsg();
                // Only a message accepted by isMessageValid is converted; anything else leaves the
                // entity with an explicit null last message.
                if (IMSDKUtils.isMessageValid(lastMessage)) {
                    chatEntity.setLastMsg(convertMessageToMessageEntity(lastMessage));
                } else {
                    chatEntity.setLastMsg(null);
                }
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(e);
                return null;
            }
        }
        return chatEntity;
    }

    /**
     * Reverse of convertDialogToChatEntity; a failure anywhere, including in the last-message
     * conversion, yields null rather than a partly filled row.
     */
    public static dialog convertChatEntityToDialog(ChatEntity chatEntity) {
        dialog Dialog;
        if (chatEntity == null) {
            Dialog = null;
        } else {
            try {
                Dialog = new dialog();
                Dialog.setChatId(IMSDKUtils.getNotNullString(chatEntity.getChatId()));
                Dialog.setChatName(IMSDKUtils.getNotNullString(chatEntity.getChatName()));
                Dialog.setChatThumb(IMSDKUtils.getNotNullString(chatEntity.getChatThumb()));
                Dialog.setChatType(chatEntity.getChatType());
                Dialog.setUnreadNum(chatEntity.getUnreadNum());
                Dialog.setPriority(chatEntity.getPriority());
                Dialog.setNoticeMute(chatEntity.getNoticeMute());
                Dialog.setLastUpdateTs(chatEntity.getLastUpdateTs());
                MessageEntity lastMessageEntity = chatEntity.getLastMsg();
                // The last message is attached only when it passes isMessageEntityValid and
                // converts to non-null; otherwise the new row keeps whatever default dialog()
                // gives it.
                if (IMSDKUtils.isMessageEntityValid(lastMessageEntity)) {
                    message lastMessage = convertMessageEntityToMessage(lastMessageEntity);
                    if (lastMessage != null) {
                        // Stamps the message with the dialog's own chat id, so the stored last
                        // message points at the row that holds it whatever chat id the entity
                        // carried.
                        lastMessage.setChatId(chatEntity.getChatId());
                        Dialog.setLastMsg(lastMessage);
                    }
                }
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(e);
                return null;
            }
        }
        return Dialog;
    }

    /**
     * Reads every field the row exposes here except biz type and namespace, which only the reverse
     * direction sets; a failure returns null.
     */
    public static MessageEntity convertMessageToMessageEntity(message msg) {
        MessageEntity messageEntity;
        if (msg == null) {
            messageEntity = null;
        } else {
            try {
                messageEntity = new MessageEntity();
                messageEntity.setMessageId(IMSDKUtils.getNotNullString(msg.getMessageId()));
                messageEntity.setChatId(IMSDKUtils.getNotNullString(msg.getChatId()));
                messageEntity.setChatType(msg.getChatType());
                messageEntity.setSenderId(IMSDKUtils.getNotNullString(msg.getSenderId()));
                messageEntity.setSenderType(msg.getSenderType());
                messageEntity.setMsgSentTs(msg.getMsgSentTs());
                messageEntity.setStatus(msg.getStatus());
                messageEntity.setMsgContentType(msg.getMsgContentType());
                messageEntity.setMsgContent(IMSDKUtils.getNotNullString(msg.getMsgContent()));
                messageEntity.setMsgTemplateId(msg.getMsgTemplateId());
                messageEntity.setChatSeqId(msg.getChatSeqId());
                messageEntity.setPrevChatSeqId(msg.getPrevChatSeqId());
                messageEntity.setFeedback(IMSDKUtils.getNotNullString(msg.getFeedback()));
                messageEntity.setExt(IMSDKUtils.getNotNullString(msg.getExt()));
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(e);
                return null;
            }
        }
        return messageEntity;
    }

    public static message convertMessageEntityToMessage(MessageEntity messageEntity) {
        message msg;
        // An entity without a message id is not converted at all, so callers get null for it as
        // for a null entity.
        if (messageEntity == null || TextUtils.isEmpty(messageEntity.getMessageId())) {
            msg = null;
        } else {
            try {
                msg = new message();
                msg.setMessageId(messageEntity.getMessageId());
                msg.setStatus(messageEntity.getStatus());
                msg.setMsgContentType(messageEntity.getMsgContentType());
                String content = messageEntity.getMsgContent();
                if (content == null) {
                    content = "";
                }
                // Content longer than 2000 characters keeps its first 2000 and gets the two
                // characters quote and closing brace appended. For example, 2500 characters become
                // 2002 stored.
                if (content.length() > 2000) {
                    msg.setMsgContent(content.substring(0, 2000) + "\"}");
                } else {
                    msg.setMsgContent(content);
                }
                msg.setMsgTemplateId(messageEntity.getMsgTemplateId());
                msg.setMsgSentTs(messageEntity.getMsgSentTs());
                msg.setChatSeqId(messageEntity.getChatSeqId());
                msg.setPrevChatSeqId(messageEntity.getPrevChatSeqId());
                msg.setFeedback(IMSDKUtils.getNotNullString(messageEntity.getFeedback()));
                msg.setBizType(messageEntity.getBizType());
                msg.setNamespace_(messageEntity.getNamespace());
                msg.setChatType(messageEntity.getChatType());
                msg.setChatId(IMSDKUtils.getNotNullString(messageEntity.getChatId()));
                msg.setExt(IMSDKUtils.getNotNullString(messageEntity.getExt()));
                // A missing sender id or a sender type of 0 makes the sender come from the message
                // id instead. If no target or sender is found there, the sender fields stay at
                // their defaults.
                if (TextUtils.isEmpty(messageEntity.getSenderId()) || messageEntity.getSenderType() == 0) {
                    ChatTarget chatTarget = IMSDKUtils.getChatTargetFromMessageId(messageEntity.getMessageId());
                    if (!(chatTarget == null || chatTarget.getSender() == null)) {
                        msg.setSenderId(chatTarget.getSender().getYtid());
                        // A non-numeric type string throws NumberFormatException, which the catch
                        // turns into null for the whole message.
                        msg.setSenderType(Integer.parseInt(chatTarget.getSender().getType()));
                    }
                } else {
                    msg.setSenderId(messageEntity.getSenderId());
                    msg.setSenderType(messageEntity.getSenderType());
                }
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(e);
                return null;
            }
        }
        return msg;
    }

    /**
     * Plain one-to-one copy with no exception handling; null input gives null.
     */
    public static AccountInfo convertUserInfoToAccountInfo(user_info userInfo) {
        AccountInfo accountInfo;
        if (userInfo == null) {
            accountInfo = null;
        } else {
            accountInfo = new AccountInfo();
            accountInfo.setAccountId(userInfo.getAccountId());
            accountInfo.setAccountType(userInfo.getAccountType());
            accountInfo.setBirthday(userInfo.getBirthday());
            accountInfo.setExtraInfo(userInfo.getExtraInfo());
            accountInfo.setGender(userInfo.getGender());
            accountInfo.setIntro(userInfo.getIntro());
            accountInfo.setName(userInfo.getName());
            accountInfo.setProfilePicture(userInfo.getProfilePicture());
        }
        return accountInfo;
    }

    /**
     * Mirror of convertUserInfoToAccountInfo over the same eight fields.
     */
    public static user_info convertAccountInfoToUserInfo(AccountInfo targetAccountInfo) {
        user_info userInfo;
        if (targetAccountInfo == null) {
            userInfo = null;
        } else {
            userInfo = new user_info();
            userInfo.setAccountId(targetAccountInfo.getAccountId());
            userInfo.setAccountType(targetAccountInfo.getAccountType());
            userInfo.setBirthday(targetAccountInfo.getBirthday());
            userInfo.setExtraInfo(targetAccountInfo.getExtraInfo());
            userInfo.setGender(targetAccountInfo.getGender());
            userInfo.setIntro(targetAccountInfo.getIntro());
            userInfo.setName(targetAccountInfo.getName());
            userInfo.setProfilePicture(targetAccountInfo.getProfilePicture());
        }
        return userInfo;
    }
}
