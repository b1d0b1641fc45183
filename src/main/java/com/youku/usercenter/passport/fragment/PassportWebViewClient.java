package com.youku.usercenter.passport.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youku.usercenter.passport.PassportManager;

/**
 * Web client of the passport's pages: the passport handles its own links (login, bind...), other
 * links load in the page.
 */
public class PassportWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return PassportManager.getInstance().shouldOverrideUrlLoading(null, url);
    }
}
