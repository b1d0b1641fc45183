/*
 * Contract for reading and writing the app's stored preferences and for reporting user, login,
 * device, build and token facts. Each member is a single getter, setter or flag query, with no
 * order of calls required by the interface.
 */
package com.youku.service.data;

/**
 * The app's data source of user, device and config values (YoukuDataSource, from
 * YoukuService.getService(IYoukuDataSource.class)).
 */
public interface IYoukuDataSource {
    /**
     * getPreference, getPreferenceBoolean and getPreferenceInt each have a one-argument form and a
     * two-argument form taking a second value of the same type; getPreferenceLong has only the
     * one-argument form.
     */
    String getPreference(String key);

    boolean getPreferenceBoolean(String key);

    int getPreferenceInt(String key);

    long getPreferenceLong(String key);

    void savePreference(String key, String value);

    void savePreference(String key, int value);

    void savePreference(String key, long value);

    /**
     * This overload takes the boxed Boolean, so a null can be passed here where the primitive
     * overloads cannot take one.
     */
    void savePreference(String key, Boolean value);

    long getTimeStamp();

    boolean isShow1080P();

    boolean isLogined();

    String getGUID();

    String getCookie();

    String getWirelessPid();

    String getUserName();

    String getUserId();

    String getUserNumberId();

    String getUserIcon();

    long getLaunchTime();

    String getUserAgent();

    boolean isVIP();

    boolean isTablet();

    boolean isPad();

    String getNewSecretId();

    boolean isVipUserTemp();

    /**
     * Takes a boxed Boolean, so null is a possible argument.
     */
    void setGameCenterAndAppCenterShowFreeFlowDialog(Boolean isShow);

    boolean hasAdvMessage();

    boolean isUnicomMessageShow();

    String getPid();

    boolean getPreferenceBoolean(String key, boolean def);

    String getPreference(String key, String def);

    int getPreferenceInt(String key, int def);

    boolean isHighEnd();

    String getUtdid();

    String getVersion();

    int getLatestSubscribeType();

    boolean isH5SubscriptionSwitch();

    boolean isHD2Supported();

    boolean isHD3Supported();

    String getYKTK();

    String getYtid();

    String getSToken();
}
