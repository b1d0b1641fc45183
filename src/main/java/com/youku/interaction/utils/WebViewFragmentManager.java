package com.youku.interaction.utils;

import com.youku.service.interaction.IWebViewFragment;

/**
 * The web page fragment service that YoukuService hands out for IWebViewFragment.
 */
public class WebViewFragmentManager implements IWebViewFragment {
    private static final WebViewFragmentManager INSTANCE = new WebViewFragmentManager();

    public static WebViewFragmentManager getInstance() {
        return INSTANCE;
    }
}
