// Stand-in for ACCS's service base class: ACCSClient's local queue calls these callbacks.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class TaoBaseService extends Service {
    public enum ExtHeaderType { TYPE_TAG }

    public static class ExtraInfo implements Serializable {
        public Map<ExtHeaderType, String> extHeader = new HashMap<>();
    }

    /** The connection state sent with the "connect_info" extra. */
    public static class ConnectInfo implements Serializable {
        public String host;
        public boolean isInapp;
        public boolean connected;
        public String errordetail;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    public void onAntiBrush(boolean ret, ExtraInfo extraInfo) {
    }
}
