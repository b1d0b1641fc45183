/*
 * Asks the latest sync id API for the newest id, sending only the user type; getRequestData
 * returns null until setRequestData has stored data.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopSyncIdGetRequest extends MtopBaseRequest {

    public String API_NAME = "mtop.youku.im.sync.latestId.get";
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

        @JSONField(name = "userType")
        private int userType;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }


    /**
     * The cast throws ClassCastException for any other MtopRequestData subclass.
     */
    public void setRequestData(MtopRequestData requestData) {
        this.requestData = (RequestData) requestData;
    }
}
