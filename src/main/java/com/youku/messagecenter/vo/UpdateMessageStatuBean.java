/*
 * Parses the read-status answer into two Strings. Success is a text test such as
 * "0".equals(getErrCode()), which is false when errCode is missing.
 */
package com.youku.messagecenter.vo;

/**
 * Answer of the read-status update; errCode "0" is success.
 */
public class UpdateMessageStatuBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
