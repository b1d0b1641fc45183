/*
 * Hosts a WebView with JavaScript enabled that fills the fragment layout. It loads the "url"
 * argument and sets the activity title from "title". A back press first steps back through the
 * page history and leaves the fragment only when no earlier page is left.
 */
package com.youku.usercenter.passport.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A web page inside the passport screens (help, agreements, risk checks): arguments "url" and
 * "title".
 */
public class WebViewFragment extends BaseFragment {
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        layout = new FragmentLayout(getActivity());
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        layout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run after the WebView exists, because the override below calls setWebViewClient on
        // it.
        applyBottomBackground();
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        String title = args == null ? null : args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
        // With no url the page is left blank rather than loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return layout;
    }

    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();
        webView.setWebViewClient(new PassportWebViewClient());
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that comes before onCreateView has built the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
