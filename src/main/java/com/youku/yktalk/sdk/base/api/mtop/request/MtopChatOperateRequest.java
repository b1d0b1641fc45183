/*
 * Request for changing chat settings, with a payload of one updateData String; getRequestData
 * returns null until setRequestData stores a RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopChatOperateRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.chat.settings.change";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Any MtopRequestData other than this class's RequestData fails the cast with
     * ClassCastException.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        /**
         * Stored as given; this class does not build or check its contents.
         */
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
