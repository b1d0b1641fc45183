/*
 * Declares the login service: login with credentials, email and phone registration, binding a
 * third-party account, screens opened to log in or for a result, an authorization screen, logout
 * variants, and automatic login and logout.
 */
package com.youku.service.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The login service (LoginManagerImpl, from YoukuService.getService(ILogin.class)).
 */
public interface ILogin {
    /**
     * Result hook shared by login, the register calls, loginBind and launchLogoutDialog; onFailed
     * carries a reason string.
     */
    interface ICallBack {
        void onSuccess();

        void onFailed(String reason);
    }

    void login(String username, String password, ILogin.ICallBack call);

    void register(String username, String password, String email, ILogin.ICallBack call);

    void registerPhoneNumber(String mobileStr, String codeStr, String passwordStr, ILogin.ICallBack call);

    void loginBind(String username, String password, String bind_third_account, String app, String tuid, ILogin.ICallBack call);

    void goLogin(Context context);

    void goLogin(Context context, int from);

    void goLogin(Context context, String via);

    /**
     * The result forms take an Activity or a support Fragment plus a request code, each with an
     * optional via string.
     */
    void goLoginForResult(Activity activity, int requestCode);

    void goLoginForResult(Activity activity, int requestCode, String via);

    void goLoginForResult(Fragment fragment, int requestCode);

    void goLoginForResult(Fragment fragment, int requestCode, String via);

    void startAuthActivity(Context aContext, String aShortUrl,String aAuthCode, String aAuthUrl);

    void launchLogoutDialog(Activity activity, ILogin.ICallBack callback);

    void logout();

    void logout(Bundle bundle);

    void autoLogout();

    void autoLogin();
}
