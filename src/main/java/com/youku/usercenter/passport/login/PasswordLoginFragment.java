/*
 * Password login screen built on the library's login fragment, with the passport layout, title,
 * back icon and help entry. Each input's clear button shows only while that input has focus and
 * text. Forgot-password and help taps open web pages, and every other click goes to the base
 * class. Both success callbacks dismiss the loading state and hand the result to the login
 * presenter's onLoginSuccess, so the base fingerprint setup lead becomes a plain login completion.
 */
package com.youku.usercenter.passport.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.StatusBarHelper;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.ActivityHelper;

public class PasswordLoginFragment extends AliUserLoginFragment implements View.OnFocusChangeListener {

    @Override
    public LoginType getLoginType() {
        // Reports the account-password login type to the base flow.
        return LoginType.YOUKU_ACCOUNT;
    }

    @Override
    protected void switchMode(boolean currentMode,HistoryAccount historyAccount){

    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login_u;
    }

    @Override
    public void initViews(View inflaterView) {
        // Cleared before the base setup, so the base initViews runs without a fingerprint login
        // presenter.
        mFingerPrintLoginPresenter = null;
        super.initViews(inflaterView);

        if (mAttachedActivity.getSupportActionBar() != null) {
            mAttachedActivity.getSupportActionBar().setTitle(getResources().getString(R.string.passport_login_password));
        }

        setNavigationBackIcon(R.drawable.passport_white_back_icon);

        // Both inputs share this fragment as their focus listener, handled in onFocusChange.
        mAccountET.setOnFocusChangeListener(this);
        mPasswordET.setOnFocusChangeListener(this);

        TextView help = (TextView) inflaterView.findViewById(R.id.passport_help);
        // The help view is optional in the layout, so a missing one is skipped.
        if (help != null) {
            help.setOnClickListener(this);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mAccountET == v) {
            // The button is visible only for a focused, non-empty field, and losing focus always
            // hides it.
            if (hasFocus && mAccountET.getText().length() > 0) {
                mAccountClearBtn.setVisibility(View.VISIBLE);
            } else {
                mAccountClearBtn.setVisibility(View.GONE);
            }
        } else if (mPasswordET == v) {
            if (hasFocus && mPasswordET.getText().length() > 0) {
                mPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                mPasswordClearBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aliuser_login_forgot_password_tv) {
            UrlParam urlParam = new UrlParam();
            PassportConfig config = PassportManager.getInstance().getConfig();
            // A fixed query flag is appended to the configured URL, which assumes
            // mForgetPasswordUrl has no query string yet.
            urlParam.url = config.mForgetPasswordUrl + "?fromTaobaoSdk=true";
            // Prepares the activity before the web page is opened.
            ActivityHelper.beforeOpenWebPage(mAttachedActivity);
            ServiceFactory.getService(NavigatorService.class).openWebViewPage(mAttachedActivity, urlParam);
        } else if (R.id.passport_help == v.getId()) {
            openHelp();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        StatusBarHelper.setStatusBarMode(mAttachedActivity, false);
        return contentView;
    }

    @Override
    protected void openHelp() {
        if (isActivityAvaiable()) {
            UrlParam urlParam = new UrlParam();
            PassportConfig config = PassportManager.getInstance().getConfig();
            // Joined with "&", so mPassportHelpUrl must already carry a query string. The same
            // tracking code is also sent with the click.
            urlParam.url = config.mPassportHelpUrl + "&a21et.12493088.feedback.1";
            UTTracker.trackClick("page_loginpassport", "YKLoginPageClickHelp", "a21et.12493088.feedback.1");
            if (!TextUtils.isEmpty(urlParam.url)) {
                ServiceFactory.getService(NavigatorService.class).openWebViewPage(mAttachedActivity, urlParam);
            }
        }
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse unifyLoginRes) {
        // Loading is dismissed before the presenter finishes the login.
        dismissLoading();
        mUserLoginPresenter.onLoginSuccess(loginParam,unifyLoginRes);
    }

    @Override
    protected void leadSetFingerPrintLogin(LoginParam loginParam, RpcResponse<LoginReturnData> unifyLoginRes, final BaseLoginPresenter loginPresenter) {
        // Ends the same way as onSuccess instead of leading the user to fingerprint setup;
        // loginPresenter is not used.
        dismissLoading();
        mUserLoginPresenter.onLoginSuccess(loginParam,unifyLoginRes);
    }
}
