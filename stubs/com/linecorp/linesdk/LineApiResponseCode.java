// Stand-in for com.linecorp.linesdk.LineApiResponseCode (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR
}
