// Stand-in for com.sina.weibo.sdk.auth.WbConnectErrorMessage (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String mErrorCode;
    private final String mErrorMessage;

    public WbConnectErrorMessage(String aCode, String aMessage) {
        mErrorCode = aCode;
        mErrorMessage = aMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
