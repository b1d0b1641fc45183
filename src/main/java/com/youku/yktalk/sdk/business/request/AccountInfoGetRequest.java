/*
 * Carries the inputs for fetching account info for a list of target accounts: the current account
 * type, the targets, and a flag to force a network fetch.
 */
package com.youku.yktalk.sdk.business.request;

import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;

import java.util.List;

public class AccountInfoGetRequest extends BaseRequest {
    private int curAccountType;
    /**
     * Null until set; the getter returns the stored list itself rather than a copy, so changes the
     * caller makes show up in the request.
     */
    private List<TargetAccountInfo> targetAccountInfoList;
    private boolean forceNetWork;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }

    public List<TargetAccountInfo> getTargetAccountInfoList() {
        return targetAccountInfoList;
    }

    public void setTargetAccountInfoList(List<TargetAccountInfo> targetAccountInfoList) {
        this.targetAccountInfoList = targetAccountInfoList;
    }

    public boolean isForceNetWork() {
        return forceNetWork;
    }

    public void setForceNetWork(boolean forceNetWork) {
        this.forceNetWork = forceNetWork;
    }
    
}
