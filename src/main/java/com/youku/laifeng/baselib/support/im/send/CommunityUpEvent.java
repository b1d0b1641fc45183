package com.youku.laifeng.baselib.support.im.send;

/**
 * A request of the room (chat, gift, red packet, ...) sent under its own name; the answer comes as
 * name + "_response" carrying the same sid.
 */
public class CommunityUpEvent extends IOSendEvent {
    private final String mSid;
    private final String mName;
    private final String mArgs;

    public CommunityUpEvent(String sid, String name, String args) {
        mSid = sid;
        mName = name;
        mArgs = args;
    }

    @Override
    public String getEvent() {
        return mName;
    }

    @Override
    public String getArgs() {
        return mArgs;
    }

    @Override
    public String getSid() {
        return mSid;
    }
}
