// Stand-in for com.taobao.weex.bridge.JSCallback (Weex SDK): a callback the page handed to a native method
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
