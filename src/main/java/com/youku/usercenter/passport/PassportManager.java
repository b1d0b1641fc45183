/*
 * The core of the passport SDK, kept as one eagerly created instance. It holds the config, the
 * signed-in account and the login flags. init has to run first: it loads the config, the stored
 * MTop switch and the stored account, and registers an activity tracker and a receiver for the
 * login SDK's results. Most account methods build a JSON parameter object with put and pass it to
 * request, which adds appId, deviceId and a fresh nonce, sends it on a pooled thread and hands the
 * answer bytes to a BaseHandler on the main thread. mAccount is read and written under this
 * object's lock and mirrored in shared preferences: saveLoginInfo sets it, and clearAccount drops
 * it and broadcasts a logout action. Login outcomes reach the app as local broadcasts and reach
 * login screens through the inherited LoginFlowHost listeners.
 */
package com.youku.usercenter.passport;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.taobao.login4android.broadcast.LoginAction;
import com.youku.passport.family.Relation;
import com.youku.passport.family.RelationList;
import com.youku.passport.libs.LoginArgument;
import com.youku.passport.libs.DeviceUserInfo;
import com.youku.passport.libs.LoginRecord;
import com.youku.passport.result.AbsResult;
import com.youku.passport.result.CommonResult;
import com.youku.passport.result.ModifyNicknameResult;
import com.youku.passport.result.UnionTokenInfo;
import com.youku.passport.result.VerifyMobileResult;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.ILoginCallback;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.data.PassportData;
import com.youku.usercenter.passport.data.RegisterData;
import com.youku.usercenter.passport.data.SMSData;
import com.youku.usercenter.passport.data.SNSAddBindData;
import com.youku.usercenter.passport.data.SNSDeleteBindData;
import com.youku.usercenter.passport.data.SNSSwitchBindData;
import com.youku.usercenter.passport.data.VerifyDeviceData;
import com.youku.usercenter.passport.handler2.BaseHandler;
import com.youku.usercenter.passport.handler2.DeviceUserInfoHandler;
import com.youku.usercenter.passport.handler2.LoginArgumentHandler;
import com.youku.usercenter.passport.handler2.LoginHandler;
import com.youku.usercenter.passport.handler2.RelationListHandler;
import com.youku.usercenter.passport.handler2.RelationsHandler;
import com.youku.usercenter.passport.handler2.SNSBindInfoHandler;
import com.youku.usercenter.passport.handler2.SNSUnbindHandler;
import com.youku.usercenter.passport.handler2.SimpleResultHandler;
import com.youku.usercenter.passport.provider.PassportAppProvider;
import com.youku.usercenter.passport.remote.ISNSRegisterProvider;
import com.youku.usercenter.passport.result.AuthCodeResult;
import com.youku.usercenter.passport.result.AuthSignResult;
import com.youku.usercenter.passport.result.VerifyAuthSignResult;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.ConfigResult;
import com.youku.usercenter.passport.result.GetPhraseResult;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.PassportExistResult;
import com.youku.usercenter.passport.result.RegisterResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SMSResult;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.TaobaoTokenResult;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.SNSBindInfos;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.usercenter.passport.util.PassportLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The passport SDK's core, one per process: it holds the config and the signed-in account, sends
 * the account requests to the passport server (through MTop, or plain HTTP when MTop is off) and
 * tells the app about logins and logouts by local broadcasts.
 */
public class PassportManager extends LoginFlowHost {

    /** Whether the user signed in, and how the last change came. */
    public enum AuthorizeStatus {
        /**
         * USER_LOGIN is set by init when a stored account exists, or by setAuthorizeStatus.
         * EXPIRE_LOGOUT comes only from clearAccount with "passport_expire_logout", and
         * USER_LOGOUT from any other clearAccount call.
         */
        USER_LOGIN, USER_LOGOUT, EXPIRE_LOGOUT
    }

    /** Code of a request that never got an answer (network down, server unreachable). */
    public static final int NETWORK_ERROR = -102;

    /**
     * Created when the class loads, so getInstance never returns null. Before init, though, it has
     * no context and only the empty config that getConfig creates.
     */
    private static final PassportManager sInstance = new PassportManager();

    /**
     * A cached pool runs each request on a fresh or reused thread with no upper limit, so parallel
     * requests do not queue behind each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Every handler callback runs on this main-thread handler, so result code may touch views.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PassportConfig mConfig;
    private Context mContext;
    /**
     * Volatile so that isInitialized, read without the lock, sees the write made at the end of
     * init.
     */
    private volatile boolean mInitialized;
    /**
     * Null means signed out. isLogin, getYktk and the other getters read it under the instance
     * lock, and saveLoginInfo and clearAccount replace it under that lock.
     */
    private AccountInfo2 mAccount;
    /**
     * Stays USER_LOGOUT until init finds a stored account or a login sets USER_LOGIN.
     */
    private AuthorizeStatus mAuthorizeStatus = AuthorizeStatus.USER_LOGOUT;
    private ActivityLifecycleTracker mLifecycleTracker;
    /**
     * The Application the tracker is registered on; a second init with the same Application does
     * not register a second tracker.
     */
    private Context mTrackedApp;
    private ISNSRegisterProvider mSNSRegisterProvider;
    /**
     * Set true by login and setLoginLaunching. It is cleared by a non-zero login answer, by
     * setAuthorizeStatus(USER_LOGIN) and by the login SDK's cancel broadcast.
     */
    private boolean mLogining;
    private boolean mRegistering;
    private boolean mFingerprintAuthEnabled;
    private BroadcastReceiver mLoginSdkReceiver;
    /**
     * The context the receiver was registered with, kept so that a later init can unregister it
     * from the same LocalBroadcastManager.
     */
    private Context mLoginSdkContext;
    /**
     * Set by setSNSLoginCallback and read by handleMMAuth; handleMMAuthFail clears it.
     */
    private SNSLoginCallback<SNSLoginResult> mSNSLoginCallback;
    private boolean mSNSNeedRecommend;
    private boolean mSNSNeedCheckTmptNickname;

    public static PassportManager getInstance() {
        return sInstance;
    }

    /*
     * --------------------------------------------------------------------------
     * setup and state
     * --------------------------------------------------------------------------
     */

    public synchronized void init(PassportConfig aConfig, ICallback<Result> aCallback) {
        // The config must be stored first, because every following step reads mContext or mConfig.
        mConfig = aConfig;
        mContext = aConfig.mContext;
        // Copies the server MTop switch kept from an earlier run into the config, so userMtop
        // reflects it from the first request on.
        mConfig.setUseMtopServer(LoginRecordManager.getInstance(mContext).getUseMtopServer());
        // AccountInfo2.load returns null when no non-empty yktk decrypts, which makes the app
        // start signed out.
        mAccount = AccountInfo2.load(mContext);
        if (mConfig.mTheme != null) {
            mConfig.mTheme.setMainColor(R.color.passport_main_color);
        }
        // The status follows the loaded account only; no broadcast is sent for it.
        mAuthorizeStatus = mAccount != null ? AuthorizeStatus.USER_LOGIN : AuthorizeStatus.USER_LOGOUT;
        // one tracker per application (a second init of the same one keeps it)
        if (mContext instanceof Application && (mLifecycleTracker == null || mTrackedApp != mContext)) {
            mTrackedApp = mContext;
            // When mContext is not an Application, no tracker exists: getCurrentActivity then
            // returns null, and nickname screens and setFinishWhenDestroy do nothing.
            mLifecycleTracker = new ActivityLifecycleTracker(mConfig);
            ((Application) mContext).registerActivityLifecycleCallbacks(mLifecycleTracker);
        }
        // Runs on every init, replacing the receiver registered by the previous one.
        setupLoginSdk();
        // Set only after the receiver is registered, so isInitialized being true means login SDK
        // results can already arrive.
        mInitialized = true;
        if (aCallback != null) {
            // init has no failure path: the callback always gets a Result with code 0.
            Result result = new Result();
            result.setResultCode(0);
            aCallback.onSuccess(result);
        }
    }

    /**
     * The account, mobile and register pages run on the login SDK: it gets the app's provider and
     * the passport's own pages, and its login results come back here by local broadcast (the
     * answer's "loginServiceExt" holds the passport login content under youkuExt).
     */
    private void setupLoginSdk() {
        // The login SDK reads the app's id and context through this provider.
        PassportAppProvider provider = new PassportAppProvider(mConfig);
        provider.context = mContext;
        provider.appKey = mConfig.mAppId;
        DataProviderFactory.setDataProvider(provider);
        // The fragments are named by class string; the login SDK creates them by reflection, so a
        // rename must also change these strings.
        AliUserLogin.getInstance().setLoginFragment("com.youku.usercenter.passport.login.PasswordLoginFragment");
        AliUserLogin.getInstance().setMobileLoginFragment("com.youku.usercenter.passport.login.MobileLoginFragment");
        AliUserLogin.getInstance().setRegisterFragment("com.youku.usercenter.passport.login.PassportRegisterFragment");
        // Without this, a repeated init would leave two receivers and each login result would be
        // handled twice.
        if (mLoginSdkReceiver != null && mLoginSdkContext != null) {
            LocalBroadcastManager.getInstance(mLoginSdkContext).unregisterReceiver(mLoginSdkReceiver);
        }
        mLoginSdkContext = mContext;
        mLoginSdkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context aContext, Intent aIntent) {
                // The filter admits only success and cancel, so every action other than success is
                // handled as a cancel: the login flag is cleared, "passport_login_cancel" is
                // broadcast and the flow listeners hear onCancelled, onSnsLoginCancel and
                // onLoginCancel.
                if (LoginAction.NOTIFY_LOGIN_SUCCESS.equals(aIntent.getAction())) {
                    onLoginSdkSuccess(aIntent.getStringExtra("loginServiceExt"));
                } else {
                    mLogining = false;
                    broadcast(new Intent("passport_login_cancel"));
                    cancelLoginFlow();
                }
            }
        };
        IntentFilter filter = new IntentFilter(LoginAction.NOTIFY_LOGIN_SUCCESS);
        filter.addAction(LoginAction.NOTIFY_LOGIN_CANCEL);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginSdkReceiver, filter);
    }

    /** Keeps the account of a login made on the login SDK's pages. */
    void onLoginSdkSuccess(String aLoginServiceExt) {
        try {
            // Three levels of JSON text are parsed in turn: the extra, its "youkuExt" string, then
            // that object's "content" string. If any level is missing, optString gives "", new
            // JSONObject("") throws, and the catch keeps no account and changes no status.
            JSONObject ext = new JSONObject(aLoginServiceExt);
            JSONObject youkuExt = new JSONObject(ext.optString("youkuExt"));
            JSONObject content = new JSONObject(youkuExt.optString("content"));
            // Uses the last recorded login type as the tlsite, so a non-empty type is recorded
            // again with the current time.
            saveLoginInfo(content, LoginRecordManager.getInstance(mContext).getLastLoginType(), null);
            // Called after the account is saved, so receivers of "passport_user_login" already
            // find it through getAccount.
            setAuthorizeStatus(AuthorizeStatus.USER_LOGIN);
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public boolean isInit() {
        return mInitialized;
    }

    public PassportConfig getConfig() {
        // Before init this creates an empty config (MTop on, no app id) rather than returning
        // null, and init later replaces it.
        if (mConfig == null) {
            mConfig = new PassportConfig();
        }
        return mConfig;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        return mContext;
    }

    public LoginFlowHost getLoginFlowHost() {
        return this;
    }

    /** Whether the login flow ends when its screen is destroyed (off while a web page is over it). */
    public void setFinishWhenDestroy(boolean aFinish) {
        // Does nothing when init ran with a non-Application context and no tracker exists.
        if (mLifecycleTracker != null) {
            mLifecycleTracker.setFinishWhenDestroy(aFinish);
        }
    }

    /** The handler of the login flow in progress. */
    public LoginFlowHost getLoginHandler() {
        return this;
    }

    public Activity getCurrentActivity() {
        return mLifecycleTracker == null ? null : mLifecycleTracker.getCurrentActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** The device's id the server knows this device by. */
    public String getDeviceId() {
        // Before init there is no context, so the id is "". request still sends it because put
        // keeps empty strings.
        if (mContext == null) {
            return "";
        }
        // Uses Android's ANDROID_ID secure setting. A null from the resolver also becomes "".
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public synchronized boolean isLogin() {
        // Depends only on mAccount, not on mAuthorizeStatus, so a failed login SDK parse leaves
        // this false even if the status was set elsewhere.
        return mAccount != null;
    }

    public boolean isLogining() {
        return mLogining;
    }

    public void setLoginLaunching(boolean aLaunching) {
        mLogining = aLaunching;
    }

    public void setRegistering(boolean aRegistering) {
        mRegistering = aRegistering;
    }

    public synchronized AccountInfo2 getAccount() {
        return mAccount;
    }

    public AccountInfo2 getAccountInfo() {
        return getAccount();
    }

    public synchronized String getNickname() {
        return mAccount == null ? null : mAccount.nickname;
    }

    /** Tells the app of a login event; it is this object. */
    public PassportManager getLoginNotifier() {
        return this;
    }

    /** A local broadcast "passport_notify_" + aEvent with the event's source. */
    public void notifyEvent(String aEvent, String aSource) {
        Intent intent = new Intent("passport_notify_" + aEvent);
        intent.putExtra("source", aSource);
        broadcast(intent);
    }

    public synchronized String getYktk() {
        return mAccount == null ? null : mAccount.yktk;
    }

    public synchronized String getSToken() {
        return mAccount == null ? null : mAccount.stoken;
    }

    public synchronized String getCookie() {
        // Example: yktk "abc" gives "yktk=abc". When signed out the result is null, not an empty
        // cookie.
        return mAccount == null ? null : "yktk=" + mAccount.yktk;
    }

    /** The account name of the last login on this device, for the login page. */
    public String getLatestAccount() {
        // Reads the "lastAccount" value, which AccountInfo2.clear leaves in place, so it survives
        // logout.
        return mContext == null ? null : AccountInfo2.getLastAccount(mContext);
    }

    public LoginRecord getLoginRecord() {
        return mContext == null ? null : LoginRecordManager.getInstance(mContext).getLoginRecord();
    }

    public synchronized UserInfo getUserInfo() {
        // When signed out this is an empty UserInfo whose result code is never set here.
        UserInfo info = new UserInfo();
        if (mAccount != null) {
            info.setResultCode(0);
            info.mUserName = mAccount.userName;
            info.mUid = mAccount.uid;
            info.mYoukuUid = mAccount.youkuUid;
            info.mYid = mAccount.ytid;
            info.ytid = mAccount.ytid;
            info.mNickName = mAccount.nickname;
            info.mEmail = mAccount.email;
            info.mRegion = mAccount.region;
            info.mMobile = mAccount.mobile;
            info.mAvatarUrl = mAccount.avatar;
            // Always true for a signed-in account, whatever way it logged in.
            info.mIsLoginMobile = true;
        }
        return info;
    }

    public boolean isBoundMobile() {
        AccountInfo2 account = getAccount();
        // A stored mobile that is null or "" counts as unbound.
        return account != null && !TextUtils.isEmpty(account.mobile);
    }

    public void setAuthorizeStatus(AuthorizeStatus aStatus) {
        // Every status is stored, but only USER_LOGIN clears the login flag and broadcasts. Logout
        // statuses are set silently here, and clearAccount does its own broadcast.
        mAuthorizeStatus = aStatus;
        if (aStatus == AuthorizeStatus.USER_LOGIN) {
            mLogining = false;
            broadcast(new Intent("passport_user_login"));
        }
    }

    public AuthorizeStatus getAuthorizeStatus() {
        return mAuthorizeStatus;
    }

    /** The user-info manager keeps the account a login answer brings; it is this object. */
    public PassportManager getUserInfoManager() {
        return this;
    }

    /** Keeps the account of a login answer's content as the signed-in one. */
    public void saveLoginInfo(JSONObject aContent, String aTlsite, String aNonce) {
        // Parsing happens outside the lock; only the swap of mAccount is synchronized.
        AccountInfo2 account = AccountInfo2.fromLoginContent(aContent);
        synchronized (this) {
            mAccount = account;
        }
        // Before init the account lives only in memory and nothing is recorded.
        if (mContext != null) {
            account.save(mContext);
            // The login type is recorded only for a non-empty tlsite; the login SDK path passes
            // the last stored type.
            if (!TextUtils.isEmpty(aTlsite)) {
                LoginRecordManager.getInstance(mContext).recordLoginType(aTlsite);
            }
        }
    }

    private void clearAccount(String aAction) {
        synchronized (this) {
            mAccount = null;
        }
        if (mContext != null) {
            AccountInfo2.clear(mContext);
        }
        // Example: "passport_expire_logout" gives EXPIRE_LOGOUT, while "passport_user_logout" or
        // any other action gives USER_LOGOUT. The same string is then broadcast.
        mAuthorizeStatus = "passport_expire_logout".equals(aAction) ? AuthorizeStatus.EXPIRE_LOGOUT : AuthorizeStatus.USER_LOGOUT;
        broadcast(new Intent(aAction));
    }

    private void broadcast(Intent aIntent) {
        // Broadcasts sent before init are dropped silently.
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(aIntent);
        }
    }

    /*
     * --------------------------------------------------------------------------
     * account requests
     * --------------------------------------------------------------------------
     */

    /** Login with a passport (mobile or account name) and a password or SMS code. */
    public void login(LoginCallback<LoginResult> aCallback, LoginData aData) {
        // put skips null values, so LoginData fields left null are simply absent from the request
        // instead of being sent as JSON null.
        JSONObject params = new JSONObject();
        put(params, "loginType", aData.mLoginType);
        put(params, "passport", aData.mPassport);
        put(params, "password", aData.mPassword);
        put(params, "mobileCode", aData.mMobileCode);
        put(params, "region", aData.mRegion);
        put(params, "sendCodeType", aData.mSendCodeType);
        put(params, "slideCaptchaSessionId", aData.mSlideCaptchaSessionId);
        put(params, "captchaKey", aData.mCaptchaKey);
        put(params, "captchaCode", aData.mCaptchaCode);
        put(params, "umid", aData.mUMID);
        put(params, "wua", aData.mWua);
        put(params, "needRecommend", aData.mNeedRecommend);
        put(params, "needCheckTmptNickname", aData.mNeedCheckTmptNickname);
        // Set before the request goes out, so isLogining is true while the answer is pending.
        mLogining = true;
        final LoginCallback<LoginResult> loginCallback = aCallback;
        // endpoint() supplies the MTop API name or the HTTP URL, according to the config at this
        // moment.
        request(endpoint().userLogin(), params, new LoginHandler(loginCallback, new LoginResult()) {
            @Override
            protected boolean interceptResult(JSONObject aResult) {
                // A missing resultCode reads as -1, which is non-zero and so also clears the login
                // flag.
                int code = aResult.optInt("resultCode", -1);
                if (code != 0) {
                    mLogining = false;
                }
                // Captcha and slider answers go to the callback's captcha methods; everything else
                // continues to LoginHandler's own handling.
                return captchaIntercepted(aResult, result, loginCallback);
            }
        });
    }

    /** Logs in to one of the accounts a login answer recommended (code 899). */
    public void recommendLogin(ILoginCallback<LoginResult> aCallback, String aRecommendToken, String aUserKey) {
        JSONObject params = new JSONObject();
        put(params, "recommendToken", aRecommendToken);
        put(params, "userKey", aUserKey);
        // The recommend token and user key come from the earlier login answer that offered the
        // accounts.
        request(endpoint().mergeUser(), params, new LoginHandler(aCallback, new LoginResult(true)));
    }

    /** Verifies a login from a new device with the SMS code sent to the account's mobile; a success signs in. */
    public void verifyDevice(ICallback<LoginResult> aCallback, VerifyDeviceData aData) {
        JSONObject params = new JSONObject();
        put(params, "passport", aData.mPassport);
        put(params, "mobile", aData.mMobile);
        put(params, "mobileCode", aData.mMobileCode);
        put(params, "region", aData.mRegion);
        put(params, "sendCodeType", aData.mSendCodeType);
        put(params, "ytid", aData.mYtid);
        final ICallback<LoginResult> callback = aCallback;
        // Adapts a plain ICallback to the ILoginCallback that LoginHandler expects.
        request(endpoint().verifyIdentity(), params, new LoginHandler(new ILoginCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult aResult) {
                callback.onSuccess(aResult);
            }

            @Override
            public void onFailure(LoginResult aResult) {
                callback.onFailure(aResult);
            }

            @Override
            public void onNeedRecommendLogin(Result aResult) {
                // ICallback has no recommend-login branch, so that answer is reported as a failure
                // carrying the handler's result.
                callback.onFailure((LoginResult) aResult);
            }
        }, new LoginResult()));
    }

    /**
     * Binds a mobile number (checked by its SMS code) to the account a login answer named by its
     * user-info token, and signs that account in.
     */
    public void bindMobileLogin(ILoginCallback<LoginResult> aCallback, String aUserInfoToken, String aMobile,
                                String aMobileCode, String aRegion) {
        JSONObject params = new JSONObject();
        put(params, "userInfoToken", aUserInfoToken);
        put(params, "mobile", aMobile);
        put(params, "mobileCode", aMobileCode);
        put(params, "region", aRegion);
        // Uses the same endpoint as bindMobile, but with a LoginHandler, so a success here is
        // handled as a login.
        request(endpoint().bindMobileAndLogin(), params, new LoginHandler(aCallback, new LoginResult()));
    }

    /** A new picture captcha for aCaptchaKey. */
    public void refreshCaptcha(ICallback<CaptchaResult> aCallback, String aCaptchaKey) {
        JSONObject params = new JSONObject();
        put(params, "captchaKey", aCaptchaKey);
        // The handler's protected result and callback fields are filled and answered in onResult.
        request(endpoint().refreshCaptcha(), params, new BaseHandler<CaptchaResult, ICallback<CaptchaResult>>(aCallback, new CaptchaResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    result.mCaptchaKey = aContent.optString("captchaKey");
                    // captchaData arrives as Base64 text and is kept as decoded raw bytes.
                    result.mCaptchaData = android.util.Base64.decode(aContent.optString("captchaData"), android.util.Base64.DEFAULT);
                    result.mCaptchaExpireTime = aContent.optLong("captchaExpireTime");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** A nickname the server suggests. */
    public void getNicknamePhrase(ICallback<GetPhraseResult> aCallback, String aFrom) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "from", aFrom);
        request(endpoint().getPhrase(), params, new BaseHandler<GetPhraseResult, ICallback<GetPhraseResult>>(aCallback, new GetPhraseResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                // A success without content still reports success, with a null phrase.
                if (aResultCode == 0) {
                    result.mPhrase = aContent == null ? null : aContent.optString("phrase");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** The server's passport config (switches, texts), as its raw JSON. */
    public void fetchLoginConfig(ICallback<ConfigResult> aCallback) {
        // Sends no fields of its own; request still adds appId, deviceId and nonce.
        request(endpoint().globalConfig(), new JSONObject(), new BaseHandler<ConfigResult, ICallback<ConfigResult>>(aCallback, new ConfigResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    // The whole content object is kept as JSON text; the caller parses it.
                    result.mConfigData = aContent.toString();
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** The account service (Taobao tokens and session); it is this object. */
    public PassportManager getAccountService() {
        return this;
    }

    /** Tells the app the Taobao session of the user was made (or not): local broadcast "passport_taobao_login". */
    public void notifyTaobaoLogin(boolean aSuccess) {
        // Receivers read the boolean extra "success"; the failed variant also carries the "url"
        // extra.
        Intent intent = new Intent("passport_taobao_login");
        intent.putExtra("success", aSuccess);
        broadcast(intent);
    }

    public void notifyTaobaoLoginFailed(String aUrl) {
        Intent intent = new Intent("passport_taobao_login");
        intent.putExtra("success", false);
        intent.putExtra("url", aUrl);
        broadcast(intent);
    }

    /** A Taobao token of the signed-in user (aTokenType "userToken" or "trustToken"), for the Taobao login SDK. */
    public void requestTaobaoToken(String aTokenType, String aUserKey, ICallback<TaobaoTokenResult> aCallback) {
        // The two public variants differ only in the endpoint method they pass.
        requestTaobaoToken(endpoint().genTaobaoTokenWithLogin(), aTokenType, aUserKey, aCallback);
    }

    public void requestTaobaoTokenLegacy(String aTokenType, String aUserKey, ICallback<TaobaoTokenResult> aCallback) {
        requestTaobaoToken(endpoint().genTaobaoToken(), aTokenType, aUserKey, aCallback);
    }

    private void requestTaobaoToken(String aApi, String aTokenType, String aUserKey, ICallback<TaobaoTokenResult> aCallback) {
        JSONObject params = new JSONObject();
        // When signed out getYktk is null, so "yktk" is left out of the request.
        put(params, "yktk", getYktk());
        put(params, "tokenType", aTokenType);
        put(params, "userKey", aUserKey);
        request(aApi, params, new BaseHandler<TaobaoTokenResult, ICallback<TaobaoTokenResult>>(aCallback, new TaobaoTokenResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    result.mToken = aContent.optString("token");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** The login through the video app installed on the device; it is this object. */
    public PassportManager getAuthService() {
        return this;
    }

    /** Asks the server for the signature that lets the video app authorize this app. */
    public void requestAuthSign(ICallback<AuthSignResult> aCallback) {
        JSONObject params = new JSONObject();
        // Before init the package name is null and is left out.
        put(params, "packageName", mContext == null ? null : mContext.getPackageName());
        request(endpoint().genThirdPartySign(), params, new BaseHandler<AuthSignResult, ICallback<AuthSignResult>>(aCallback, new AuthSignResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    result.mAuthSign = aContent.optString("sign");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** Opens the video app's authorization with the signature; its answer comes back as the activity result aRequestCode. */
    public void startAppAuth(Activity aActivity, String aAuthSign, int aRequestCode, boolean aQuickLogin) {
        // The video app is reached through a custom-scheme VIEW intent carrying the signature and
        // this app's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://passport/auth"));
        intent.putExtra("sign", aAuthSign);
        intent.putExtra("quickLogin", aQuickLogin);
        intent.putExtra("packageName", aActivity.getPackageName());
        // If no app handles the intent, the exception is only logged and no activity result will
        // come.
        try {
            aActivity.startActivityForResult(intent, aRequestCode);
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
    }

    /** Logs in with the auth code the video app (or a recommended login) gave. */
    public void loginByAuthCode(SNSLoginCallback<SNSLoginResult> aCallback, String aAuthCode) {
        JSONObject params = new JSONObject();
        put(params, "authCode", aAuthCode);
        // The login answer is handled by the same SNSLoginHandler as the other site logins.
        request(endpoint().loginByAuthCode(), params, new com.youku.usercenter.passport.handler2.SNSLoginHandler(aCallback, new SNSLoginResult()));
    }

    /** Checks the signature another app sent to be authorized by this account; the answer names that app. */
    public void verifyAuthSign(ICallback<VerifyAuthSignResult> aCallback, String aAppId, String aAppPackage, String aAppSign, String aAuthSign) {
        JSONObject params = new JSONObject();
        // The fields are named authApp* on the server; getAuthCode below sends the same five.
        put(params, "yktk", getYktk());
        put(params, "authAppId", aAppId);
        put(params, "authAppPkg", aAppPackage);
        put(params, "authAppSign", aAppSign);
        put(params, "authSign", aAuthSign);
        request(endpoint().verifyAuthSign(), params, new BaseHandler<VerifyAuthSignResult, ICallback<VerifyAuthSignResult>>(aCallback, new VerifyAuthSignResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    result.mAppName = aContent.optString("appName");
                    result.mAuthInfoCustom = aContent.optString("authInfoCustom");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** An auth code for another app (its id, package and signature) to log in with this account. */
    public void getAuthCode(ICallback<AuthCodeResult> aCallback, String aAppId, String aAppPackage, String aAppSign, String aAuthSign) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "authAppId", aAppId);
        put(params, "authAppPkg", aAppPackage);
        put(params, "authAppSign", aAppSign);
        put(params, "authSign", aAuthSign);
        request(endpoint().genAuthCode(), params, new BaseHandler<AuthCodeResult, ICallback<AuthCodeResult>>(aCallback, new AuthCodeResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    result.mAuthCode = aContent.optString("authCode");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** The service side of the SDK (requests and login-flow listeners); it is this object. */
    public PassportManager getService() {
        return this;
    }

    /** The user manager keeps the signed-in user's data; it is this object. */
    public PassportManager getUserManager() {
        return this;
    }

    public void addLoginFlowListener(LoginFlowHost.LoginFlowListener aListener) {
        addFlowListener(aListener);
    }

    public void removeLoginFlowListener(LoginFlowHost.LoginFlowListener aListener) {
        removeFlowListener(aListener);
    }

    /** Keeps a nickname the user just changed and tells the app (as the nickname screen tells it of an unchanged one). */
    public void updateNickname(String aNickname) {
        // The change and the save happen under one lock hold. When signed out it returns with no
        // save and no broadcast.
        synchronized (this) {
            if (mAccount == null) {
                return;
            }
            mAccount.nickname = aNickname;
            if (mContext != null) {
                mAccount.save(mContext);
            }
        }
        // Broadcast after the lock is released; a NicknameFlow listening for this action answers
        // its callback.
        Intent intent = new Intent("passport_nickname_modified_successed");
        intent.putExtra("nickname", aNickname);
        broadcast(intent);
    }

    /** The nickname pop-up manager; it is this object. */
    public PassportManager getNicknamePopManager() {
        return this;
    }

    public PassportManager getNicknameManager() {
        return this;
    }

    /** Offers the user to set a nickname (after a login or registration). */
    public void showNicknamePop(String aFrom, String aLastNickname) {
        showNicknamePop(aFrom, aLastNickname, null);
    }

    private void showNicknamePop(String aFrom, String aLastNickname, String aTips) {
        // Without a tracked current activity nothing opens, so a nickname offer made before any
        // activity resumes is dropped.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // MiscActivity is addressed by class name and shows the fragment named in "target".
        intent.setClassName(activity, "com.youku.usercenter.passport.activity.MiscActivity");
        intent.putExtra("type", "common");
        intent.putExtra("target", "com.youku.usercenter.passport.fragment.NicknameModifyFragment");
        intent.putExtra("from", aFrom);
        intent.putExtra("last_nickname", aLastNickname);
        intent.putExtra("nickname_modify_tips", aTips);
        activity.startActivity(intent);
    }

    /** Sends a verification code by SMS or voice call. */
    public void sendSMS(final CaptchaCallback<SMSResult> aCallback, SMSData aData) {
        JSONObject params = new JSONObject();
        put(params, "mobile", aData.mMobile);
        put(params, "region", aData.mRegion);
        put(params, "bizType", aData.mBizType);
        put(params, "codeType", aData.mCodeType);
        // bizExtData is nested as a JSON string value, not as an object; null leaves it out.
        put(params, "bizExtData", aData.mBizExtData == null ? null : new JSONObject(aData.mBizExtData).toString());
        put(params, "slideCaptchaSessionId", aData.mSlideCaptchaSessionId);
        put(params, "captchaKey", aData.mCaptchaKey);
        put(params, "captchaCode", aData.mCaptchaCode);
        request(endpoint().sendMobileCode(), params, new BaseHandler<SMSResult, CaptchaCallback<SMSResult>>(aCallback, new SMSResult()) {
            @Override
            protected boolean interceptResult(JSONObject aResult) {
                // As in login, captcha and slider codes go to the CaptchaCallback before onResult
                // runs.
                return captchaIntercepted(aResult, result, callback);
            }

            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                // Success needs no content; the SMS result carries only code and message.
                if (aResultCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** Registers a new account with a mobile number, its SMS code and a password; a success signs in. */
    public void register(final CaptchaCallback<RegisterResult> aCallback, RegisterData aData) {
        JSONObject params = new JSONObject();
        put(params, "passport", aData.mPassport);
        put(params, "password", aData.mPassword);
        put(params, "mobileCode", aData.mMobileCode);
        put(params, "region", aData.mRegion);
        put(params, "sendCodeType", aData.mSendCodeType);
        put(params, "slideCaptchaSessionId", aData.mSlideCaptchaSessionId);
        put(params, "captchaKey", aData.mCaptchaKey);
        put(params, "captchaCode", aData.mCaptchaCode);
        put(params, "from", aData.mFrom);
        put(params, "umid", aData.mUMID);
        put(params, "wua", aData.mWua);
        request(endpoint().register(), params, new BaseHandler<RegisterResult, CaptchaCallback<RegisterResult>>(aCallback, new RegisterResult()) {
            @Override
            protected boolean interceptResult(JSONObject aResult) {
                return captchaIntercepted(aResult, result, callback);
            }

            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    // A registration signs in: the account is saved first, then the callback hears
                    // success, then the "passport_user_login" broadcast goes out, so both find the
                    // account stored.
                    saveLoginInfo(aContent, RegisterData.REGISTER_MOBILE, null);
                    callback.onSuccess(result);
                    setAuthorizeStatus(AuthorizeStatus.USER_LOGIN);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** Whether a passport (mobile number) is registered. */
    public void isPassportExist(final CaptchaCallback<PassportExistResult> aCallback, PassportData aData) {
        JSONObject params = new JSONObject();
        put(params, "passport", aData.mData);
        put(params, "dataType", aData.mDataType);
        put(params, "bizType", aData.mBizType);
        put(params, "region", aData.mRegion);
        request(endpoint().queryPassportExist(), params, new BaseHandler<PassportExistResult, CaptchaCallback<PassportExistResult>>(aCallback, new PassportExistResult()) {
            @Override
            protected boolean interceptResult(JSONObject aResult) {
                return captchaIntercepted(aResult, result, callback);
            }

            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    // A missing "exist" reads as false and a missing "status" as "".
                    result.mPassportExist = aContent.optBoolean("exist");
                    result.mPassportStatus = aContent.optString("status");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /**
     * Answers the captcha (556) and slider (557) codes through the captcha callback; any other
     * code goes on to the handler's onResult.
     */
    private static <T extends CaptchaResult> boolean captchaIntercepted(JSONObject aResult, T aOut, CaptchaCallback<T> aCallback) {
        // A missing code reads as -1 and passes through to onResult.
        int code = aResult.optInt("resultCode", -1);
        if (code != CaptchaResult.CAPTCHA_REQUIRED && code != CaptchaResult.SLIDER_REQUIRED) {
            return false;
        }
        aOut.setResultCode(code);
        aOut.setResultMsg(aResult.optString("resultMsg"));
        // Without content the captcha key, data and expiry stay unset, but the callback is still
        // told.
        JSONObject content = aResult.optJSONObject("content");
        if (content != null) {
            aOut.mCaptchaKey = content.optString("captchaKey");
            aOut.mCaptchaData = android.util.Base64.decode(content.optString("captchaData"), android.util.Base64.DEFAULT);
            aOut.mCaptchaExpireTime = content.optLong("captchaExpireTime");
        }
        if (code == CaptchaResult.CAPTCHA_REQUIRED) {
            aCallback.onCaptchaRequired(aOut);
        } else {
            aCallback.onSliderRequired(aOut);
        }
        // True tells the handler the answer was consumed here.
        return true;
    }

    /** Logs out; aFrom tells who asked. */
    public void logout(String aFrom) {
        PassportLogger.logInfo("logout from " + aFrom);
        logout();
    }

    /** Logs the user out here and on the server. */
    public void logout() {
        // The token is read before clearAccount erases it, so the server request can still carry
        // it.
        String yktk = getYktk();
        if (yktk != null) {
            JSONObject params = new JSONObject();
            put(params, "yktk", yktk);
            // Only failures matter here, and they are just logged; the local logout does not wait
            // for this answer.
            request(endpoint().logout(), params, new SimpleResultHandler(new ICallback<Result>() {
                @Override
                public void onSuccess(Result aResult) {
                }

                @Override
                public void onFailure(Result aResult) {
                    PassportLogger.logError("logout on server failed: " + aResult.getResultCode());
                }
            }, new Result()));
        }
        // Runs at once, even while the server request is still pending or when no token existed.
        clearAccount("passport_user_logout");
    }

    /** Checks the app's session with the server; a session the server refuses is logged out. */
    public void validatePassport(String aYtid, String aYktk) {
        JSONObject params = new JSONObject();
        put(params, "ytid", aYtid);
        put(params, "yktk", aYktk);
        request(endpoint().verifyCookie(), params, new SimpleResultHandler(new ICallback<Result>() {
            @Override
            public void onSuccess(Result aResult) {
            }

            @Override
            public void onFailure(Result aResult) {
                // Only a positive code clears the session. NETWORK_ERROR is -102, so an
                // unreachable server keeps the user signed in.
                if (aResult.getResultCode() > 0 && isLogin()) {
                    clearAccount("passport_expire_logout");
                }
            }
        }, new Result()));
    }

    /** Asks the server for a new stoken; the app hears of it by "passport_token_refreshed". */
    public void refreshSToken() {
        // When signed out no request is sent and nothing is broadcast.
        if (!isLogin()) {
            return;
        }
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        // The callbacks are empty because onResult below handles the answer itself.
        request(endpoint().refreshCookie(), params, new BaseHandler<Result, ICallback<Result>>(new ICallback<Result>() {
            @Override
            public void onSuccess(Result aResult) {
            }

            @Override
            public void onFailure(Result aResult) {
            }
        }, new Result()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                if (aResultCode == 0 && aContent != null) {
                    String stoken = aContent.optString("stoken");
                    // Locks the manager because the handler runs on the main thread while other
                    // threads read mAccount. If the user logged out meanwhile, the new token is
                    // dropped and nothing is broadcast.
                    synchronized (PassportManager.this) {
                        if (mAccount == null) {
                            return;
                        }
                        mAccount.stoken = stoken;
                        mAccount.save(mContext);
                    }
                    // Receivers get the new "stoken" and the account's "ytid"; a non-zero answer
                    // sends nothing.
                    Intent intent = new Intent("passport_token_refreshed");
                    intent.putExtra("stoken", stoken);
                    intent.putExtra("ytid", mAccount == null ? null : mAccount.ytid);
                    broadcast(intent);
                }
            }
        });
    }

    /**
     * A gateway error about the session: an expired or invalid cookie logs the user out. Answers
     * whether the error was a session error.
     */
    public boolean handleCookieError(int aCode, long aServerTime) {
        // Only 401 and 403 count as session errors. They return true even when the user is already
        // signed out, and any other code, such as 500, returns false.
        if (aCode == 401 || aCode == 403) {
            if (isLogin()) {
                clearAccount("passport_expire_logout");
            }
            return true;
        }
        return false;
    }

    /** Fetches the signed-in user's profile from the server and keeps it. */
    public void getUpdatedUserInfo(final ICallback<UserInfo> aCallback) {
        if (!isLogin()) {
            // Fails at once on the caller's thread with TOKEN_NOT_EXSIT, without a request.
            UserInfo info = new UserInfo();
            info.setResultCode(LoginResult.TOKEN_NOT_EXSIT);
            aCallback.onFailure(info);
            return;
        }
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        request(endpoint().queryUserInfo(), params, new BaseHandler<UserInfo, ICallback<UserInfo>>(aCallback, new UserInfo()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0 && aContent != null) {
                    // The result starts from the stored profile before parseFrom reads the
                    // server's content into it.
                    UserInfo current = getUserInfo();
                    result.mUserName = current.mUserName;
                    result.mUid = current.mUid;
                    result.mYoukuUid = current.mYoukuUid;
                    result.mYid = current.mYid;
                    result.mNickName = current.mNickName;
                    result.mEmail = current.mEmail;
                    result.mRegion = current.mRegion;
                    result.mMobile = current.mMobile;
                    result.mAvatarUrl = current.mAvatarUrl;
                    result.parseFrom(aContent);
                    synchronized (PassportManager.this) {
                        // Only nickname, avatar, mobile and email are copied back into the stored
                        // account; the names and ids stay as they were.
                        if (mAccount != null) {
                            mAccount.nickname = result.mNickName;
                            mAccount.avatar = result.mAvatarUrl;
                            mAccount.mobile = result.mMobile;
                            mAccount.email = result.mEmail;
                            mAccount.save(mContext);
                        }
                    }
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /** Changes one item of the user's data (such as the nickname). */
    public void modifyUserData(ICallback<Result> aCallback, PassportData aData) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        // The meaning of data is set by dataType and modifyType from PassportData.
        put(params, "data", aData.mData);
        put(params, "dataType", aData.mDataType);
        put(params, "modifyType", aData.mModifyType);
        request(endpoint().userModifyInfo(), params, new SimpleResultHandler(aCallback, new Result()));
    }

    /*
     * --------------------------------------------------------------------------
     * accounts of other sites and other services of the server
     * --------------------------------------------------------------------------
     */

    public void getSNSBindInfo(ICallback<SNSBindInfo> aCallback, String aTlSite) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aTlSite);
        request(endpoint().findPartnerInfo(), params, new SNSBindInfoHandler(aCallback, aTlSite, new SNSBindInfo()));
    }

    /**
     * The stored binding of a site, as SNSOpenItem JSON ("" when none); a refresh is asked of the
     * server when there is none or aNeedRefresh is set, and its answer goes to aCallback.
     */
    public String getSNSBindInfoSync(ICallback<SNSBindInfo> aCallback, String aTlSite, boolean aNeedRefresh, boolean aCheckValid) {
        // Returns the stored binding at once, without waiting. Example: with nothing stored it
        // returns "" and asks the server, and the answer comes later to aCallback.
        String stored = mContext == null ? null : LoginRecordManager.getInstance(mContext).getSNSBindInfo(aTlSite);
        if (TextUtils.isEmpty(stored) || aNeedRefresh) {
            getSNSBindInfo(aCallback, aTlSite);
        }
        return stored == null ? "" : stored;
    }

    public void getSNSBindInfos(final ICallback<SNSBindInfos> aCallback) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        request(endpoint().showUserPartnerInfos(), params, new BaseHandler<SNSBindInfos, ICallback<SNSBindInfos>>(aCallback, new SNSBindInfos()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                // Any non-zero code fails. A success without a "partners" array reports success
                // with no items added.
                if (aResultCode != 0) {
                    callback.onFailure(result);
                    return;
                }
                JSONArray list = aContent == null ? null : aContent.optJSONArray("partners");
                for (int i = 0; list != null && i < list.length(); i++) {
                    SNSBindInfos.SNSBindItem item = new SNSBindInfos.SNSBindItem();
                    // Each item is parsed from its own JSON text; createTime and shareSet are then
                    // set separately.
                    item.parseFrom(list.optJSONObject(i).toString());
                    item.mCreateTime = list.optJSONObject(i).optLong("createTime");
                    item.mShareSet = list.optJSONObject(i).optInt("shareSet");
                    result.mBindInfos.add(item);
                }
                callback.onSuccess(result);
            }
        });
    }

    /** The binding of a site's account (aTuid) as the server knows it. */
    public void getSNSBindInfo(ICallback<SNSBindInfo> aCallback, String aTlSite, String aTuid) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aTlSite);
        put(params, "tuid", aTuid);
        request(endpoint().findPartnerInfo(), params, new SNSBindInfoHandler(aCallback, aTlSite, new SNSBindInfo()));
    }

    /** Binds the site's account the user just authorized (aTuid); the answer is the new binding. */
    public void bindSnsAccount(ICallback<SNSBindInfo> aCallback, String aTlSite, String aTuid) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aTlSite);
        put(params, "tuid", aTuid);
        // Same endpoint as addSNSBind, but the answer is read as the new binding.
        request(endpoint().addBindThirdPart(), params, new SNSBindInfoHandler(aCallback, aTlSite, new SNSBindInfo()));
    }

    public void addSNSBind(ICallback<Result> aCallback, SNSAddBindData aData) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aData.mTlsite);
        put(params, "ytid", aData.mYtid);
        put(params, "tuid", aData.mTuid);
        put(params, "accessToken", aData.mAccessToken);
        put(params, "authCode", aData.mAuthCode);
        put(params, "openSid", aData.mOpenSid);
        put(params, "from", aData.mFrom);
        put(params, "needInteractive", aData.mNeedInteractive);
        // Only success or failure comes back, not the binding.
        request(endpoint().addBindThirdPart(), params, new SimpleResultHandler(aCallback, new Result()));
    }

    /** The binding service; it is this object. */
    public PassportManager getBindService() {
        return this;
    }

    /** Moves a site's binding from another user to this one; the answer carries an auth code. */
    public void switchSNSBind(ICallback<AuthCodeResult> aCallback, SNSSwitchBindData aData) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aData.mTlsite);
        put(params, "ytid", aData.mYtid);
        put(params, "openSid", aData.mOpenSid);
        put(params, "tuserInfoKey", aData.mTUserInfoKey);
        put(params, "bindedUserKey", aData.mBindedUserKey);
        request(endpoint().bindExchange(), params, new BaseHandler<AuthCodeResult, ICallback<AuthCodeResult>>(aCallback, new AuthCodeResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0) {
                    // A success without content reports a null auth code.
                    result.mAuthCode = aContent == null ? null : aContent.optString("authCode");
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    public void deleteSNSBind(ICallback<Result> aCallback, SNSDeleteBindData aData) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aData.mTlsite);
        put(params, "ytid", aData.mYtid);
        put(params, "needBindPassport", aData.mNeedBindPassport);
        // The handler is given the site, together with its callback and result.
        request(endpoint().deleteThirdPart(), params, new SNSUnbindHandler(aData.mTlsite, aCallback, new Result()));
    }

    public void unbindSNS(ICallback<Result> aCallback, String aTlSite, String aFrom) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aTlSite);
        put(params, "from", aFrom);
        request(endpoint().deleteThirdPart(), params, new SNSUnbindHandler(aTlSite, aCallback, new Result()));
    }

    public void SNSDeleteBind(ICallback<Result> aCallback, String aTlSite) {
        // A null aFrom is left out of the request.
        unbindSNS(aCallback, aTlSite, null);
    }

    public void getUnionToken(final ICallback<UnionTokenInfo> aCallback, String aAppKey, String aUnit) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "appKey", aAppKey);
        put(params, "unit", aUnit);
        request(endpoint().genUnionToken(), params, new BaseHandler<UnionTokenInfo, ICallback<UnionTokenInfo>>(aCallback, new UnionTokenInfo()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0) {
                    result.parseFrom(aContent);
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    public void pullRelation(ICallback<CommonResult<java.util.List<Relation>>> aCallback, String aRelationType, String aTlSite) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "relationType", aRelationType);
        put(params, "tlsite", aTlSite);
        request(endpoint().listRelation(), params, new RelationsHandler(aCallback, new CommonResult()));
    }

    /**
     * Adds family relations: the relations the user has on Taobao are fetched and shown for the
     * user to confirm (RelationManager); aCallback hears how it ended.
     */
    public void addRelation(ICallback<AbsResult> aCallback) {
        // Only hands the callback to RelationManager; no request is sent here.
        RelationManager.getInstance().setCallback(aCallback);
    }

    /** Invites a family member to log in, by an SMS code sent to the member's mobile. */
    public void sendLoginInvitation(ICallback<Result> aCallback, Relation aRelation) {
        RelationManager.getInstance().inviteRelation(aCallback, aRelation);
    }

    /** The family relations that another site (aTlSite) holds for this user. */
    public void queryRelations(ICallback<CommonResult<RelationList>> aCallback, String aRelationType, String aTlSite) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "relationType", aRelationType);
        put(params, "tlsite", aTlSite);
        // Unlike pullRelation, this asks for the relations held by the other site.
        request(endpoint().listPartnerRelation(), params, new RelationListHandler(aCallback, new CommonResult<RelationList>()));
    }

    /** Takes the family relations of another site (aTlSite) over into this account. */
    public void importRelations(ICallback<Result> aCallback, String aTlSite) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "tlsite", aTlSite);
        request(endpoint().syncRelation(), params, new SimpleResultHandler(aCallback, new Result()));
    }

    /** The way of login the server recommends for the token a shared link carries. */
    public void getRecommendLoginArgument(ICallback<CommonResult<LoginArgument>> aCallback, String aDataToken) {
        JSONObject params = new JSONObject();
        put(params, "dataToken", aDataToken);
        // Sends no yktk, so it works while signed out.
        request(endpoint().getRecommendLoginType(), params, new LoginArgumentHandler(aCallback, new CommonResult<LoginArgument>()));
    }

    public void queryDeviceUserInfo(ICallback<CommonResult<DeviceUserInfo>> aCallback, String aParams) {
        JSONObject params = new JSONObject();
        put(params, "params", aParams);
        request(endpoint().queryDeviceUserInfo(), params, new DeviceUserInfoHandler(aCallback, new CommonResult<DeviceUserInfo>()));
    }

    public void bindMobile(String aConfigId, String aActiveId, ICallback<Result> aCallback) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "configId", aConfigId);
        put(params, "activeId", aActiveId);
        // Shares the endpoint of bindMobileLogin but sends config and activity ids with the
        // current yktk.
        request(endpoint().bindMobileAndLogin(), params, new SimpleResultHandler(aCallback, new Result()));
    }

    public void verifyMobile(String aConfigId, String aActivityId, String aYtidToken, final ICallback<VerifyMobileResult> aCallback) {
        JSONObject params = new JSONObject();
        put(params, "yktk", getYktk());
        put(params, "configId", aConfigId);
        put(params, "activityId", aActivityId);
        put(params, "ytidToken", aYtidToken);
        // Shares the verifyIdentity endpoint with verifyDevice, with different fields and result
        // type.
        request(endpoint().verifyIdentity(), params, new BaseHandler<VerifyMobileResult, ICallback<VerifyMobileResult>>(aCallback, new VerifyMobileResult()) {
            @Override
            protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) {
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                if (aResultCode == 0) {
                    result.parseFrom(aContent);
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }

    /*
     * --------------------------------------------------------------------------
     * sign-in through other sites and screens. Those sites' SDKs are not in this build: their
     * requests answer cancelled.
     * --------------------------------------------------------------------------
     */

    private static <T extends AbsResult> void cancelled(ICallback<T> aCallback, T aResult) {
        // A null callback is ignored. Otherwise onFailure runs at once on the caller's thread with
        // UPGRADE_CANCELED and the message "cancelled".
        if (aCallback != null) {
            aResult.setResultCode(LoginResult.UPGRADE_CANCELED);
            aResult.setResultMsg("cancelled");
            aCallback.onFailure(aResult);
        }
    }

    /** The callback a Weibo authorization page answers to. */
    public ICallback<SNSBindInfo> callback;

    /** Logs in with the account of another site that its SDK signed in (token, user id). */
    public void SNSLogin(SNSLoginCallback<SNSLoginResult> aCallback, SNSLoginData aData) {
        JSONObject params = new JSONObject();
        put(params, "tlsite", aData.mTlsite);
        put(params, "tuid", aData.mUserId);
        put(params, "accessToken", aData.mAccessToken);
        put(params, "refreshToken", aData.mRefreshToken);
        put(params, "accessTokenExpireTime", aData.mAccessTokenExpireTime);
        put(params, "openSid", aData.mOpenSid);
        put(params, "from", aData.mFrom);
        put(params, "umid", aData.mUMID);
        put(params, "wua", aData.mWua);
        put(params, "needRecommend", aData.mNeedRecommend);
        put(params, "needCheckTmptNickname", aData.mNeedCheckTmptNickname);
        // Unlike the methods below, this one sends a real request with the site's token that the
        // app passes in.
        request(endpoint().thirdpartyLogin(), params, new com.youku.usercenter.passport.handler2.SNSLoginHandler(aCallback, new SNSLoginResult()));
    }

    public void doSNSLogin(ICallback<Result> aCallback, String aTlSite, String aInfo) {
        // doSNSLogin and the methods down to checkAndLoginTaobao answer cancelled at once and send
        // no request.
        cancelled(aCallback, new Result());
    }

    public void SNSAddBind(Activity aActivity, ICallback<Result> aCallback, String aTlSite) {
        cancelled(aCallback, new Result());
    }

    public void bindSNS(Activity aActivity, ICallback<Result> aCallback, String aTlSite, String aFrom, boolean aViaH5) {
        cancelled(aCallback, new Result());
    }

    public void bindSNS(Activity aActivity, ICallback<Result> aCallback, String aTlSite, String aFrom) {
        bindSNS(aActivity, aCallback, aTlSite, aFrom, false);
    }

    public void snsBind(ICallback<SNSBindInfo> aCallback, String aTlSite) {
        cancelled(aCallback, new SNSBindInfo());
    }

    public void doLoginAndAuthorize(ICallback<SNSBindInfo> aCallback, String aTlSite) {
        cancelled(aCallback, new SNSBindInfo());
    }

    public void checkAndLoginTaobao(ICallback<Result> aCallback) {
        cancelled(aCallback, new Result());
    }

    /**
     * Opens the passport's nickname screen (NicknameModifyFragment) with the tips; the callback
     * hears the nickname it kept ("passport_nickname_modified_successed"), or cancelled when the
     * screen ends without one (a signed-out user's screen closes at once).
     */
    public void pullNicknameModify(String aFrom, String aTips, ICallback<ModifyNicknameResult> aCallback) {
        Activity activity = getCurrentActivity();
        // Needs both a current activity to open the screen and the tracker to notice it closing;
        // without either, the callback hears cancelled.
        if (activity == null || mLifecycleTracker == null) {
            cancelled(aCallback, new ModifyNicknameResult());
            return;
        }
        NicknameFlow flow = new NicknameFlow(aCallback, new ComponentName(activity, "com.youku.usercenter.passport.activity.MiscActivity"));
        // Registered before the screen opens, so a nickname broadcast cannot arrive unheard.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(flow, new IntentFilter("passport_nickname_modified_successed"));
        // The lifecycle callback is keyed by the MiscActivity component; end unregisters it by the
        // same key.
        mLifecycleTracker.register(7, flow.mScreen, flow);
        showNicknamePop(aFrom, null, aTips);
    }

    /** One nickname screen pulled up: answers its callback once, with the kept nickname or cancelled. */
    private class NicknameFlow extends BroadcastReceiver implements ActivityLifecycleTracker.LifecycleCallback {
        private final ICallback<ModifyNicknameResult> mCallback;
        final ComponentName mScreen;

        NicknameFlow(ICallback<ModifyNicknameResult> aCallback, ComponentName aScreen) {
            mCallback = aCallback;
            mScreen = aScreen;
        }

        @Override
        public void onReceive(Context aContext, Intent aIntent) {
            // end runs first and removes both registrations, so a later lifecycle event cannot
            // also answer the callback.
            end();
            ModifyNicknameResult kept = new ModifyNicknameResult();
            kept.setResultCode(0);
            // The nickname comes from the broadcast's "nickname" extra that updateNickname puts
            // there.
            kept.mModifySuccessedNickname = aIntent.getStringExtra("nickname");
            if (mCallback != null) {
                mCallback.onSuccess(kept);
            }
        }

        @Override
        public void onLifecycleEvent(int aLifecycleId, Activity aActivity) {
            // Only a MiscActivity whose "target" is the nickname fragment ends the flow; other
            // screens of the same activity class are ignored.
            if ("com.youku.usercenter.passport.fragment.NicknameModifyFragment".equals(aActivity.getIntent().getStringExtra("target"))) {
                end();
                cancelled(mCallback, new ModifyNicknameResult());
            }
        }

        private void end() {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
            // Removes the flow from the tracker by its component key.
            mLifecycleTracker.unregister(mScreen);
        }
    }

    /**
     * A web page's login goes to the native login screen; the callback hears how that login ended,
     * as the passport tells the app (local broadcasts): 0 signed in, else cancelled. The empty
     * message lets the page load again.
     */
    public void h5ToNativeLogin(final com.youku.usercenter.passport.remote.ICallback aCallback) {
        if (aCallback != null && mContext != null) {
            // Listens for a login, the passport's cancel and the login SDK's user cancel. The
            // receiver unregisters itself on the first of them, so each call gets one answer.
            IntentFilter filter = new IntentFilter("passport_user_login");
            filter.addAction("passport_login_cancel");
            filter.addAction("action.login.userCancel");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context aContext, Intent aIntent) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                    try {
                        // Exceptions thrown by the callback are caught and logged, so they do not
                        // reach LocalBroadcastManager.
                        aCallback.onResult("passport_user_login".equals(aIntent.getAction()) ? 0 : LoginResult.UPGRADE_CANCELED, "");
                    } catch (Exception e) {
                        PassportLogger.logException(e);
                    }
                }
            }, filter);
        }
        // The login page opens even without a callback; startLoginActivity returns quietly when
        // the context is null.
        startLoginActivity(mContext, "h5");
    }

    public void SNSAuth(String aSource, String aSerialNumber) {
    }

    /** The callback of the WeChat login in progress, and the flags of its login request. */
    public void setSNSLoginCallback(SNSLoginCallback<SNSLoginResult> aCallback, boolean aNeedRecommend, boolean aNeedCheckTmptNickname) {
        mSNSLoginCallback = aCallback;
        mSNSNeedRecommend = aNeedRecommend;
        mSNSNeedCheckTmptNickname = aNeedCheckTmptNickname;
    }

    public void registerWechatLoginHandler(SNSLoginCallback<SNSLoginResult> aCallback, boolean aNeedRecommend, boolean aNeedCheckTmptNickname) {
        setSNSLoginCallback(aCallback, aNeedRecommend, aNeedCheckTmptNickname);
    }

    /** WeChat answered with an auth code: the server logs in the user it belongs to. */
    public void handleMMAuth(String aAuthCode) {
        // A local copy keeps the checked reference for the rest of the method even if the field
        // changes meanwhile.
        SNSLoginCallback<SNSLoginResult> callback = mSNSLoginCallback;
        // An auth code arriving with no registered callback is ignored.
        if (callback == null) {
            return;
        }
        JSONObject params = new JSONObject();
        put(params, "tlsite", SNSLoginData.TLSITE_WECHAT);
        put(params, "authCode", aAuthCode);
        put(params, "needRecommend", mSNSNeedRecommend);
        put(params, "needCheckTmptNickname", mSNSNeedCheckTmptNickname);
        // The callback stays registered after this, so only handleMMAuthFail clears it.
        request(endpoint().thirdpartyLogin(), params, new com.youku.usercenter.passport.handler2.SNSLoginHandler(callback, new SNSLoginResult()));
    }

    /** The WeChat authorization failed or was cancelled. */
    public void handleMMAuthFail() {
        SNSLoginCallback<SNSLoginResult> callback = mSNSLoginCallback;
        mSNSLoginCallback = null;
        if (callback != null) {
            SNSLoginResult result = new SNSLoginResult();
            // The same cancel code the cancelled helper uses.
            result.setResultCode(LoginResult.UPGRADE_CANCELED);
            callback.onFailure(result);
        }
    }

    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
    }

    public void setSnsRegisterProvider(ISNSRegisterProvider aProvider) {
        mSNSRegisterProvider = aProvider;
    }

    public ISNSRegisterProvider getSNSRegisterProvider() {
        return mSNSRegisterProvider;
    }

    public boolean isQuickLoginAvailable() {
        return false;
    }

    public boolean isFingerprintAvailable() {
        return false;
    }

    public boolean isFingerprintAuthEnabled() {
        return mFingerprintAuthEnabled;
    }

    public void setFingerprintAuthEnabled(boolean aEnabled) {
        mFingerprintAuthEnabled = aEnabled;
    }

    public boolean shouldOverrideUrlLoading(Activity aActivity, String aUrl) {
        return false;
    }

    /** A link of a recommended login ("type=recommend" with its token) opens that login. */
    public boolean handleSchema(Uri aUri) {
        // A null URI gives false; otherwise RelationManager decides and reports whether it handled
        // the link.
        return aUri != null && RelationManager.getInstance().handleUri(aUri);
    }

    public void onAppForeground(boolean aForeground) {
        AccountInfo2 account = getAccount();
        // Going to the background, or being signed out, sends nothing; each return to the
        // foreground checks the session once.
        if (aForeground && account != null) {
            validatePassport(account.ytid, account.yktk);
        }
    }

    /** Opens the login page (the config's login activity). */
    public void startLoginActivity(Context aContext, String aFrom) {
        startLoginActivity(aContext, aFrom, null);
    }

    public void startLoginActivity(Context aContext, String aFrom, Bundle aArgs) {
        if (aContext == null) {
            return;
        }
        Intent intent = loginIntent(aContext);
        intent.putExtra("from", aFrom);
        if (aArgs != null) {
            // The extras are added after "from", so a "from" key inside aArgs overrides aFrom.
            intent.putExtras(aArgs);
        }
        if (!(aContext instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        aContext.startActivity(intent);
    }

    /** Opens the login page with the account to fill in and the pages to go to after it. */
    public void startLoginPage(Context aContext, String aPassport, String aFrom, String aRedirectUrl,
                               String aFailedRedirectUrl, boolean aTransparent) {
        Bundle args = new Bundle();
        // Null strings are still put as extras, unlike put on JSON, which skips them.
        args.putString("passport", aPassport);
        args.putString("redirectURL", aRedirectUrl);
        args.putString("failedRedirectURL", aFailedRedirectUrl);
        args.putBoolean("transparent", aTransparent);
        startLoginActivity(aContext, aFrom, args);
    }

    private Intent loginIntent(Context aContext) {
        Intent intent = new Intent();
        // getConfig is used, so this works before init and then opens the SDK's own LoginActivity
        // by name.
        if (getConfig().mLoginActivity != null) {
            intent.setClass(aContext, getConfig().mLoginActivity);
        } else {
            intent.setClassName(aContext, "com.youku.usercenter.passport.activity.LoginActivity");
        }
        return intent;
    }

    public void startLoginActivityForResult(Activity aActivity, int aRequestCode) {
        startLoginActivityForResult(aActivity, aRequestCode, null);
    }

    public void startLoginActivityForResult(Activity aActivity, int aRequestCode, String aFrom) {
        Intent intent = loginIntent(aActivity);
        intent.putExtra("from", aFrom);
        // A null aFrom still sets the "from" extra, to null.
        aActivity.startActivityForResult(intent, aRequestCode);
    }

    /*
     * --------------------------------------------------------------------------
     * transport
     * --------------------------------------------------------------------------
     */

    /** The passport server's HTTP URL of an API method (its file name, "x.json"). */
    public String getApiUrl(String aMethod) {
        // Always resolves against the HTTP endpoint, whatever the MTop setting.
        return ApiEndpointProvider.getEndpoint(false).resolveMethod(aMethod);
    }

    ApiEndpointProvider.ApiEndpoint endpoint() {
        // The choice is made on each call, so a change of the MTop switch affects the next
        // request.
        return ApiEndpointProvider.getEndpoint(getConfig().userMtop());
    }

    private static void put(JSONObject aJson, String aKey, Object aValue) {
        // Null values are skipped and put's exceptions are only logged, so callers never have to
        // handle JSONException.
        if (aValue != null) {
            try {
                aJson.put(aKey, aValue);
            } catch (Exception e) {
                PassportLogger.logException(e);
            }
        }
    }

    /**
     * Sends one request to the passport server off the main thread; the handler reads the answer
     * on the main thread. With MTop the API name goes through the MTop gateway, otherwise aApi is
     * the URL that gets an HTTP POST.
     */
    void request(final String aApi, final JSONObject aParams, final BaseHandler<?, ?> aHandler) {
        // Taken before the thread starts, so a later switch change cannot alter this request
        // halfway.
        final boolean useMtop = getConfig().userMtop();
        // A random UUID per request, sent in the parameters and given to the handler as well.
        final String nonce = UUID.randomUUID().toString();
        aHandler.setUseMtop(useMtop);
        aHandler.setNonce(nonce);
        // These keys are written into the caller's object and replace any value the caller gave
        // them.
        put(aParams, "appId", getConfig().mAppId);
        put(aParams, "deviceId", getDeviceId());
        put(aParams, "nonce", nonce);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] body = null;
                // Never changed below, so every failure, whether from the network, an exception or
                // an empty MTop answer, reaches the handler as NETWORK_ERROR.
                int error = NETWORK_ERROR;
                try {
                    if (useMtop) {
                        MtopRequest req = new MtopRequest();
                        req.setApiName(aApi);
                        req.setVersion("1.0");
                        req.setData(aParams.toString());
                        // A blocking call, allowed here because this runs on a pool thread. The
                        // API version is 1.0 and the method is POST.
                        MtopResponse resp = Mtop.instance(mContext).build(req, getConfig().mAppId).reqMethod(MethodEnum.POST).syncRequest();
                        // A network error or an answer without bytes leaves body null, and the
                        // handler then gets onErrorCode.
                        if (!resp.isNetworkError() && resp.getBytedata() != null) {
                            body = resp.getBytedata();
                        }
                    } else {
                        body = post(aApi, aParams);
                    }
                } catch (Exception e) {
                    PassportLogger.logException(e);
                }
                final byte[] data = body;
                final int errno = error;
                // The outcome goes to the main thread, whichever branch produced it.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            aHandler.onResponse(null, data);
                        } else {
                            aHandler.onErrorCode(errno);
                        }
                    }
                });
            }
        });
    }

    private static byte[] post(String aUrl, JSONObject aParams) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(aUrl).openConnection();
        try {
            // A form POST with a single field. Example: params {"a":1} are sent as
            // data=%7B%22a%22%3A1%7D.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connecting and reading each give up after 15 seconds and throw, which request
            // reports as NETWORK_ERROR.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(("data=" + URLEncoder.encode(aParams.toString(), "UTF-8")).getBytes("UTF-8"));
            out.close();
            // From 400 on, the error stream is read, so the server's error body still reaches the
            // handler. A null error stream yields an empty non-null array.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        } finally {
            // Disconnects on success and on exception alike.
            conn.disconnect();
        }
    }
}
