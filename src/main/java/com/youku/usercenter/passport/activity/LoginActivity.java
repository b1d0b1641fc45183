/*
 * Runs the login entry screen, which reads its launch options and decides which login screen to
 * show or starts a login directly. onCreate first checks that the passport manager is initialised,
 * then reads the options from intent extras, with query parameters of the intent's data URI as a
 * fallback. It then routes to a test screen, the one-key SIM screen, or routeToLoginFlow, which
 * goes either through Huawei authorisation or through routeToGuide. Screens are opened through
 * startFragment, which packs the collected fields into a bundle. launchFragment may first ask for
 * phone-state permission and try number authentication before starting the hosting activity. The
 * overridden finish navigates to a success or failure URL and reports a successful login, and
 * shouldRedirect decides whether that navigation happens.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.model.CommonDataCallback;
import com.ali.user.mobile.model.NumAuthCallback;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.LoginController;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.AccountInfo2;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.fragment.LoginDialogFragment;
import com.youku.usercenter.passport.fragment.OneKeyLoginFragment;
import com.youku.usercenter.passport.fragment.LoginFragment;
import com.youku.usercenter.passport.fragment.TestFragment;
import com.youku.usercenter.passport.fragment.HuaweiLoginFragment;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.login.DialogHelper;
import com.youku.usercenter.passport.listener.IAuthorizeListener;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.PassportSNSWidget;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "YKLogin.PassportManager";
    /**
     * Assigned to PassportSNSWidget.platformNames by startFragment when a Huawei service is
     * registered; platformsWithWeibo is assigned when highlightPlatform is "weibo".
     */
    public static final String[] platformsWithHuawei = new String[]{"taobao", "alipay", "huawei"};
    public static final String[] platformsWithWeibo = new String[]{"taobao", "alipay", "weibo"};
    /**
     * Passed with the "login" event to the login notifier from finish, only when
     * notifyLoginListener is true and the user is logged in.
     */
    public String loginSource;
    private String passport;
    private String region;
    private String from;
    private String fragment;
    private String benefitId;
    private String token;
    private String tokenType;
    private String number;
    private boolean transparent;
    private String redirectURL;
    private String failedRedirectURL;
    private String highlightPlatform;
    private String requestLoginType;
    /**
     * When true, the next onPageShow clears it and finishes the activity if a user is logged in.
     */
    private boolean pendingFinish;
    /**
     * Time in milliseconds of the last create that was allowed to proceed; a create less than 3000
     * ms later returns before any routing.
     */
    private long lastClickTime;

    /**
     * Read by finish to decide whether to navigate to redirectURL or failedRedirectURL. It is
     * cleared when init fails, when the schema handler takes the intent, and when startFragment
     * opens a screen.
     */
    private boolean shouldRedirect = true;
    public boolean notifyLoginListener = false;

    protected String protocolName;
    protected String protocolURL;
    /**
     * Set to this activity in onCreate and used by showProgress as the host for the progress
     * dialog.
     */
    private Activity hostActivity;
    DialogHelper progressHelper;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        progressHelper = new DialogHelper();
        long time = System.currentTimeMillis();
        // For example, with lastClickTime 1000 and now 3500 the gap is 2500 ms, below 3000, so
        // onCreate logs and returns without routing or finishing.
        if (time - lastClickTime < 3000) {
            TLogAdapter.e(TAG, "click login many times,just return");
            return;
        }
        lastClickTime = time;
        // Marks a login launch as in progress; startFragment clears the flag once a screen has
        // been started.
        PassportManager.getInstance().setLoginLaunching(true);
        if (!PassportManager.getInstance().isInit()) {
            ToastUtil2.showToast(this);
            // Cleared before finish so the overridden finish does not navigate to either redirect
            // URL.
            shouldRedirect = false;
            finish();
            return;
        }

        Intent aIntent = getIntent();
        // If handleSchema consumes the data URI, the else branch finishes without routing. With a
        // null intent, routing still runs with every field left at null or false.
        if (aIntent == null || !PassportManager.getInstance().handleSchema(aIntent.getData())) {
            if (aIntent != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    try {
                        passport = bundle.getString("passport");
                        region = bundle.getString("region");
                        from = bundle.getString("from");
                        benefitId = bundle.getString("benefit_id");
                        token = bundle.getString("token");
                        tokenType = bundle.getString("tokenType");
                        // The protocol fields and number default to an empty string when absent,
                        // while the other string extras become null.
                        protocolName = bundle.getString("protocolName", "");
                        protocolURL = bundle.getString("protocolURL", "");
                        number = bundle.getString("number", "");
                        fragment = bundle.getString("fragment");
                        transparent = bundle.getBoolean("transparent");
                        requestLoginType = bundle.getString("request_login_type");
                        redirectURL = bundle.getString("redirectURL");
                        failedRedirectURL = bundle.getString("failedRedirectURL");
                        highlightPlatform = bundle.getString("highlightPlatform");
                        // 上报来源from
                        UTTracker.setLoginFrom(from);

                        // A "type" query parameter on the data URI overrides the
                        // request_login_type extra. This is only checked when the intent carried
                        // extras.
                        if (aIntent.getData() != null && aIntent.getData().getQueryParameter("type") != null) {
                            requestLoginType = aIntent.getData().getQueryParameter("type");
                        }
                    } catch (Throwable e) {
                        // An exception part-way through leaves the later fields at their defaults,
                        // and routing still goes ahead.
                        PassportLogger.logException(e);
                    }
                }
                // The URI fallbacks below fill only the fields that are still empty after reading
                // the extras.
                if (TextUtils.isEmpty(from) && getIntent().getData() != null) {
                    from = getIntent().getData().getQueryParameter("from");
                    TLogAdapter.e(TAG, "scheme from= " + from);
                }
                if (TextUtils.isEmpty(benefitId) && getIntent().getData() != null) {
                    benefitId = getIntent().getData().getQueryParameter("benefit_id");
                    TLogAdapter.e(TAG, "scheme benifit_id= " + benefitId);
                }
                if (TextUtils.isEmpty(tokenType) && getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    tokenType = uri.getQueryParameter("tokenType");
                    // Token and protocol values are taken from the URI only when tokenType came
                    // from the URI and no token was given. For example, tokenType=simLogin with
                    // token, protocolName and protocolURL all set makes isSimLogin true.
                    if (!TextUtils.isEmpty(tokenType) && TextUtils.isEmpty(token)) {
                        if (getIntent().getData() != null) {
                            token = uri.getQueryParameter("token");
                            protocolURL = uri.getQueryParameter("protocolURL");
                            protocolName = uri.getQueryParameter("protocolName");
                            // A link opened without extras has no bundle, so the number falls back to empty.
                            number = bundle == null ? "" : bundle.getString("number", "");
                        }

                    }
                }
            }

            // Publishes the benefit id and source into static LoginStatus fields that other login
            // code can read.
            LoginStatus.benifit_id = benefitId;
            LoginStatus.mFrom = from;

            // Precedence: a "testFragment" source wins, then a complete SIM login, then the
            // general flow.
            if ("testFragment".equals(from)) {
                startFragment(TestFragment.class);
            } else if (isSimLogin()) {
                startFragment(OneKeyLoginFragment.class);
            } else {
                routeToLoginFlow();
            }
        } else {
            shouldRedirect = false;
            finish();
        }
    }

    /**
     * Needs tokenType "simLogin" plus a non-empty token, protocolName and protocolURL; if any one
     * is missing, the general flow is used. launchFragment also uses this to skip the number-auth
     * attempt.
     */
    private boolean isSimLogin() {
        return (TextUtils.equals(tokenType, "simLogin") && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(protocolName) && !TextUtils.isEmpty(protocolURL));
    }

    private void routeToLoginFlow() {
        // 如果配置了号码认证服务，需要先初始化
        if (ServiceFactory.getService(NumberAuthService.class) != null) {
            // Initialisation is asynchronous; the callback stores its readiness in the static
            // numAuthReady.
            ServiceFactory.getService(NumberAuthService.class).init(this, new NumAuthCallback() {
                @Override
                public void onInit(boolean ready) {
                    numAuthReady = ready;
                }
            });
        }
        String lastLoginUtdid = LoginRecordManager.getInstance(this).getLastLoginUtdid();
        // Treated as a first login when no last-login device id has been recorded.
        LoginStatus.youkuFirstLogin = TextUtils.isEmpty(lastLoginUtdid);
        LoginStatus.huaweiLogin = false;
        // When a Huawei service is registered, routing continues inside its callback and the
        // server is asked for the guide. Otherwise the guide route runs at once.
        if (ServiceFactory.getService(HuaweiService.class) != null) {
            tryHuaweiLogin();
            LoginStatus.askServerForGuide = true;
        } else {
            LoginStatus.askServerForGuide = false;
            routeToGuide();
        }
    }

    /**
     * Checks run in order: a highlighted platform opens the dialog screen, then fingerprint login,
     * then the recommend screen, the guide dialog, or a direct login.
     */
    private void routeToGuide() {
        if (!TextUtils.isEmpty(highlightPlatform)) {
            startFragment(LoginDialogFragment.class);
        } else if (FingerprintLoginServiceImpl.getInstance().canUseFingerprintLogin() && !"customFinger".equals(fragment)
                && !"RecommendFragment".equals(fragment)) {
            // Built from the application context, so NEW_TASK is required. The fingerprint screen
            // gets finger_type 1 and "LoginActivity" as its fragment, and this activity then
            // finishes with shouldRedirect still set.
            final Intent intent = new Intent(DataProviderFactory.getApplicationContext(), MiscCompatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("fragment", "LoginActivity");
            bundle.putInt("finger_type", 1);
            intent.putExtras(bundle);

            startActivity(intent);
            finish();
        } else {
            String loginType = (String) SharedPreferencesUtil.getData(getApplicationContext(), "login_type", "");
            String nick = AccountInfo2.getLastNick(PassportManager.getInstance().getAppContext());
            // The recommend screen needs all five conditions: the fragment is not
            // RecommendFragment, the last login type is taobao or alipay, a last nickname is
            // stored, the rollbackRecommend switch is off, and the config asks for recommend
            // login.
            if (!"RecommendFragment".equals(fragment) && ("taobao".equals(loginType) || "alipay".equals(loginType))
                    && !TextUtils.isEmpty(nick) && !PassportConfigUtil.isOrangeEnabled("rollbackRecommend") && PassportManager.getInstance().getConfig().needRecommendLogin) {
                startFragment(LoginFragment.class);
            } else if (PassportManager.getInstance().getConfig().needNormalGuideLogin) {
                startFragment(LoginDialogFragment.class);
            } else {
                // With neither guide screen configured, login starts directly and this activity
                // finishes, which can trigger the redirect in finish.
                loginDirectly();// 登录
                finish();
            }

        }
    }

    /**
     * Sets the API referrer to the source and starts the user login asking for the mobile login
     * screen; startIntentOrLogin uses the same call for the RecommendFragment case.
     */
    private void loginDirectly() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("launchMobileLoginFragment", true);
        AliUserLogin.getInstance().setApiRefer(from);
        LoginController.getInstance().userLogin(true, true, bundle);
    }

    private void tryHuaweiLogin() {
        // These fragment values skip Huawei authorisation and go straight to the dialog screen.
        if ("HuaweiDialog".equals(fragment) || "OneKeyFragment".equals(fragment)) {
            startFragment(LoginDialogFragment.class);
            return;
        }

        // Captured before the asynchronous call so the callbacks see the values from the time of
        // the request.
        final boolean isHomePage = "HuaweiPopUp".equals(from);
        final String lastLoginUtdid = LoginRecordManager.getInstance(this).getLastLoginUtdid();
        ServiceFactory.getService(HuaweiService.class).getAuthCode(new CommonDataCallback() {
            @Override
            public void onSuccess(Map<String, String> data) {
                TLogAdapter.e(TAG, "huawei service is login");
                // The authorisation code is read from the "accessToken" key of the returned map.
                String authCode = data.get("accessToken");
                SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                snsSignInAccount.token = authCode;
                snsSignInAccount.snsType = SNSPlatform.PLATFORM_HUAWEI.getPlatform();

                LoginStatus.huaweiLogin = true;

                // For example, a HuaweiPopUp source or an empty last-login id goes to the Huawei
                // route; a returning user from another source gets the dialog screen.
                if (isHomePage || TextUtils.isEmpty(lastLoginUtdid)) {
                    TLogAdapter.e(TAG, "first login or homepage");
                    routeAfterHuaweiLogin();
                } else {
                    TLogAdapter.e(TAG, "isHomePage=" + isHomePage + ", lastLoginUtdid=" + lastLoginUtdid);
                    startFragment(LoginDialogFragment.class);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure, a home-page popup with the rollbackHomePopup switch on finishes with
                // no screen; every other case shows the dialog screen.
                if (isHomePage && PassportConfigUtil.isOrangeEnabled("rollbackHomePopup")) {
                    TLogAdapter.e(TAG, "aFrom=HuaweiPopUp, but huawei service is not login and no ads. finish.");
                    finish();
                } else {
                    startFragment(LoginDialogFragment.class);
                }
            }
        });

    }

    private void routeAfterHuaweiLogin() {
        // The rollbackHuaweiFragment switch replaces the Huawei screen with the general dialog
        // screen.
        if (PassportConfigUtil.isOrangeEnabled("rollbackHuaweiFragment")) {
            TLogAdapter.e(TAG, "rollback huawei fragment");
            startFragment(LoginDialogFragment.class);
        } else {
            startFragment(HuaweiLoginFragment.class);
        }
    }

    private void startFragment(Class aFragment) {
        // The platform list is chosen in priority order: the HuaweiDialog fragment, then a
        // registered Huawei service, then a weibo highlight, then the default list.
        if ("HuaweiDialog".equals(fragment)) {
            PassportSNSWidget.platformNames = defaultPlatforms;
        } else if (ServiceFactory.getService(HuaweiService.class) != null) {
            PassportSNSWidget.platformNames = platformsWithHuawei;
        } else if (TextUtils.equals(highlightPlatform, "weibo")) {
            PassportSNSWidget.platformNames = platformsWithWeibo;
        } else {
            PassportSNSWidget.platformNames = defaultPlatforms;
        }
        Bundle data = new Bundle();
        data.putString("from", from);
        data.putString("fragment", fragment);
        data.putString("passport", passport);
        data.putString("region", region);
        data.putString("request_login_type", requestLoginType);
        data.putBoolean("transparent", transparent);
        data.putString("highlightPlatform", highlightPlatform);
        data.putString("token", token);
        data.putString("tokenType", tokenType);
        data.putString("protocolName", protocolName);
        data.putString("protocolURL", protocolURL);
        data.putString("number", number);
        // FORWARD_RESULT passes the launched activity's result on to whoever started this
        // activity.
        launchFragment(this, aFragment, data, Intent.FLAG_ACTIVITY_FORWARD_RESULT, true);
        // The opened screen now owns the flow, so finish will not navigate to the redirect URLs.
        shouldRedirect = false;
        PassportManager.getInstance().setLoginLaunching(false);
    }

    /**
     * An instance field set at construction, so it is ready before onCreate calls startFragment.
     */
    final String[] defaultPlatforms = new String[]{"taobao", "alipay"};

    public <T extends Fragment> void launchFragment(final Context aContext, final Class<T> aFragment, Bundle aData, int launchMode, boolean withAnimation) {
        final Intent intent = buildLaunchIntent(aContext, aFragment, aData, launchMode, withAnimation);
        // A null intent happens only when the context or the fragment class is null.
        if (intent == null) {
            finish();
        } else if (!PassportConfigUtil.isOrangeEnabled("rollbackOneKeyFragment") && !isSimLogin()) {
            // 号码认证服务可用、非OneKeyFragment来源、非testFragment来源、非HuaweiLoginFragment目标、非LoginFragment目标、无参数highlightPlatform，才弹出
            if (ServiceFactory.getService(NumberAuthService.class) != null && !TextUtils.equals(from, "OneKeyFragment") && !TextUtils.equals(from, "testFragment")
                    && aFragment != HuaweiLoginFragment.class && aFragment != LoginFragment.class && TextUtils.isEmpty(highlightPlatform)) {
                try {
                    TLogAdapter.e(TAG, "start=" + System.currentTimeMillis());
                    // On denial, and on any exception while building or running the task, the
                    // prepared intent is started or a direct login runs instead.
                    PermissionProposer.buildPermissionTask(aContext, new String[]{"android.permission.READ_PHONE_STATE"})
                            .setTaskOnPermissionGranted(new Runnable() {
                                @Override
                                public void run() {
                                    UserTrackAdapter.sendUT("MOBILE_AUTH_MASK");
                                    // The default of 2000 ms is replaced by the OneKeyTimeout
                                    // switch; if reading the switch throws, 2000 is kept.
                                    int timeout = 2000;
                                    try {
                                        timeout = LoginSwitch.getSwitch("OneKeyTimeout", timeout);
                                        TLogAdapter.e(TAG, "timeout=" + timeout);
                                    } catch (Throwable e) {
                                        TLogAdapter.e(TAG, "throw:" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                    UserTrackAdapter.sendUT("MOBILE_AUTH_GET_PHONE");
                                    showProgress();
                                    // The prepared intent goes to the service. On success this
                                    // activity only finishes; on failure it falls back to
                                    // startIntentOrLogin.
                                    ServiceFactory.getService(NumberAuthService.class).getLoginPhone(aContext, timeout, intent, new CommonCallback() {
                                        @Override
                                        public void onSuccess() {
                                            dismissProgress();
                                            finish();
                                            UserTrackAdapter.sendUT("MOBILE_AUTH_GET_PHONE_SUCCESS");
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            dismissProgress();
                                            TLogAdapter.e(TAG, "getPhoneFailed, " + msg);
                                            startIntentOrLogin(aContext, intent);
                                            UserTrackAdapter.sendUT("MOBILE_AUTH_GET_PHONE_FAILED");
                                        }
                                    });
                                }
                            }).setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {
                            startIntentOrLogin(aContext, intent);
                        }
                    }).execute();
                } catch (Throwable throwable) {
                    startIntentOrLogin(aContext, intent);
                }
            } else {
                startIntentOrLogin(aContext, intent);
            }
        } else {
            TLogAdapter.e(TAG, "rollback onekey fragment or force onekey from user center");
            startIntentOrLogin(aContext, intent);
        }
    }

    /**
     * Any error while dismissing is printed and swallowed so that the callbacks go on to finish or
     * fall back.
     */
    protected void dismissProgress() {
        try {
            progressHelper.dismissProgressDialog();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown only while the host exists and is not finishing; errors are printed and
     * swallowed.
     */
    protected void showProgress() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            try {
                progressHelper.showProgressDialog(hostActivity, "", true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Nullable
    public static <T extends Fragment> Intent buildLaunchIntent(Context aContext, Class<T> aFragment, Bundle aData, int launchMode, boolean withAnimation) {
        if (aContext == null || aFragment == null) {
            return null;
        }

        Intent intent = new Intent(aContext, MiscActivity.class);
        String aType = "common";
        String aTarget = aFragment.getCanonicalName();
        Bundle aArguments = aData == null ? new Bundle() : aData;
        aArguments.putString("type", aType);
        aArguments.putString("target", aTarget);
        aArguments.putBoolean("add_fragment_with_animation", withAnimation);
        intent.putExtras(aArguments);

        // A context that is not an activity cannot start an activity in its own task, so NEW_TASK
        // is added.
        if (!(aContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A launch mode of zero or less adds no flag.
        if (launchMode > 0) {
            intent.addFlags(launchMode);
        }
        return intent;
    }

    /**
     * A RecommendFragment source starts the login directly instead of the intent. Both branches
     * then finish this activity.
     */
    private void startIntentOrLogin(Context aContext, Intent intent) {
        if ("RecommendFragment".equals(fragment)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("launchMobileLoginFragment", true);
            AliUserLogin.getInstance().setApiRefer(from);
            LoginController.getInstance().userLogin(true, true, bundle);
        } else {
            aContext.startActivity(intent);
        }
        finish();
    }

    /**
     * Reports the page view with the login source as a parameter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        UTTracker.trackPage(this, "page_loginpassport", "a2h21.8280571", map);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        UTTracker.trackPage(this, "page_loginpassport", "a2h21.8280571", map);
        // Clearing the flag first makes the deferred finish check run once per request.
        if (pendingFinish) {
            pendingFinish = false;
            finishIfLoggedIn();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        // For this request code, only RESULT_OK shows a toast, sets an OK result and finishes if
        // logged in. Other codes and results just go to the superclass.
        if (aRequestCode == 285212673) {
            if (aResultCode == Activity.RESULT_OK) {
                ToastUtil2.showToast(this);
                setResult(RESULT_OK);
                finishIfLoggedIn();
            }
        }
        super.onActivityResult(aRequestCode, aResultCode, aData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back press, if no fragment remains and the source is "launcher", the
        // configured listener is told to exit the app.
        if (!hasFragment()) {
            if (TextUtils.equals(from, "launcher")) {
                IAuthorizeListener listener = PassportManager.getInstance().getConfig().mListener;
                if (listener != null) {
                    listener.onExitApp();
                }
            }
        }
    }

    private void finishIfLoggedIn() {
        if (PassportManager.getInstance().isLogin()) {
            finish();
        }
    }

    /**
     * The superclass finish runs first. Nothing else happens unless the manager is initialised.
     * The redirect target depends on the login state, and the success event and notification are
     * sent only when logged in.
     */
    @Override
    public void finish() {
        super.finish();
        if (PassportManager.getInstance().isInit()) {
            if (shouldRedirect) {
                if (PassportManager.getInstance().isLogin()) {
                    MiscUtil.navUrlAndCatchException(this, redirectURL);
                } else {
                    MiscUtil.navUrlAndCatchException(this, failedRedirectURL);
                }
            }
            if (PassportManager.getInstance().isLogin()) {
                // 登录成功上报
                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                UTTracker.trackEvent("page_loginpassport", "YKLoinPageLoginSuccess", "a2h21.8280571.31.2", map);

                if (notifyLoginListener) {
                    PassportManager.getInstance().getLoginNotifier().notifyEvent("login", loginSource);
                }
            }
        }
    }

    /**
     * Static, so it is shared by every instance; it defaults to true and is updated by the
     * number-auth init callback.
     */
    private static boolean numAuthReady = true;
}
