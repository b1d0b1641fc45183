/*
 * Request for changing an account's privacy setting: the payload carries the current account type
 * and a message-sender constraint level, both ints under fastjson-annotated names. The payload is
 * null until setRequestData stores one.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopAccountPrivacyChangeRequest extends MtopBaseRequest {

    private RequestData requestData;

    public String API_NAME = "mtop.youku.im.biz.account.privacy.change";

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    /**
     * Casts to this class's RequestData, so any other MtopRequestData subtype throws
     * ClassCastException at this call rather than later.
     */
    public void setRequestData(MtopRequestData data) {
        this.requestData = (RequestData) data;
    }

    public static class RequestData extends MtopRequestData {

        @JSONField(name = "curAccountType")
        private int curAccountType;

        @JSONField(name = "msgSenderConstraintLevel")
        private int msgSenderConstraintLevel;

        public int getCurAccountType() {
            return curAccountType;
        }

        public void setCurAccountType(int curAccountType) {
            this.curAccountType = curAccountType;
        }

        public int getMsgSenderConstraintLevel() {
            return msgSenderConstraintLevel;
        }

        public void setMsgSenderConstraintLevel(int msgSenderConstraintLevel) {
            this.msgSenderConstraintLevel = msgSenderConstraintLevel;
        }
        
    }

}
