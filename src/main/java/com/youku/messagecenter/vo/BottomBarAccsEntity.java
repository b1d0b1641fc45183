/*
 * Plain holder for a bottom-bar push message. It carries a payload with an event type, a business
 * code, a business id and a delivery type, and it has no logic beyond one getter and setter per
 * field.
 */
package com.youku.messagecenter.vo;

public class BottomBarAccsEntity {

    private PayloadEntity payload;
    private String appBizCode;
    private String BIZ_ID;
    private int deliverType;

    public PayloadEntity getPayload() {
        return payload;
    }

    public void setPayload(PayloadEntity payload) {
        this.payload = payload;
    }

    public String getAppBizCode() {
        return appBizCode;
    }

    public void setAppBizCode(String appBizCode) {
        this.appBizCode = appBizCode;
    }

    public String getBIZ_ID() {
        return BIZ_ID;
    }

    public void setBIZ_ID(String BIZ_ID) {
        this.BIZ_ID = BIZ_ID;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    /**
     * This class is visible only inside the vo package, even though getPayload is public.
     */
    static class PayloadEntity {
        private String EVENT_TYPE;

        public String getEVENT_TYPE() {
            return EVENT_TYPE;
        }

        public void setEVENT_TYPE(String EVENT_TYPE) {
            this.EVENT_TYPE = EVENT_TYPE;
        }
    }
}
