/*
 * Applies debug settings taken from a Uri's query parameters. handle sends each name and value to
 * handleParameter, which routes env, mtop_device, mtop_isdebug and http_proxy to their own
 * handlers and ignores all other names. env changes and persists a shared API setting, and
 * http_proxy sets a process environment variable. The two mtop values are kept in fields so that
 * getDebug and getDevice can return them in place of the caller's defaults.
 */
package com.youku.service.debug.service;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.youku.core.egg.EggDialog;
import com.youku.phone.YoukuTmp;
import com.youku.service.download.DownloadManager;

import java.util.Set;

public class CommonService implements IService {
    public String debug = null;
    public String device = null;

    public boolean isDebugPre = false;

    @Override
    public boolean accept(String host) {
        return true;
    }

    @Override
    public boolean handle(Uri uri) {
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (parameterNames != null) {
            for (String parameterName : parameterNames) {
                // getQueryParameter gives the first value when a name repeats.
                handleParameter(parameterName, uri.getQueryParameter(parameterName));
            }
        }
        // Returns false for every Uri, after all parameters have been applied.
        return false;
    }

    private void handleParameter(String parameterName, String parameterValue) {
        if ("env".equals(parameterName)) {
            handleEnvParameter(parameterValue);
        } else if ("mtop_device".equals(parameterName)) {
            handleMtopDeviceParameter(parameterValue);
        } else if ("mtop_isdebug".equals(parameterName)) {
            handleMtopIsDebugParameter(parameterValue);
        } else if ("http_proxy".equals(parameterName)) {
            handleHttpProxyParameter(parameterValue);
        }
    }

    private void handleEnvParameter(String parameterValue) {
        // Any other value, including null, is ignored.
        if ("daily".equals(parameterValue)) {
            envSwitch("test");
        } else if ("online".equals(parameterValue)) {
            envSwitch("official");
        } else if ("prepare".equals(parameterValue)) {
            envSwitch("prepare");
            // isDebugPre is set only here and is never reset.
            setDebugPre();
        }
    }

    private void handleMtopDeviceParameter(String parameterValue) {
        device = parameterValue;
        Logger.v("debug_center", "Common service mtop_device:" + parameterValue);
    }

    private void handleMtopIsDebugParameter(String parameterValue) {
        debug = parameterValue;
        Logger.v("debug_center", "Common service mtop_debug:" + parameterValue);
    }

    private void envSwitch(String egg_api) {
        Logger.v("debug_center", "Common service env:" + egg_api);
        // The static field and the saved preference are updated before the two setApi calls run.
        EggDialog.egg_dialog_api = egg_api;
        EggDialog.savePreference(Profile.mContext, "eggApi", egg_api);
        YoukuTmp.setApi();
        DownloadManager.getInstance().setApi(egg_api);
    }

    /**
     * Os.setenv needs API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleHttpProxyParameter(String httpProxy) {
        Logger.v("debug_center", "Common service http_proxy:" + httpProxy);

        try {
            if (!TextUtils.isEmpty(httpProxy)) {
                Os.setenv("http_proxy", "http://" + httpProxy, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDebugPre() {
        isDebugPre = true;
    }

    public int getDebug(int def) {
        if (!TextUtils.isEmpty(debug)) {
            try {
                // A non-numeric value such as abc throws, is caught, and leaves def unchanged. A
                // value of 7 returns 7.
                def = Integer.parseInt(debug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public String getDevice(String device) {
        // A non-empty stored mtop_device value wins; otherwise the argument is returned.
        if (!TextUtils.isEmpty(this.device)) {
            return this.device;
        }

        return device;
    }
}
