package com.youku.laifeng.baselib.support.model.mic;

/**
 * The stream of a mic seat: user id, token, stream name, state, play urls and hv flag.
 */
public class MicStream {
    public long u;
    public String tk;
    public String ln;
    public long st;
    public String psu;
    public long apd;
    public String uk;
    public String psun;
    public long mn;
    public long hv;
}
