/*
 * Identifies the current account by an int type and a string id for a settings lookup; the id is
 * null until set.
 */
package com.youku.yktalk.sdk.business.request;

public class CurTargetAccountSettingGetRequest extends BaseRequest {
    private int curType;
    private String curYtid;

    public int getCurType() {
        return curType;
    }

    public void setCurType(int curType) {
        this.curType = curType;
    }

    public String getCurYtid() {
        return curYtid;
    }

    public void setCurYtid(String curYtid) {
        this.curYtid = curYtid;
    }

}
