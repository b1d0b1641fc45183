/*
 * Receives passport events and turns them into app state. A login fills YoukuTmp and its
 * preferences from the passport user info, updates analytics and the crash reporter, and
 * broadcasts com.youku.action.LOGIN. Both user logout and expiry logout go through the registered
 * ILogin service's logout(Bundle). The class also keeps a skip-ad-tip flag that is derived from
 * user tags and cleared by LoginManagerImpl.logout.
 */
package com.youku.service.passport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.mini.UTAnalytics;
import com.youku.config.YoukuSwitch;
import com.youku.httpcommunication.Profile;
import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.service.login.ILogin;
import com.youku.usercenter.passport.api.IPassportListener;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.util.Logger;

import org.json.JSONObject;

public class AccountManager implements IPassportListener, IAccount {
    public static final String ACTION_YKLOGINOUT = "yk_been_loginout_receiver";
    private static AccountManager sInstance;

    public AccountManager() {
    }

    private JSONObject mTags = null;

    /**
     * Lazily creates one shared instance under the class lock; the public constructor still allows
     * separate instances, which do not share the instance field isSetSkipAdTip.
     */
    public static synchronized AccountManager getInstance() {
        if (sInstance == null)
            sInstance = new AccountManager();
        return sInstance;
    }

    @Override
    public void onUserLogin() {
        Logger.lxf("======onLogin()======");
        AdapterForTLog.logi("YKLogin.AccountManager", "onUserLogin");
        loginSuccess();
    }

    public void loginSuccess() {
        PassportServiceManager passportServiceManager = PassportServiceManager.getInstance();
        // All work is skipped unless the passport service reports a logged-in state, so a spurious
        // callback changes nothing.
        if(passportServiceManager.isLogin()) {
            UserInfo userInfo = passportServiceManager.getUserInfo();
            if (userInfo != null) {
                Logger.lxf("====userInfo===avatarUrl===" + userInfo.mAvatarUrl + "===email===" + userInfo.mEmail
                        + "===mobileNumber===" + userInfo.mMobile + "===mNickName===" + userInfo.mNickName
                        + "==mUid===" + userInfo.mYoukuUid + "==userNumberId===" + userInfo.mUid + "==mRegion===" +
                        userInfo.mRegion + "===mUserName==" + userInfo.mUserName + "====mYid======" + userInfo.mYid);


                // The nickname is preferred; an empty nickname falls back to the account user
                // name.
                YoukuTmp.userName = !TextUtils.isEmpty(userInfo.mNickName) ? userInfo.mNickName : userInfo.mUserName;
                YoukuTmp.loginAccount = userInfo.mUserName;

                YoukuTmp.savePreference("uid", userInfo.mYoukuUid);
                YoukuTmp.savePreference("userNumberId", userInfo.mYid);
                YoukuTmp.savePreference("userIcon", userInfo.mAvatarUrl);
                //update UTAnalytics parameter
                uploadUTAnalyticsParameter(YoukuTmp.userName, userInfo.mYid);
            }

            Logger.lxf("=====userInfo  sToken empty==" + TextUtils.isEmpty(passportServiceManager.getSToken()));
            Logger.lxf("=====userInfo  yktk empty==" + TextUtils.isEmpty(passportServiceManager.getPassportYKTK()));

            // These writes happen even when userInfo is null, in which case the stored userName is
            // whatever YoukuTmp.userName already held.
            YoukuTmp.savePreference("isLogined", true);
            YoukuTmp.savePreference("userName", YoukuTmp.userName);
            YoukuTmp.savePreference("isNotAutoLogin", false);//自动登录的标志位，登出后为True
            YoukuTmp.isLogined = passportServiceManager.isLogin();
            YoukuTmp.setLogined(passportServiceManager.isLogin());

            //设置本地奔溃日志上传时的用户昵称
            setMotuCrashReporterUserNick();

            updateVipStatus();
            AdapterForTLog.logi("YKLogin.loginSuccess", "login_success_cookie empty:" + TextUtils.isEmpty(passportServiceManager.getCookie()));
            YoukuTmp.context.sendBroadcast(new Intent("com.youku.action.LOGIN").setPackage(YoukuTmp.context.getPackageName()));
        }
    }

    @Override
    public void onUserLogout() {
        AdapterForTLog.logi("YKLogin.AccountManager", "onUserLogout");
        loginOut();
    }

    public void loginOut() {
        Logger.lxf("======loginOut()======");
        ILogin iLogin = YoukuService.getService(ILogin.class);
        Bundle bundle = new Bundle();
        // A fresh empty bundle is passed; the logout implementation fills it with the outgoing
        // uid, cookie and tlsite before broadcasting.
        iLogin.logout(bundle);
    }

    @Override
    public void onExpireLogout() {
        AdapterForTLog.logi("YKLogin.AccountManager", "onExpireLogout");
        loginOut();
    }

    @Override
    public void onTokenRefreshed(String sToken) {
        Logger.lxf("=======sToken refresh called!==========sToken empty = " + TextUtils.isEmpty(sToken));
    }

    @Override
    public void onCookieRefreshed(String cookie) {
        Logger.lxf("Cookie refresh called!");
        Logger.lxf("Cookie empty ======== " + TextUtils.isEmpty(cookie));
        // The refreshed cookie is copied into Profile.cookie, so later HTTP requests that read
        // that field use it.
        Profile.cookie = cookie;
        AdapterForTLog.logi("YKLogin.onCookieRefreshed", "update_cookie empty:" + TextUtils.isEmpty(cookie));
        Logger.lxf("Cookie = PassportManager.getInstance().getCookie() empty=======" + TextUtils.isEmpty(PassportServiceManager.getInstance().getCookie()));
    }

    public void updateVipStatus() {
    }

    public boolean isSetSkipAdTip = false;

    public void setSkipAdTip(boolean value) {
        this.isSetSkipAdTip = value;
    }

    @Override
    public void setSkipAdTip() {
        // Runs only when tags are present and the remote switch has an Alipay ad message;
        // otherwise the flag keeps its current value.
        if (getInstance().mTags != null && YoukuSwitch.hasAlipayAdvMessage()) {
            Logger.lxf("========getUserTags()=====title:" + YoukuSwitch.initial.alipay_adv_message.title);
            String tagValue = getInstance().mTags.optString(YoukuSwitch.initial.alipay_adv_message.title);
            Logger.lxf("========getUserTags()=====tagValue:" + tagValue);
            // The tag named by the switch title is compared case-insensitively with "Y"; for
            // example "y" turns the flag on and stores the switch content as adv_message, while a
            // missing tag (optString gives "") turns it off.
            if ("Y".equalsIgnoreCase(tagValue)) {
                Logger.lxf("========getUserTags()=====content:" + YoukuSwitch.initial.alipay_adv_message.content);
                YoukuTmp.savePreference("adv_message", YoukuSwitch.initial.alipay_adv_message.content);
                isSetSkipAdTip = true;
            } else {
                isSetSkipAdTip = false;
            }
            // The tags are consumed once, so a second call without new tags leaves the flag as it
            // is.
            getInstance().mTags = null;
        }
        Logger.lxf("========setSkipAdTip()=====isSetSkipAdTip:" + isSetSkipAdTip);
    }

    @Override
    public boolean isSetSkipAdTip() {
        return isSetSkipAdTip;
    }

    /**
     * 用于用户信息获取之后，更新UT用户账号参数
     *
     * @param userNameStrParameter
     * @param userNumberIdParameter
     */
    public void uploadUTAnalyticsParameter(String userNameStrParameter, String userNumberIdParameter) {
        String userNameStr;
        // Empty or null inputs are replaced; for example ("", null) is sent to UTAnalytics as
        // ("unknown_user", "").
        if (!TextUtils.isEmpty(userNameStrParameter)) {
            userNameStr = userNameStrParameter;
        } else {
            userNameStr = "unknown_user";
        }

        String userNumberId;
        if (!TextUtils.isEmpty(userNumberIdParameter)) {
            userNumberId = userNumberIdParameter;
        } else {
            userNumberId = "";
        }
        UTAnalytics.getInstance().updateUserAccount(userNameStr, userNumberId);
    }


    private void setMotuCrashReporterUserNick() {
        // Any exception from the crash reporter is logged and swallowed, so a failure here cannot
        // break the login flow.
        try {
            //奔溃日志按用户上传
            MotuCrashReporter mcr = MotuCrashReporter.getInstance();
            //设置日志上传时的用户昵称,该方法放在login操作之后调用
            mcr.setUserNick(YoukuTmp.getPreference("userName"));
        } catch (Exception e) {
            Logger.e(TAG,e);
        }
    }


    private static final String TAG = "AccountManager";
}
