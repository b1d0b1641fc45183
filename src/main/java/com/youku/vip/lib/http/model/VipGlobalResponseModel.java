/*
 * Carries the outcome of a request: return code and message, api and v, flags for several kinds of
 * error, and a handled mark. All flags start false and are set independently. Nothing here keeps
 * them mutually exclusive, so more than one may be true at once.
 */
package com.youku.vip.lib.http.model;

public class VipGlobalResponseModel {
    private String retCode;
    private String retMsg;
    private String api;
    private String v;
    private boolean isErrorHandled = false; // 是否已经处理过该错误

    /**
     * The accessors are interleaved with the field declarations; isSessionInvalid is declared just
     * below.
     */
    public boolean isSessionInvalid() {
        return isSessionInvalid;
    }

    public void setSessionInvalid(boolean sessionInvalid) {
        isSessionInvalid = sessionInvalid;
    }

    private boolean isSessionInvalid = false;
    private boolean isNetError = false;
    private boolean isBusinessError = false;

    public boolean isNetError() {
        return isNetError;
    }

    public void setNetError(boolean netError) {
        isNetError = netError;
    }

    public boolean isBusinessError() {
        return isBusinessError;
    }

    public void setBusinessError(boolean business) {
        isBusinessError = business;
    }

    public boolean isSystemError() {
        return isSystemError;
    }

    public void setSystemError(boolean systemError) {
        isSystemError = systemError;
    }

    public boolean isParseError() {
        return isParseError;
    }

    public void setParseError(boolean parseError) {
        isParseError = parseError;
    }

    /**
     * Declared after their accessors, which Java permits for fields.
     */
    private boolean isSystemError = false;
    private boolean isParseError = false;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Set only through setErrorHandled; nothing in this class reads or resets it.
     */
    public boolean isErrorHandled() {
        return isErrorHandled;
    }

    public void setErrorHandled(boolean errorHandled) {
        isErrorHandled = errorHandled;
    }
}
