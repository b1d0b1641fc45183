/*
 * Handles debug intents whose data URI uses the ykdebug scheme. On each accepted intent it builds
 * a fresh ServiceDispatcher, registers the play and VIC services, and lets the dispatcher run
 * common handling and then host-based dispatch. The getters afterwards read from whichever
 * dispatcher the last execute left in place.
 */
package com.youku.service.debug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.youku.service.debug.service.CommonService;
import com.youku.service.debug.service.PlayService;
import com.youku.service.debug.service.VICDebugService;

/**
 * Youku debug center.
 * <pre>
 * 1.集中管理调试工作，可扩展
 * </pre>
 */
public class DebugCenter implements IDebugCenter{

    public static final String DEBUG_CENTER = "debug_center";

    /**
     * Replaced by each accepted execute, so getters see only the latest run's services and common
     * state.
     */
    public ServiceDispatcher serviceDispatcher = new ServiceDispatcher();

    private DebugCenter() {
    }
    
    public static DebugCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    /**
     * Returns true only when the intent is accepted and at least one registered service reports
     * that it handled the URI. Any exception is printed and yields false.
     */
    public boolean execute(Context context, Intent intent) {
        try {
            if(accept(intent)){
                executeImpl(context, intent.getData());
                return serviceDispatcher.isHandle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean accept(Intent intent) {
        boolean accept = false;
        if (intent != null) {
            Uri uri = intent.getData();
            if (null != uri) {
                // Both the scheme check and a non-empty data string are needed for the intent to
                // be accepted.
                accept = DebugConfig.SCHEME_DEBUG.equals(uri.getScheme()) && !TextUtils.isEmpty(intent.getDataString());
                if (accept)
                    Logger.v(DEBUG_CENTER, "accept uri:" + intent.getDataString());
            }
        }
        return accept;
    }

    private void executeImpl(Context context, Uri uri) {
        // Builds a new dispatcher, which discards the previous dispatcher's CommonService and
        // registrations.
        serviceDispatcher = new ServiceDispatcher();
        serviceDispatcher.register(DebugConfig.PLAY_SERVICE, new PlayService(context));
        serviceDispatcher.register(DebugConfig.VIC_SERVICE, new VICDebugService());
        serviceDispatcher.dispatch(uri);
    }

    @Override
    public int getDebug(int def) {
        // Casting is safe because the dispatcher always returns its own CommonService for
        // COMMON_SERVICE.
        int result = ((CommonService) serviceDispatcher.getService(DebugConfig.COMMON_SERVICE)).getDebug(def);
        Logger.v(DEBUG_CENTER, "Common service get mtop_debug:" + result);
        return result;
    }

    @Override
    public String getDevice(String def) {
        String result = ((CommonService) serviceDispatcher.getService(DebugConfig.COMMON_SERVICE)).getDevice(def);
        Logger.v(DEBUG_CENTER, "Common service get mtop_device:" + result);
        return result;
    }

    @Override
    public boolean isDebugPre() {
        throw new RuntimeException("This api is Not Available");
    }

    public boolean isVICGray() {
        // False before any accepted execute, because the initial dispatcher has no VIC service
        // registered.
        return null != serviceDispatcher.getService(DebugConfig.VIC_SERVICE) ? ((VICDebugService) serviceDispatcher.getService(DebugConfig.VIC_SERVICE)).isGray() : false;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        public static final DebugCenter INSTANCE = new DebugCenter();

    }

}
