/*
 * Screen that finishes a social-account login by binding a mobile number with an SMS code, built
 * on the library's SNS-to-SMS fragment. onCreateView wires the help link and fills the protocol
 * text. It uses a single bind-agreement link when a particular service is registered with
 * ServiceFactory, and the shared login protocol text otherwise. When the server reports that
 * registration is needed, onNeedReg either registers at once or shows a protocol dialog whose
 * agree button registers. Every register call uses a RegistParam from createRegParam and the
 * server token. Help taps open a help page, and other clicks go to the base class.
 */
package com.youku.usercenter.passport.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.base.ui.StatusBarHelper;
import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserSNSToSMSLoginFragment;
import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.fragment.LoginDialogFragment;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.view.OpenUrlSpan;

/**
 * SNS login that binds a mobile number via SMS.
 */
public class SnsBindFragment extends AliUserSNSToSMSLoginFragment {

    /**
     * Protocol text view, looked up in onCreateView; both protocol setters write into it.
     */
    private TextView protocolTV;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_sns_sms_login_u;
    }

    @Override
    protected void showSendSMSTip(boolean prompt) {
        // The code-sent toast appears only when prompt is true.
        if (prompt) {
            toast(getString(R.string.aliuser_youku_code_sent), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void setTipGone() {
    }

    @Override
    protected void switchMode(boolean currentMode, HistoryAccount currentAccount) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        StatusBarHelper.setStatusBarMode(mAttachedActivity, false);

        // The help view is optional in the layout and is skipped when absent.
        TextView help = (TextView) contentView.findViewById(R.id.passport_help);
        if (help != null) {
            help.setOnClickListener(this);
        }
        protocolTV = (TextView) contentView.findViewById(R.id.passport_login_protocol);
        // The service lookup decides the protocol text: non-null gives the single bind link, and
        // null gives the login protocol.
        if (ServiceFactory.getService(HuaweiService.class)!=null){
            setBindProtocolText();
        }else {
            setSnsLoginProtocol();
        }

        return contentView;
    }

    private void setBindProtocolText() {

        Resources resources = mAttachedActivity.getResources();

        int colorId = resources.getColor(R.color.passport_protocol_hightlight_color);

        String userAgreement = resources.getString(R.string.passport_bind);
        // The resource must be a format string with one slot, filled with the bind label.
        String protocolIndication = resources.getString(R.string.passport_bind_protocol, userAgreement);

        PassportConfig config = PassportManager.getInstance().getConfig();

        OpenUrlSpan agreementSpan = new OpenUrlSpan(mAttachedActivity,
                config.mBindUrl, userAgreement, colorId, null);
        SpannableString spanText = new SpannableString(protocolIndication);
        // Only the first occurrence of the label is linked. The label must appear in the text,
        // because a -1 start makes setSpan throw IndexOutOfBoundsException.
        int start = protocolIndication.indexOf(userAgreement);
        int end = start + userAgreement.length();
        spanText.setSpan(agreementSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolTV.setText(spanText);
        // The transparent highlight and LinkMovementMethod make the span clickable without a tap
        // background.
        protocolTV.setHighlightColor(0);
        protocolTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setSnsLoginProtocol(){
        // Uses LoginDialogFragment's static setter with the SNS login protocol string.
        LoginDialogFragment.setProtocolText(mAttachedActivity, protocolTV, R.string.passport_sns_login_protocol);
    }

    @Override
    public void initViews(View inflaterView) {
        super.initViews(inflaterView);

        if (mAttachedActivity.getSupportActionBar() != null) {
            mAttachedActivity.getSupportActionBar().setTitle(getResources().getString(R.string.passport_bind_mobile));
        }

        setNavigationBackIcon(R.drawable.passport_white_back_icon);

    }

    @Override
    public void onNeedReg(final Login2RegParam regParam) {

        // Copied into finals so the click listeners below can capture them.
        final String tips = regParam.tips;
        final String token = regParam.token;
        final String h5Url = regParam.h5Url;
        final boolean needTaobao = regParam.needTaobao;
        final boolean needAlert = regParam.needAlert;


        // Nothing happens when the fragment is no longer active.
        if (isActive()) {
            // When no alert is needed, the agree event is recorded and registration starts right
            // away with the server token.
            if (!needAlert) {
                UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                RegistParam baseParam = createRegParam();

                // When this flag is set, the register site string is given a fixed value before
                // the request.
                if (needTaobao) {
                    baseParam.registerSiteString = "taobao";
                }
                mMobileLoginPresenter.directRegister(baseParam, token, false);

            } else if (!TextUtils.isEmpty(h5Url)) {
                RegProtocolDialog protocolDialog;
                if (needTaobao) {
                    protocolDialog = new TaobaoProtocolDialog();
                    ((TaobaoProtocolDialog) protocolDialog).setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RegistParam baseParam = createRegParam();
                            mMobileLoginPresenter.directRegister(baseParam, token, false);
                        }
                    });
                } else {
                    protocolDialog = new YoukuProtocolDialog();
                }


                // Set on both dialog types. This listener records the agree event, adds the site
                // string when the flag is set and registers with the token.
                protocolDialog.setPositive(getString(R.string.aliuser_agree_and_reg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                        RegistParam baseParam = createRegParam();
                        if (needTaobao) {
                            baseParam.registerSiteString = "taobao";
                        }
                        mMobileLoginPresenter.directRegister(baseParam, token, false);
                    }
                });
                // Needs an attached activity, because getActivity() supplies the fragment manager.
                protocolDialog.show(getActivity().getSupportFragmentManager(), "RegProtocolDialog");

            } else {
                // Without h5Url, the base class's protocol dialog shows the server's tips text.
                RegProtocolDialog protocolDialog = getRegProtocolDialog();


                protocolDialog.setRegTip(tips);
                protocolDialog.setPositive(getString(com.ali.user.mobile.ui.R.string.aliuser_agree_and_reg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                        RegistParam baseParam = createRegParam();
                        if (needTaobao) {
                            baseParam.registerSiteString = "taobao";
                        }
                        mMobileLoginPresenter.directRegister(baseParam, token, false);
                    }
                });
                protocolDialog.show(getActivity().getSupportFragmentManager(), "RegProtocolDialog");
            }
        }

    }

    @NonNull
    private RegistParam createRegParam() {
        RegistParam baseParam = new RegistParam();
        baseParam.userSiteHere = true;
        baseParam.registSite = 23;
        return baseParam;
    }

    @Override
    public void onClick(View v) {
        // Only the help view is handled here; every other click goes to the base class.
        if (R.id.passport_help == v.getId()) {
            openHelp();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void openHelp() {
        if (isActivityAvaiable()) {
            UrlParam urlParam = new UrlParam();
            PassportConfig config = PassportManager.getInstance().getConfig();
            // Joined with "&", so the configured help URL must already have a query string. The
            // same code is sent as the click's tracking id.
            urlParam.url = config.mPassportHelpUrl+"&a21et.12493091.feedback.1";
            UTTracker.trackClick("page_loginpassport", "YKLoginPageClickHelp", "a21et.12493091.feedback.1");
            if (!TextUtils.isEmpty(urlParam.url)) {
                ServiceFactory.getService(NavigatorService.class).openWebViewPage(mAttachedActivity, urlParam);
            }
        }
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse response) {
        // Loading is dismissed before the mobile login presenter completes the login.
        dismissLoading();
        mMobileLoginPresenter.onLoginSuccess(loginParam,response);
    }
}
