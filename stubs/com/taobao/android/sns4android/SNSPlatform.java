// Stand-in for com.taobao.android.sns4android.SNSPlatform (the sign-in SDK of other sites, not served): only what the app calls; no site signs anyone in here
package com.taobao.android.sns4android;

/** The sites one can sign in with. */
public enum SNSPlatform {
    PLATFORM_TAOBAO("taobao"), PLATFORM_ALIPAY3("alipay"), PLATFORM_WEIXIN("wechat"), PLATFORM_QQ("qq"),
    PLATFORM_WEIBO("weibo"), PLATFORM_HUAWEI("huawei");

    private final String mPlatform;

    SNSPlatform(String aPlatform) {
        mPlatform = aPlatform;
    }

    public String getPlatform() {
        return mPlatform;
    }
}
