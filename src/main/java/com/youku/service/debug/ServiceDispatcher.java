/*
 * Routes a debug URI in two steps. The built-in CommonService processes every URI, then each
 * registered service whose accept approves the URI's host gets to handle it. The handled flag
 * records the outcome of the last dispatch for callers to read afterwards.
 */
package com.youku.service.debug;

import android.net.Uri;

import com.draralor.utils.Logger;
import com.youku.service.debug.service.CommonService;
import com.youku.service.debug.service.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug service dispatcher.
 * <pre>
 * 1.解析URI当中服务名称
 * 2.提供注册服务方法
 * 3.分发URI
 * 4.处理公用部分
 * </pre>
 */
public class ServiceDispatcher {
    public CommonService commonService = new CommonService();
    public Map<String, IService> serviceList = new HashMap<String, IService>();
    private boolean handle;
    
    public ServiceDispatcher(){
        this.handle = false;
    }
    
    public void register(String name, IService service) {
        // A second registration under the same name replaces the first.
        serviceList.put(name, service);
    }

    public void dispatch(Uri uri) {
        Logger.v(DebugCenter.DEBUG_CENTER, "ServiceDispatcher start");
        // Common handling runs before host dispatch and does not affect the handled flag.
        commonHandle(uri);
        dispatchImpl(uri);
        Logger.v(DebugCenter.DEBUG_CENTER, "ServiceDispatcher end");
    }

    private void commonHandle(Uri uri) {
        commonService.handle(uri);
    }

    /**
     * 将URI分发给接受其host的已注册服务
     */
    private void dispatchImpl(Uri uri) {
        String host = uri.getHost();
        // Reset so the flag reflects only this URI.
        handle = false;
        for(IService service:serviceList.values()){
            if(service.accept(host)){
                // The handle call comes first, so every accepting service runs even after an
                // earlier one returned true. For example, results false then true leave the flag
                // true.
                handle = service.handle(uri) || handle;
            }
        }
    }
    
    /**
     * Returns null for a name that was never registered.
     */
    public IService getService(String serviceName) {
        if (DebugConfig.COMMON_SERVICE.equals(serviceName))
            return commonService;
        return serviceList.get(serviceName);
    }
    
    public boolean isHandle(){
        return handle;
    }
}
