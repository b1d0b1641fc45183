package com.youku.yktalk.sdk.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An account another one talks to: its id and type (1 user, 2 official account).
 */
public class TargetAccountInfo {

    @JSONField(name = "accountId")
    private String accountId;

    @JSONField(name = "accountType")
    private int accountType;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
