/*
 * Describes the send-message MTOP call. getApiName names the API, and getRequestData returns the
 * RequestData bean. fastjson serializes that bean's fields under the names in their JSONField
 * annotations. A caller fills a RequestData and passes it to setRequestData; until then
 * getRequestData returns null.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopMessageSendRequest extends MtopBaseRequest {

    /**
     * Null until setRequestData is called.
     */
    private RequestData requestData;

    /**
     * This is a public instance field, not a constant, so getApiName returns whatever value this
     * request currently holds.
     */
    public String API_NAME = "mtop.youku.im.message.send";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Accepts the base type but casts it. Any MtopRequestData other than a RequestData throws
     * ClassCastException, while null is accepted and clears the data.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    /**
     * Every value travels as a String.
     */
    public static class RequestData extends MtopRequestData {

        /**
         * Each JSONField name equals its Java field name. This pins the wire keys, so renaming a
         * Java field leaves the JSON unchanged.
         */
        @JSONField(name = "chatId")
        private String chatId;

        @JSONField(name = "chatType")
        private String chatType;

        /**
         * Sender and receiver each travel as an id plus a type string, the same pair a Target
         * holds.
         */
        @JSONField(name = "senderId")
        private String senderId;

        @JSONField(name = "senderType")
        private String senderType;

        @JSONField(name = "receiverId")
        private String receiverId;

        @JSONField(name = "receiverType")
        private String receiverType;

        /**
         * The caller supplies messageId; nothing here generates one.
         */
        @JSONField(name = "messageId")
        private String messageId;

        @JSONField(name = "msgContent")
        private String msgContent;

        @JSONField(name = "msgContentType")
        private String msgContentType;

        @JSONField(name = "msgTemplateId")
        private String msgTemplateId;

        /**
         * ext goes as a single string, so any structure inside it must be encoded by the caller.
         */
        @JSONField(name = "ext")
        private String ext;

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderType() {
            return senderType;
        }

        public void setSenderType(String senderType) {
            this.senderType = senderType;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverType() {
            return receiverType;
        }

        public void setReceiverType(String receiverType) {
            this.receiverType = receiverType;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgContentType() {
            return msgContentType;
        }

        public void setMsgContentType(String msgContentType) {
            this.msgContentType = msgContentType;
        }

        public String getMsgTemplateId() {
            return msgTemplateId;
        }

        public void setMsgTemplateId(String msgTemplateId) {
            this.msgTemplateId = msgTemplateId;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

}
