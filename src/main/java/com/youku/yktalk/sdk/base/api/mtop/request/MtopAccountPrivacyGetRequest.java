/*
 * Request for reading an account's privacy setting; its payload holds only the current account
 * type, and getRequestData returns null until setRequestData stores a payload.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopAccountPrivacyGetRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.biz.account.privacy.get";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * The cast means only this class's RequestData is accepted; another subtype throws
     * ClassCastException, while null is stored as is.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        @JSONField(name = "curAccountType")
        private int curAccountType;

        public int getCurAccountType() {
            return curAccountType;
        }

        public void setCurAccountType(int curAccountType) {
            this.curAccountType = curAccountType;
        }

    }

}
