package com.youku.usercenter.passport.util;

import android.net.Uri;

import java.util.Map;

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
}
