// Stand-in for com.taobao.phenix.intf.event.FailPhenixEvent (Phenix image loader): why an image request failed
package com.taobao.phenix.intf.event;

public class FailPhenixEvent extends PhenixEvent {
    private final int resultCode;
    private final String resultMessage;

    public FailPhenixEvent(String url, int resultCode, String resultMessage) {
        super(url);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    /** The http status, or -1 when the image could not be read or decoded. */
    public int getResultCode() {
        return resultCode;
    }
}
