/*
 * Wraps the passport library for the rest of the app. init configures the library and registers
 * LFAccountManager as its listener. The getters read the current user info, and the goto methods
 * start the passport's screens or a third-party authorization. fetchLoginEvent stores server user
 * data and raises the login event itself, while logout and expiry events reach clearUserData
 * through LFAccountManager.
 */
package com.youku.youkulive.passport;

import android.app.Activity;
import android.app.Application;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.remote.Domain;
import com.youku.usercenter.passport.remote.ICallback;
import com.youku.usercenter.passport.remote.PassportConfig;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.youkulive.utils.DebugHelp;

import org.json.JSONObject;

/**
 * The app's sign-in: every flow goes through the passport part; its events reach the app through
 * LFAccountManager.
 */
public class LFLoginManager {
    /**
     * One value shared by every SNSAuth call in snsLogin.
     */
    private static final String FROM = "yklive";
    private static LFLoginManager sInstance;

    /** The user data the server sent with its last "logged in" answer. */
    private JSONObject mUserData;

    public static synchronized LFLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LFLoginManager();
        }
        return sInstance;
    }

    /**
     * Debug mode follows the build type. The domain is fixed to online and does not read
     * EnvConfig, whatever environment the debug menu picked.
     */
    public void init(Application app) {
        PassportConfig config = new PassportConfig();
        config.mDebug = DebugHelp.isDebugBuild();
        config.mDomain = Domain.DOMAIN_ONLINE;
        config.mAppId = "YOUR_PASSPORT_APP_ID";
        config.mAppSecret = "YOUR_PASSPORT_APP_SECRET";
        // Turns on the five third-party sign-ins that have flags here. gotoAuthLogin uses the
        // quick site, which has no flag in this config.
        config.mQQLoginSupport = true;
        config.mMMLoginSupport = true;
        config.mWeiboLoginSupport = true;
        config.mTaobaoLoginSupport = true;
        config.mAlipayLoginSupport = true;
        // The shared account manager is registered before Passport.init is called.
        Passport.registerListener(LFAccountManager.getInstance());
        Passport.init(app, config, null);
    }

    public boolean isLogin() {
        return Passport.isLogin();
    }

    /**
     * User info is read only when signed in, so each getter below returns null when signed out,
     * and also when the passport returns no info.
     */
    private UserInfo userInfo() {
        return isLogin() ? Passport.getUserInfo() : null;
    }

    public String getYkUid() {
        UserInfo info = userInfo();
        return info == null ? null : info.mYoukuUid;
    }

    public String getYkIcon() {
        UserInfo info = userInfo();
        return info == null ? null : info.mAvatarUrl;
    }

    public String getNickName() {
        UserInfo info = userInfo();
        return info == null ? null : info.mNickName;
    }

    public void logout() {
        Passport.logout();
    }

    /**
     * Only the stored server data is dropped. The passport session is untouched, so isLogin does
     * not change.
     */
    public void clearUserData() {
        mUserData = null;
    }

    /**
     * The server says this session is signed in: keep its user data and tell the listeners.
     */
    public void fetchLoginEvent(Activity activity, JSONObject data) {
        // Replaces any earlier data, then notifies the listeners synchronously on the calling
        // thread.
        mUserData = data;
        LFAccountManager.getInstance().notifyLogin();
    }

    public void gotoLogin(Activity activity) {
        Passport.startLoginActivity(activity);
    }

    public void gotoRegister(Activity activity) {
        Passport.startRegisterActivity(activity);
    }

    public void gotoAuthLogin(Activity activity) {
        snsLogin(SNSLoginData.TLSITE_QUICK);
    }

    public void gotoQQLogin(Activity activity) {
        snsLogin(SNSLoginData.TLSITE_QQ);
    }

    public void gotoWeChatLogin(Activity activity) {
        snsLogin(SNSLoginData.TLSITE_WECHAT);
    }

    public void gotoWeiboLogin(Activity activity) {
        snsLogin(SNSLoginData.TLSITE_WEIBO);
    }

    public void gotoTaobaoLogin(Activity activity) {
        snsLogin(SNSLoginData.TLSITE_TAOBAO);
    }

    public void gotoZhifubaoLogin(Activity activity) {
        snsLogin(SNSLoginData.TLSITE_ALIPAY);
    }

    /**
     * A third-party sign-in; a failure reaches the listeners as onLoginFaild, a success through
     * the passport's login event.
     */
    private void snsLogin(String tlSite) {
        // Any code other than Passport.SUCCESS counts as a failure, and the message is not passed
        // on.
        Passport.SNSAuth(new ICallback.Stub() {
            @Override
            public void onResult(int aCode, String aMessage) {
                if (aCode != Passport.SUCCESS) {
                    LFAccountManager.getInstance().notifyLoginFailed();
                }
            }
        }, FROM, tlSite);
    }
}
