/*
 * Carries the same target fields as the single get request plus a blocked value, describing the
 * current account's setting toward one target account.
 */
package com.youku.yktalk.sdk.business.request;

public class TargetAccountSettingUpdateRequest extends BaseRequest {
    private int curAccountType;
    private int targetAccountType;
    private String targetAccountId;
    /**
     * Stored as an int rather than a boolean and 0 by default; which values are accepted is not
     * checked here.
     */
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
