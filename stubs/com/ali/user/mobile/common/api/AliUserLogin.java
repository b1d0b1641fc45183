// Stand-in for com.ali.user.mobile.common.api.AliUserLogin (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.common.api;

/**
 * Settings of the login screens: which fragment shows the account login, the mobile (SMS) login
 * and the registration (an app sets its own by class name), and who asked for the login.
 */
public class AliUserLogin {
    private static final AliUserLogin INSTANCE = new AliUserLogin();
    private String mApiRefer;
    private String mLoginFragment = "com.ali.user.mobile.login.ui.AliUserLoginFragment";
    private String mMobileLoginFragment = "com.ali.user.mobile.login.ui.AliUserMobileLoginFragment";
    private String mRegisterFragment = "com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment";

    public static AliUserLogin getInstance() {
        return INSTANCE;
    }

    public void setApiRefer(String aRefer) {
        mApiRefer = aRefer;
    }

    public String getApiRefer() {
        return mApiRefer;
    }

    public void setLoginFragment(String aClassName) {
        mLoginFragment = aClassName;
    }

    public String getLoginFragment() {
        return mLoginFragment;
    }

    public void setMobileLoginFragment(String aClassName) {
        mMobileLoginFragment = aClassName;
    }

    public String getMobileLoginFragment() {
        return mMobileLoginFragment;
    }

    public void setRegisterFragment(String aClassName) {
        mRegisterFragment = aClassName;
    }

    public String getRegisterFragment() {
        return mRegisterFragment;
    }
}
