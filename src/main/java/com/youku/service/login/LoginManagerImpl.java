/*
 * Connects the app's login entry points to the passport service and keeps the app's shared login
 * state in YoukuTmp in step with it. The goLogin and goLoginForResult calls and startAuthActivity
 * pass through to PassportServiceManager only when YoukuUtil.checkClickEvent(500) lets them.
 * logout(Bundle) saves the outgoing identifiers into a bundle, clears the stored account
 * preferences and broadcasts com.youku.action.LOGOUT. autoLogin restores the preferences from the
 * passport cookie and user info, then runs doAfterAutoLogin once. That method is triggered either
 * by the app-launch callback or by a 5-second fallback, whichever comes first.
 */
package com.youku.service.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.core.R;
import com.youku.phone.YoukuTmp;
import com.youku.service.passport.AccountManager;
import com.youku.service.passport.PassportServiceManager;
import com.youku.service.util.YoukuUtil;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.util.Logger;
import com.youku.vip.info.VipUserService;
import com.youku.messagecenter.widget.YoukuDialog;

public class LoginManagerImpl extends LoginManager {

    private static final String TAG = "LoginManager";

    @Override
    public void login(String username, String password, ILogin.ICallBack call) {

    }

    @Override
    public void register(String username, String password, String email, ILogin.ICallBack call) {

    }

    @Override
    public void registerPhoneNumber(String mobileStr, String codeStr, String passwordStr, ILogin.ICallBack call) {

    }

    @Override
    public void loginBind(String username, String password, String bind_third_account, String app,
            String tuid, ILogin.ICallBack call) {

    }

    @Override
    public void goLogin(Context context) {
        // An empty via is passed, so this behaves like the String overload.
        goLogin(context,"");
    }

    @Override
    public void goLogin(Context context, int from) {
        // Always throws; callers must use the Context-only or String overloads.
        throw new RuntimeException("This is not available API.");
    }

    @Override
    public void goLogin(Context context, String via) {
        // When checkClickEvent(500) returns false, the call does nothing, and no login screen
        // opens.
        if (YoukuUtil.checkClickEvent(500)) {
            PassportServiceManager.getInstance().startLoginActivity(context, via);
        }
    }

    @Override
    public void goLoginForResult(Activity activity, int requestCode) {
        goLoginForResult(activity, requestCode, "");
    }

    @Override
    public void goLoginForResult(Activity activity, int requestCode, String via) {
        if (YoukuUtil.checkClickEvent(500)) {
            // The via argument is not forwarded; only the activity and request code reach the
            // passport service.
            PassportServiceManager.getInstance().startLoginActivityForResult(activity, requestCode);
        }
    }

    @Deprecated
    @Override
    public void goLoginForResult(Fragment fragment, int requestCode) {
        // Fragment-based login is unsupported; both Fragment overloads always throw.
        throw new RuntimeException("This is not available API.");
    }

    @Deprecated
    @Override
    public void goLoginForResult(Fragment fragment, int requestCode, String via) {
        throw new RuntimeException("This is not available API.");
    }

    @Override
    public void startAuthActivity(Context aContext, String aShortUrl,String aAuthCode, String aAuthUrl) {
        if (YoukuUtil.checkClickEvent(500)) {
            PassportServiceManager.getInstance().startAuthActivity(aContext, aShortUrl, aAuthCode, aAuthUrl);
        }
    }

    @Override
    public void launchLogoutDialog(Activity activity, final ILogin.ICallBack callback) {
        final YoukuDialog dialog = new YoukuDialog(activity, YoukuDialog.TYPE.normal);
        // The positive slot carries the cancel label: it dismisses the dialog and reports
        // onFailed(null), so the callback must accept a null argument.
        dialog.setNormalPositiveBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onFailed(null);

            }
        });
        // The confirm-labelled button logs out through the passport service and then reports
        // onSuccess; callback must be non-null, since neither button checks it.
        dialog.setNormalNegtiveBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                AdapterForTLog.logi("YKLogin.LoginManagerImpl", "launchLogoutDialog");

                PassportServiceManager.getInstance().loginOut();
                callback.onSuccess();
            }
        });

        dialog.setMessage(R.string.mycenter_logout_tip);
        dialog.setTitle(R.string.logout);
        dialog.show();
    }

    @Override
    public void logout() {
        // Delegates to the passport service, which is expected to call back into the logout path
        // through its listeners rather than clearing state here.
        autoLogout();
    }

    @Override
    public void logout(Bundle bundle) {

        Logger.lxf("===执行登出操作==");
        YoukuTmp.isLogined = PassportServiceManager.getInstance().isLogin();
        YoukuTmp.userName = "";
        // 清除广告提示
        if (AccountManager.getInstance().isSetSkipAdTip()) {
            AccountManager.getInstance().setSkipAdTip(false);
            YoukuTmp.savePreference("adv_message", "");
        }
        // The cookie, uid and tlsite are read before the preference writes below wipe them, so the
        // LOGOUT broadcast still carries the values of the session that is ending.
        String _cookie = com.youku.util.YoukuUtil.encode(Passport.getCookie(), "UTF-8");
        String uid = YoukuTmp.getPreference("userNumberId");
        String tlsite = YoukuTmp.getPreference("LOGOUT_TLSITE");
        // A null bundle is replaced, so the extras below can always be added.
        if (bundle == null)
            bundle = new Bundle();
        bundle.putString("LOGOUT_UID", uid);
        bundle.putString("LOGOUT_COOKIE", _cookie);
        bundle.putString("LOGOUT_TLSITE", tlsite);
        // isNotAutoLogin is set to true here, and updatePassportCookie and
        // AccountManager.loginSuccess reset it to false.
        YoukuTmp.savePreference("isNotAutoLogin", true);// 自动登录的标志位，登出后为True
        YoukuTmp.savePreference("isLogined", false);
        YoukuTmp.savePreference("uploadAccessToken", "");
        YoukuTmp.savePreference("uploadRefreshToken", "");
        YoukuTmp.savePreference("uid", "");
        YoukuTmp.savePreference("userNumberId", "");
        YoukuTmp.savePreference("userIcon", "");
        YoukuTmp.savePreference("LOGOUT_TLSITE", "");
        YoukuTmp.saveCookie("");
		YoukuTmp.clear();
		Logger.d("util.Youku.clear..");
        AdapterForTLog.logi("YKLogin.LoginManagerImpl", "logout(bundler)");

        // setPackage limits delivery of the broadcast to receivers in this app's own package.
        YoukuTmp.context.sendBroadcast(new Intent("com.youku.action.LOGOUT").putExtras(bundle).setPackage(YoukuTmp.context.getPackageName()));

    }

    @Override
    public void autoLogout() {

        PassportServiceManager.getInstance().loginOut();
    }

    @Override
    public void autoLogin() {

        // Auto-login does no network login here; it only rebuilds local state from whatever cookie
        // the passport service already holds.
        updatePassportCookie();
    }

    private void updatePassportCookie() {
        Logger.lxf("===========updatePassportCookie()====new========");

        PassportServiceManager passportServiceManager = PassportServiceManager.getInstance();
        UserInfo userInfo = passportServiceManager.getUserInfo();
        AdapterForTLog.logi("YKLogin.LoginManagerImpl", "updatePassportCookie cookie empty:" + TextUtils.isEmpty(passportServiceManager.getCookie()));

        // Everything below, including the post-login broadcast, is skipped when the passport
        // cookie is empty.
        if (!TextUtils.isEmpty(passportServiceManager.getCookie())) {
            Logger.lxf("===========passportServiceManager.getCookie()============present");

            YoukuTmp.savePreference("isNotAutoLogin", false);// 自动登录的标志位，登出后为True
            YoukuTmp.savePreference("isLogined", true);

            YoukuTmp.isLogined = PassportServiceManager.getInstance().isLogin();

            // With null user info, the login flags are still set, but uid, userNumberId, userIcon
            // and the in-memory name keep their previous values.
            if (userInfo != null) {
                YoukuTmp.savePreference("uid", userInfo.mYoukuUid);
                YoukuTmp.savePreference("userNumberId", userInfo.mYid);
                YoukuTmp.savePreference("userIcon", userInfo.mAvatarUrl);
                YoukuTmp.userName = userInfo.mNickName;
                YoukuTmp.uid = userInfo.mYoukuUid;
            }

            //update UTAnalytics parameter
            com.youku.service.passport.AccountManager.getInstance().uploadUTAnalyticsParameter(YoukuTmp.getPreference("userName"), YoukuTmp.getPreference("userNumberId"));
        // 启动完成后再执行自动登录后续操作
        final Apm.OnAppLaunchListener launchListener = new Apm.OnAppLaunchListener() {

            @Override
            public void onLaunchChanged(int type, int status) {
                // Only the (type 0, status 1) launch event triggers the follow-up work; other
                // events are ignored and the listener stays registered.
                if(type == 0 && status == 1){
                    doAfterAutoLogin();
                    final Apm.OnAppLaunchListener self = this;
                    // Removal is posted to the main looper instead of being done inside this
                    // callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ApmManager.removeAppLaunchListener(self);
                        }
                    });
                }
            }
        };
        ApmManager.addAppLaunchListener(launchListener);
            AdapterForTLog.logi("YKLogin.updatePassportCookie", "update_cookie");

        // Fallback: if the launch event has not arrived within 5000 ms, the listener is removed
        // and the follow-up runs anyway; the flag in doAfterAutoLogin prevents a second run when
        // both paths fire.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ApmManager.removeAppLaunchListener(launchListener);
                doAfterAutoLogin();
            }
        },5000);

        }
    }

    /**
     * Once set, this flag is never cleared, so each instance sends the auto-login broadcast at
     * most once.
     */
    private boolean hasDoAfterAutoLogin = false;

    private void doAfterAutoLogin(){
        if(!hasDoAfterAutoLogin) {
            hasDoAfterAutoLogin = true;
            updateVipStatus();
            // The isAutoLogin extra tells LoginReceiver to skip the login-success tracking event.
            Intent intent = new Intent("com.youku.action.LOGIN").putExtra("isAutoLogin",true);
            intent.setPackage(YoukuTmp.context.getPackageName());
            YoukuTmp.context.sendBroadcast(intent);
        }
    }

    private void updateVipStatus(){

        //更新自动登录后vip信息
        VipUserService.getInstance().getUserInfoNewest(null);
    }

}
