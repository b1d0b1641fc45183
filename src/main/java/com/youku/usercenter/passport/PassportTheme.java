/*
 * Defines the passport UI themes, each holding local resource ids for the main color, the logo,
 * the third-party login icons and the bottom background. Nearly every getter passes its local
 * value to the matching ThemeBundle getter and returns that result, so a bundle installed through
 * setThemeBundle decides the final value. Enum constants are single shared instances, so any
 * setter changes the theme for every caller using that constant.
 */
package com.youku.usercenter.passport;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.remote.ThemeBundle;

public enum PassportTheme {
    THEME_YOUKU(R.drawable.aliuser_youku_logo),
    THEME_TUDOU(R.drawable.passport_applogo_tudou),

    /**
     * 支持自定义资源
     */
    THEME_CUSTOM(R.drawable.aliuser_youku_logo);

    /**
     * Enum field initializers run before the constructor body, so this id replaces the default
     * logo set on the field.
     */
    private PassportTheme(int aLogoThemeId){
        mLogoResId = aLogoThemeId;
    }

    /**
     * A color resource id, not a color value; it stays 0 until setMainColor is called, and
     * getMainColor resolves it through Resources.getColor, which throws for an id that is not
     * found.
     */
    @ColorRes
    private int mMainColor;

    @DrawableRes
    private int mLogoResId = R.drawable.aliuser_youku_logo;

    @DrawableRes
    private int mSNSYouku = R.drawable.passport_login_youku_other;
    @DrawableRes
    private int mSNSAlipay = R.drawable.passport_login_dialog_alipay;
    @DrawableRes
    private int mSNSMM = R.drawable.passport_login_mm_youku;
    @DrawableRes
    private int mSNSQQ = R.drawable.passport_login_qq_youku;
    @DrawableRes
    private int mSNSTaobao = R.drawable.passport_login_dialog_taobao;
    @DrawableRes
    private int mSNSWeibo = R.drawable.passport_login_weibo_youku;

    private boolean mWithBottomBg = true;


    private ThemeBundle mThemeBundle = new ThemeBundle();

    public void setMainColor(@ColorRes int aMainColor){
        mMainColor = aMainColor;
    }

    public int getMainColor(){
        // Resolution uses the PassportManager context, so that manager must already hold a
        // context.
        Resources res = PassportManager.getInstance().getContext().getResources();
        return mThemeBundle.getMainColor(res.getColor(mMainColor));
    }

    public PassportTheme setLogo(@DrawableRes int aResId){
        mLogoResId = aResId;
        return this;
    }

    public int getLogo(){
        return mThemeBundle.getLogo(mLogoResId);
    }

    public PassportTheme setSNSLogo(String aTlsite, @DrawableRes int aResId) {
        // The site constant is the receiver of equals, so a null site matches nothing; an unknown
        // or null site leaves every icon unchanged but still returns this for chaining.
        if (SNSLoginData.TLSITE_YOUKU.equals(aTlsite)) {
            mSNSYouku = aResId;
        } else if (TextUtils.equals(SNSLoginData.TLSITE_QQ, aTlsite)) {
            mSNSQQ = aResId;
        } else if (TextUtils.equals(SNSLoginData.TLSITE_ALIPAY, aTlsite)) {
            mSNSAlipay = aResId;
        } else if (TextUtils.equals(SNSLoginData.TLSITE_WECHAT, aTlsite)) {
            mSNSMM = aResId;
        } else if (TextUtils.equals(SNSLoginData.TLSITE_WEIBO, aTlsite)) {
            mSNSWeibo = aResId;
        } else if (TextUtils.equals(SNSLoginData.TLSITE_TAOBAO, aTlsite)) {
            mSNSTaobao = aResId;
        }
        return this;
    }

    public int getSNSLogo(String aTlsite) {
        // Stays 0 for an unknown or null site, which is not a valid drawable id.
        int logoRes = 0;
        if (SNSLoginData.TLSITE_YOUKU.equals(aTlsite)) {
            logoRes = mThemeBundle.getIconYouku(mSNSYouku);
        } else if (TextUtils.equals(SNSLoginData.TLSITE_QQ, aTlsite)) {
            logoRes = mThemeBundle.getIconQQ(mSNSQQ);
        } else if (TextUtils.equals(SNSLoginData.TLSITE_ALIPAY, aTlsite)) {
            logoRes = mThemeBundle.getIconAlipay(mSNSAlipay);
        } else if (TextUtils.equals(SNSLoginData.TLSITE_WECHAT, aTlsite)) {
            logoRes = mThemeBundle.getIconWechat(mSNSMM);
        } else if (TextUtils.equals(SNSLoginData.TLSITE_WEIBO, aTlsite)) {
            logoRes = mThemeBundle.getIconWeibo(mSNSWeibo);
        } else if (TextUtils.equals(SNSLoginData.TLSITE_TAOBAO, aTlsite)) {
            logoRes = mThemeBundle.getIconTaobao(mSNSTaobao);
        }
        return logoRes;
    }

    public void setWithBottomBg(boolean aWithBottomBg){
        mWithBottomBg = aWithBottomBg;
    }

    public boolean withBottomBg(){
        // True only when the local flag is set and the bundle does not disable the bottom
        // background, so setWithBottomBg(false) alone makes this false.
        return mWithBottomBg && !mThemeBundle.isNoBottomBg();
    }

    public int getPrimaryBtnBgColor(){
        // Both button background colors and the secondary text color start from the resolved main
        // color, while the primary text color starts from white.
        return mThemeBundle.getPrimaryBtnBgColor(getMainColor());
    }

    public int getPrimaryBtnTextColor(){
        return mThemeBundle.getPrimaryBtnTextColor(Color.WHITE);
    }

    public int getSecondaryBtnBgColor(){
        return mThemeBundle.getSecondaryBtnBgColor(getMainColor());
    }

    public int getSecondaryBtnTextColor(){
        return mThemeBundle.getSecondaryBtnTextColor(getMainColor());
    }

    public ThemeBundle getThemeBundle() {
        return mThemeBundle;
    }

    public void setThemeBundle(ThemeBundle aThemeBundle) {
        // A null bundle is ignored and the previous one is kept.
        if(aThemeBundle != null){
            mThemeBundle = aThemeBundle;
        }
    }

    public int getIconClose(){
        // Each icon getter hands a built-in drawable id to the bundle as the value to start from,
        // and these ids have no local setter.
        return mThemeBundle.getIconClose(R.drawable.passport_close);
    }

    public int getIconBack(){
        return mThemeBundle.getIconBack(R.drawable.passport_back);
    }

    public int getIconClear(){
        return mThemeBundle.getIconClear(R.drawable.passport_edittext_clear);
    }

    public int getBgRemind(){
        return mThemeBundle.getBgRemind(R.drawable.passport_remind_bg);
    }

    public int getBottomBg(){
        return mThemeBundle.getBottomBg(R.drawable.passport_bottom_bg);
    }
}
