/*
 * Holds the fields of a login request made through another site's account; the TLSITE_ constants
 * are site names for mTlsite.
 */
package com.youku.usercenter.passport.data;

/**
 * Request data of a login through another site's account.
 */
public class SNSLoginData {
    public static final String TLSITE_TAOBAO = "taobao";
    public static final String TLSITE_ALIPAY = "alipay";
    public static final String TLSITE_WECHAT = "wechat";
    /**
     * The QQ and Weibo sites are named "qzone" and "sina" on the wire, not by their constant
     * names.
     */
    public static final String TLSITE_QQ = "qzone";
    public static final String TLSITE_WEIBO = "sina";
    public static final String TLSITE_HUAWEI = "huawei";
    public static final String TLSITE_YOUKU = "youku";
    public static final String TLSITE_QUICK = "quick";
    public String mTlsite;
    public String mUserId;
    public String mNickName;
    public String mPortrait;
    public String mAccessToken;
    public long mAccessTokenExpireTime;
    public String mRefreshToken;
    public long mRefreshTimeExpireTime;
    public String mOpenSid;
    public String mFrom;
    public String mUMID;
    public String mWua;
    public boolean mNeedRecommend;
    public boolean mNeedCheckTmptNickname;
}
