/*
 * Inputs for reading settings toward several target accounts at once: the current account type,
 * the target list, and a flag to filter out blocked accounts.
 */
package com.youku.yktalk.sdk.business.request;

import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class TargetAccountSettingBatchGetRequest extends BaseRequest {
    private int curAccountType;
    private List<TargetAccountInfo> targetAccountInfoList;
    private boolean filterBlocked;

    /**
     * Starts with an empty list so getTargetAccountInfoList returns a non-null list that callers
     * can add to directly; passing null to the setter undoes that guarantee.
     */
    public TargetAccountSettingBatchGetRequest(){
        targetAccountInfoList = new ArrayList<>();
    }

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


    public boolean isFilterBlocked() {
        return filterBlocked;
    }

    public void setFilterBlocked(boolean filterBlocked) {
        this.filterBlocked = filterBlocked;
    }
}
