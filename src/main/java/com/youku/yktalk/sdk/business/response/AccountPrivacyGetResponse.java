/*
 * Carries one int level from the parsed answer; a missing field leaves 0.
 */
package com.youku.yktalk.sdk.business.response;

/**
 * Who may send messages to the current account (IMSDKConfig.ACCOUNT_PRIVACY_*).
 */
public class AccountPrivacyGetResponse extends BaseResponse {

    /**
     * A fixed id, so serialized instances read back as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int msgSenderConstraintLevel;

    public int getMsgSenderConstraintLevel() {
        return msgSenderConstraintLevel;
    }

    public void setMsgSenderConstraintLevel(int msgSenderConstraintLevel) {
        this.msgSenderConstraintLevel = msgSenderConstraintLevel;
    }
}
