/*
 * Immutable error code and message, both fixed by the constructor and shown together by toString.
 */
package com.youku.live.dago.widgetlib.linkmic.bean;

/**
 * rtc推流或者客户端本地错误码
 */
public class RtcError {
    public final int errCode;
    public final String errMsg;

    public RtcError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "errCode=" + errCode + "; errMsg" + errMsg;
    }
}
