package com.garbeto.rtc.uploader;

/**
 * Status of an RTP push as the uploader reports it (message id and text), and the encoder
 * estimate (bitrate, loss rate, round trip ms). Every callback does nothing here, so a listener
 * overrides only what it needs.
 */
public abstract class LFRtpLiveEventListener {
    public void onConnecting(int msgid, String content) {
    }

    public void onLiving(int msgid, String content) {
    }

    public void onReconnecting(int msgid, String content) {
    }

    public void onReliving(int msgid, String content) {
    }

    public void onUploadScheduleComplete(int msgid, String content) {
    }

    public void onError(int msgid, String content) {
    }

    public void onInfo(int msgid, String content) {
    }

    public void onVideoEstimate(int bitrate, float lossRate, int rtt) {
    }
}
