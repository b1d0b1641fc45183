/*
 * Builds the LoginStyle a screen shows by putting the server's values over the caller's defaults.
 * The constructor keeps the server style (or an empty one for null) and copies its two image URLs.
 * Each setter then writes one field of a separate style, taking the server text or parsed colour
 * when there is one and the passed default otherwise, and returns this for chaining; build hands
 * back that style. A field whose setter is never called stays null or 0 in the result, whatever
 * the server sent.
 */
package com.youku.passport.libs;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Builds the style a screen shows from the one the server sent: each setter gives the value used
 * where the server sent none (or a colour that does not parse); what the server sent stays.
 */
public class LoginStyleUpdater {
    /**
     * Kept apart from mBase so the server's object is never written; build returns this same
     * instance on every call, so a setter called after build changes a style already handed out.
     */
    private final LoginStyle mStyle = new LoginStyle();
    private final LoginStyle mBase;

    public LoginStyleUpdater(LoginStyle aBase) {
        // A null server style acts as one with every field empty, so each setter falls back to its
        // default.
        mBase = aBase == null ? new LoginStyle() : aBase;
        mStyle.backgroundImageUrl = mBase.backgroundImageUrl;
        mStyle.closeIconImageUrl = mBase.closeIconImageUrl;
    }

    /**
     * Both null and "" count as missing: a server title of "" gives aDefault, while a single space
     * is kept as it is.
     */
    private static String text(String aServer, String aDefault) {
        return TextUtils.isEmpty(aServer) ? aDefault : aServer;
    }

    /**
     * Only a string Color.parseColor accepts yields the server's colour: "#FF0000" gives
     * 0xFFFF0000, while a malformed string or null gives aDefault.
     */
    private static int color(String aServer, int aDefault) {
        if (!TextUtils.isEmpty(aServer)) {
            try {
                return Color.parseColor(aServer);
            } catch (IllegalArgumentException e) {
                // not a colour: the default stands
            }
        }
        return aDefault;
    }

    public LoginStyleUpdater setTitleText(String aText) {
        // The argument is only the fallback, not an override: a non-empty server title wins over
        // it.
        mStyle.titleText = text(mBase.titleText, aText);
        return this;
    }

    public LoginStyleUpdater setTitleContent(String aText) {
        mStyle.titleContent = text(mBase.titleContent, aText);
        return this;
    }

    public LoginStyleUpdater setSubTitleText(String aText) {
        mStyle.subTitleText = text(mBase.subTitleText, aText);
        return this;
    }

    public LoginStyleUpdater setSubTitleContent(String aText) {
        mStyle.subTitleContent = text(mBase.subTitleContent, aText);
        return this;
    }

    public LoginStyleUpdater setBtnText(String aText) {
        mStyle.buttonText = text(mBase.buttonText, aText);
        return this;
    }

    public LoginStyleUpdater setChangeTitleText(String aText) {
        mStyle.changeTitleText = text(mBase.changeTitleText, aText);
        return this;
    }

    public LoginStyleUpdater setChangeTitleContent(String aText) {
        mStyle.changeTitleContent = text(mBase.changeTitleContent, aText);
        return this;
    }

    public LoginStyleUpdater setChangeSubTitleText(String aText) {
        mStyle.changeSubTitleText = text(mBase.changeSubTitleText, aText);
        return this;
    }

    public LoginStyleUpdater setChangeSubTitleContent(String aText) {
        mStyle.changeSubTitleContent = text(mBase.changeSubTitleContent, aText);
        return this;
    }

    public LoginStyleUpdater setChangeBtnText(String aText) {
        mStyle.changeButtonText = text(mBase.changeButtonText, aText);
        return this;
    }

    public LoginStyleUpdater setTitleColor(int aColor) {
        // Reads the server's string field titleColor but writes the int field titleIntColor; the
        // string field of the built style stays null.
        mStyle.titleIntColor = color(mBase.titleColor, aColor);
        return this;
    }

    public LoginStyleUpdater setSubTitleColor(int aColor) {
        mStyle.subTitleIntColor = color(mBase.subTitleColor, aColor);
        return this;
    }

    public LoginStyleUpdater setBtnBgColor(int aColor) {
        mStyle.buttonBgIntColor = color(mBase.buttonBgColor, aColor);
        return this;
    }

    public LoginStyleUpdater setBtnTextColor(int aColor) {
        mStyle.buttonTextIntColor = color(mBase.buttonTextColor, aColor);
        return this;
    }

    public LoginStyleUpdater setInputBgColor(int aColor) {
        mStyle.inputBgIntColor = color(mBase.inputBgColor, aColor);
        return this;
    }

    public LoginStyleUpdater setInputBorderColor(int aColor) {
        mStyle.inputBorderIntColor = color(mBase.inputBorderColor, aColor);
        return this;
    }

    public LoginStyleUpdater setInputTextColor(int aColor) {
        mStyle.inputTextIntColor = color(mBase.inputTextColor, aColor);
        return this;
    }

    public LoginStyleUpdater setRetryDefaultColor(int aColor) {
        mStyle.retryDefaultIntColor = color(mBase.retryDefaultColor, aColor);
        return this;
    }

    public LoginStyleUpdater setRetryHighlightColor(int aColor) {
        mStyle.retryHighlightIntColor = color(mBase.retryHighlightColor, aColor);
        return this;
    }

    public LoginStyleUpdater setVoiceCodeDefaultColor(int aColor) {
        mStyle.voiceCodeDefaultIntColor = color(mBase.voiceCodeDefaultColor, aColor);
        return this;
    }

    public LoginStyleUpdater setVoiceCodeHighlightColor(int aColor) {
        mStyle.voiceCodeHighlightIntColor = color(mBase.voiceCodeHighlightColor, aColor);
        return this;
    }

    public LoginStyleUpdater setChangeSubTitleColor(int aColor) {
        mStyle.changeSubTitleIntColor = color(mBase.changeSubTitleColor, aColor);
        return this;
    }

    public LoginStyle build() {
        return mStyle;
    }
}
