/*
 * Holds the caller's account type and a message-sender constraint level for a privacy change. Both
 * are plain ints that default to 0 and are not range-checked here.
 */
package com.youku.yktalk.sdk.business.request;

public class AccountPrivacyChangeRequest extends BaseRequest {
    private int curAccountType;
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
