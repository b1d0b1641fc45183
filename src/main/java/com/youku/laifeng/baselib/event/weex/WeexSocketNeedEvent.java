package com.youku.laifeng.baselib.event.weex;

/**
 * An IM message a weex page registered for (WeexHelper): its event name and JSON text.
 */
public class WeexSocketNeedEvent {
    public String mEventName;
    public String mResponseArgs;

    public WeexSocketNeedEvent(String eventName, String responseArgs) {
        mEventName = eventName;
        mResponseArgs = responseArgs;
    }
}
