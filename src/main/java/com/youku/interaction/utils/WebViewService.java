package com.youku.interaction.utils;

import com.youku.service.interaction.IWebViewService;

/**
 * The web page service that YoukuService hands out for IWebViewService.
 */
public class WebViewService implements IWebViewService {
    private static final WebViewService INSTANCE = new WebViewService();

    public static WebViewService getInstance() {
        return INSTANCE;
    }
}
