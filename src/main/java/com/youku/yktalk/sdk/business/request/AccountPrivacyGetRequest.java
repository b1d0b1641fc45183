package com.youku.yktalk.sdk.business.request;

/**
 * Asks who may send messages to the current account.
 */
public class AccountPrivacyGetRequest extends BaseRequest {

    private int curAccountType;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }
}
