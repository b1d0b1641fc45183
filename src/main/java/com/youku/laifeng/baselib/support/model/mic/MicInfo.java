package com.youku.laifeng.baselib.support.model.mic;

/**
 * One mic seat of a room: its user, its stream and extra data (parsed from the room's mic list).
 */
public class MicInfo {
    public MicUser mu;
    public MicStream ms;
    public MicExtra me;
}
