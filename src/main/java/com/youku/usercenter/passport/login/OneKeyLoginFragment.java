/*
 * Shows a one-tap login screen. The phone number, protocol name and URL, and a JSON login
 * parameter arrive as fragment arguments, are parsed once in onCreate, and feed a LoginPresenter
 * to which the login callbacks forward. Tapping the login button asks the number-auth service for
 * a token, stores it on loginParam and calls login(). A token failure, or a toast carrying code
 * 14076, sends the user to the full login activity through switchToLogin with a trimmed copy of
 * the parameters. Registration prompts follow the same three-way dialog flow as the SMS login
 * screen.
 */
package com.youku.usercenter.passport.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.NumAuthTokenCallback;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.fastjson.JSON;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.OpenUrlSpan;

import java.util.List;

public class OneKeyLoginFragment extends BaseLoginFragment implements BaseLoginView {

    /**
     * Created in parseArguments, so onCreate must have run before any click, result or login
     * callback reaches this fragment.
     */
    protected BaseLoginPresenter loginPresenter;
    /**
     * Phone number shown in mobileText; it is an empty string when the argument is missing.
     */
    private String number;
    private TextView mobileText;
    private Button loginButton;
    private TextView switchMoreText;
    private TextView protocolText;
    /**
     * The protocol binding methods wrap this field in 《》 in place, replacing the raw name.
     */
    private String protocolName;
    private String protocolUrl;
    private EditText fakeTokenInput;
    /**
     * Time in milliseconds of the last accepted login click, used by the 3000 ms debounce in
     * onOneKeyLoginClick.
     */
    protected long lastClickTime;
    /**
     * Never null once parseArguments has run; the auth token and token type are written into it
     * before login.
     */
    private LoginParam loginParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be parsed here, before initViews reads number and the protocol
        // fields.
        parseArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        UTTracker.trackPageUpdate(getActivity(), "page_passportothers_phone",
                "a2h21.12872909", null);
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.passport_bind_onekey;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        this.mobileText = (TextView) rootView.findViewById(R.id.aliuser_login_mobile_tv);
        this.mobileText.setText(this.number);
        this.loginButton = (Button) rootView.findViewById(R.id.aliuser_login_login_btn);
        this.loginButton.setOnClickListener(this);
        this.switchMoreText = (TextView) rootView.findViewById(R.id.aliuser_login_switch_more_login);
        this.switchMoreText.setOnClickListener(this);
        this.protocolText = (TextView) rootView.findViewById(R.id.passport_login_protocol);
        // When the checked service is registered, the text gets an extra agreement link to the
        // configured bind URL; otherwise it carries only the number protocol link.
        if (ServiceFactory.getService(HuaweiService.class) != null) {
            this.bindBindProtocolText();
        } else {
            this.bindProtocolText();
        }
        this.fakeTokenInput = (EditText) rootView.findViewById(R.id.fake_token);
        if (mAttachedActivity.getSupportActionBar() != null) {
            mAttachedActivity.getSupportActionBar().setTitle(
                    getResources().getString(R.string.passport_bind_mobile));
        }
    }

    protected void parseArguments() {
        Bundle arg = this.getArguments();
        if (arg != null) {
            try {
                // Missing keys fall back to empty strings.
                number = arg.getString("number", "");
                protocolName = arg.getString("protocolName", "");
                protocolUrl = arg.getString("protocolURL", "");
                // The serialized login parameter is read and then blanked in the arguments, so a
                // recreated fragment finds an empty string and starts with a new LoginParam
                // instead of parsing it again.
                String signInPublishParam = (String) arg.get("PARAM_LOGIN_PARAM");
                arg.putString("PARAM_LOGIN_PARAM", "");
                if (!TextUtils.isEmpty(signInPublishParam)) {
                    this.loginParam = JSON.parseObject(signInPublishParam, LoginParam.class);
                }
            } catch (Throwable e) {
                // A bad argument or a JSON parse error is only logged; loginParam then stays null
                // and is replaced below.
                e.printStackTrace();
            }
        }
        if (loginParam == null) {
            loginParam = new LoginParam();
        }
        // The presenter is built with the final loginParam, whether it was parsed or newly
        // created.
        loginPresenter = new LoginPresenter(this, loginParam);
    }

    private void bindProtocolText() {
        Resources resources = this.mAttachedActivity.getResources();
        int color = resources.getColor(R.color.passport_protocol_hightlight_color);
        String baseString = resources.getString(R.string.passport_bind_protocol2);
        // Example: a name X becomes 《X》 and is appended to the base string; indexOf then finds
        // that text to place the clickable span.
        protocolName = "《" + protocolName + "》";
        OpenUrlSpan numberProtocol = new OpenUrlSpan(this.mAttachedActivity, protocolUrl, protocolName, color, null);
        baseString = baseString + protocolName;
        SpannableString spanText = new SpannableString(baseString);
        try {
            int start = baseString.indexOf(protocolName);
            int end = start + protocolName.length();
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. If setSpan fails, the failure is logged
            // and the text is still set without the link.
            spanText.setSpan(numberProtocol, start, end, 18);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.protocolText.setText(spanText);
        // A transparent highlight means a tap leaves no coloured background, and
        // LinkMovementMethod is what makes the spans respond to taps.
        this.protocolText.setHighlightColor(0);
        this.protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindBindProtocolText() {
        Resources resources = this.mAttachedActivity.getResources();
        int color = resources.getColor(R.color.passport_protocol_hightlight_color);
        String agreeStr = resources.getString(R.string.passport_bind);
        // agreeStr is formatted into the base string, so its first occurrence marks where the
        // agreement link span goes.
        String baseString = resources.getString(R.string.passport_bind_protocol, agreeStr);
        PassportConfig c = PassportManager.getInstance().getConfig();
        OpenUrlSpan agreement = new OpenUrlSpan(this.mAttachedActivity, c.mBindUrl, agreeStr, color, null);
        protocolName = "《" + protocolName + "》";
        OpenUrlSpan numberProtocol = new OpenUrlSpan(this.mAttachedActivity, protocolUrl, protocolName, color, null);
        baseString = baseString + protocolName;
        SpannableString spanText = new SpannableString(baseString);
        int start = baseString.indexOf(agreeStr);
        int end = start + agreeStr.length();
        // This span is set outside the try block, so an exception here propagates; only the
        // protocol span below is guarded.
        spanText.setSpan(agreement, start, end, 18);
        try {
            start = baseString.indexOf(protocolName);
            end = start + protocolName.length();
            spanText.setSpan(numberProtocol, start, end, 18);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.protocolText.setText(spanText);
        this.protocolText.setHighlightColor(0);
        this.protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean isHistoryMode() {
        // Always false, because this screen has no history-account mode.
        return false;
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse unifyLoginRes) {
        this.dismissLoading();
        this.loginPresenter.onLoginSuccess(loginParam, unifyLoginRes);
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        // Failures go straight to the presenter; this method does not dismiss loading itself.
        this.loginPresenter.onLoginFail(rpcResponse);
    }

    @Override
    public void dismissAlertDialog() {
        super.dismissAlertDialog();
    }

    @Override
    public void onNeedVerification(String url, int level) {
        // The verification URL and level are forwarded unchanged to the navigator, which opens the
        // page on the host activity.
        NavigatorManager.getInstance().navToVerificationPage(this.getActivity(), url, level);
    }

    @Override
    public void showFingerprintLogin() {
    }

    @Override
    public LoginType getLoginType() {
        return LoginType.TAOBAO_ACCOUNT;
    }

    @Override
    public void setLoginAccountInfo(String loginAccount) {
    }

    @Override
    public int getLoginSite() {
        // The site comes from the global data provider, not from loginParam.
        return DataProviderFactory.getDataProvider().getSite();
    }

    @Override
    public HistoryAccount getHistoryAccount() {
        // Always null, so callers get no history account from this screen.
        return null;
    }

    @Override
    public void leadSetFingerPrint(LoginParam loginParam, RpcResponse<LoginReturnData> unifyLoginRes, BaseLoginPresenter loginPresenter) {
        // The fingerprint setup prompt is skipped, and login finishes exactly as in onSuccess.
        this.dismissLoading();
        this.loginPresenter.onLoginSuccess(loginParam, unifyLoginRes);
    }

    @Override
    public String getPageName() {
        return "Page_SNS_SMS_ONEKEY";
    }

    /**
     * Same three-way flow as the SMS login screen, but it uses this fragment's presenter and
     * createRegDialog for the tip dialog.
     */
    @Override
    public void onNeedReg(Login2RegParam param) {
        final String tips = param.tips;
        final String token = param.token;
        final String h5Url = param.h5Url;
        final boolean needTaobao = param.needTaobao;
        final boolean needAlert = param.needAlert;
        if (this.isActive()) {
            // With no alert requested, registration starts at once with the server token, with no
            // dialog.
            if (!needAlert) {
                UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                RegistParam baseParam = buildRegParam();
                if (needTaobao) {
                    baseParam.registerSiteString = "taobao";
                }
                this.loginPresenter.directRegister(baseParam, token, false);
            } else {
                // With an H5 URL the dialog class follows needTaobao; without one, the dialog from
                // createRegDialog shows the server's tips text.
                if (!TextUtils.isEmpty(h5Url)) {
                    RegProtocolDialog dialog;
                    if (needTaobao) {
                        dialog = new TaobaoProtocolDialog();
                        ((TaobaoProtocolDialog) dialog).setPositiveListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                RegistParam baseParam = OneKeyLoginFragment.buildRegParam();
                                loginPresenter.directRegister(baseParam, token, false);
                            }
                        });
                    } else {
                        dialog = new YoukuProtocolDialog();
                    }

                    dialog.setPositive(this.getString(R.string.aliuser_agree_and_reg), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                            RegistParam baseParam = OneKeyLoginFragment.buildRegParam();
                            if (needTaobao) {
                                baseParam.registerSiteString = "taobao";
                            }
                            loginPresenter.directRegister(baseParam, token, false);
                        }
                    });
                    // Both dialog variants are shown under the same tag in the activity's fragment
                    // manager.
                    dialog.show(this.getActivity().getSupportFragmentManager(), "RegProtocolDialog");
                } else {
                    RegProtocolDialog regProtocolDialog = this.createRegDialog();
                    regProtocolDialog.setRegTip(tips);
                    regProtocolDialog.setPositive(this.getString(com.ali.user.mobile.ui.R.string.aliuser_agree_and_reg), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
                            RegistParam baseParam = OneKeyLoginFragment.buildRegParam();
                            if (needTaobao) {
                                baseParam.registerSiteString = "taobao";
                            }
                            loginPresenter.directRegister(baseParam, token, false);
                        }
                    });
                    regProtocolDialog.show(this.getActivity().getSupportFragmentManager(), "RegProtocolDialog");
                }
            }
        }
    }

    /**
     * Public and static so the anonymous listeners reach it by class name; each call returns a new
     * param, so one caller's site string never leaks into another request.
     */
    public static RegistParam buildRegParam() {
        RegistParam baseParam = new RegistParam();
        baseParam.userSiteHere = true;
        baseParam.registSite = 23;
        return baseParam;
    }

    /**
     * Subclasses can override this to supply their own tip dialog for the no-URL registration
     * branch.
     */
    protected RegProtocolDialog createRegDialog() {
        return new RegProtocolDialog();
    }

    @Override
    public boolean isActive() {
        return this.isActivityAvaiable();
    }

    @Override
    public void onGetRegion(List<RegionInfo> regionDataList) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the presenter, and super.onActivityResult is not called.
        this.loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than the login button and the switch link are ignored.
        int viewId = v.getId();
        if (viewId == R.id.aliuser_login_login_btn) {
            onOneKeyLoginClick();
        } else if (viewId == R.id.aliuser_login_switch_more_login) {
            UTTracker.trackClick("page_passportothers_phone", "switch",
                    "a2h21.12872909.switch.1");
            switchToLogin();
        }
    }

    private void switchToLogin() {
        // Only four fields are copied, so the token and token type that a one-tap attempt writes
        // into loginParam do not reach the full login screen.
        LoginParam copyParam = new LoginParam();
        if (loginParam != null){
            copyParam.snsToken = loginParam.snsToken;
            copyParam.snsType = loginParam.snsType;
            copyParam.bindProtocolUrl = loginParam.bindProtocolUrl;
            copyParam.supportOverseaMobile = loginParam.supportOverseaMobile;
            Intent intent = null;
            try {
                if (mAttachedActivity != null) {
                    // The copy travels as a JSON string in the intent. Any failure building or
                    // starting the intent is only logged, and the user stays on this screen.
                    intent = UserLoginActivity.getCallingIntent(mAttachedActivity, JSON.toJSONString(copyParam), false, false, false, true);
                    mAttachedActivity.startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 一键授权登录处理
     */
    void onOneKeyLoginClick() {
        long now = System.currentTimeMillis();
        // Example: an accepted click at 10000 ms followed by one at 12500 ms gives 2500 < 3000, so
        // the second click returns without updating lastClickTime; a third click at 13100 ms gives
        // 3100 and goes through.
        if (now - lastClickTime < 3000) {
            Log.e("loginsdk.oneKeyLogin","click too fast ,return");
            return;
        }
        // The time is recorded before the service check, so a click made while no auth service is
        // registered still blocks the next 3 seconds.
        lastClickTime = now;
        UTTracker.trackClick("page_passportothers_phone", "confirm",
                "a2h21.12872909.confirm.1");
        UserTrackAdapter.sendUT("SNS_AUTH_GET_TOKEN");
        // If no number-auth service is registered, the click does nothing further.
        if (ServiceFactory.getService(NumberAuthService.class) != null) {
            ServiceFactory.getService(NumberAuthService.class).getLoginToken(new NumAuthTokenCallback() {
                @Override
                public void onGetAuthTokenSuccess(String token) {
                    UserTrackAdapter.sendUT("SNS_AUTH_GET_TOKEN_SUCCESS");
                    // The token is stored with tokenType "NUMBER" on loginParam before login() is
                    // called.
                    loginParam.tokenType = "NUMBER";
                    loginParam.token = token;
                    loginPresenter.login();
                }

                @Override
                public void onGetAuthTokenFail(int code, String message) {
                    // Code 0 passed through the toast override shows the message without a second
                    // switch, because only 14076 triggers one; switchToLogin is then called
                    // directly.
                    toast(mAttachedActivity.getString(R.string.passport_onekye_login_fail), 0);
                    switchToLogin();
                }
            });
        }
    }

    @Override
    public void toast(String message, int webHandleCode) {
        // The second argument is treated as a result code, not as a toast duration; the message is
        // always shown first.
        ToastUtil2.show(mAttachedActivity, message);
        if (webHandleCode == 14076) {
            // 特定返回码时切换到其他登录方式
            switchToLogin();
        }
    }
}
