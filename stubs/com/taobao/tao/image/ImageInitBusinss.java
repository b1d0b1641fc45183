// Stand-in for com.taobao.tao.image.ImageInitBusinss (image URL strategy): holds the app's strategy support; URLs are not rewritten here
package com.taobao.tao.image;

import android.app.Application;

public class ImageInitBusinss {
    private static ImageInitBusinss sInstance;
    private final Application mApplication;
    private final IImageStrategySupport mSupport;

    private ImageInitBusinss(Application application, IImageStrategySupport support) {
        mApplication = application;
        mSupport = support;
    }

    public static synchronized ImageInitBusinss newInstance(Application application, IImageStrategySupport support) {
        sInstance = new ImageInitBusinss(application, support);
        return sInstance;
    }

    public static synchronized ImageInitBusinss getInstance() {
        return sInstance;
    }

    public void notifyConfigsChange() {
    }
}
