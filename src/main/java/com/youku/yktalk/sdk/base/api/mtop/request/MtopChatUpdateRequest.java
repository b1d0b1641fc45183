/*
 * Request for updating a chat, carrying a payload whose updateData is a single String, plus a
 * nested UpdateData bean with fastjson-annotated chatId, chatType and readSeqId fields.
 * getRequestData returns null until setRequestData stores a RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopChatUpdateRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.chat.update";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Casts to RequestData, so any other MtopRequestData subtype throws ClassCastException here.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    /**
     * A standalone bean that does not extend MtopRequestData, so it cannot be passed to
     * setRequestData.
     */
    public static class UpdateData {

        @JSONField(name = "chatId")
        private String chatId;

        @JSONField(name = "chatType")
        private String chatType;

        /**
         * The read sequence id is held as a String, not as a long like the sequence ids in
         * MessageEntity.
         */
        @JSONField(name = "readSeqId")
        private String readSeqId;

        public String getReadSeqId() {
            return readSeqId;
        }

        public void setReadSeqId(String readSeqId) {
            this.readSeqId = readSeqId;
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
    }

    public static class RequestData extends MtopRequestData {

        @JSONField(name = "updateData")
        private String updateData;

        public String getUpdateData() {
            return updateData;
        }

        public void setUpdateData(String updateData) {
            this.updateData = updateData;
        }
    }

}
