/*
 * Holds the SDK's settings as public fields with defaults: the online domain, the default theme,
 * MTop on, success toast on and the SDK's own account login on. The nested Builder fills a single
 * instance, which build hands back as is, and PassportManager reads the fields directly. Whether
 * requests use MTop is decided by userMtop, which needs both the app's choice (mUseMtop) and the
 * server switch (mUseMtopServer). PassportManager.init overwrites the server switch with the value
 * it stored earlier.
 */
package com.youku.usercenter.passport;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * The SDK's configuration, built by PassportService from the app's remote.PassportConfig.
 */
public class PassportConfig {
    /**
     * The Builder stores the application context here when there is one, so the config does not
     * keep an Activity alive.
     */
    public Context mContext;
    public String mAppId;
    public String mAppSecret;
    public boolean mDebug;
    /**
     * Used when setDomain is never called or is called with nothing else.
     */
    public Domain mDomain = Domain.DOMAIN_ONLINE;
    public PassportTheme mTheme = PassportTheme.THEME_YOUKU;
    /**
     * The app's own choice. MTop is used only while this and mUseMtopServer are both true.
     */
    public boolean mUseMtop = true;
    public boolean mUseOrange;
    public int orientation;
    public HashMap<String, String> mStatistics;
    public boolean mQQLoginSupport;
    public boolean mMMLoginSupport;
    public boolean mWeiboLoginSupport;
    public boolean mTaobaoLoginSupport;
    public boolean mAlipayLoginSupport;
    /**
     * No Builder setter touches this flag, so it stays true unless the field is written directly.
     */
    public boolean mYoukuLoginSupport = true;
    public String mQQAppId;
    public String mMMAppId;
    public String mWeiboAppId;
    public String mWeiboRedirectUrl;
    public String mAlipayAppId;
    public String mAlipayPid;
    public String mAlipaySignType;
    public String mPassportHelpUrl;
    public String mHelperUrl;
    public String mAgreementUrl;
    public String mPrivacyUrl;
    public String mForgetPasswordUrl;
    public String mBindUrl;
    public String mCopyrightUrl;
    public String mOnlineService;
    /**
     * Defaults to true and has no Builder setter.
     */
    public boolean mSuccessToast = true;
    /** Whether the login screen first offers the last account (recommended login) or a guide page. */
    public boolean needRecommendLogin;
    public boolean needNormalGuideLogin;
    public String mQQLoginOAuthRedirectUrl;
    /**
     * A public field with no Builder setter; callers assign it directly.
     */
    public com.youku.usercenter.passport.listener.IAuthorizeListener mListener;
    /** The login and register screens; when unset, the SDK's own (LoginActivity, RegisterActivity). */
    public Class<? extends Activity> mLoginActivity;
    public Class<? extends Activity> mRegisterActivity;
    /**
     * The server-side half of the MTop switch. It starts as true, and PassportManager.init
     * replaces it with the value LoginRecordManager kept from an earlier run (true if none).
     */
    private boolean mUseMtopServer = true;

    public boolean isUseOrange() {
        return mUseOrange;
    }

    /** Whether requests go through MTop (API names) or plain HTTP (URLs). */
    public boolean userMtop() {
        // Example: mUseMtop true and mUseMtopServer false gives false, so the endpoint's HTTP URLs
        // are used. Both flags must be true for MTop.
        return mUseMtop && mUseMtopServer;
    }

    public boolean getMtopServer() {
        return mUseMtopServer;
    }

    public void setUseMtopServer(boolean aUseMtopServer) {
        mUseMtopServer = aUseMtopServer;
    }

    public static class Builder {
        private final PassportConfig mConfig = new PassportConfig();

        public Builder(Context aContext) {
            // Falls back to the given context when getApplicationContext returns null.
            mConfig.mContext = aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext;
        }

        public Builder setProductLineInfo(String aAppId, String aAppSecret) {
            mConfig.mAppId = aAppId;
            mConfig.mAppSecret = aAppSecret;
            return this;
        }

        /**
         * Sets all five site flags in one call, so a site that is left out has to be passed as
         * false explicitly.
         */
        public Builder setSNSLoginSupport(boolean aQQ, boolean aMM, boolean aWeibo, boolean aTaobao, boolean aAlipay) {
            mConfig.mQQLoginSupport = aQQ;
            mConfig.mMMLoginSupport = aMM;
            mConfig.mWeiboLoginSupport = aWeibo;
            mConfig.mTaobaoLoginSupport = aTaobao;
            mConfig.mAlipayLoginSupport = aAlipay;
            return this;
        }

        public Builder setAppIdsAndUrl(String aQQAppId, String aMMAppId, String aWeiboAppId, String aWeiboRedirectUrl,
                                       String aAlipayAppId, String aAlipayPid, String aAlipaySignType) {
            mConfig.mQQAppId = aQQAppId;
            mConfig.mMMAppId = aMMAppId;
            mConfig.mWeiboAppId = aWeiboAppId;
            mConfig.mWeiboRedirectUrl = aWeiboRedirectUrl;
            mConfig.mAlipayAppId = aAlipayAppId;
            mConfig.mAlipayPid = aAlipayPid;
            mConfig.mAlipaySignType = aAlipaySignType;
            return this;
        }

        public Builder setDebug(boolean aDebug) {
            mConfig.mDebug = aDebug;
            return this;
        }

        public Builder setStatistics(HashMap<String, String> aStatistics) {
            mConfig.mStatistics = aStatistics;
            return this;
        }

        public Builder setTheme(PassportTheme aTheme) {
            mConfig.mTheme = aTheme;
            return this;
        }

        public Builder setDomain(Domain aDomain) {
            mConfig.mDomain = aDomain;
            return this;
        }

        public Builder setUseMtop(boolean aUseMtop) {
            mConfig.mUseMtop = aUseMtop;
            return this;
        }

        public Builder setUseOrange(boolean aUseOrange) {
            mConfig.mUseOrange = aUseOrange;
            return this;
        }

        public Builder setOrientation(int aOrientation) {
            mConfig.orientation = aOrientation;
            return this;
        }

        public Builder setPassportHelpUrl(String aUrl) {
            mConfig.mPassportHelpUrl = aUrl;
            // Both help fields get the same URL, so code reading either one sees the same page.
            mConfig.mHelperUrl = aUrl;
            return this;
        }

        public Builder setAgreementUrl(String aUrl) {
            mConfig.mAgreementUrl = aUrl;
            return this;
        }

        public Builder setPrivacyUrl(String aUrl) {
            mConfig.mPrivacyUrl = aUrl;
            return this;
        }

        public PassportConfig build() {
            // Returns the builder's own instance rather than a copy, so setters called on this
            // Builder after build still change the returned config.
            return mConfig;
        }
    }
}
