// Stand-in for com.ali.user.mobile.service.NavigatorService (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.service;

import android.content.Context;

import com.ali.user.mobile.model.UrlParam;

/** Opens the SDK's web pages. */
public interface NavigatorService {
    void openWebViewPage(Context aContext, UrlParam aParam);
}
