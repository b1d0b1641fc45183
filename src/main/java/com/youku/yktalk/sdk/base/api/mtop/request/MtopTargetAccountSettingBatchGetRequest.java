/*
 * Fetches settings for several target accounts in one call to the batch get API, sending the
 * current account type and all targets as a single string. requestData starts null and is supplied
 * through setRequestData, which casts the given base data to RequestData.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopTargetAccountSettingBatchGetRequest extends MtopBaseRequest {

    public String API_NAME = "mtop.youku.im.biz.account.settings.batchGet";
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

        /**
         * All targets travel in one string field, so any list has to be turned into text by the
         * caller before it is set.
         */
        @JSONField(name = "targetAccounts")
        private String targetAccounts;

        public int getCurAccountType() {
            return curAccountType;
        }

        public void setCurAccountType(int curAccountType) {
            this.curAccountType = curAccountType;
        }

        public String getTargetAccounts() {
            return targetAccounts;
        }

        public void setTargetAccounts(String targetAccounts) {
            this.targetAccounts = targetAccounts;
        }
    }

    public void setRequestData(MtopRequestData requestData) {
        this.requestData = (RequestData) requestData;
    }
}
