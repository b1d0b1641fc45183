/*
 * Shows a one-key phone-number login screen with a fallback grid of third-party, password and
 * fingerprint login entries. onAttach reads the caller's arguments into fields and builds the
 * BaseLoginPresenter around a LoginParam. applyBottomBackground then looks up the views, fills the
 * protocol text and login widget, and logs in at once if a token was passed. A token from the
 * button or the arguments goes through loginWithToken to the presenter, which reports back through
 * the BaseLoginView methods; alerts, toasts and token failures fall back to SMS login. Completion
 * from LoginFlowHost either finishes the activity with RESULT_OK or defers to LoginDialogFragment,
 * depending on fromDialog.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.model.AppLaunchInfo;
import com.ali.user.mobile.login.model.AppLaunchInfoResponseData;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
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
import com.ali.user.mobile.utils.ScreenUtil;
import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.alibaba.fastjson.JSON;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginConstants;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.LoginController;
import com.youku.usercenter.passport.LoginFlowHost;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.MiscCompatActivity;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.listener.PassportOauthOnClickListener;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.login.DialogHelper;
import com.youku.usercenter.passport.login.RegistParamUtil;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.sns.SNSLoginHelper;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.AgreementSpan;
import com.youku.usercenter.passport.view.LoginItem;
import com.youku.usercenter.passport.view.LoginWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一键登录弹框
 */
public class OneKeyLoginFragment extends BaseFragment implements View.OnClickListener, BaseLoginView, LoginFlowHost.LoginFlowListener, PassportOauthOnClickListener {

    /**
     * Outer content view found in applyBottomBackground; onConfigurationChanged gives it 200dp
     * side margins in landscape and 54dp in portrait.
     */
    private View newLoginContent;

    protected ImageView youkuLogoView;
    protected ImageView closeView;
    protected TextView phoneMaskView;
    protected Button oneKeyLoginButton;
    protected View loginFrame;
    protected TextView protocolView;
    protected TextView registerView;
    protected TextView goAccountView;
    protected ImageView operationView;

    /**
     * Caller tag from the "from" argument, handed on to SNSLoginHelper, the fingerprint and
     * register intents, setApiRefer and the page tracking extras.
     */
    protected String from;

    /**
     * 从对话框中弹起
     */
    protected boolean fromDialog = false;
    /**
     * Set from the "transparent" argument (default false); when true the login frame gets a fully
     * transparent background instead of passport_login_background.
     */
    protected boolean transparent;

    /**
     * Number-auth token from the arguments; when non-empty, applyBottomBackground logs in with it
     * straight away, without a button press.
     */
    protected String token;
    /**
     * Shown as given in phoneMaskView; the fragment does no masking of its own.
     */
    protected String number;
    /**
     * Name and link of the extra protocol that setupProtocolText appends to the agreement text.
     */
    protected String protocolName;
    protected String protocolUrl;

    /**
     * Created in applyBottomBackground, so selectLoginType and onActivityResult expect the view to
     * have been built first.
     */
    protected SNSLoginHelper snsLoginHelper;
    /**
     * Set in onAttach and used for toasts, dialogs, resources, setResult and finish.
     */
    protected Activity activity;

    /**
     * 上次点击的登录类型
     */
    protected String lastLoginType;

    /**
     * Argument "fragment"; "HuaweiDialog" or "RecommendFragment" turns fromDialog on.
     */
    protected String fragmentName;

    /**
     * Built in onAttach with loginParam; loginWithToken writes the token into that same LoginParam
     * object before calling login().
     */
    protected BaseLoginPresenter loginPresenter;
    /**
     * Preference "login_type" read in onAttach; initLoginWidget reads the preference again into a
     * local variable rather than using this field.
     */
    protected String loginType;

    /**
     * 高亮平台
     */
    protected String highlightPlatform;

    /**
     * 展开的布局
     */
    private View expandLayout;

    /**
     * 标题布局
     */
    protected View titleLayout;

    /**
     * 上次点击的时间
     */
    protected long lastClickTime;

    /**
     * Progress dialog that showLoading opens and that onSuccess and leadSetFingerPrint close.
     */
    protected DialogHelper loadingDialog;

    /**
     * 收到 CLOSE_HUAWEI 广播时关闭页面
     */
    protected BroadcastReceiver closeReceiver;

    /**
     * Parsed from the JSON argument "PARAM_LOGIN_PARAM", or a fresh LoginParam when that is
     * absent, empty or fails to parse.
     */
    protected LoginParam loginParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes the host activity when another component posts "CLOSE_HUAWEI" while this
        // fragment is alive; a null intent or a missing activity is ignored.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("CLOSE_HUAWEI".equals(action) && activity != null) {
                        activity.finish();
                    }
                }
            }
        };
        // Registered on the application context's LocalBroadcastManager, so only broadcasts sent
        // in this process arrive; onDetach removes it.
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).registerReceiver(closeReceiver, new IntentFilter("CLOSE_HUAWEI"));
    }

    @Override
    public void onDetach() {
        // closeReceiver is only set in onCreate, so the check covers a detach that never reached
        // onCreate.
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).unregisterReceiver(closeReceiver);
        }
        super.onDetach();
        // Pairs with addListener in onAttach so LoginFlowHost stops calling a detached fragment.
        PassportManager.getInstance().getLoginFlowHost().removeListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // From here LoginFlowHost delivers onLoginComplete, onSnsLoginCancel and onSnsLoginFailed
        // to this fragment until onDetach.
        PassportManager.getInstance().getLoginFlowHost().addListener(this);

        Bundle args = getArguments();
        if (null != args) {
            // Any exception while reading arguments is only printed: fields read before it keep
            // their values, later ones keep defaults, and loginParam falls back to a new object
            // below.
            try {
                from = args.getString("from");
                fragmentName = args.getString("fragment");
                if ("HuaweiDialog".equals(fragmentName) || "RecommendFragment".equals(fragmentName)) {
                    fromDialog = true;
                }
                transparent = args.getBoolean("transparent", false);
                token = args.getString("token", "");
                number = args.getString("number", "");
                protocolName = args.getString("protocolName", "");
                protocolUrl = args.getString("protocolURL", "");
                highlightPlatform = args.getString("highlightPlatform");
                // After reading, the entry is blanked in the Bundle, so a later onAttach with the
                // same arguments finds an empty string and skips parsing.
                String loginString = (String) args.get("PARAM_LOGIN_PARAM");
                args.putString("PARAM_LOGIN_PARAM", "");
                if (!TextUtils.isEmpty(loginString)) {
                    loginParam = JSON.parseObject(loginString, LoginParam.class);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Guarantees a non-null LoginParam; loginWithToken writes into it without a check.
        if (loginParam == null) {
            loginParam = new LoginParam();
        }
        // Created only after loginParam is settled, because the presenter is bound to that object.
        loginPresenter = new BaseLoginPresenter(this, loginParam);

        loadingDialog = new DialogHelper();

        // Defaults to an empty string when no login type was stored.
        String loginType = (String) SharedPreferencesUtil.getData(DataProviderFactory.getApplicationContext(), "login_type", "");
        this.loginType = loginType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name and spm prefix come from getPageName and getSpmPrefix, the same pair every
        // click tracker here uses.
        UTTracker.trackPageUpdate(getActivity(), getPageName(),
                getSpmPrefix(), LoginDialogFragment.buildLoginExtras(from));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view ends up in `layout`, which applyBottomBackground and initLoginWidget
        // search by id.
        return createContentView(inflater, container, R.layout.passport_login_one_key_dialog_layout);
    }

    @Override
    protected void applyBottomBackground() {
        // The base class runs first so `layout` is ready; every findViewById below depends on it.
        super.applyBottomBackground();
        newLoginContent = layout.findViewById(R.id.passport_new_login_content);
        expandLayout = layout.findViewById(R.id.passport_expand_ll);
        titleLayout = layout.findViewById(R.id.passport_title_fl);
        loginFrame = layout.findViewById(R.id.passport_login_frame);
        registerView = (TextView) layout.findViewById(R.id.passport_register);
        registerView.setOnClickListener(this);
        youkuLogoView = (ImageView) layout.findViewById(R.id.passport_youku_logo);
        // The logo is visible only when a HuaweiService is registered.
        if (ServiceFactory.getService(HuaweiService.class) != null) {
            youkuLogoView.setVisibility(View.VISIBLE);
        } else {
            youkuLogoView.setVisibility(View.GONE);
        }
        operationView = (ImageView) layout.findViewById(R.id.passport_operation_location);
        // Called before the remote fetch so a URL already kept in LoginStatus.locationUrl shows at
        // once.
        showOperationImage();
        // The "rollbackAds" orange switch hides the operation image and skips the fetch; otherwise
        // the fetch runs and, with a HuaweiService, the view is set visible.
        if (PassportConfigUtil.isOrangeEnabled("rollbackAds")) {
            operationView.setVisibility(View.GONE);
        } else {
            loadAppLaunchInfo();
            if (ServiceFactory.getService(HuaweiService.class) != null) {
                operationView.setVisibility(View.VISIBLE);
            }
        }

        closeView = (ImageView) layout.findViewById(R.id.passport_close);
        closeView.setOnClickListener(this);
        oneKeyLoginButton = (Button) layout.findViewById(R.id.passport_one_key_login);
        oneKeyLoginButton.setOnClickListener(this);
        protocolView = (TextView) layout.findViewById(R.id.passport_login_protocol);
        // Overridable hook; the default shows the link and routes its click to switchToSmsLogin
        // through onClick.
        initGoAccountView();


        phoneMaskView = (TextView) layout.findViewById(R.id.passport_phone_mask);
        // Must follow the lookup of phoneMaskView and protocolView, since both methods write to
        // those views.
        setPhoneMask();
        setupProtocolText();
        if (!transparent) {
            loginFrame.setBackgroundColor(getResources().getColor(R.color.passport_login_background));
        } else {
            loginFrame.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Failures of a third-party login are ignored here; success ends the whole login flow
        // through LoginFlowHost.
        snsLoginHelper = new SNSLoginHelper(activity, from, new SNSLoginHelper.SNSLoginListener() {
            @Override
            public void onLoginFailed(String aLoginType) {

            }

            @Override
            public void onLoginSuccess(SNSLoginResult aResult) {
                closeLoginFlow();
            }
        });
        // Runs after snsLoginHelper exists, because platform taps from the widget reach
        // selectLoginType, which calls it.
        initLoginWidget();

        // A token from the arguments starts login during view setup, so the button is never needed
        // in that case.
        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token);
        }
    }

    /**
     * Builds the two rows for LoginWidget; with a HuaweiService the rows are fixed, otherwise the
     * order depends on fingerprint support and the stored login type.
     */
    protected void initLoginWidget() {
        LoginWidget loginWidget = (LoginWidget) layout.findViewById(R.id.passport_login_widget);
        List<LoginItem> firstList = new ArrayList<LoginItem>();
        List<LoginItem> secondList = new ArrayList<LoginItem>();
        if (ServiceFactory.getService(HuaweiService.class) != null) {
            // Small icons with empty labels: four items in the first row and three in the second.
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_taobao_small, "", SNSPlatform.PLATFORM_TAOBAO.getPlatform(), "taobao"));
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_alipay_small, "", SNSPlatform.PLATFORM_ALIPAY3.getPlatform(), "alipay"));
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_huawei_small, "", SNSPlatform.PLATFORM_HUAWEI.getPlatform(), "huawei"));
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_sms_small, "", "account", "account"));
            secondList.add(new LoginItem(R.drawable.passport_login_dialog_wechat_small, "", SNSPlatform.PLATFORM_WEIXIN.getPlatform(),"wechat"));
            secondList.add(new LoginItem(R.drawable.passport_login_dialog_qq_small, "", SNSPlatform.PLATFORM_QQ.getPlatform(), "qq"));
            secondList.add(new LoginItem(R.drawable.passport_login_dialog_sina_small, "", SNSPlatform.PLATFORM_WEIBO.getPlatform(), "sina"));
        } else {
            // Local read of "login_type" that shadows the field; only "qq", "weibo" and "weixin"
            // change the order.
            String loginType = (String) SharedPreferencesUtil.getData(DataProviderFactory.getApplicationContext(), "login_type", "");
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_taobao_middle, "淘宝", SNSPlatform.PLATFORM_TAOBAO.getPlatform(), "taobao"));
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_alipay_middle, "支付宝", SNSPlatform.PLATFORM_ALIPAY3.getPlatform(), "alipay"));
            LoginItem itemQQ = new LoginItem(R.drawable.passport_login_qq_youku, "QQ", SNSPlatform.PLATFORM_QQ.getPlatform(), "qq");
            LoginItem itemPwd = new LoginItem(R.drawable.passport_login_dialog_pwd, "密码", "account", "account");
            LoginItem itemWeixin = new LoginItem(R.drawable.passport_login_mm_youku, "微信", SNSPlatform.PLATFORM_WEIXIN.getPlatform(),"wechat");
            LoginItem itemWeibo = new LoginItem(R.drawable.passport_login_weibo_youku, "微博", SNSPlatform.PLATFORM_WEIBO.getPlatform(), "sina");
            // With fingerprint login, the first row is taobao, alipay, finger plus one more. For
            // stored "weibo" that extra item is itemWeibo, and the second row holds itemPwd,
            // itemWeixin and itemQQ.
            if (FingerprintLoginServiceImpl.getInstance().canUseFingerprintLogin()) {
                firstList.add(new LoginItem(R.drawable.passpor_login_dialog_finger, "指纹", "finger", "zhiwwen"));
                if ("qq".equals(loginType)) {
                    firstList.add(itemQQ);
                    secondList.add(itemPwd);
                    secondList.add(itemWeixin);
                    secondList.add(itemWeibo);
                } else if ("weibo".equals(loginType)) {
                    firstList.add(itemWeibo);
                    secondList.add(itemPwd);
                    secondList.add(itemWeixin);
                    secondList.add(itemQQ);
                } else if ("weixin".equals(loginType)) {
                    firstList.add(itemWeixin);
                    secondList.add(itemPwd);
                    secondList.add(itemQQ);
                    secondList.add(itemWeibo);
                } else {
                    firstList.add(itemPwd);
                    secondList.add(itemWeixin);
                    secondList.add(itemQQ);
                    secondList.add(itemWeibo);
                }
            } else {
                // Without fingerprint the password item always takes the third slot. For stored
                // "weixin", which this branch doesn't test, the else gives a first row of taobao,
                // alipay, itemPwd, itemWeixin.
                firstList.add(itemPwd);
                if ("qq".equals(loginType)) {
                    firstList.add(itemQQ);
                    secondList.add(itemWeixin);
                    secondList.add(itemWeibo);
                } else if ("weibo".equals(loginType)) {
                    firstList.add(itemWeibo);
                    secondList.add(itemWeixin);
                    secondList.add(itemQQ);
                } else {
                    firstList.add(itemWeixin);
                    secondList.add(itemQQ);
                    secondList.add(itemWeibo);
                }
            }
        }
        // When the layout has no passport_login_widget, the lists are built but never used and no
        // listeners are set.
        if (loginWidget != null) {
            loginWidget.setLoginGroups(firstList, secondList, getPageName(), getSpmPrefix() );
            // Account and fingerprint entries have their own listeners; platform entries come back
            // through onClick(View, SNSPlatform).
            loginWidget.setGoAccountListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToAccountLogin();
                }
            });
            loginWidget.setGoFingerPrintListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFingerprintLoginClick();
                }
            });
            loginWidget.setOauthListener(this);
        }
    }

    /**
     * Checks fingerprint support again at tap time; when it is gone, toast() shows the message and
     * also switches to SMS login.
     */
    protected void onFingerprintLoginClick() {
        UTTracker.trackClick(getPageName(), "zhiwen", getSpmPrefix() + ".zhiwen.1");
        if (FingerprintLoginServiceImpl.getInstance().canUseFingerprintLogin()) {
            Intent intent = new Intent(getActivity(), MiscCompatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            // finger_type 1 is passed to MiscCompatActivity together with the caller tag.
            bundle.putInt("finger_type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            toast("请使用其他登录方式", 0);
        }
    }

    protected void initGoAccountView() {
        // The link is always shown; subclasses may override this method to change that.
        goAccountView = (TextView) layout.findViewById(R.id.passport_go_account);
        goAccountView.setOnClickListener(this);
        goAccountView.setVisibility(View.VISIBLE);
    }

    protected void setPhoneMask() {
        phoneMaskView.setText(number);
    }

    /**
     * Asks the server for a launch image only while LoginStatus.askServerForGuide is true. A
     * response with returnValue clears the flag and stores leadPicUrl in the static
     * LoginStatus.locationUrl, so later fragments reuse it without a request. Each path, including
     * exceptions and the flag being off, ends in showOperationImage.
     */
    protected void loadAppLaunchInfo() {
        if (LoginStatus.askServerForGuide) {
            try {
                UserLoginServiceImpl.getInstance().getAppLaunchInfo(new LoginParam(), new RpcRequestCallback() {
                    @Override
                    public void onSuccess(RpcResponse rpcResponse) {
                        // Responses of any other type are passed to onError, which simply redraws
                        // with the current URL.
                        if (rpcResponse instanceof AppLaunchInfoResponseData) {
                            AppLaunchInfoResponseData appLaunchInfoResponseData = (AppLaunchInfoResponseData) rpcResponse;
                            if (appLaunchInfoResponseData.returnValue != null) {
                                onError(rpcResponse);
                                LoginStatus.askServerForGuide = false;
                                // returnValue is cast to AppLaunchInfo to read leadPicUrl.
                                LoginStatus.locationUrl = ((AppLaunchInfo) appLaunchInfoResponseData.returnValue).leadPicUrl;
                                showOperationImage();
                            } else {
                                onError(rpcResponse);
                            }
                        } else {
                            onError(rpcResponse);
                        }
                    }

                    @Override
                    public void onSystemError(RpcResponse rpcResponse) {
                        onError(rpcResponse);
                    }

                    @Override
                    public void onError(RpcResponse rpcResponse) {
                        showOperationImage();
                    }
                });
            } catch (Throwable e) {
                showOperationImage();
                e.printStackTrace();
            }
        } else {
            showOperationImage();
        }
    }

    /**
     * Reads only the static LoginStatus.locationUrl: a null or empty URL hides the view, anything
     * else tracks an exposure and loads the image through HuaweiLoginFragment.loadImage.
     */
    protected void showOperationImage() {
        if (!TextUtils.isEmpty(LoginStatus.locationUrl)) {
            UTTracker.trackShown(getPageName(), "operation", getSpmPrefix() + ".operation.1");
            operationView.setVisibility(View.VISIBLE);
            HuaweiLoginFragment.loadImage(operationView, LoginStatus.locationUrl);
        } else {
            operationView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the protocol text from the localized format with the agreement and privacy names
     * filled in, then appends the bracketed protocol name. Each span goes on the first occurrence
     * of its text, so with agreeStr of 6 characters first found at index 4, the span covers 4 to
     * 10.
     */
    protected void setupProtocolText() {
        Resources res = activity.getResources();
        int highlightColor = res.getColor(R.color.passport_protocol_hightlight_color);
        String agreeStr = res.getString(R.string.passport_agreement);
        String privacyStr = res.getString(R.string.passport_privacy);
        String descStr = res.getString(R.string.passport_login_protocol, agreeStr, privacyStr);

        PassportConfig config = PassportManager.getInstance().getConfig();
        // Agreement and privacy URLs come from PassportConfig; the extra protocol uses protocolUrl
        // from the arguments.
        AgreementSpan agreement = new AgreementSpan(activity, config.mAgreementUrl, agreeStr, highlightColor, null);
        AgreementSpan privacy = new AgreementSpan(activity, config.mPrivacyUrl, privacyStr, highlightColor, null);
        // protocolName is shown in its bracketed form and appended after the localized text,
        // so its span always comes last.
        String protocolName = "《" + this.protocolName + "》";
        AgreementSpan numberProtocol = new AgreementSpan(activity, protocolUrl, protocolName, highlightColor, null);
        descStr = descStr + protocolName;
        SpannableString spanText = new SpannableString(descStr);


        // indexOf returns -1 if the text is missing, and setSpan throws on a negative start; only
        // the third span below is wrapped in try.
        int start = descStr.indexOf(agreeStr);
        int end = start + agreeStr.length();
        spanText.setSpan(agreement, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = descStr.indexOf(privacyStr);
        end = start + privacyStr.length();
        spanText.setSpan(privacy, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // A failure here keeps the first two links and drops only the protocol link.
        try {
            start = descStr.indexOf(protocolName);
            end = start + protocolName.length();
            spanText.setSpan(numberProtocol, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        protocolView.setText(spanText);
        // Highlight color 0 is fully transparent, so a tapped link shows no selection color.
        protocolView.setHighlightColor(0);
        // Without a LinkMovementMethod the TextView doesn't pass taps to the spans in its text.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared exit used by back press, close and a successful third-party login.
     */
    protected void closeLoginFlow() {
        PassportManager.getInstance().getLoginFlowHost().finishLoginFlow();
    }

    /**
     * Callers not opened from a dialog are told through the local "passport_login_close" broadcast
     * before the flow and the activity are closed.
     */
    @Override
    public void onBackPressed() {
        if (!fromDialog) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(new Intent("passport_login_close"));
        }
        closeLoginFlow();
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Buttons are told apart by identity against the views stored in applyBottomBackground.
     */
    @Override
    public void onClick(View v) {
        if (closeView == v) {
            UTTracker.trackClick(getPageName(), "close", getSpmPrefix() + ".close.1");
            onBackPressed();
        } else if (oneKeyLoginButton == v) {
            onOneKeyLoginClick();
        } else if (goAccountView == v) {
            switchToSmsLogin();
        } else if (registerView == v) {
            // The "rollbackRegister2" switch opens the configured register activity and finishes
            // this one; otherwise Login.goRegister runs with the current login site. Tracking
            // follows in both cases.
            if (PassportConfigUtil.isOrangeEnabled("rollbackRegister2")) {
                Intent intent = new Intent();
                intent.setClass(activity, PassportManager.getInstance().getConfig().mRegisterActivity);
                // FLAG_ACTIVITY_FORWARD_RESULT sends the register screen's result to whoever
                // started this activity. This activity finishes right after.
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("from", from);
                intent.putExtra("from_new_frg", true);
                intent.putExtra("highlightPlatform", highlightPlatform);
                startActivity(intent);
                activity.finish();
                // Applied right after finish so the register screen slides in from the right while
                // this one stays still.
                activity.overridePendingTransition(R.anim.passport_slide_in_right, R.anim.passport_stay_out);
            } else {
                RegistParam registParam = new RegistParam();
                registParam.registSite = Login.getLoginSite();
                Login.goRegister(registParam);
            }
            UTTracker.setLoginType("register");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginfrom", UTTracker.getLoginType());
            UTTracker.trackControlClick(getPageName(), "registered", getSpmPrefix() + ".registered.1", params);
        }
    }

    /**
     * Ignores a second tap within 3000 ms only when the last started type was "quick_login". Taps
     * at 10,000 and 12,500 ms drop the second (2,500 < 3000); a tap at 13,100 passes.
     * lastClickTime is shared with selectLoginType, so a third-party tap in between resets the
     * clock.
     */
    protected void onOneKeyLoginClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 3000 && TextUtils.equals("quick_login", lastLoginType)) {
            Log.e("loginsdk.oneKeyFragment", "click too fast ,return");
            return;
        }
        lastClickTime = currentTime;
        UTTracker.setLoginType("quick_login");
        lastLoginType = "quick_login";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginfrom", UTTracker.getLoginType());
        UTTracker.trackControlClick(getPageName(), "phone", getSpmPrefix() + ".phone.1", params);
        // With no NumberAuthService registered, the tap is tracked but nothing else happens.
        if (ServiceFactory.getService(NumberAuthService.class) != null) {
            UserTrackAdapter.sendUT("MOBILE_AUTH_GET_TOKEN");
            ServiceFactory.getService(NumberAuthService.class).getLoginToken(new NumAuthTokenCallback() {
                @Override
                public void onGetAuthTokenSuccess(String authToken) {
                    UserTrackAdapter.sendUT("MOBILE_AUTH_GET_TOKEN_SUCCESS");
                    // A token from the service goes the same way as one from the arguments.
                    loginWithToken(authToken);
                }

                @Override
                public void onGetAuthTokenFail(int code, String message) {
                    // Any failure code leads to a toast and a switch to SMS login.
                    onOneKeyLoginFail();
                }
            });
        }
    }

    /**
     * 使用号码认证 token 登录
     */
    protected void loginWithToken(String authToken) {
        // The presenter reads these three fields; its outcome returns through onSuccess, onError,
        // alert, toast or onNeedReg.
        loginParam.tokenType = "NUMBER";
        loginParam.token = authToken;
        loginParam.nativeLoginType = LoginConstants.LoginSuccessType.LoginTypeSimLogin.getType();
        loginPresenter.login();
    }

    protected void onOneKeyLoginFail() {
        ToastUtil2.showToast(activity, activity.getString(R.string.passport_onekye_login_fail));
        switchToSmsLogin();
    }

    /**
     * 切换到短信登录
     */
    protected void switchToSmsLogin() {
        // The caller tag is set before userLogin so the launched login flow sees it; the bundle
        // flag asks for the mobile (SMS) login screen.
        AliUserLogin.getInstance().setApiRefer(from);
        Bundle bundle = new Bundle();
        bundle.putBoolean("launchMobileLoginFragment", true);
        LoginController.getInstance().userLogin(true, true, bundle);
        UTTracker.setLoginType("mobile_sms_code");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginfrom", UTTracker.getLoginType());
        UTTracker.trackClick(getPageName(), "switch", getSpmPrefix() + ".switch.1");
    }

    /**
     * 切换到账号登录
     */
    protected void switchToAccountLogin() {
        // Same route as switchToSmsLogin, but the bundle flag "launchLoginFragment" asks for the
        // account/password screen.
        UTTracker.setLoginType("passport_pwd");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginfrom", UTTracker.getLoginType());
        UTTracker.trackClick(getPageName(), "account", getSpmPrefix() + ".account.1");
        Bundle bundle = new Bundle();
        bundle.putBoolean("launchLoginFragment", true);
        AliUserLogin.getInstance().setApiRefer(from);
        LoginController.getInstance().userLogin(true, true, bundle);
    }

    @Override
    public void onLoginComplete(boolean aNeedShowUpgradedDialog) {
        // Opened from a dialog, the activity returns RESULT_OK and closes; otherwise
        // LoginDialogFragment.loginOrFinish decides, given whether an upgrade dialog is needed.
        if (!fromDialog) {
            LoginDialogFragment.loginOrFinish(activity, aNeedShowUpgradedDialog);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onSnsLoginCancel() {
        // Silent when opened from a dialog.
        if (!fromDialog) {
            ToastUtil2.showToast(activity, activity.getResources().getString(R.string.passport_sns_login_cancel));
        }
    }

    @Override
    public void onSnsLoginFailed() {
        // Failure shows the same cancel message as onSnsLoginCancel.
        if (!fromDialog) {
            ToastUtil2.showToast(activity, activity.getResources().getString(R.string.passport_sns_login_cancel));
        }
    }

    /**
     * Drops a repeat of the same type within 3000 ms. lastClickTime moves on every accepted tap,
     * but lastLoginType only when startLogin returns true. Taobao at 0 ms, taobao again at 1000 ms
     * is dropped, alipay at 1500 ms goes through.
     */
    protected void selectLoginType(String aLoginType) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 3000 && TextUtils.equals(aLoginType, lastLoginType)) {
            Log.e("loginsdk.oneKeyFragment", "click too fast ,return");
            return;
        }
        lastClickTime = currentTime;
        if (snsLoginHelper.startLogin(aLoginType)) {
            lastLoginType = aLoginType;
        }
    }

    @Override
    public void onClick(View view, SNSPlatform oauthPlateform) {
        // Each platform maps to a fixed type string; QQ starts "qzone" while its tracking name is
        // "qq". Platforms not listed do nothing.
        if (SNSPlatform.PLATFORM_TAOBAO == oauthPlateform) {
            onTaobaoClick();
        } else if (SNSPlatform.PLATFORM_ALIPAY3 == oauthPlateform) {
            onAlipayClick();
        } else if (SNSPlatform.PLATFORM_HUAWEI == oauthPlateform) {
            selectLoginType("huawei");
            UTTracker.setLoginType("huawei");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginfrom", UTTracker.getLoginType());
            UTTracker.trackControlClick(getPageName(), "huawei", getSpmPrefix() + ".huawei.1", params);
        } else if (SNSPlatform.PLATFORM_QQ == oauthPlateform) {
            selectLoginType("qzone");
            UTTracker.setLoginType("qzone");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginfrom", UTTracker.getLoginType());
            UTTracker.trackControlClick(getPageName(), "qq", getSpmPrefix() + ".qq.1", params);
        } else if (SNSPlatform.PLATFORM_WEIXIN == oauthPlateform) {
            selectLoginType("wechat");
            UTTracker.setLoginType("wechat");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginfrom", UTTracker.getLoginType());
            UTTracker.trackControlClick(getPageName(), "wechat", getSpmPrefix() + ".wechat.1", params);
        } else if (SNSPlatform.PLATFORM_WEIBO == oauthPlateform) {
            selectLoginType("sina");
            UTTracker.setLoginType("sina");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginfrom", UTTracker.getLoginType());
            UTTracker.trackControlClick(getPageName(), "sina", getSpmPrefix() + ".sina.1", params);
        }
    }

    /**
     * 支付宝登录
     */
    protected void onAlipayClick() {
        selectLoginType("alipay");
        UTTracker.setLoginType("alipay");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginfrom", UTTracker.getLoginType());
        UTTracker.trackControlClick(getPageName(), "alipay", getSpmPrefix() + ".alipay.1", params);
    }

    /**
     * 淘宝登录
     */
    protected void onTaobaoClick() {
        selectLoginType("taobao");
        UTTracker.setLoginType("taobao");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginfrom", UTTracker.getLoginType());
        UTTracker.trackControlClick(getPageName(), "taobao", getSpmPrefix() + ".taobao.1", params);
    }


    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        // Both the SNS helper and the presenter receive every result, whatever its request code.
        super.onActivityResult(aRequestCode, aResultCode, aData);
        snsLoginHelper.onActivityResult(aRequestCode, aResultCode, aData);
        loginPresenter.onActivityResult(aRequestCode, aResultCode, aData);
    }

    @Override
    public Activity getBaseActivity() {
        return activity;
    }

    /**
     * Together with the null history account, the presenter sees no history-account mode here.
     */
    @Override
    public boolean isHistoryMode() {
        return false;
    }

    /**
     * The dialog is closed before the presenter finishes success handling.
     */
    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
        dismissLoading();
        loginPresenter.onLoginSuccess(loginParam, rpcResponse);
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        loginPresenter.onLoginFail(rpcResponse);
    }

    /**
     * Title, buttons and listeners are ignored: only the message is shown as a toast, followed by
     * a switch to SMS login.
     */
    @Override
    public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        ToastUtil2.showToast(activity, message);
        switchToSmsLogin();
    }

    @Override
    public void dismissAlertDialog() {

    }

    @Override
    public void onNeedVerification(String sid, int requestCode) {
        // Opens the verification page with the session id and request code; the result later comes
        // back to onActivityResult.
        NavigatorManager.getInstance().navToVerificationPage(getActivity(), sid, requestCode);
    }

    /**
     * Registers directly with the token from the login response, and only while the host is alive;
     * needTaobao sets the register site string to "taobao".
     */
    @Override
    public void onNeedReg(Login2RegParam param) {
        String token = param.token;
        boolean needTaobao = param.needTaobao;
        if (isActive()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Button-AgreeReg");
            RegistParam baseParam = RegistParamUtil.buildRegistParam();
            if (needTaobao) {
                baseParam.registerSiteString = "taobao";
            }
            loginPresenter.directRegister(baseParam, token, false);
        }
    }

    @Override
    public void showFingerprintLogin() {

    }

    /**
     * Fixed value, whatever the user actually chose.
     */
    @Override
    public LoginType getLoginType() {
        return LoginType.TAOBAO_ACCOUNT;
    }

    @Override
    public void setLoginAccountInfo(String info) {

    }

    @Override
    public int getLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }

    @Override
    public HistoryAccount getHistoryAccount() {
        return null;
    }

    @Override
    public void alertList(String[] strings, DialogInterface.OnClickListener onClickListener, boolean cancelable) {

    }

    /**
     * Treated as a plain success: no fingerprint setup is offered here.
     */
    @Override
    public void leadSetFingerPrint(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse, BaseLoginPresenter baseLoginPresenter) {
        dismissLoading();
        loginPresenter.onLoginSuccess(loginParam, rpcResponse);
    }

    @Override
    public String getPageName() {
        return "page_passportlogin_phone";
    }
    public String getSpmPrefix() {
        return "a2h21.12872889";
    }

    @Override
    public boolean isActive() {
        // Based on the host being alive, which onNeedReg checks before registering.
        return isHostAlive();
    }

    @Override
    public void showLoading() {
        // Empty message and true as the last argument for the progress dialog.
        loadingDialog.showProgressDialog(activity, "", true);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismissProgressDialog();
    }

    /**
     * The duration is ignored, and every toast also switches to SMS login, including the
     * fingerprint fallback message.
     */
    @Override
    public void toast(String message, int duration) {
        ToastUtil2.showToast(activity, message);
        switchToSmsLogin();
    }

    @Override
    public void onGetRegion(List<RegionInfo> list) {

    }

    /**
     * Rebuilds layout params for the new orientation. Landscape uses 200dp side margins and a 36dp
     * button; portrait uses 54dp and 48dp. The title frame gets 15dp top, 5dp bottom in landscape
     * and 15dp both in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The content and frame get FrameLayout params and the rest LinearLayout params, matching
        // the parent types these views are expected to have.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams titleFLParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams expandParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams maskParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams goOtherParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        goOtherParam.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams proParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shared sizes are converted to pixels once through ScreenUtil.dip2px; the rest are
        // converted where they are used.
        int dp48 = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 48);
        int dp36 = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 36);
        int dp21 = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
        int dp15 = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 15);
        int dp13 = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 13);
        int dp5 = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 5);
        proParam.leftMargin = dp21;
        proParam.rightMargin = dp21;
        LinearLayout.LayoutParams btnParam;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.leftMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 200);
            params.rightMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 200);
            expandParam.topMargin = dp21;
            expandParam.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 6);
            maskParam.topMargin = dp21;
            maskParam.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 15);
            goOtherParam.topMargin = dp13;
            proParam.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 11);
            proParam.leftMargin = dp21;
            proParam.rightMargin = dp21;
            proParam.topMargin = dp5;

            btnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp36);
            titleFLParam.topMargin = dp15;
            titleFLParam.bottomMargin = dp5;
        } else {
            params.leftMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 54);
            params.rightMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 54);
            expandParam.topMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 30);
            expandParam.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 16);
            maskParam.topMargin = dp21;
            maskParam.bottomMargin = dp21;
            goOtherParam.topMargin = dp21;
            goOtherParam.bottomMargin = dp5;
            proParam.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 18);

            btnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp48);
            titleFLParam.topMargin = dp15;
            titleFLParam.bottomMargin = dp15;
            proParam.leftMargin = dp21;
            proParam.rightMargin = dp21;
            proParam.topMargin = dp5;
        }
        // Both orientations keep 21dp side margins on the button.
        btnParam.leftMargin = dp21;
        btnParam.rightMargin = dp21;

        // Views are looked up only in applyBottomBackground, so a configuration change before that
        // finds null fields and skips them.
        if (null != newLoginContent) {
            newLoginContent.setLayoutParams(params);
        }
        if (null != loginFrame) {
            loginFrame.setLayoutParams(frameParams);
        }
        if (null != titleLayout) {
            titleLayout.setLayoutParams(titleFLParam);
        }
        if (null != oneKeyLoginButton) {
            // btnParam is set in both branches above; the try only protects the setLayoutParams
            // call.
            if (null != btnParam) {
                try {
                    oneKeyLoginButton.setLayoutParams(btnParam);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != expandLayout) {
            try {
                expandLayout.setLayoutParams(expandParam);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (null != protocolView) {
            protocolView.setLayoutParams(proParam);
        }
        if (null != goAccountView) {
            goAccountView.setLayoutParams(goOtherParam);
        }
    }
}
