/*
 * Builds and parses the delimited id strings that name chats and messages, and also stores
 * outgoing messages and a sync id. getChatId and generateLocalMessageId join fields with "_" and
 * pair each user id with its type by "#". getChatTargetFromMessageId, getChatTargetFromChatId and
 * isMyMessage split that same layout back: field 2 is the chat type, and fields 3 and 4 are
 * id#type pairs, so ids must contain neither separator. saveMessageToDb writes a new outgoing
 * message on a background task. cacheSyncID and getCacheSyncID key the sync id by
 * IMSDKConfig.ytid, which must be set for the cache to be written. Several methods catch
 * exceptions, log them and return "", null or false.
 */
package com.youku.yktalk.sdk.base.util;

import android.text.TextUtils;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.yktalk.database.message;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.Target;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMessageSendRequest;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.data.DatabaseInnerUtil;
import com.youku.yktalk.sdk.business.MtopRequestBuilder;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

public class IMSDKUtils {

    /*生成chat id，两个用户按id排序后拼接，保证双方得到相同的chat id。*/
    public static String getChatId(String b_space, String b_type, int chat_type, String sender_client_id, int sender_client_type, String receiver_client_id, int receiver_client_type) {
        String chat_id = "";
        try {
            // Orders the two ids with String.compareTo and swaps their types along with them, so
            // both participants get the same chat id. For example, space "1", type "2", chat type
            // 3, sender "b"#1 and receiver "a"#2 give "1_2_3_a#2_b#1". The order is by characters,
            // so "10" sorts before "9".
            if (sender_client_id.compareTo(receiver_client_id) > 0) {
                String tmp = sender_client_id;
                sender_client_id = receiver_client_id;
                receiver_client_id = tmp;

                int tmpType = sender_client_type;
                sender_client_type = receiver_client_type;
                receiver_client_type = tmpType;
            }

            chat_id = b_space + "_" + b_type + "_" + chat_type + "_" + sender_client_id
                    + "#" + sender_client_type + "_" + receiver_client_id + "#" + receiver_client_type;
        } catch (Exception e) {
            // A null id makes compareTo throw, so the error is logged and the empty string is
            // returned.
            IMSDKLogUtils.logExceptionInfo(e);
        }
        return chat_id;
    }

    //本地生成messageid
    public static String generateLocalMessageId(String b_space, String b_type, String chat_type, String sender_client_id, String sender_client_type, String receiver_client_id, String receiver_client_type) {
        String messageid = "";
        try {
            // The millisecond timestamp and a random number from 0 to 999999 are appended after
            // the receiver pair. The parsers below ignore these trailing fields.
            long timeStamp = System.currentTimeMillis();
            int randomNum = (int) (Math.random() * 1000000);
            messageid = b_space + "_" + b_type + "_" + chat_type + "_" +
                    sender_client_id + "#" + sender_client_type + "_" + receiver_client_id + "#" + receiver_client_type + "_" + timeStamp + "_" + randomNum;
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(e);
        }
        return messageid;
    }

    //从messageid中拿到chatTarget信息
    public static ChatTarget getChatTargetFromMessageId(String messageid) {
        ChatTarget chatTarget = null;
        try {
            // An id with fewer than five fields, or without "#" in field 3 or 4, throws here; the
            // error is logged and null is returned. An open-room message id has the timestamp in
            // field 4, so it also gives null.
            String[] arrs = messageid.split("_");
            String chat_type = arrs[2];
            String[] arrSender = arrs[3].split("#");
            String sender_client_id = arrSender[0];
            String sender_client_type = arrSender[1];

            String[] arrReveiver = arrs[4].split("#");
            String receiver_client_id = arrReveiver[0];
            String receiver_client_type = arrReveiver[1];

            chatTarget = new ChatTarget();
            chatTarget.setChatType(chat_type);
            Target sender = new Target();
            sender.setType(sender_client_type);
            sender.setYtid(sender_client_id);
            chatTarget.setSender(sender);
            Target receiver = new Target();
            receiver.setType(receiver_client_type);
            receiver.setYtid(receiver_client_id);
            chatTarget.setReceiver(receiver);
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(e);
        }
        return chatTarget;
    }

    //从会话chatid中拿到chatTarget信息，方便调用
    public static ChatTarget getChatTargetFromChatId(String chatid) {
        ChatTarget chatTarget = null;
        try {
            // Returns null for an empty chat id or when no current user id is set, because the two
            // sides are oriented around IMSDKConfig.ytid.
            if (TextUtils.isEmpty(chatid)) {
                chatTarget = null;
            } else {
                if (TextUtils.isEmpty(IMSDKConfig.ytid)) {
                    chatTarget = null;
                } else {
                    String sender_client_id;
                    String sender_client_type;
                    String receiver_client_id;
                    String receiver_client_type;

                    String[] arrs = chatid.split("_");
                    String chat_type = arrs[2];
                    String[] arrSender = arrs[3].split("#");
                    String sender_id = arrSender[0];
                    String senderType = arrSender[1];

                    String[] arrReveiver = arrs[4].split("#");
                    String reveicer_id = arrReveiver[0];
                    String receiverType = arrReveiver[1];

                    // Makes the current user the sender whichever position it holds in the id. For
                    // example, "1_2_3_a#2_b#1" with ytid "b" yields sender b with type 1 and
                    // receiver a with type 2.
                    if (IMSDKConfig.ytid.equals(sender_id)) {
                        sender_client_id = sender_id;
                        sender_client_type = senderType;

                        receiver_client_id = reveicer_id;
                        receiver_client_type = receiverType;
                    } else if (IMSDKConfig.ytid.equals(reveicer_id)) {
                        sender_client_id = reveicer_id;
                        sender_client_type = receiverType;

                        receiver_client_id = sender_id;
                        receiver_client_type = senderType;
                    } else {
                        // A chat id that does not contain the current user yields null.
                        return null;
                    }

                    chatTarget = new ChatTarget();
                    chatTarget.setChatType(chat_type);
                    Target sender = new Target();
                    sender.setType(sender_client_type);
                    sender.setYtid(sender_client_id);
                    chatTarget.setSender(sender);
                    Target receiver = new Target();
                    receiver.setType(receiver_client_type);
                    receiver.setYtid(receiver_client_id);
                    chatTarget.setReceiver(receiver);
                }
            }

            return chatTarget;
        } catch (Exception e) {
            // A malformed chat id is logged and gives null, as in getChatTargetFromMessageId.
            IMSDKLogUtils.logExceptionInfo(e);
            try {
                return null;
            } catch (Exception ex) {
                IMSDKLogUtils.logExceptionInfo(ex);
                return null;
            }
        }
    }

    //is my message
    public static boolean isMyMessage(String messageid, String mY_CLIENT_ID) {
        boolean isFlag = false;
        try {
            // An empty client id returns false without parsing. Otherwise only the id half of
            // field 3 is compared, and a malformed message id is logged and gives false.
            if (!TextUtils.isEmpty(mY_CLIENT_ID)) {
                String[] arrs = messageid.split("_");
                String sender_id = arrs[3].split("#")[0];
                if (mY_CLIENT_ID.equals(sender_id)) {
                    isFlag = true;
                } else {
                    isFlag = false;
                }
            }
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(e);
        }
        return isFlag;
    }

    /**
     * Maps null to "" so that callers such as IMUtUtils.utSendMessage put no null into event
     * properties.
     */
    public static String getNotNullString(String string){
        String res = "";
        if(string != null){
            res = string;
        }
        return res;
    }

    /**
     * 发起一个发送消息时，消息入库
     */
    public static void saveMessageToDb(final MessageSendRequest messageSendRequest) {
        try {
            // The entity is built and written later on the task runner, so it may not be in the
            // database when this method returns. The catch here covers only scheduling the task.
            TaskRunnerProviderProxy.runTask("YoukuIMSDKTaskGroup", "saveMessageToDb", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    // Message id, content and sender type come from the mtop request built from
                    // this send request. If that request or its data is null, these fields stay
                    // unset on the entity.
                    MtopMessageSendRequest mtopIMMessageSendRequest = MtopRequestBuilder.getMtopMessagesSendRequest(messageSendRequest);
                    MessageEntity messageEntity = new MessageEntity();
                    //数据库中用到status
                    messageEntity.setStatus(messageSendRequest.getStatus());
                    // The send time is set to now, and a positive send time is what makes
                    // isMessageEntityValid accept the entity.
                    messageEntity.setMsgSentTs(System.currentTimeMillis());
                    messageEntity.setMsgContentType(messageSendRequest.getMsgContentType());
                    messageEntity.setChatId(messageSendRequest.getChatId());
                    messageEntity.setMsgTemplateId(messageSendRequest.getMsgTemplateId());
                    if (mtopIMMessageSendRequest != null && mtopIMMessageSendRequest.getRequestData() != null) {
                        messageEntity.setMessageId(mtopIMMessageSendRequest.getRequestData().getMessageId());
                        messageEntity.setMsgContent(mtopIMMessageSendRequest.getRequestData().getMsgContent());
                        messageEntity.setSenderType(Integer.parseInt(mtopIMMessageSendRequest.getRequestData().getSenderType()));
                    }
                    // The sender id is taken from the current user, not from the request.
                    messageEntity.setSenderId(IMSDKConfig.ytid);

                    DatabaseInnerUtil.onMessageEntityChanged(messageEntity);
                }
            });
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(e);
        }
    }

    /**
     * An entity counts as valid only when it is non-null and has a positive send timestamp.
     * isMessageValid applies the same rule to the database row type message.
     */
    public static boolean isMessageEntityValid(MessageEntity messageEntity) {
        if (messageEntity != null && messageEntity.getMsgSentTs() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMessageValid(message messageEntity) {
        if (messageEntity != null && messageEntity.getMsgSentTs() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores under the key ytid + "_syncid", so ytid "123" gives "123_syncid" and each user keeps
     * a separate sync id. With no ytid, nothing is written and false is returned.
     */
    public static boolean cacheSyncID(String syncid) {
        boolean isCache = false;
        if (IMSDKConfig.ytid != null && !IMSDKConfig.ytid.isEmpty()) {
            IMSDKKVUtils.putString(IMSDKConfig.ytid + "_" + "syncid", syncid);
            isCache = true;
        } else {
            isCache = false;
        }
        return isCache;
    }

    /**
     * Reads with the same key but does not check ytid; when ytid is null, the key becomes
     * "null_syncid".
     */
    public static String getCacheSyncID() {
        return IMSDKKVUtils.getString(IMSDKConfig.ytid + "_" + "syncid");
    }


    /**
     * Produces space_type_chattype_id#type_timestamp_random with a single participant pair. For
     * example, 1, 2, 3, "u", 0 gives "1_2_3_u#0_" followed by the millisecond time, "_" and a
     * number below 1000000. getChatTargetFromMessageId and getChatTargetFromChatId return null for
     * such ids, while isMyMessage can still read field 3.
     */
    public static String generateOpenRoomChatIdModelByChatId(int b_space, int b_type, int chat_type, String creatorUserId, int creatorUserType) {
        StringBuffer ss = new StringBuffer();
        long timeStamp = System.currentTimeMillis();
        int randomNum = (int) (Math.random() * 1000000);
        ss.append(b_space).append("_").append(b_type).append("_").append(chat_type).append("_").append(creatorUserId).append("#").append(creatorUserType).append("_").append(timeStamp).append("_").append(randomNum);
        return ss.toString();
    }

    /**
     * Uses the same layout as generateOpenRoomChatIdModelByChatId, with the sender in place of the
     * creator. Only the timestamp and random suffix tell such a message id apart from a chat id
     * built from the same values.
     */
    public static String generateOpenRoomMessageIdModel(int b_space, int b_type, int chat_type, String sender_id, int senderBType) {
        StringBuffer ss = new StringBuffer();
        long timeStamp = System.currentTimeMillis();
        int randomNum = (int) (Math.random() * 1000000);
        ss.append(b_space).append("_").append(b_type).append("_").append(chat_type).append("_").append(sender_id).append("#").append(senderBType).append("_").append(timeStamp).append("_").append(randomNum);
        return ss.toString();
    }

}
