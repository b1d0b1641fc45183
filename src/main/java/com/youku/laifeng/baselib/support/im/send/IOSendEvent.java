package com.youku.laifeng.baselib.support.im.send;

/**
 * A message sent up the IM socket: the event name, its argument (JSON text) and, for a request
 * whose answer is awaited, its sid.
 */
public abstract class IOSendEvent {

    public abstract String getEvent();

    public abstract String getArgs();

    public String getSid() {
        return null;
    }
}
