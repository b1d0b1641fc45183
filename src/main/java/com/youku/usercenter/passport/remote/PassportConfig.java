/*
 * Holds the settings an app fills in before init: its id and secret, the server domain, theme and
 * orientation, the switches and keys for logging in through other sites, and page addresses.
 * Fields are set directly. Only the theme bundle goes through a getter and setter, and it starts
 * as an empty ThemeBundle, so the getter answers null only if null was set.
 */
package com.youku.usercenter.passport.remote;

/**
 * The configuration an app hands to Passport.init; the service turns it into the SDK's own
 * PassportConfig.
 */
public class PassportConfig {
    public String mAppId;
    public String mAppSecret;
    public boolean mDebug;
    /**
     * Defaults to the online domain; MiscUtil.setUccEnv hands this value's ordinal to the member
     * SDK.
     */
    public Domain mDomain = Domain.DOMAIN_ONLINE;
    public String mPid;
    public String mGuid;
    public String mTheme;
    public boolean mUseMtop = true;
    public boolean mUseOrange;
    public int orientation;
    public boolean mQQLoginSupport;
    public boolean mMMLoginSupport;
    public boolean mWeiboLoginSupport;
    public boolean mTaobaoLoginSupport;
    public boolean mAlipayLoginSupport;
    public String mQQAppId;
    public String mMMAppId;
    public String mWeiboAppId;
    public String mWeiboRedirectUrl;
    public String mAlipayAppId;
    public String mAlipayPid;
    public String mAlipaySignType;
    public String mHelperUrl;
    public String mAgreementUrl;
    public String mPrivacyUrl;
    private ThemeBundle mThemeBundle = new ThemeBundle();

    public ThemeBundle getThemeBundle() {
        return mThemeBundle;
    }

    public void setThemeBundle(ThemeBundle aThemeBundle) {
        mThemeBundle = aThemeBundle;
    }
}
