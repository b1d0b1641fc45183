/*
 * Wraps one Android Bundle of theme overrides keyed by fixed strings such as mainColor or
 * iconClose. The app writes values into the live bundle that getBundle hands out. The passport
 * screens read them through the typed getters, each passing its own built-in colour or resource id
 * as the fallback. So a key the app never set costs nothing and keeps the screen's default.
 */
package com.youku.usercenter.passport.remote;

import android.os.Bundle;

/**
 * Colours and icons an app may put over the passport theme. Each getter answers the app's value
 * when it set one, else the default it is given.
 */
public class ThemeBundle {
    private final Bundle mBundle = new Bundle();

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Bundle.getInt also answers aDefault when the key holds a value of another type, so a wrongly
     * typed override falls back quietly instead of throwing.
     */
    private int get(String aKey, int aDefault) {
        return mBundle.getInt(aKey, aDefault);
    }

    public int getMainColor(int aDefault) {
        return get("mainColor", aDefault);
    }

    public int getLogo(int aDefault) {
        return get("logo", aDefault);
    }

    public int getIconYouku(int aDefault) {
        return get("iconYouku", aDefault);
    }

    public int getIconQQ(int aDefault) {
        return get("iconQQ", aDefault);
    }

    public int getIconAlipay(int aDefault) {
        return get("iconAlipay", aDefault);
    }

    public int getIconWechat(int aDefault) {
        return get("iconWechat", aDefault);
    }

    public int getIconWeibo(int aDefault) {
        return get("iconWeibo", aDefault);
    }

    public int getIconTaobao(int aDefault) {
        return get("iconTaobao", aDefault);
    }

    public int getPrimaryBtnBgColor(int aDefault) {
        return get("primaryBtnBgColor", aDefault);
    }

    public int getPrimaryBtnTextColor(int aDefault) {
        return get("primaryBtnTextColor", aDefault);
    }

    public int getSecondaryBtnBgColor(int aDefault) {
        return get("secondaryBtnBgColor", aDefault);
    }

    public int getSecondaryBtnTextColor(int aDefault) {
        return get("secondaryBtnTextColor", aDefault);
    }

    /**
     * The only boolean override: an absent key reads as false, so only an explicit true from the
     * app turns it on.
     */
    public boolean isNoBottomBg() {
        return mBundle.getBoolean("noBottomBg", false);
    }

    public int getIconClose(int aDefault) {
        return get("iconClose", aDefault);
    }

    public int getIconBack(int aDefault) {
        return get("iconBack", aDefault);
    }

    public int getIconClear(int aDefault) {
        return get("iconClear", aDefault);
    }

    public int getBgRemind(int aDefault) {
        return get("bgRemind", aDefault);
    }

    public int getBottomBg(int aDefault) {
        return get("bottomBg", aDefault);
    }
}
