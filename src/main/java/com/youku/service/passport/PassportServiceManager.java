/*
 * Configures and starts the Passport account SDK, then fronts it for the rest of the app.
 * initPassportSDK builds a PassportConfig from the environment type and key-center values, and
 * most other methods forward straight to the static Passport API. In the main process, a
 * successful init starts a follow-up chain: it refreshes account status through AccountManager,
 * requests VIP config for the current uid and asks the ILogin service to auto-login. Callers reach
 * the instance through getInstance, and it holds no state beyond that singleton reference.
 */
package com.youku.service.passport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.config.Profile;
import com.youku.config.YoukuConfig;
import com.youku.phone.YoukuTmp;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.service.YoukuService;
import com.youku.service.login.ILogin;
import com.youku.usercenter.passport.api.IPassportCallBack;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.Domain;
import com.youku.usercenter.passport.remote.PassportConfig;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.util.YoukuUtil;
import com.youku.vip.manager.VipConfigManager;

public class PassportServiceManager {
    
    // Request codes for the pages or modules that start the login.
    public static final int INTENT_UPLOAD_ACTIVITY = 1000; 
    public static final int INTENT_FAVORITE_ACTIVITY = 1001;
    public static final int INTENT_CHANNEL_ACTIVITY = 1002;
    public static final int INTENT_HOME_PAGE_ACTIVITY = 1003;
    /**
     * Each request code is distinct, so a result handler can tell where a login began. For the
     * detail and player pages the share code is one below the favorite code (1005/1006,
     * 1007/1008), and INTENT_LOGIN_FIRST stands apart at 1099.
     */
    public static final int INTENT_DETAIL_ACTIVITY_FAVORITE = 1006;
    public static final int INTENT_DETAIL_ACTIVITY_SHARE = 1005;
    public static final int INTENT_PLAYER_ACTIVITY_FAVORITE = 1008;
    public static final int INTENT_PLAYER_ACTIVITY_SHARE = 1007;
    public static final int INTENT_HAVEBUY_ACTIVITY = 1009;
    public static final int INTENT_CAPTURERESULT_ACTIVITY = 1010;
    public static final int INTENT_NEED_PAY = 1011;
    public static final int INTENT_BUY_VIP = 1012;
    public static final int INTENT_SUBSCRIBE = 1013;
    public static final int INTENT_ADD_SUBSCRIBE=1014;
    public static final int INTENT_HOME_YOUKU_GUESS_TAB=1015;
    public static final int INTENT_INTERACT_POINT = 1016;
    public static final int INTENT_OPEN_LEVEL = 1017;
    public static final int INTENT_LOGIN_FIRST=1099;
    
    /** Passport组件的service类全路径 */
    private static final String PASSPORT_SERVICE =  "com.youku.usercenter.passport.remote.PassportService";
    /** init passport sdk with callback success */
    private static final int INIT_WITH_CALLBACK_SUCCESS = 0;
    
    public static PassportServiceManager mPassportServiceManager = null;
    
    /**
     * Creates the single instance on first call; synchronized so two threads calling at once
     * cannot each build one.
     */
    public static synchronized PassportServiceManager getInstance() {
        if (mPassportServiceManager == null) {
            mPassportServiceManager = new PassportServiceManager();
        }
        
        return mPassportServiceManager;
    }
    
    /**
     * The whole config is filled in before the single Passport.init call, so every field below is
     * fixed at init time.
     */
    public void initPassportSDK(Context context, boolean isMainProcess) {
        PassportConfig config = new PassportConfig();

        // 测试环境下开启调试
        config.mDebug = YoukuConfig.getEnvType() == 2;
        if (config.mDebug) {
            config.mAppId = YkKeyCenterConstant.getDemoAppIdTest();
            config.mAppSecret = YkKeyCenterConstant.getDemoAppSecretTest();
        } else {
            config.mAppId = YkKeyCenterConstant.getDemoAppIdOnline();
            config.mAppSecret = YkKeyCenterConstant.getDemoAppSecretOnline();
        }
        
        Domain domain = Domain.DOMAIN_ONLINE;
        // Maps environment types 0, 1 and 2 to the online, pre and test domains. Any other value
        // keeps the DOMAIN_ONLINE preset, so type 5, for example, behaves like online.
        switch (YoukuConfig.getEnvType()) {
        case 0:
            domain = Domain.DOMAIN_ONLINE;
            break;
        case 1:
            domain = Domain.DOMAIN_PRE;
            break;
        case 2:
            domain = Domain.DOMAIN_TEST;
            break;
        default:
            break;
        }
        config.mDomain = domain;
        
        config.mPid = Profile.Wireless_pid;
        // A null or empty GUID is normalised to an empty string, so the config never carries null
        // here.
        config.mGuid = TextUtils.isEmpty(YoukuTmp.GUID) ? "":YoukuTmp.GUID;
        
        // 支持的登录方式
        config.mQQLoginSupport = true;
        config.mMMLoginSupport = true;
        config.mWeiboLoginSupport = true;
        config.mTaobaoLoginSupport = true;
        config.mAlipayLoginSupport = true;
        
        // App ids, redirect URL, pid, sign type and help URL for the five third-party login
        // options all come from YkKeyCenterConstant.
        config.mQQAppId = YkKeyCenterConstant.getAppidQq();
        config.mMMAppId = YkKeyCenterConstant.getAppidMm();
        config.mWeiboAppId = YkKeyCenterConstant.getAppidWeibo();
        config.mWeiboRedirectUrl = YkKeyCenterConstant.getWeiboRedirectUrl();
        config.mAlipayAppId = YkKeyCenterConstant.getAppidAlipay();
        config.mAlipayPid = YkKeyCenterConstant.getAlipayPid();
        config.mAlipaySignType = YkKeyCenterConstant.getAlipaySignType();
        config.mHelperUrl = YkKeyCenterConstant.getHelpUrl();
        
        // Only the main process registers AccountManager as the Passport listener and reacts to
        // init results. Other processes get the same config with a null callback, so nothing runs
        // after their init.
        if (isMainProcess) {
            Passport.registerListener(AccountManager.getInstance());
            Passport.init(context, config, new IPassportCallBack() {

                @Override
                public void onSuccess(int aCode, String aMessage) {

                    AdapterForTLog.logi("YKLogin.PassportServiceManager", "Passport init onSuccess! aCode:" + aCode + " ,aMessage: " + aMessage);
                    // Runs first, so AccountManager's VIP status and analytics ids are refreshed
                    // before the VIP config request and the auto-login that follow.
                    updateUserStatus();
                    String uid = null;
                    boolean isLogin = Passport.isLogin();
                    UserInfo userInfo = Passport.getUserInfo();
                    // uid stays null when the user is not logged in or Passport returns no user
                    // info, and requestConfig is then called with null.
                    if(isLogin && userInfo != null){
                        uid = userInfo.mUid;
                    }
                    VipConfigManager.getInstance().requestConfig(uid, true);
                    // Auto-login is skipped when no ILogin service is registered; the service is
                    // looked up a second time for the call itself.
                    if (null != YoukuService.getService(ILogin.class)) {
                        // init passport sucess, do auto login.
                        YoukuService.getService(ILogin.class).autoLogin();
                    }
                }

                @Override
                public void onFailure(int aCode, String aMessage) {

                    // Failure is only logged; no retry is made and the onSuccess chain does not
                    // run.
                    AdapterForTLog.logi("YKLogin.PassportServiceManager", "Passport init onFailure! aCode:" + aCode + " ,aMessage: " + aMessage);
                }
            });
        } else {
           Passport.init(context, config, null);
        }
    }

    /**
     * showTips ignores a null or empty tip, so the login page opens either way.
     */
    public void startLoginActivity(Context context, String tips) {
        showTips(tips);
        Passport.startLoginActivity(context);
    }
    
    /**
     * requestCode is passed to Passport unchanged; the other overload adds only the optional tip.
     */
    public void startLoginActivityForResult(Activity activity, int requestCode) {
        Passport.startLoginActivityForResult(activity, requestCode);
    }
    
    public void startLoginActivityForResult(Activity activity, int requestCode, String tips) {
        showTips(tips);
       Passport.startLoginActivityForResult(activity, requestCode);
    }
    
    public void startAuthActivity(Context aContext, String aShortUrl, String aAuthCode, String aAuthUrl) {
        Passport.startAuthActivity(aContext, aShortUrl, aAuthCode, aAuthUrl);
    }
    
    public void loginOut() {
        Passport.logout();
      
    }
    
    public void showTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            YoukuUtil.showTips(tips);
        }
    }

    /**
     * These getters ask Passport on every call with no caching, so they reflect its current login
     * state.
     */
    public String getCookie() {
        return Passport.getCookie();
    }
    
    public String getPassportYKTK() {
        return Passport.getYktk();
    }
    
    public String getSToken() {
        return Passport.getSToken();
    }
    
    public boolean isLogin() {
        return Passport.isLogin();
    }
    
    public UserInfo getUserInfo() {
        return Passport.getUserInfo();
    }
    
    /**
     * update user status
     */
    private void updateUserStatus() {
        // Refreshes VIP status, then hands the stored userName and userNumberId preferences to
        // AccountManager for analytics parameters.
        AccountManager.getInstance().updateVipStatus();
        AccountManager.getInstance().uploadUTAnalyticsParameter(
                                                                YoukuTmp.getPreference("userName"),
                                                                YoukuTmp.getPreference("userNumberId"));
    }
}
