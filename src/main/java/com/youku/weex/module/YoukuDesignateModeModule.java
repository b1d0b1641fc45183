/*
 * Lets Weex pages read and change the app's designate mode through DesignateModeManager, always
 * answering through the JS callback with a map holding success and result. Every method first
 * checks the static YoukuService.context. When it is null, success is false and result gets a
 * fixed fallback instead of a manager call. The queries answer at once, while switchMode and
 * editMode answer from the manager's callback with the map it supplies.
 */
package com.youku.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.phone.designatemode.DesignateModeManager;
import com.youku.phone.designatemode.callback.DesignateModeCallBack;
import com.youku.service.YoukuService;

import java.util.HashMap;
import java.util.Map;

public class YoukuDesignateModeModule extends WXModule {

    public static final String MODULE_NAME = "YoukuDesignateMode";
    private static final String TAG = "YoukuDesignateModeModule";

    @JSMethod
    public void getMode(final JSCallback callback) {
        HashMap<String, Object> result = new HashMap<>();
        // A null context gives success false and result 0, so only the success flag separates a
        // failed read from mode 0.
        if (YoukuService.context != null) {
            result.put("success", true);
            result.put("result", DesignateModeManager.getMode(YoukuService.context));
        } else {
            result.put("success", false);
            result.put("result", 0);
        }
        callback.invoke(result);
    }

    /**
     * Gives the same answer as getMode, but uiThread = false lets Weex run it off the main thread.
     */
    @JSMethod(uiThread = false)
    public void currentMode(final JSCallback callback) {
        HashMap<String, Object> result = new HashMap<>();
        if (YoukuService.context != null) {
            result.put("success", true);
            result.put("result", DesignateModeManager.getMode(YoukuService.context));
        } else {
            result.put("success", false);
            result.put("result", 0);
        }
        callback.invoke(result);
    }

    @JSMethod(uiThread = false)
    public void switchMode(int mode,final JSCallback callback) {
        // The map is final so that the anonymous callback can fill it; either outcome, onSuccess
        // or onFail, fills and sends this same map.
        final HashMap<String, Object> result = new HashMap<>();
        if (YoukuService.context != null) {
            // The answer arrives asynchronously, and result is the manager's own map, for example
            // {success: true, result: {...}}.
            DesignateModeManager.switchMode(YoukuService.context, mode, new DesignateModeCallBack() {
                @Override
                public void onSuccess(Map map) {
                    result.put("success", true);
                    result.put("result", map);
                    callback.invoke(result);
                }

                @Override
                public void onFail(Map map) {
                    result.put("success", false);
                    result.put("result", map);
                    callback.invoke(result);
                }
            });
        } else {
            result.put("success", false);
            result.put("result", 0);
            callback.invoke(result);
        }
    }

    @JSMethod(uiThread = false)
    public void editMode(int mode,final JSCallback callback) {
        final HashMap<String, Object> result = new HashMap<>();
        if (YoukuService.context != null) {
            // The outcome of editPassword is reported the same way switchMode reports a switch.
            DesignateModeManager.editPassword(YoukuService.context, new DesignateModeCallBack() {
                @Override
                public void onSuccess(Map map) {
                    result.put("success", true);
                    result.put("result", map);
                    callback.invoke(result);
                }

                @Override
                public void onFail(Map map) {
                    result.put("success", false);
                    result.put("result", map);
                    callback.invoke(result);
                }
            });
        } else {
            result.put("success", false);
            result.put("result", 0);
            callback.invoke(result);
        }
    }

    @JSMethod
    public void isAdolescentMode(final JSCallback callback) {
        HashMap<String, Object> result = new HashMap<>();
        if (YoukuService.context != null) {
            result.put("success", true);
            result.put("result", DesignateModeManager.isAdolescentMode(YoukuService.context));
        } else {
            result.put("success", false);
            // The fallback is false, so with no context the page is told it is not in adolescent
            // mode.
            result.put("result", false);
        }
        callback.invoke(result);
    }

    @JSMethod
    public void isNormalMode(final JSCallback callback) {
        HashMap<String, Object> result = new HashMap<>();
        if (YoukuService.context != null) {
            result.put("success", true);
            result.put("result", DesignateModeManager.isNormalMode(YoukuService.context));
        } else {
            result.put("success", false);
            // The fallback is true here, the mirror of isAdolescentMode, so a missing context
            // reads as normal mode.
            result.put("result", true);
        }
        callback.invoke(result);
    }
}
