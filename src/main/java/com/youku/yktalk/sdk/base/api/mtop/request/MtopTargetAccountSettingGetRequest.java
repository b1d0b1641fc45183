/*
 * Reads the setting between the current account and one target account, named by type and id,
 * through the settings get API. Fields are serialized under their fastjson names. requestData
 * remains null until setRequestData runs.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopTargetAccountSettingGetRequest extends MtopBaseRequest {

    public String API_NAME = "mtop.youku.im.biz.account.settings.get";
    private RequestData requestData;

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    public static class RequestData extends MtopRequestData {
        @JSONField(name = "curAccountType")
        private int curAccountType;

        @JSONField(name = "targetAccountType")
        private int targetAccountType;

        @JSONField(name = "targetAccountId")
        private String targetAccountId;

        public int getCurAccountType() {
            return curAccountType;
        }

        public void setCurAccountType(int curAccountType) {
            this.curAccountType = curAccountType;
        }

        public int getTargetAccountType() {
            return targetAccountType;
        }

        public void setTargetAccountType(int targetAccountType) {
            this.targetAccountType = targetAccountType;
        }

        public String getTargetAccountId() {
            return targetAccountId;
        }

        public void setTargetAccountId(String targetAccountId) {
            this.targetAccountId = targetAccountId;
        }
    }

    /**
     * Accepts any MtopRequestData but casts it to this class's RequestData, throwing
     * ClassCastException for other subclasses.
     */
    public void setRequestData(MtopRequestData requestData) {
        this.requestData = (RequestData) requestData;
    }
}
