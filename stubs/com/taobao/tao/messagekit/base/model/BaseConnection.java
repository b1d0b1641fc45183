// Stand-in for the message kit's connection base: what a connection hands back is logged through MsgLog (the
// message kit's dispatch engine is not part of this app; plain stand-in).
package com.taobao.tao.messagekit.base.model;

import com.taobao.tao.messagekit.core.utils.MsgLog;

import java.util.Map;

public abstract class BaseConnection {
    public static class Received<T> {
        public final String dataId;
        public final int type;
        public final String tag;
        public final T data;

        public Received(String dataId, int type, String tag, T data) {
            this.dataId = dataId;
            this.type = type;
            this.tag = tag;
            this.data = data;
        }
    }

    public void onResponse(String dataId, int code, Map<String, Object> extra) {
        MsgLog.i("BaseConnection", "response " + dataId + " " + code + " " + extra);
    }

    public void onReceive(Received<?> received) {
        MsgLog.i("BaseConnection", "received " + received.dataId + " tag=" + received.tag);
    }
}
