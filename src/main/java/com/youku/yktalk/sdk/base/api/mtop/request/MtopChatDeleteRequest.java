/*
 * Request for deleting chats, whose payload carries the chat ids in one String field; the payload
 * is null until setRequestData is called.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopChatDeleteRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.chat.delete";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        /**
         * Holds one String exactly as given; this class neither joins, splits nor validates ids.
         */
        @JSONField(name = "chatIds")
        private String chatIds;

        public String getChatIds() {
            return chatIds;
        }

        public void setChatIds(String chatIds) {
            this.chatIds = chatIds;
        }
    }

}
