/*
 * Declares the ad operations that an injected implementation supplies; YoukuAdProviderProxy
 * creates one implementing class and forwards its static wrapper calls to these methods.
 */
package com.youku.middlewareservice.provider.youku.ad;

import java.util.Map;

public interface YoukuAdProvider {
    void setScreenNumByKey(String key, int screenNum);
    boolean isSplashAdFinished();
    void setVbRelatedResId(String resId);
    String getSplashAdResId();
    void loadBundleSync(String bundleName);
    String getAdvertPreStr();
    String getAdvertMiddleStr();
    String getAdvertPauseStr();
    Map<String, String> getVbRequestParams();
    Object parseVbAdvertData(String dataParam);
    Object parsePageAdData(String data);
}
