/*
 * Request for an operation on messages within a chat: the payload holds message ids, chat id, chat
 * type and operation type, all as Strings under fastjson-annotated names. getRequestData returns
 * null until setRequestData stores a RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopMessageOperateRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.message.operate";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * The cast accepts only this class's RequestData; any other subtype throws ClassCastException,
     * and null is stored as is.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        @JSONField(name = "messageIds")
        private String messageIds;

        @JSONField(name = "chatId")
        private String chatId;

        @JSONField(name = "chatType")
        private String chatType;

        /**
         * A String here, so the operation type is passed as given, and nothing in this class
         * restricts it to known values.
         */
        @JSONField(name = "opType")
        private String opType;

        public String getMessageIds() {
            return messageIds;
        }

        public void setMessageIds(String messageIds) {
            this.messageIds = messageIds;
        }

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

        public String getOpType() {
            return opType;
        }

        public void setOpType(String opType) {
            this.opType = opType;
        }
    }

}
