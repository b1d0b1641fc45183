// Stand-in for com.taobao.accs.base.TaoBaseService (outside SDK; only what the app calls).
package com.taobao.accs.base;

public class TaoBaseService {
    /** Connection state the push channel broadcasts (serialized in "connect_info"). */
    public static class ConnectInfo implements java.io.Serializable {
        public boolean connected;
        public String host;
        public boolean isInapp;
        public String errordetail;
    }
}
