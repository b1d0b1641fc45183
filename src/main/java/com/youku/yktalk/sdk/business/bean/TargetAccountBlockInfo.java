/*
 * Holds one target account together with its block flag as a JSON bean; fastjson maps the
 * "accountInfo" and "blocked" keys onto these fields through the annotations.
 */
package com.youku.yktalk.sdk.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TargetAccountBlockInfo {

    @JSONField(name = "accountInfo")
    private TargetAccountInfo targetAccountInfo;

    @JSONField(name = "blocked")
    private int blocked;

    public TargetAccountInfo getTargetAccountInfo() {
        return targetAccountInfo;
    }

    public void setTargetAccountInfo(TargetAccountInfo targetAccountInfo) {
        this.targetAccountInfo = targetAccountInfo;
    }

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }
}
