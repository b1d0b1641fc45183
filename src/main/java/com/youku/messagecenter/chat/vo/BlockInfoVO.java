/*
 * Holds an account id, an account type and a blocked value given to the constructor, with setters
 * for later changes. The type and blocked values are plain ints whose meaning is set by callers.
 */
package com.youku.messagecenter.chat.vo;

public class BlockInfoVO {

    public BlockInfoVO(String accountId, int accountType, int blocked) {
        this.mAccountId = accountId;
        this.mAcountType = accountType;
        this.mBlocked = blocked;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public int getAccountType() {
        return mAcountType;
    }

    public void setAcountType(int acountType) {
        this.mAcountType = acountType;
    }

    public int getBlocked() {
        return mBlocked;
    }

    public void setBlocked(int blocked) {
        this.mBlocked = blocked;
    }

    private String mAccountId;
    private int mAcountType;
    private int mBlocked;
}
