// Stand-in for the message kit's outgoing package.
package com.taobao.tao.messagekit.core.model;

public class Package {
    public int sysCode;
    public long packTime;
    public BaseMessage msg;

    public Package(int sysCode, BaseMessage msg) {
        this.sysCode = sysCode;
        this.msg = msg;
    }
}
