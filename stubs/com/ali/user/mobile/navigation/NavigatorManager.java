// Stand-in for com.ali.user.mobile.navigation.NavigatorManager (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.navigation;

import android.app.Activity;
import android.content.Context;

import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;

/** Opens the SDK's web pages (a plain page, or the security verification page of a login). */
public class NavigatorManager {
    private static final NavigatorManager INSTANCE = new NavigatorManager();

    public static NavigatorManager getInstance() {
        return INSTANCE;
    }

    public void navToWebViewPage(Context aContext, String aUrl, Object aParam, Object aExtra) {
        UrlParam param = new UrlParam();
        param.url = aUrl;
        ServiceFactory.getService(NavigatorService.class).openWebViewPage(aContext, param);
    }

    public void navToVerificationPage(Activity aActivity, String aUrl, int aRequestCode) {
        UrlParam param = new UrlParam();
        param.url = aUrl;
        param.requestCode = aRequestCode;
        ServiceFactory.getService(NavigatorService.class).openWebViewPage(aActivity, param);
    }
}
