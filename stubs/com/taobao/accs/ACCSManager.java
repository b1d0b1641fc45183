// Stand-in for ACCS's manager: the app key and the request sent through ACCSClient.sendData.
package com.taobao.accs;

import android.content.Context;

import java.net.URL;

public class ACCSManager {
    /**
     * Ignores its arguments in this stub, unlike ACCS, which records the app key for the given
     * environment.
     */
    public static void setAppkey(Context context, String appKey, int env) {
    }

    public static class AccsRequest {
        public final String userId;
        public final String serviceId;
        public final byte[] data;
        public final String dataId;
        public String target;
        public URL host;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setHost(URL host) {
            this.host = host;
        }
    }
}
