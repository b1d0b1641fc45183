// Stand-in for the message kit's request result callback.
package com.taobao.tao.messagekit.core.model;

import java.util.Map;

public interface IResultCallback {
    void onResult(int code, Map<String, Object> result);
}
