/*
 * Holds one process-wide ad provider and exposes its operations as static calls. inject has to run
 * first: it builds the provider by reflection from a class, and from then on each wrapper forwards
 * to it. Until that happens every wrapper does nothing and returns null or false, so callers must
 * accept those results.
 */
package com.youku.middlewareservice.provider.youku.ad;

import java.util.Map;

public class YoukuAdProviderProxy {
    /**
     * Set by inject and never reset in this class; null means no provider yet, and every wrapper
     * checks this before forwarding.
     */
    private static YoukuAdProvider sProxy;

    /**
     * Only the first successful call counts: a class not implementing YoukuAdProvider is ignored,
     * and if newInstance throws, the trace is printed and sProxy stays null so a later inject can
     * still succeed.
     */
    public static void inject(Class clazz) {
        if (null == sProxy && YoukuAdProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (YoukuAdProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static YoukuAdProvider getProxy() {
        return sProxy;
    }


    public static void setScreenNumByKey(String key, int screenNum) {
        if (null != sProxy) {
            sProxy.setScreenNumByKey(key, screenNum);
        }
    }
    public static boolean isSplashAdFinished() {
        return null == sProxy ? false : sProxy.isSplashAdFinished();
    }
    public static void setVbRelatedResId(String resId) {
        if (null != sProxy) {
            sProxy.setVbRelatedResId(resId);
        }
    }
    public static String getSplashAdResId() {
        return null == sProxy ? null : sProxy.getSplashAdResId();
    }
    public static void loadBundleSync(String bundleName) {
        if (null != sProxy) {
            sProxy.loadBundleSync(bundleName);
        }
    }

    public static String getAdvertPreStr() {
        return null == sProxy ? null : sProxy.getAdvertPreStr();
    }

    public static String getAdvertMiddleStr() {
        return null == sProxy ? null : sProxy.getAdvertMiddleStr();
    }

    public static String getAdvertPauseStr() {
        return null == sProxy ? null : sProxy.getAdvertPauseStr();
    }

    public static Map<String, String> getVbRequestParams() {
        return null == sProxy ? null : sProxy.getVbRequestParams();
    }
    public static Object parseVbAdvertData(String dataParam) {
        return null == sProxy ? null : sProxy.parseVbAdvertData(dataParam);
    }

    public static Object parsePageAdData(String data) {
        return null == sProxy ? null : sProxy.parsePageAdData(data);
    }
}
