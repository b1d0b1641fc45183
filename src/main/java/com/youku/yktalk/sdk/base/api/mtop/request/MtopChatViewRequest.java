/*
 * Request for fetching a page of chats: the payload holds paging values as Strings, and a separate
 * requestTime int sits on the request itself. getRequestData returns only the payload, which stays
 * null until setRequestData stores a RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopChatViewRequest extends MtopBaseRequest {

    private RequestData requestData;

    /**
     * Lives outside RequestData, so it is never part of what getRequestData returns.
     */
    private int requestTime;

    public String API_NAME = "mtop.youku.im.chat.getChats";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Only this class's RequestData survives the cast; other subtypes throw ClassCastException.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public static class RequestData extends MtopRequestData {

        /**
         * Numbers such as a fetch count are held as Strings, so "20" is stored rather than 20, and
         * nothing checks that it parses.
         */
        @JSONField(name = "fetchCount")
        private String fetchCount;

        @JSONField(name = "pageDirection")
        private String pageDirection;

        @JSONField(name = "lastChatViewPriority")
        private String lastChatViewPriority;

        /**
         * It has no JSONField annotation, but fastjson still maps it by the name lastChatViewTs,
         * taken from its getter and setter.
         */
        private String lastChatViewTs;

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

        public String getLastChatViewPriority() {
            return lastChatViewPriority;
        }

        public void setLastChatViewPriority(String lastChatViewPriority) {
            this.lastChatViewPriority = lastChatViewPriority;
        }

        public String getLastChatViewTs() {
            return lastChatViewTs;
        }

        public void setLastChatViewTs(String lastChatViewTs) {
            this.lastChatViewTs = lastChatViewTs;
        }
    }
}
