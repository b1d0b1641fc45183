// Stand-in for com.taobao.login4android.login.DefaultTaobaoAppProvider (Alibaba account login SDK, not served): only what the app calls
package com.taobao.login4android.login;

import android.content.Context;

import com.ali.user.mobile.rpc.login.model.AliUserResponseData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The app's settings for the login SDK; an app overrides what it needs. */
public class DefaultTaobaoAppProvider {
    public Context context;
    public boolean needTaobaoSsoGuide;
    public boolean needPwdGuide;
    public boolean needAlipaySsoGuide;
    public String alipaySsoDesKey;
    public String guideAppName;
    public String guideBackground;
    public boolean isTaobaoApp;
    public boolean registerSidToMtop;
    public int loginStyle;
    public int toolbarBack;
    public boolean closeAutoFill;
    public boolean supportFingerprintLogin;
    public int orientation;
    public boolean enableAuthService;
    public String appKey;
    public int site;

    public String getAppkey() {
        return appKey;
    }

    public int getSite() {
        return site;
    }

    public Locale getCurrentLanguage() {
        return Locale.getDefault();
    }

    public boolean enableRegEmailCheck() {
        return false;
    }

    public boolean enableRegPwdCheck() {
        return true;
    }

    public boolean isSmsLoginPriority() {
        return false;
    }

    public String getDailyDomain() {
        return null;
    }

    public String getPreDomain() {
        return null;
    }

    public String getOnlineDomain() {
        return null;
    }

    public String getSessionDailyDomain() {
        return null;
    }

    public String getSessionPreDomain() {
        return null;
    }

    public String getSessionOnlineDomain() {
        return null;
    }

    public boolean isLoginAccountChanged(AliUserResponseData aResult) {
        return false;
    }

    public String getLoginingAccoutnID(AliUserResponseData aResult) {
        return aResult == null ? null : aResult.userId;
    }

    public Map<String, String> getCurrentAccount() {
        return new HashMap<String, String>();
    }
}
