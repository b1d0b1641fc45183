/*
 * Two presence states, each with a numeric code: offline 0, online 1.
 */
package com.youku.live.messagechannel.session;

public enum  OnlineStatus {

    OFFLINE(0),

    ONLINE(1);

    private int code;

    OnlineStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
