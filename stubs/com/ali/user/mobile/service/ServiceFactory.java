// Stand-in for com.ali.user.mobile.service.ServiceFactory (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ali.user.mobile.model.UrlParam;

/**
 * The SDK's services. Only the navigator is here (it opens a page by its URL); the Huawei and
 * number-auth services are not in this build, so they are null.
 */
public class ServiceFactory {
    private static final NavigatorService NAVIGATOR = new NavigatorService() {
        @Override
        public void openWebViewPage(Context aContext, UrlParam aParam) {
            if (aContext == null || aParam == null || aParam.url == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aParam.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                aContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> aService) {
        if (aService == NavigatorService.class) {
            return (T) NAVIGATOR;
        }
        return null;
    }
}
