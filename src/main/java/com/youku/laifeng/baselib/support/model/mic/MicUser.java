package com.youku.laifeng.baselib.support.model.mic;

/**
 * The user on a mic seat: id, nick name, face url and flags.
 */
public class MicUser {
    public long u;
    public String n;
    public String f;
    public long ia;
    public long ls;
    public long ha;
}
