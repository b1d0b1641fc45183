package com.youku.usercenter.passport.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.youku.usercenter.passport.PassportManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the signed requests of the passport's web pages.
 */
public class AuthDataSigner {
    /** aUrl with aParams added as its query. */
    public static String buildUrl(String aUrl, Map<String, String> aParams) {
        Uri.Builder builder = Uri.parse(aUrl).buildUpon();
        if (aParams != null) {
            for (Map.Entry<String, String> e : aParams.entrySet()) {
                if (e.getValue() != null) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /** Names the app, this request's nonce and time, and their HMAC-SHA256 sign with the app secret. */
    public static void putAppSignInfo(JSONObject aData, Context aContext, String aAppId, String aNonce) throws JSONException {
        long time = System.currentTimeMillis();
        aData.put("appId", aAppId);
        aData.put("appPackage", aContext.getPackageName());
        aData.put("nonce", aNonce);
        aData.put("timestamp", time);
        String secret = PassportManager.getInstance().getConfig().mAppSecret;
        if (secret != null) {
            aData.put("sign", hmacSha256(secret, aAppId + "&" + aNonce + "&" + time));
        }
    }

    /** The app's version and this device's id, system and model. */
    public static void putClientInfo(JSONObject aData, Context aContext) throws JSONException {
        try {
            PackageInfo info = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
            aData.put("appVersion", info.versionName);
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
        aData.put("deviceId", PassportManager.getInstance().getDeviceId());
        aData.put("os", "android");
        aData.put("osVersion", Build.VERSION.RELEASE);
        aData.put("model", Build.MODEL);
    }

    /** The network, language and time zone the request comes from. */
    public static void putEnvInfo(JSONObject aData, Context aContext) throws JSONException {
        aData.put("network", ToastUtil2.getNetworkName(aContext));
        aData.put("language", Locale.getDefault().toString());
        aData.put("timezone", TimeZone.getDefault().getID());
    }

    /** The body of a request: the JSON itself for MTop, a "data=" form field for plain HTTP. */
    public static String buildRequestBody(String aData, boolean aUseMtop) throws Exception {
        return aUseMtop ? aData : "data=" + URLEncoder.encode(aData, "UTF-8");
    }

    /** Throws unless the answer carries a result code. */
    public static void checkResponse(JSONObject aResponse) throws JSONException {
        ResponseUtil.checkResponse(aResponse);
    }

    private static String hmacSha256(String aKey, String aData) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(aKey.getBytes("UTF-8"), "HmacSHA256"));
            byte[] sign = mac.doFinal(aData.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : sign) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            PassportLogger.logException(e);
            return null;
        }
    }
}
