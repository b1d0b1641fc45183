/*
 * Converts the SDK's business request objects into Mtop request objects, with one static builder
 * per operation and no shared state between calls. Each builder creates the Mtop request and its
 * RequestData, copies the caller's fields across (mostly turned into strings), and attaches the
 * data with setRequestData. List inputs are flattened either into comma-separated strings or,
 * through fastjson, into JSON array text. Some builders return null when the input or its list is
 * null or empty, so callers must check the result. The others read the request without any check
 * and throw on a null request or an empty list.
 */
package com.youku.yktalk.sdk.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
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
import com.youku.yktalk.sdk.base.api.mtop.request.MtopTargetAccountSettingBatchGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopTargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopTargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.AccountInfoGetRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.request.ChatDeleteRequest;
import com.youku.yktalk.sdk.business.request.ChatOperateRequest;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.ChatViewRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.MessageOperateRequest;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingBatchGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class MtopRequestBuilder {
    /**
     * Builds a chat list page request. The page size is always "50", whatever the caller asked
     * for. The page direction is turned into text by appending "", so an int 1 is sent as "1". A
     * null request throws a NullPointerException here, because this builder has no guard.
     */
    public static MtopChatViewRequest getMtopChatViewRequest(ChatViewRequest request) {
        MtopChatViewRequest mtopRequest = new MtopChatViewRequest();
        MtopChatViewRequest.RequestData data = new MtopChatViewRequest.RequestData();
        data.setPageDirection(request.getPageDirection() + "");
        data.setFetchCount("50");
        data.setNamespace(String.valueOf(request.getNamespace()));
        data.setBizType(String.valueOf(request.getBizType()));
        mtopRequest.setRequestData(data);
        return mtopRequest;
    }

    /**
     * Unlike the chat view builder, this one forwards the caller's fetch count and last chat
     * sequence id instead of fixing them. Both go through + "", so a numeric 20 becomes "20". If a
     * getter returns a null object, the literal text "null" is sent.
     */
    public static MtopMessageViewRequest getMtopMessageViewRequest(MessageViewRequest request) {
        MtopMessageViewRequest mtopRequest = new MtopMessageViewRequest();
        MtopMessageViewRequest.RequestData data = new MtopMessageViewRequest.RequestData();
        data.setChatId(request.getChatId());
        data.setPageDirection(request.getPageDirection() + "");
        data.setFetchCount(request.getFetchCount() + "");
        data.setLastChatSeqId(request.getLastChatSeqId() + "");
        data.setNamespace(String.valueOf(request.getNamespace()));
        data.setBizType(String.valueOf(request.getBizType()));
        mtopRequest.setRequestData(data);
        return mtopRequest;
    }

    /**
     * The content fields are copied first, outside the try. The chat id is then parsed into sender
     * and receiver. When IMSDKUtils.getChatTargetFromChatId gives null, the builder falls back to
     * the request's chat type, uses the chat id itself as the receiver id, the configured
     * IMSDKConfig.ytid as the sender, and sender type "1". Receiver type stays unset in that
     * fallback.
     */
    public static MtopMessageSendRequest getMtopMessagesSendRequest(MessageSendRequest imMessageSendRequest) {
        MtopMessageSendRequest mtopIMMessageSendRequest = new MtopMessageSendRequest();
        MtopMessageSendRequest.RequestData data = new MtopMessageSendRequest.RequestData();
        data.setChatId(imMessageSendRequest.getChatId());
        data.setMsgContent(imMessageSendRequest.getMsgContent());
        data.setMsgContentType(imMessageSendRequest.getMsgContentType() + "");
        data.setMsgTemplateId(imMessageSendRequest.getMsgTemplateId() + "");
        data.setExt(imMessageSendRequest.getExt());
        // Any exception in this block is logged and swallowed, including one from a parsed target
        // whose sender or receiver is null. The request is still returned with only the fields set
        // before the throw, so namespace, bizType or messageId can be missing.
        try {
            ChatTarget chatTarget = IMSDKUtils.getChatTargetFromChatId(data.getChatId());
            if (null != chatTarget) {
                // Taking chat type and both parties from the parsed chat id keeps them consistent
                // with the id the message is sent under.
                data.setChatType(chatTarget.getChatType());
                data.setSenderId(chatTarget.getSender().getYtid());
                data.setSenderType(chatTarget.getSender().getType());
                data.setReceiverId(chatTarget.getReceiver().getYtid());
                data.setReceiverType(chatTarget.getReceiver().getType());
            } else {
                data.setChatType(String.valueOf(imMessageSendRequest.getChatType()));
                data.setReceiverId(imMessageSendRequest.getChatId());
                data.setSenderId(IMSDKConfig.ytid);
                data.setSenderType("1");
            }

            String namespace = String.valueOf(imMessageSendRequest.getNamespace());
            String bizType = String.valueOf(imMessageSendRequest.getBizType());
            data.setBizType(bizType);
            data.setNamespace(namespace);

            // A local message id is generated only when the caller gave none and the chat id
            // parsed to a target, because the generator needs the sender and receiver from that
            // target. In every other case the caller's value is used as is. This includes a null
            // or empty id when parsing failed.
            if (TextUtils.isEmpty(imMessageSendRequest.getMessageId()) && null != chatTarget) {
                String messageId = IMSDKUtils.generateLocalMessageId(namespace, bizType, chatTarget.getChatType(),
                    chatTarget.getSender().getYtid(),
                    chatTarget.getSender().getType(),
                    chatTarget.getReceiver().getYtid(), chatTarget.getReceiver().getType());
                data.setMessageId(messageId);
            } else {
                data.setMessageId(imMessageSendRequest.getMessageId());
            }
        } catch (Exception ex) {
            IMSDKLogUtils.logExceptionInfo(ex);
        }

        mtopIMMessageSendRequest.setRequestData(data);
        return mtopIMMessageSendRequest;

    }

    /**
     * Returns null when the request is null or its chat id list is null or empty, so a null result
     * means nothing was built. Otherwise the ids are joined with commas. For example ["a","b","c"]
     * becomes "a,b,c", and a single ["a"] becomes "a".
     */
    public static MtopChatDeleteRequest getMtopMessagesDeleteRequest(ChatDeleteRequest imChatDeleteRequest) {
        MtopChatDeleteRequest mtopIMChatDeleteRequest = null;
        if (imChatDeleteRequest == null || imChatDeleteRequest.getChatIdList() == null || imChatDeleteRequest
            .getChatIdList()
            .isEmpty()) {

        } else {
            mtopIMChatDeleteRequest = new MtopChatDeleteRequest();
            MtopChatDeleteRequest.RequestData data = new MtopChatDeleteRequest.RequestData();
            List<String> chatIdList = imChatDeleteRequest.getChatIdList();
            // The first id seeds the string and the loop starts at index 1, so each later id is
            // prefixed with a comma. This leaves no leading or trailing separator.
            String chatIdStr = chatIdList.get(0);
            for (int i = 1; i < chatIdList.size(); i++) {
                chatIdStr += ("," + chatIdList.get(i));
            }
            data.setChatIds(chatIdStr);
            data.setNamespace(String.valueOf(imChatDeleteRequest.getNamespace()));
            data.setBizType(String.valueOf(imChatDeleteRequest.getBizType()));
            mtopIMChatDeleteRequest.setRequestData(data);
        }
        return mtopIMChatDeleteRequest;
    }

    /**
     * Returns null when the request or its update list is null or empty. Each entry is mapped into
     * an Mtop UpdateData carrying only chat id, read sequence id and chat type. Any other fields
     * on the caller's entries are dropped.
     */
    public static MtopChatUpdateRequest getMtopMessagesUpdateRequest(ChatUpdateRequest imChatUpdateRequest) {
        MtopChatUpdateRequest mtopIMChatUpdateRequest = null;
        if (imChatUpdateRequest == null || imChatUpdateRequest.getUpdateDataList() == null || imChatUpdateRequest
            .getUpdateDataList()
            .isEmpty()) {

        } else {
            mtopIMChatUpdateRequest = new MtopChatUpdateRequest();
            MtopChatUpdateRequest.RequestData data = new MtopChatUpdateRequest.RequestData();
            List<MtopChatUpdateRequest.UpdateData> mtopUpdateDataList = new ArrayList<>();
            List<ChatUpdateRequest.UpdateData> updateDataList = imChatUpdateRequest.getUpdateDataList();
            for (int i = 0; i < updateDataList.size(); i++) {
                MtopChatUpdateRequest.UpdateData updateData = new MtopChatUpdateRequest.UpdateData();
                updateData.setChatId(updateDataList.get(i).getChatId());
                updateData.setReadSeqId(updateDataList.get(i).getReadSeqId());
                updateData.setChatType(updateDataList.get(i).getChatType());
                mtopUpdateDataList.add(updateData);
            }
            // fastjson writes the mapped list as a JSON array, one object per entry, in list
            // order. The server receives it as a single string parameter.
            String updateDataStr = JSON.toJSONString(mtopUpdateDataList);
            data.setUpdateData(updateDataStr);
            data.setNamespace(String.valueOf(imChatUpdateRequest.getNamespace()));
            data.setBizType(String.valueOf(imChatUpdateRequest.getBizType()));
            mtopIMChatUpdateRequest.setRequestData(data);

        }
        return mtopIMChatUpdateRequest;
    }

    /**
     * Uses the same null-or-empty guard and comma join as the delete builder. For example
     * ["x","y"] is sent as chatIds "x,y".
     */
    public static MtopChatsQueryRequest getMtopMessagesQueryRequest(ChatsQueryRequest imChatsQueryRequest) {
        MtopChatsQueryRequest mtopChatsQueryRequest = null;
        if (imChatsQueryRequest == null || imChatsQueryRequest.getChatIdList() == null || imChatsQueryRequest
            .getChatIdList()
            .isEmpty()) {

        } else {
            mtopChatsQueryRequest = new MtopChatsQueryRequest();
            MtopChatsQueryRequest.RequestData data = new MtopChatsQueryRequest.RequestData();
            List<String> chatIdList = imChatsQueryRequest.getChatIdList();
            String chatIdStr = chatIdList.get(0);
            for (int i = 1; i < chatIdList.size(); i++) {
                chatIdStr += ("," + chatIdList.get(i));
            }
            data.setChatIds(chatIdStr);
            data.setNamespace(String.valueOf(imChatsQueryRequest.getNamespace()));
            data.setBizType(String.valueOf(imChatsQueryRequest.getBizType()));
            mtopChatsQueryRequest.setRequestData(data);
        }
        return mtopChatsQueryRequest;
    }

    /**
     * Returns null when the request is null, its chat id is null or empty (TextUtils.isEmpty
     * covers both), or its message id list is null or empty. The message ids are joined like the
     * chat ids elsewhere: ["m1","m2"] becomes "m1,m2".
     */
    public static MtopMessageOperateRequest getMtopMessageOperateRequest(MessageOperateRequest imMessageOperateRequest) {
        MtopMessageOperateRequest mtopMessageOperateRequest = null;
        if (imMessageOperateRequest == null || TextUtils.isEmpty(imMessageOperateRequest.getChatId())
            || imMessageOperateRequest.getMessageIdList() == null || imMessageOperateRequest
            .getMessageIdList()
            .size() == 0) {

        } else {
            mtopMessageOperateRequest = new MtopMessageOperateRequest();
            MtopMessageOperateRequest.RequestData data = new MtopMessageOperateRequest.RequestData();
            List<String> messageIdList = imMessageOperateRequest.getMessageIdList();
            String messageIdStr = messageIdList.get(0);
            for (int i = 1; i < messageIdList.size(); i++) {
                messageIdStr += "," + messageIdList.get(i);
            }
            data.setMessageIds(messageIdStr);
            data.setChatType(imMessageOperateRequest.getChatType() + "");
            // The caller's operate type is sent under the opType key, converted to text.
            data.setOpType(imMessageOperateRequest.getOperateType() + "");
            data.setChatId(imMessageOperateRequest.getChatId());
            data.setNamespace(String.valueOf(imMessageOperateRequest.getNamespace()));
            data.setBizType(String.valueOf(imMessageOperateRequest.getBizType()));
            mtopMessageOperateRequest.setRequestData(data);
        }
        return mtopMessageOperateRequest;
    }

    /**
     * Returns null when the request or its update data is null or empty. Unlike the chat update
     * builder, the update data is not mapped field by field. It is serialized to JSON directly, so
     * every property fastjson sees on it reaches the server.
     */
    public static MtopChatOperateRequest getMtopChatOperateRequest(ChatOperateRequest imChatOperateRequest) {
        MtopChatOperateRequest mtopChatOperateRequest = null;
        if (imChatOperateRequest == null || imChatOperateRequest.getUpdateData() == null
            || imChatOperateRequest.getUpdateData().isEmpty()) {

        } else {
            mtopChatOperateRequest = new MtopChatOperateRequest();
            MtopChatOperateRequest.RequestData data = new MtopChatOperateRequest.RequestData();
            data.setUpdateData(JSON.toJSONString(imChatOperateRequest.getUpdateData()));
            mtopChatOperateRequest.setRequestData(data);

            data.setNamespace(String.valueOf(imChatOperateRequest.getNamespace()));
            data.setBizType(String.valueOf(imChatOperateRequest.getBizType()));
        }

        return mtopChatOperateRequest;
    }

    /**
     * Returns null only for a null request. The three account fields are copied with no check, so
     * null or empty values are forwarded unchanged.
     */
    public static MtopTargetAccountSettingGetRequest getMtopTargetAccountSettingGetRequest(TargetAccountSettingGetRequest request) {
        MtopTargetAccountSettingGetRequest mtopRequest = null;
        if (request == null) {

        } else {
            mtopRequest = new MtopTargetAccountSettingGetRequest();
            MtopTargetAccountSettingGetRequest.RequestData requestData = new MtopTargetAccountSettingGetRequest.RequestData();
            requestData.setCurAccountType(request.getCurAccountType());
            requestData.setTargetAccountType(request.getTargetAccountType());
            requestData.setTargetAccountId(request.getTargetAccountId());
            mtopRequest.setRequestData(requestData);
            requestData.setNamespace(String.valueOf(request.getNamespace()));
            requestData.setBizType(String.valueOf(request.getBizType()));
        }
        return mtopRequest;
    }

    /**
     * Same as the setting get builder, plus the blocked flag. It also returns null only when the
     * request is null.
     */
    public static MtopTargetAccountSettingUpdateRequest getMtopTargetAccountSettingUpdateRequest(TargetAccountSettingUpdateRequest request) {
        MtopTargetAccountSettingUpdateRequest mtopRequest = null;
        if (request == null) {

        } else {
            mtopRequest = new MtopTargetAccountSettingUpdateRequest();
            MtopTargetAccountSettingUpdateRequest.RequestData requestData = new MtopTargetAccountSettingUpdateRequest.RequestData();
            requestData.setCurAccountType(request.getCurAccountType());
            requestData.setTargetAccountType(request.getTargetAccountType());
            requestData.setTargetAccountId(request.getTargetAccountId());
            requestData.setBlocked(request.getBlocked());
            mtopRequest.setRequestData(requestData);
            requestData.setNamespace(String.valueOf(request.getNamespace()));
            requestData.setBizType(String.valueOf(request.getBizType()));
        }
        return mtopRequest;
    }

    /**
     * Has no null guard, so a null request throws. The whole target account list is serialized by
     * fastjson into one JSON text value for targetAccounts.
     */
    public static MtopTargetAccountSettingBatchGetRequest getMtopTargetAccountSettingBatchGetRequest(TargetAccountSettingBatchGetRequest request) {
        MtopTargetAccountSettingBatchGetRequest mtopRequest = new MtopTargetAccountSettingBatchGetRequest();
        MtopTargetAccountSettingBatchGetRequest.RequestData requestData = new MtopTargetAccountSettingBatchGetRequest.RequestData();
        requestData.setCurAccountType(request.getCurAccountType());
        requestData.setTargetAccounts(JSON.toJSONString(request.getTargetAccountInfoList()));
        mtopRequest.setRequestData(requestData);
        requestData.setNamespace(String.valueOf(request.getNamespace()));
        requestData.setBizType(String.valueOf(request.getBizType()));
        return mtopRequest;
    }

    /**
     * Needs a non-null, non-empty target account type list. An empty list makes get(size() - 1)
     * ask for index -1 and throw IndexOutOfBoundsException. A null list throws a
     * NullPointerException.
     */
    public static MtopMyTargetAccountSettingInfoRequest getMtopMyTargetAccountSettingInfoRequest(MyTargetAccountSettingInfoRequest request) {
        MtopMyTargetAccountSettingInfoRequest mtopRequest = new MtopMyTargetAccountSettingInfoRequest();
        MtopMyTargetAccountSettingInfoRequest.RequestData requestData = new MtopMyTargetAccountSettingInfoRequest.RequestData();
        requestData.setCurAccountType(request.getCurAccountType());
        requestData.setOffset(request.getOffset());
        requestData.setSettingState(request.getSettingState());
        requestData.setSize(request.getSize());
        String accountTypeStr = "";
        List<Integer> targetAccountTypeList = request.getTargetAccountTypeList();
        // The loop stops one element short and appends a comma after each type it visits. The last
        // type is then added on its own. For [1, 2, 3] the loop builds "1,2," and the final step
        // gives "1,2,3". For [5] the loop does not run and the result is "5".
        for (int i = 0; i < targetAccountTypeList.size() - 1; i++) {
            Integer targetAccountType = targetAccountTypeList.get(i);
            accountTypeStr += targetAccountType;
            accountTypeStr += ",";
        }
        accountTypeStr += targetAccountTypeList.get(targetAccountTypeList.size() - 1);
        requestData.setTargetAccountTypes(accountTypeStr);
        requestData.setNamespace(String.valueOf(request.getNamespace()));
        requestData.setBizType(String.valueOf(request.getBizType()));
        mtopRequest.setRequestData(requestData);
        return mtopRequest;
    }

    /**
     * Sends only the current account type besides namespace and bizType. A null request throws,
     * because there is no guard.
     */
    public static MtopAccountPrivacyGetRequest getMtopAccountPrivacyGetRequest(AccountPrivacyGetRequest request) {
        MtopAccountPrivacyGetRequest mtopRequest = new MtopAccountPrivacyGetRequest();
        MtopAccountPrivacyGetRequest.RequestData requestData = new MtopAccountPrivacyGetRequest.RequestData();
        requestData.setCurAccountType(request.getCurAccountType());
        mtopRequest.setRequestData(requestData);
        requestData.setNamespace(String.valueOf(request.getNamespace()));
        requestData.setBizType(String.valueOf(request.getBizType()));
        return mtopRequest;
    }

    /**
     * Carries the current account type and the message sender constraint level, copied without any
     * range check.
     */
    public static MtopAccountPrivacyChangeRequest getMtopAccountPrivacyChangeRequest(AccountPrivacyChangeRequest request) {
        MtopAccountPrivacyChangeRequest mtopRequest = new MtopAccountPrivacyChangeRequest();
        MtopAccountPrivacyChangeRequest.RequestData requestData = new MtopAccountPrivacyChangeRequest.RequestData();
        requestData.setCurAccountType(request.getCurAccountType());
        requestData.setMsgSenderConstraintLevel(request.getMsgSenderConstraintLevel());
        mtopRequest.setRequestData(requestData);
        requestData.setNamespace(String.valueOf(request.getNamespace()));
        requestData.setBizType(String.valueOf(request.getBizType()));
        return mtopRequest;
    }

    /**
     * Encodes each account as id#type and joins the accounts with commas. For example accounts
     * (u1, 1) and (u2, 2) become "u1#1,u2#2". As in the settings info builder, an empty list
     * throws at index -1 and a null list throws a NullPointerException.
     */
    public static MtopAccountInfoGetRequest getMtopAccountInfoGetRequest(AccountInfoGetRequest request) {
        MtopAccountInfoGetRequest mtopRequest = new MtopAccountInfoGetRequest();
        MtopAccountInfoGetRequest.RequestData requestData = new MtopAccountInfoGetRequest.RequestData();
        List<TargetAccountInfo> targetAccountInfoList = request.getTargetAccountInfoList();
        String accountsStr = "";
        // The loop skips the last account so that no trailing comma is left. The last one is
        // appended after the loop.
        for (int i = 0; i < targetAccountInfoList.size() - 1; i++) {
            TargetAccountInfo targetAccountInfo = targetAccountInfoList.get(i);
            accountsStr += targetAccountInfo.getAccountId() + "#" + targetAccountInfo.getAccountType() + ",";
        }
        TargetAccountInfo lastTargetAccountInfo = targetAccountInfoList.get(targetAccountInfoList.size() - 1);
        accountsStr += lastTargetAccountInfo.getAccountId() + "#" + lastTargetAccountInfo.getAccountType();
        requestData.setCurAccountType(request.getCurAccountType());
        requestData.setQueryAccounts(accountsStr);
        requestData.setNamespace(String.valueOf(request.getNamespace()));
        requestData.setBizType(String.valueOf(request.getBizType()));
        mtopRequest.setRequestData(requestData);
        return mtopRequest;
    }

}
