/*
 * Bridges web login pages and account binding to the member SDK. interceptLoginUrl checks each URL
 * with the OAuth service. For a login URL it starts plain OAuth when the app user is logged out,
 * or a UCC trust login when logged in, and reports the outcome through the account service.
 * bindTaobao, ensureTaobaoSession, rollbackTrustLogin and loginWithUserToken install a
 * UccDataProvider that supplies a user token, then call bind or trustLogin. Tokens come from the
 * account service, and orange switches choose the legacy or current request. mBindMode and the
 * static mSkipNextFail carry state between calls, and the track methods record click events along
 * the way.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.ali.user.open.tbauth.TbAuthService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.TaobaoTokenResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance holds its own context and bind mode, while mSkipNextFail is static and so shared
 * by every instance.
 */
public class TaobaoWebLoginHandler implements WebLoginHandler {
    /**
     * Captured from PassportManager in the constructor and used for SDK init in bindTaobao and
     * ensureTaobaoSession.
     */
    private Context mContext = null;
    /**
     * After an intercepted login fails, the next login URL seen by any instance is not intercepted
     * and the flag is cleared. Trace: failure sets true; the next login URL returns false and
     * resets it; the login URL after that is intercepted again. A non-login URL also clears it.
     */
    private static boolean mSkipNextFail = false;
    /**
     * Set by bindTaobao and cleared when a web login is intercepted. It switches token tracking to
     * the bind-page events.
     */
    private boolean mBindMode = false;

    public TaobaoWebLoginHandler() {
        mContext = PassportManager.getInstance().getContext();
        // Needs PassportManager to already hold a context when the handler is constructed.
        MiscUtil.setUccEnv();
    }

    @Override
    public boolean interceptLoginUrl(final String aUrl) {
        boolean result = false;

        trackGetTaobaoUrl();
        try {
            final OauthService oauthService = AliMemberSDK.getService(OauthService.class);
            // A null OAuth service falls to the else branch, so it is treated like a non-login URL
            // and clears the skip flag.
            if (oauthService != null && oauthService.isLoginUrl("taobao", aUrl)) {
                if (mSkipNextFail) {
                    mSkipNextFail = false;
                } else {
                    trackTrustLogin();
                    // Interception ends bind mode, so token events from now on are tracked under
                    // the get-token page.
                    mBindMode = false;
                    final HashMap<String, String> options = new HashMap<>();
                    options.put("needSession", "1");

                    final Activity activity = PassportManager.getInstance().getCurrentActivity();
                    // A logged-out app user gets a plain OAuth login; a logged-in one gets a trust
                    // login whose token is fetched through fetchUserToken.
                    if (!PassportManager.getInstance().isLogin()) {
                        oauthService.oauth(activity, "taobao", options, new OauthCallback() {
                            @Override
                            public void onSuccess(String site, Map map) {
                                PassportManager.getInstance().getAccountService().notifyTaobaoLogin(true);
                            }

                            @Override
                            public void onFail(String site, int code, String message) {
                                // Set before the failure is reported, so the login URL that
                                // follows is let through instead of starting another OAuth
                                // attempt.
                                mSkipNextFail = true;
                                PassportManager.getInstance().getAccountService().notifyTaobaoLoginFailed(aUrl);
                            }
                        });
                    } else {
                        final UccService uccService = AliMemberSDK.getService(UccService.class);
                        // The provider is installed before trustLogin so the SDK can ask for a
                        // user token during the call.
                        uccService.setUccDataProvider(new UccDataProvider() {
                            @Override
                            public void getUserToken(String site, MemberCallback<String> memberCallback) {
                                fetchUserToken(null, memberCallback);
                            }
                        });
                        uccService.trustLogin(activity, "taobao", options, new UccCallback() {
                            @Override
                            public void onSuccess(String site, Map map) {
                                PassportManager.getInstance().getAccountService().notifyTaobaoLogin(true);
                            }

                            @Override
                            public void onFail(String site, int code, String message) {
                                mSkipNextFail = true;
                                PassportManager.getInstance().getAccountService().notifyTaobaoLoginFailed(aUrl);
                            }
                        });
                    }
                    // Set as soon as a flow starts, before any callback, so true means a flow was
                    // started, not that login succeeded.
                    result = true;
                }
            } else {
                mSkipNextFail = false;
            }
        } catch (Throwable e) {
            // Any throwable is logged; if it came before result was set, the URL is reported as
            // not intercepted.
            PassportLogger.logException(e);
        }

        return result;
    }

    @Override
    public void bindTaobao(final ICallback<Result> aCallback, final boolean aViaH5, String aFrom) {
        // Stays true until a web login is intercepted and affects token events until then.
        mBindMode = true;

        trackOpenBindPage();
        AliMemberSDK.init(mContext, "youku", new InitResultCallback() {
            @Override
            public void onSuccess() {
                UccService uccService = AliMemberSDK.getService(UccService.class);
                uccService.setUccDataProvider(new UccDataProvider() {
                    @Override
                    public void getUserToken(String site, MemberCallback<String> memberCallback) {
                        fetchUserToken(null, memberCallback);
                    }
                });

                Activity activity = PassportManager.getInstance().getCurrentActivity();
                HashMap<String, String> options = new HashMap<>();
                options.put("needSession", "1");
                // aViaH5 true sends h5Only as "1", false as "0".
                options.put("h5Only", aViaH5 ? "1" : "0");
                uccService.bind(activity, "taobao", options, new UccCallback() {
                    @Override
                    public void onSuccess(String site, Map map) {
                        // Only a successful bind is tracked; a bind failure records no event of
                        // its own.
                        trackBindSuccess();
                        if (aCallback != null) {
                            Result result = new Result();
                            result.setResultCode(0);
                            aCallback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String site, int code, String message) {
                        if (aCallback != null) {
                            Result result = new Result();
                            result.setResultMsg(message);
                            aCallback.onFailure(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (aCallback != null) {
                    Result result = new Result();
                    // An init failure reports an empty Result with no message attached.
                    aCallback.onFailure(result);
                }
            }
        });
    }

    @Override
    public void ensureTaobaoSession(final ICallback<Result> aCallback) {
        if (!PassportManager.getInstance().isLogin()) {
            if (aCallback != null) {
                Result result = new Result();
                aCallback.onFailure(result);
            }
        } else {
            AliMemberSDK.init(mContext, "youku", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    TbAuthService tbAuthService = AliMemberSDK.getService(TbAuthService.class);
                    // A null TbAuthService counts as an invalid session and leads to the token
                    // flows.
                    if (tbAuthService != null && tbAuthService.checkSessionValid()) {
                        if (aCallback != null) {
                            Result result = new Result();
                            aCallback.onSuccess(result);
                        }
                    } else {
                        // The switch is read on each call, so flipping it takes effect on the next
                        // session check.
                        if (PassportConfigUtil.isOrangeEnabled("rollbackTrustLogin")) {
                            rollbackTrustLogin(aCallback);
                        } else {
                            loginWithUserToken(aCallback);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (aCallback != null) {
                        Result result = new Result();
                        result.setResultMsg(message);
                        aCallback.onFailure(result);
                    }
                }
            });
        }
    }

    /**
     * Requests a legacy trustToken and, when it is non-empty, installs a provider that returns
     * that fixed token before calling trustLogin. An empty token fails with an empty Result, and a
     * failed request forwards the token result itself. Both casts assume the account service
     * returns a TaobaoTokenResult.
     */
    private void rollbackTrustLogin(final ICallback<Result> aCallback) {
        PassportManager.getInstance().getAccountService().requestTaobaoTokenLegacy("trustToken", null, new ICallback() {
            @Override
            public void onFailure(AbsResult result) {
                handleFailure((TaobaoTokenResult)result);
            }

            @Override
            public void onSuccess(AbsResult result) {
                handleSuccess((TaobaoTokenResult)result);
            }

            public void handleSuccess(final TaobaoTokenResult aResult) {
                if (!TextUtils.isEmpty(aResult.mToken)) {
                    UccService uccService = AliMemberSDK.getService(UccService.class);
                    uccService.setUccDataProvider(new UccDataProvider() {
                        @Override
                        public void getUserToken(String site, MemberCallback<String> memberCallback) {
                            memberCallback.onSuccess(aResult.mToken);
                        }
                    });

                    Activity activity = PassportManager.getInstance().getCurrentActivity();
                    HashMap<String, String> options = new HashMap<>();
                    options.put("needSession", "1");
                    uccService.trustLogin(activity, "taobao", options, new UccCallback() {
                        @Override
                        public void onSuccess(String site, Map map) {
                            if (aCallback != null) {
                                Result result = new Result();
                                result.setResultCode(0);
                                aCallback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFail(String site, int code, String message) {
                            if (aCallback != null) {
                                Result result = new Result();
                                result.setResultMsg(message);
                                aCallback.onFailure(result);
                            }
                        }
                    });
                } else {
                    if (aCallback != null) {
                        Result result = new Result();
                        aCallback.onFailure(result);
                    }
                }
            }

            public void handleFailure(TaobaoTokenResult aResult) {
                if (aCallback != null) {
                    aCallback.onFailure(aResult);
                }
            }
        });
    }

    /**
     * Same shape as rollbackTrustLogin, but it requests a userToken through the current API.
     */
    private void loginWithUserToken(final ICallback<Result> aCallback) {
        PassportManager.getInstance().getAccountService().requestTaobaoToken("userToken", null, new ICallback() {
            @Override
            public void onFailure(AbsResult result) {
                handleFailure((TaobaoTokenResult)result);
            }

            @Override
            public void onSuccess(AbsResult result) {
                handleSuccess((TaobaoTokenResult)result);
            }

            public void handleSuccess(final TaobaoTokenResult aResult) {
                if (!TextUtils.isEmpty(aResult.mToken)) {
                    UccService uccService = AliMemberSDK.getService(UccService.class);
                    uccService.setUccDataProvider(new UccDataProvider() {
                        @Override
                        public void getUserToken(String site, MemberCallback<String> memberCallback) {
                            memberCallback.onSuccess(aResult.mToken);
                        }
                    });

                    Activity activity = PassportManager.getInstance().getCurrentActivity();
                    HashMap<String, String> options = new HashMap<>();
                    // needBind set to "0" is the only option that differs from the rollback flow's
                    // trust login.
                    options.put("needBind", "0");
                    options.put("needSession", "1");
                    uccService.trustLogin(activity, "taobao", options, new UccCallback() {
                        @Override
                        public void onSuccess(String site, Map map) {
                            if (aCallback != null) {
                                Result result = new Result();
                                result.setResultCode(0);
                                aCallback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFail(String site, int code, String message) {
                            if (aCallback != null) {
                                Result result = new Result();
                                result.setResultMsg(message);
                                aCallback.onFailure(result);
                            }
                        }
                    });
                } else {
                    if (aCallback != null) {
                        Result result = new Result();
                        aCallback.onFailure(result);
                    }
                }
            }

            public void handleFailure(TaobaoTokenResult aResult) {
                if (aCallback != null) {
                    aCallback.onFailure(aResult);
                }
            }
        });
    }

    /**
     * Answers the SDK's token request. A null callback does nothing and records no events.
     * Otherwise it records the login state and the apply event, then requests a userToken through
     * the legacy or current API, chosen by the rollbackUserToken switch. An empty token is treated
     * as failure, and the result's code and message are passed on.
     */
    private void fetchUserToken(String aUserKey, final MemberCallback<String> aMemberCallback) {
        if (aMemberCallback != null) {
            boolean isLogin = PassportManager.getInstance().isLogin();
            trackYoukuNotLogin(isLogin);
            trackTokenApply();

            if (PassportConfigUtil.isOrangeEnabled("rollbackUserToken")) {
                PassportManager.getInstance().getAccountService().requestTaobaoTokenLegacy("userToken", aUserKey, new ICallback() {
                    @Override
                    public void onFailure(AbsResult result) {
                        handleFailure((TaobaoTokenResult)result);
                    }

                    @Override
                    public void onSuccess(AbsResult result) {
                        handleSuccess((TaobaoTokenResult)result);
                    }

                    public void handleSuccess(TaobaoTokenResult aResult) {
                        if (!TextUtils.isEmpty(aResult.mToken)) {
                            // The token is handed to the SDK before the grant event is recorded.
                            aMemberCallback.onSuccess(aResult.mToken);
                            trackTokenGranted();
                        } else {
                            aMemberCallback.onFailure(aResult.getResultCode(), aResult.getResultMsg());
                            trackTokenFailure();
                        }
                    }

                    public void handleFailure(TaobaoTokenResult aResult) {
                        aMemberCallback.onFailure(aResult.getResultCode(), aResult.getResultMsg());
                        trackTokenFailure();
                    }
                });
            } else {
                PassportManager.getInstance().getAccountService().requestTaobaoToken("userToken", aUserKey, new ICallback() {
                    @Override
                    public void onFailure(AbsResult result) {
                        handleFailure((TaobaoTokenResult)result);
                    }

                    @Override
                    public void onSuccess(AbsResult result) {
                        handleSuccess((TaobaoTokenResult)result);
                    }

                    public void handleSuccess(TaobaoTokenResult aResult) {
                        if (!TextUtils.isEmpty(aResult.mToken)) {
                            aMemberCallback.onSuccess(aResult.mToken);
                            trackTokenGranted();
                        } else {
                            aMemberCallback.onFailure(aResult.getResultCode(), aResult.getResultMsg());
                            trackTokenFailure();
                        }
                    }

                    public void handleFailure(TaobaoTokenResult aResult) {
                        aMemberCallback.onFailure(aResult.getResultCode(), aResult.getResultMsg());
                        trackTokenFailure();
                    }
                });
            }
        }
    }

    /**
     * Recorded on every interceptLoginUrl call, before the URL is checked.
     */
    private void trackGetTaobaoUrl() {
        UTTracker.trackClick(
            "page_gettaobaourl",
            "YKgettaobaourl",
            "a2h21.10282693.1.1");
    }

    private void trackTokenApply() {
        // The event depends on mBindMode, which stays true after a bind until a web login is intercepted.
        if (mBindMode) {
            UTTracker.trackClick(
                "page_bindtaobao",
                "YkbindtaobaoApplyIbb",
                "a2h21.10281653.1.1");
        } else {
            UTTracker.trackClick(
                "page_gettaobaotoken",
                "Yktaobaoneedtaobaotokenapplytaobaotoken",
                "a2h21.10281627.1.2");
        }
    }

    private void trackTrustLogin() {
        UTTracker.trackClick(
            "page_gettaobaotoken",
            "Yktaobaoneedtaobaotoken",
            "a2h21.10281627.1.1");
    }

    private void trackYoukuNotLogin(boolean aIsLogin) {
        // Only the logged-out state produces an event; a logged-in user records nothing here.
        if (!aIsLogin) {
            UTTracker.trackClick(
                "page_gettaobaotoken",
                "Yktaobaoneedtaobaotokenykunlogin",
                "a2h21.10281627.1.3");
        }
    }

    private void trackTokenGranted() {
        UTTracker.trackClick(
            "page_gettaobaotoken",
            "Yktaobaoneedtaobaotokengettoken",
            "a2h21.10281627.1.5");
    }

    private void trackTokenFailure() {
        // Failure is recorded under the bind page while mBindMode is set, and under the get-token
        // page otherwise.
        if (mBindMode) {
            UTTracker.trackClick(
                "page_bindtaobao",
                "YkbindtaobaoGetIbbFailure",
                "a2h21.10281653.1.3");
        } else {
            UTTracker.trackClick(
                "page_gettaobaotoken",
                "Yktaobaoneedtaobaotokengetfailure",
                "a2h21.10281627.1.6");
        }
    }

    private void trackOpenBindPage() {
        // Recorded as bindTaobao starts, before SDK init, so it appears even when init later
        // fails.
        UTTracker.trackClick(
            "page_bindtaobao",
            "YkbindtaobaoOpenBindPage",
            "a2h21.10281653.1.4");
    }

    private void trackBindSuccess() {
        // Recorded only from the bind success callback, after the SDK reports the bind done.
        UTTracker.trackClick(
            "page_bindtaobao",
            "YkbindtaobaoGetOpenSid",
            "a2h21.10281653.1.5");
    }
}
