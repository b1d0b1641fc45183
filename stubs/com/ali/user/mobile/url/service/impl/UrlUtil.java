// Stand-in for com.ali.user.mobile.url.service.impl.UrlUtil (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.url.service.impl;

import android.support.v4.app.FragmentActivity;

import com.ali.user.mobile.model.CommonDataCallback;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;

/** Opens a page of the account center; its result can't come back here, so it answers cancelled. */
public class UrlUtil {
    public static void OpenUCC(FragmentActivity aActivity, UrlParam aParam, CommonDataCallback aCallback) {
        ServiceFactory.getService(NavigatorService.class).openWebViewPage(aActivity, aParam);
        if (aCallback != null) {
            aCallback.onFail(-1, "cancel");
        }
    }
}
