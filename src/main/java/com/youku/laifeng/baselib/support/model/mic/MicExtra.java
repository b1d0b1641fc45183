package com.youku.laifeng.baselib.support.model.mic;

/**
 * Extra data of a mic seat: tags text, duration and position.
 */
public class MicExtra {
    public String t;
    public long d;
    public long p;
}
