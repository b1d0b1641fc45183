// Stand-in for the message kit's connection registry.
package com.taobao.tao.messagekit.base.network;

import com.taobao.tao.messagekit.base.model.BaseConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager {
    private static final List<BaseConnection> CONNECTIONS = new CopyOnWriteArrayList<>();

    public static void bind(BaseConnection connection) {
        CONNECTIONS.add(connection);
    }
}
