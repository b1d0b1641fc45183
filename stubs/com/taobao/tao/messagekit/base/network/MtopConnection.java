// Stand-in for the message kit's MTop connection.
package com.taobao.tao.messagekit.base.network;

import com.taobao.tao.messagekit.base.model.BaseConnection;
import com.taobao.tao.messagekit.core.model.IResultCallback;

import java.util.Map;

public abstract class MtopConnection extends BaseConnection {
    public abstract void request(Map<String, Object> packageReq, IResultCallback callback);
}
