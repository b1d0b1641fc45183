// Stand-in for the message kit's ACCS connection: the app sends DataPackages through ACCS.
package com.taobao.tao.messagekit.base.network;

import com.taobao.tao.messagekit.base.model.BaseConnection;

public abstract class AccsConnection extends BaseConnection {
    public abstract void sendData(DataPackage data);

    public static class DataPackage {
        public String serviceId;
        public String dataId;
        public String host;
        private final byte[] bytes;
        private final String target;

        public DataPackage(String serviceId, String dataId, String host, String target, byte[] bytes) {
            this.serviceId = serviceId;
            this.dataId = dataId;
            this.host = host;
            this.target = target;
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public String getTarget() {
            return target;
        }
    }
}
