/*
 * Request object for an account-info lookup: getApiName supplies the API name string, and
 * getRequestData returns the payload stored by setRequestData, which stays null until a
 * RequestData is set.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopAccountInfoGetRequest extends MtopBaseRequest{

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.biz.account.info.get";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Accepts the base type but casts it, so any MtopRequestData that is not this class's
     * RequestData throws ClassCastException; passing null stores null.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        @JSONField(name = "curAccountType")
        private int curAccountType;

        @JSONField(name = "queryAccounts")
        private String queryAccounts;

        public int getCurAccountType() {
            return curAccountType;
        }

        public void setCurAccountType(int curAccountType) {
            this.curAccountType = curAccountType;
        }

        public String getQueryAccounts() {
            return queryAccounts;
        }

        public void setQueryAccounts(String queryAccounts) {
            this.queryAccounts = queryAccounts;
        }
    }
}
