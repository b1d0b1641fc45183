// Stand-in for com.taobao.weex.bridge.ModuleFactory (Weex SDK): builds a module instance for a page
package com.taobao.weex.bridge;

import com.taobao.weex.common.WXModule;

public interface ModuleFactory {
    WXModule buildInstance() throws Exception;
}
