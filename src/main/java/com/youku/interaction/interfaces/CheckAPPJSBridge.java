/*
 * Answers the installed-app check by parsing the page's JSON argument and asking the package
 * manager about the named package. The outcome goes back as JSON text built by
 * WebViewUtils.generateParamsStr. Every other bridge call falls to SimpleYoukuJSBridge.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.youku.interaction.utils.WebViewUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's checkAPK call: whether the app whose package the page names ("android") is installed.
 * Answers {"error":1,"result":true|false}, or {"error":-1} without a package name.
 */
public class CheckAPPJSBridge extends SimpleYoukuJSBridge {
    private final Activity mActivity;

    public CheckAPPJSBridge(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String checkAPK(String params) {
        JSONObject json = generateJsonObject(params);
        String packageName = json.optString("android");
        Map<String, Object> result = new HashMap<String, Object>(2);
        // A null activity gets the same -1 answer as a missing package name, because there is no
        // package manager to ask.
        if (TextUtils.isEmpty(packageName) || mActivity == null) {
            result.put("error", -1);
        } else {
            boolean installed;
            try {
                // getPackageInfo throws NameNotFoundException for a package that isn't installed,
                // so reaching the next line means it is installed.
                mActivity.getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            result.put("error", 1);
            result.put("result", installed);
        }
        return WebViewUtils.generateParamsStr(result);
    }
}
