// Stand-in for com.taobao.weex.common.Destroyable (Weex SDK)
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
