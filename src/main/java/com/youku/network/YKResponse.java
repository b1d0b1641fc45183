package com.youku.network;

/**
 * An HTTP answer of YKNetwork: status code, body, and whether it came over a kept-alive connection.
 */
public class YKResponse {
    public int responseCode;
    public byte[] bytedata;
    private boolean persistentConnection;

    public boolean isPersistentConnection() {
        return persistentConnection;
    }

    public void setPersistentConnection(boolean persistent) {
        persistentConnection = persistent;
    }

    @Override
    public String toString() {
        return "YKResponse{responseCode=" + responseCode + ", length=" + (bytedata == null ? 0 : bytedata.length) + "}";
    }
}
