/*
 * Request for looking up chats by id, with a payload of one chatIds String; getRequestData returns
 * null until setRequestData stores a RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopChatsQueryRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.chat.getChatsById";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Casts its argument, so an MtopRequestData of another subtype throws ClassCastException.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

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
