/*
 * Query inputs for listing the current account's settings toward other accounts, filtered by a
 * list of target account types and a setting state, with size and offset for paging.
 */
package com.youku.yktalk.sdk.business.request;

import java.util.List;

public class MyTargetAccountSettingInfoRequest extends BaseRequest {
    private int curAccountType;
    /**
     * Null until set; the list is stored and returned by reference, not copied.
     */
    private List<Integer> targetAccountTypeList;
    private int settingState;
    /**
     * size and offset are plain ints with no bounds check, and both are 0 by default.
     */
    private int size;
    private int offset;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }

    public List<Integer> getTargetAccountTypeList() {
        return targetAccountTypeList;
    }

    public void setTargetAccountTypeList(List<Integer> targetAccountTypeList) {
        this.targetAccountTypeList = targetAccountTypeList;
    }

    public int getSettingState() {
        return settingState;
    }

    public void setSettingState(int settingState) {
        this.settingState = settingState;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
