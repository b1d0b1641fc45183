/*
 * Describes one call to the account settings filter API. getApiName supplies the fixed API name,
 * and getRequestData hands back the RequestData that a caller attached with setRequestData. That
 * data's fastjson-annotated fields are serialized under the given keys. The request data starts as
 * null, so setRequestData must run before getRequestData yields anything else.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopMyTargetAccountSettingInfoRequest extends MtopBaseRequest {

    /**
     * Public and not final, so code holding an instance can replace the API name; getApiName
     * returns whatever the field holds at call time.
     */
    public String API_NAME = "mtop.youku.im.biz.account.settings.filter";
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

        @JSONField(name = "targetAccountTypes")
        private String targetAccountTypes;

        @JSONField(name = "settingState")
        private int settingState;

        /**
         * size and offset go out under these JSON names; as ints they are sent as 0 when never
         * set, and no bounds are checked here.
         */
        @JSONField(name = "size")
        private int size;

        @JSONField(name = "offset")
        private int offset;

        public int getCurAccountType() {
            return curAccountType;
        }

        public void setCurAccountType(int curAccountType) {
            this.curAccountType = curAccountType;
        }

        public String getTargetAccountTypes() {
            return targetAccountTypes;
        }

        public void setTargetAccountTypes(String targetAccountTypes) {
            this.targetAccountTypes = targetAccountTypes;
        }

        public int getSettingState() {
            return settingState;
        }

        public void setSettingState(int settingState) {
            this.settingState = settingState;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }
}
