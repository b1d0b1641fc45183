/*
 * Hosts the QQ OAuth login in a WebView and intercepts the redirect to the configured callback
 * URL. From the part after '#', it reads access_token and expires_in into a result Intent, then
 * finishes the activity with RESULT_OK. All other URLs go to the base client's handling.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.youku.usercenter.passport.PassportManager;

public class QQLoginWebFragment extends WebViewFragment {
    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();
        // Set after the superclass setup so this client replaces any client installed there.
        webView.setWebViewClient(new OAuthRedirectClient());
    }

    // Catches the OAuth redirect and hands the token back to the calling activity
    private class OAuthRedirectClient extends PassportWebViewClient {
        /**
         * The redirect prefix is read from PassportConfig once, when the client is created.
         */
        private String redirectUrl = PassportManager.getInstance().getConfig().mQQLoginOAuthRedirectUrl;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = true;
            if (url.startsWith(redirectUrl)) {
                // For example, "<redirect>#access_token=abc&expires_in=3600" yields qsStr
                // "access_token=abc&expires_in=3600", which becomes the two extras. A URL without
                // '#' gives an empty qsStr.
                String[] urlParts = url.split("#");
                String qsStr = urlParts.length > 1 ? urlParts[1] : "";
                String[] qsList = qsStr.split("&");
                Intent data = new Intent();
                for (String param : qsList) {
                    String[] keyValue = param.split("=");
                    // Pairs with a missing or empty value are skipped, so the result can be
                    // RESULT_OK without a token extra.
                    if ("access_token".equals(keyValue[0]) && keyValue.length > 1 && !TextUtils.isEmpty(keyValue[1])) {
                        data.putExtra("access_token", keyValue[1]);
                    }
                    if ("expires_in".equals(keyValue[0]) && keyValue.length > 1 && !TextUtils.isEmpty(keyValue[1])) {
                        data.putExtra("expires_in", keyValue[1]);
                    }
                }
                Activity activity = getActivity();
                // Without an attached activity nothing is returned, but the redirect is still
                // reported as handled, so it is not loaded.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }
    }
}
