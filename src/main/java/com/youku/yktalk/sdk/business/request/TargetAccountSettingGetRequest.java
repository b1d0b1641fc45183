/*
 * Names one target account by type and id for a single setting lookup from the current account
 * type, where the batch request in this package takes a list of TargetAccountInfo instead.
 */
package com.youku.yktalk.sdk.business.request;

public class TargetAccountSettingGetRequest extends BaseRequest {
    private int curAccountType;
    private int targetAccountType;
    /**
     * Null until set; nothing in this class checks it before the request is used.
     */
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
