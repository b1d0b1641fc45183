/*
 * Customizes the inherited SMS mobile login screen: it supplies its own layout, title, back icon
 * and help link, drops the fingerprint login path, and shows the clear button only while the phone
 * field is focused and non-empty. When the server says the number must register, onNeedReg picks
 * one of three flows, and each ends in directRegister on the inherited presenter with a param from
 * buildRegParam and the server token. Successful logins dismiss loading and go straight to the
 * presenter's onLoginSuccess, including the fingerprint-setup callback.
 */
package com.youku.usercenter.passport.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.base.ui.StatusBarHelper;
import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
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

public class MobileLoginFragment extends AliUserMobileLoginFragment implements View.OnFocusChangeListener {

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login_u;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //隐藏指纹登录模块
        mFingerPrintLoginPresenter = null;
        // The presenter is cleared before this call so that the inherited view setup, which runs
        // inside it, already sees it as null; assigning it afterwards would be too late for that
        // setup.
        View rootLayout = super.onCreateView(inflater, container, savedInstanceState);

        //设置actionBar Title
        if (mAttachedActivity.getSupportActionBar() != null) {
            // The action bar can be absent, and then the title is left as the activity set it.
            mAttachedActivity.getSupportActionBar().setTitle(getString(R.string.passport_login_sms));
        }
        StatusBarHelper.setStatusBarMode(mAttachedActivity, false);
        setNavigationBackIcon(R.drawable.passport_white_back_icon);
        // The help view is optional in the layout; when present, its clicks route to this
        // fragment's onClick, which opens the help page.
        TextView help = (TextView) rootLayout.findViewById(R.id.passport_help);
        if (help != null) {
            help.setOnClickListener(this);
        }
        return rootLayout;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // This runs after super.initViews so the phone field is already bound, and it makes
        // onFocusChange below drive the clear button.
        mMobileET.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mMobileET == v) {
            // Example: focusing a field holding "138" shows the clear button, while losing focus
            // or focusing an empty field hides it with GONE, so it takes no space.
            if (hasFocus && mMobileET.getText().length() > 0) {
                mMobileClearBtn.setVisibility(View.VISIBLE);
            } else {
                mMobileClearBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNeedReg(Login2RegParam param) {
        final String tips = param.tips;
        final String token = param.token;
        final String h5Url = param.h5Url;
        final boolean needTaobao = param.needTaobao;
        final boolean needAlert = param.needAlert;
        // When isActive() is false the registration prompt is dropped silently and no dialog or
        // request is made.
        if (isActive()) {
            // With no alert requested, registration starts at once with the server token and logs
            // the same agree event that the dialogs log on confirm.
            if (!needAlert) {
                UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                RegistParam baseParam = buildRegParam();
                if (needTaobao) {
                    baseParam.registerSiteString = "taobao";
                }
                mMobileLoginPresenter.directRegister(baseParam, token, false);
            } else {
                // With an H5 URL the dialog class follows needTaobao; without one, the generic
                // dialog from getRegProtocolDialog shows the server's tips text.
                if (!TextUtils.isEmpty(h5Url)) {
                    RegProtocolDialog dialog;
                    if (needTaobao) {
                        dialog = new TaobaoProtocolDialog();
                        ((TaobaoProtocolDialog) dialog).setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RegistParam baseParam = buildRegParam();
                                mMobileLoginPresenter.directRegister(baseParam, token, false);
                            }
                        });
                    } else {
                        dialog = new YoukuProtocolDialog();
                    }

                    // Confirming repeats the no-alert path: log the agree event, then register
                    // with a fresh param and the captured token.
                    dialog.setPositive(getString(R.string.aliuser_agree_and_reg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                            RegistParam baseParam = buildRegParam();
                            if (needTaobao) {
                                baseParam.registerSiteString = "taobao";
                            }
                            mMobileLoginPresenter.directRegister(baseParam, token, false);
                        }
                    });
                    // Both dialog variants use the same tag in the activity's fragment manager.
                    dialog.show(getActivity().getSupportFragmentManager(), "RegProtocolDialog");
                } else {
                    RegProtocolDialog regProtocolDialog = getRegProtocolDialog();
                    regProtocolDialog.setRegTip(tips);
                    regProtocolDialog.setPositive(getString(com.ali.user.mobile.ui.R.string.aliuser_agree_and_reg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                            RegistParam baseParam = buildRegParam();
                            if (needTaobao) {
                                baseParam.registerSiteString = "taobao";
                            }
                            mMobileLoginPresenter.directRegister(baseParam, token, false);
                        }
                    });
                    regProtocolDialog.show(getActivity().getSupportFragmentManager(), "RegProtocolDialog");
                }
            }
        }
    }

    /**
     * Each call returns a new RegistParam with userSiteHere set and the fixed registSite value, so
     * a site string added by one caller never carries into another request.
     */
    @NonNull
    private RegistParam buildRegParam() {
        RegistParam baseParam = new RegistParam();
        baseParam.userSiteHere = true;
        baseParam.registSite = 23;
        return baseParam;
    }

    @Override
    public void onClick(View v) {

        // Only the help view is handled here; every other click keeps the inherited behaviour.
        if (R.id.passport_help == v.getId()) {
            openHelp();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Overridden empty, so the inherited tip-hiding step does nothing on this screen.
     */
    @Override
    protected void setTipGone() {

    }

    /**
     * 打开帮助界面
     */
    @Override
    protected void openHelp() {
        // Returns early when the host activity is unavailable, because the web page is opened on
        // that activity.
        if (!isActivityAvaiable()) {
            return;
        }
        UrlParam p = new UrlParam();
        PassportConfig c = PassportManager.getInstance().getConfig();
        // The configured help URL gets a fixed tracking suffix, and the same suffix is sent as the
        // click's tracking id.
        p.url = c.mPassportHelpUrl + "&a21et.12493091.feedback.1";
        UTTracker.trackClick("page_loginpassport", "YKLoginPageClickHelp", "a21et.12493091.feedback.1");
        if (!TextUtils.isEmpty(p.url)) {
            ServiceFactory.getService(NavigatorService.class).openWebViewPage(mAttachedActivity, p);
        }
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse unifyLoginRes) {
        // Loading is dismissed before the presenter handles the result.
        dismissLoading();
        mMobileLoginPresenter.onLoginSuccess(loginParam, unifyLoginRes);
    }

    /**
     * Empty: requests to change history-account mode are ignored here.
     */
    @Override
    protected void switchMode(boolean isHistoryMode, HistoryAccount historyAccount) {
    }

    @Override
    protected void showSendSMSTip(boolean sended) {
        // Only a successful send shows a toast; a failed send shows nothing from this method.
        if (sended) {
            toast(getString(R.string.aliuser_youku_code_sent), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void leadSetFingerPrintLogin(LoginParam loginParam, RpcResponse<LoginReturnData> unifyLoginRes, BaseLoginPresenter loginPresenter) {
        // The fingerprint setup prompt is skipped, and login finishes exactly as in onSuccess.
        dismissLoading();
        mMobileLoginPresenter.onLoginSuccess(loginParam, unifyLoginRes);
    }
}
