/*
 * Request for fetching a page of a chat's messages: the payload holds chat id, fetch count, page
 * direction and last sequence id, all as Strings. getRequestData returns null until setRequestData
 * stores a RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopMessageViewRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.chat.getMessages";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Casts to this class's RequestData, so another MtopRequestData subtype throws
     * ClassCastException.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        @JSONField(name = "chatId")
        private String chatId;

        @JSONField(name = "fetchCount")
        private String fetchCount;

        @JSONField(name = "pageDirection")
        private String pageDirection;

        /**
         * It has no annotation, but fastjson still maps it as lastChatSeqId, the name taken from
         * its getter and setter; it is held as a String, unlike the long sequence ids in
         * MessageEntity.
         */
        private String lastChatSeqId;

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getFetchCount() {
            return fetchCount;
        }

        public void setFetchCount(String fetchCount) {
            this.fetchCount = fetchCount;
        }

        public String getPageDirection() {
            return pageDirection;
        }

        public void setPageDirection(String pageDirection) {
            this.pageDirection = pageDirection;
        }

        public String getLastChatSeqId() {
            return lastChatSeqId;
        }

        public void setLastChatSeqId(String lastChatSeqId) {
            this.lastChatSeqId = lastChatSeqId;
        }
    }
}
