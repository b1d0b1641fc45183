// Stand-in for com.ali.user.mobile.app.dataprovider.DataProviderFactory (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/** Holds the app's provider of settings for the login SDK. */
public class DataProviderFactory {
    private static DefaultTaobaoAppProvider sProvider = new DefaultTaobaoAppProvider();

    public static void setDataProvider(DefaultTaobaoAppProvider aProvider) {
        sProvider = aProvider;
    }

    public static DefaultTaobaoAppProvider getDataProvider() {
        return sProvider;
    }

    public static Context getApplicationContext() {
        return sProvider.context;
    }
}
