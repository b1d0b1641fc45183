/*
 * Writes one target account setting through the settings update API, identifying the target by
 * type and id and carrying the new blocked value. The caller builds a RequestData and passes it to
 * setRequestData, which casts it. getRequestData then returns it for serialization.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopTargetAccountSettingUpdateRequest extends MtopBaseRequest {

    public String API_NAME = "mtop.youku.im.biz.account.settings.update";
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

        /**
         * Sent as an int rather than a boolean, so a value that was never set goes out as 0.
         */
        @JSONField(name = "blocked")
        private int blocked;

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

        public int getBlocked() {
            return blocked;
        }

        public void setBlocked(int blocked) {
            this.blocked = blocked;
        }
    }

    /**
     * The cast throws ClassCastException if the argument is another MtopRequestData subclass.
     */
    public void setRequestData(MtopRequestData requestData) {
        this.requestData = (RequestData) requestData;
    }
}
