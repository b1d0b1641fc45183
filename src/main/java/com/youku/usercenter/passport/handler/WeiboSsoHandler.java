/*
 * Handles Weibo login, binding and authorization by driving the Weibo SDK's SsoHandler directly
 * rather than SNSAuth. login and authorizeWithCallback each install the SDK and create a fresh
 * SsoHandler on the main thread, store it in ssoHandler, and start authorization; onActivityResult
 * must then forward the activity result to that same handler. A successful login passes the token
 * to loginWithWeiboToken, which builds SNSLoginData on a background pool and hands it to
 * PassportManager.SNSLogin. bind and startAuth instead return the uid and token through an
 * ICallback, and authorize may route through LoadingActivity when a usable Weibo app is installed.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ali.user.mobile.utils.MainThreadExecutor;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.LoadingActivity;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

public class WeiboSsoHandler extends SNSAuthBase {
    /**
     * Replaced on every login or authorization call, so onActivityResult feeds whichever flow
     * started most recently. It stays null until the first call, and activity results that arrive
     * before then are dropped.
     */
    private SsoHandler ssoHandler;
    private String appId;
    private String redirectUrl;

    /**
     * needRecommend and needCheckTmptNickname go to the base class, and loginWithWeiboToken later
     * copies them into the login data.
     */
    public WeiboSsoHandler(String aAppId, String aRedirectUrl, boolean needRecommend, boolean needCheckTmptNickname) {
        super(SNSLoginData.TLSITE_WEIBO, needRecommend, needCheckTmptNickname);
        appId = aAppId;
        redirectUrl = aRedirectUrl;
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(aRequestCode, aResultCode, aData);
        }
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        // Passes a null aFrom, so the login data carries no source tag.
        login(aActivity, null, aCallBack);
    }

    @Override
    public void login(final Activity aActivity, final String aFrom,
                      final SNSLoginCallback<SNSLoginResult> aCallBack) {
        String appid = appId;
        // AuthInfo with the "email" scope is built on the calling thread; installing the SDK and
        // creating the SsoHandler happen on the main thread.
        final AuthInfo authInfo = new AuthInfo(aActivity, appid, redirectUrl, "email");
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception during SDK setup is only printed, and aCallBack receives nothing
                // in that case.
                try {
                    WbSdk.install(aActivity, authInfo);
                    ssoHandler = new SsoHandler(aActivity);
                    WbAuthListener authListener = new WbAuthListener() {
                        @Override
                        public void onSuccess(Oauth2AccessToken aOauth2AccessToken) {
                            // A null token and an invalid session both fail with result code 587
                            // and no message.
                            if (aOauth2AccessToken != null) {
                                if (aOauth2AccessToken.isSessionValid()) {
                                    // The same expiry time is passed for both the access token and
                                    // the refresh token.
                                    long expireTime = aOauth2AccessToken.getExpiresTime();
                                    loginWithWeiboToken(aActivity, aCallBack, aOauth2AccessToken.getUid(), aOauth2AccessToken.getToken(),
                                            aOauth2AccessToken.getRefreshToken(), expireTime, expireTime, aFrom);
                                } else {
                                    SNSLoginResult res = new SNSLoginResult();
                                    res.setResultCode(587);
                                    aCallBack.onFailure(res);
                                }
                            } else {
                                PassportLogger.logDebug("weibo auth New onSuccess but no data!");
                                SNSLoginResult res = new SNSLoginResult();
                                res.setResultCode(587);
                                aCallBack.onFailure(res);
                            }
                        }

                        @Override
                        public void cancel() {
                            SNSLoginResult res = new SNSLoginResult();
                            // A cancel sets only the cancel message and no result code.
                            String msg = aActivity.getResources().getString(R.string.passport_sns_login_cancel);
                            res.setResultMsg(msg);
                            aCallBack.onFailure(res);
                        }

                        @Override
                        public void onFailure(WbConnectErrorMessage aWbConnectErrorMessage) {
                            // Every connection error becomes code 587; the Weibo error text goes
                            // only to the debug log.
                            PassportLogger.logDebug("weibo auth New failed! msg = " + aWbConnectErrorMessage.getErrorMessage());
                            SNSLoginResult res = new SNSLoginResult();
                            res.setResultCode(587);
                            aCallBack.onFailure(res);
                        }
                    };
                    // The outcome reaches authListener only after onActivityResult forwards the
                    // activity result to this handler.
                    ssoHandler.authorize(authListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Packs the Weibo uid, tokens, expiry, source tag and device UMID and WUA into SNSLoginData
     * tagged as Weibo, then lets PassportManager perform the account login, which reports to
     * aCallBack.
     */
    private void loginWithWeiboToken(final Context aContext, final SNSLoginCallback<SNSLoginResult> aCallBack, final String aUserId,
                                     final String aAccessToken, final String aRefreshToken,
                                     final long aAccessTokenExipreTime, final long aRefreshTokenExipreTime,
                                     final String aFrom) {

        // Runs on AsyncTask's shared thread pool, so the security identifier lookups and the
        // SNSLogin call stay off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SNSLoginData data = new SNSLoginData();
                data.mTlsite = SNSLoginData.TLSITE_WEIBO;
                data.mUserId = aUserId;
                data.mAccessToken = aAccessToken;
                data.mRefreshToken = aRefreshToken;
                data.mAccessTokenExpireTime = aAccessTokenExipreTime;
                data.mRefreshTimeExpireTime = aRefreshTokenExipreTime;
                data.mFrom = aFrom;
                data.mUMID = MiscUtil.getSecurityUMID(aContext);
                data.mWua = MiscUtil.getSecurityWUA(aContext);

                data.mNeedRecommend = needRecommend;
                data.mNeedCheckTmptNickname = needCheckTmptNickname;
                PassportManager.getInstance().SNSLogin(aCallBack, data);
            }
        });
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding always uses app SSO, never the web flow.
        authorizeWithCallback(aActivity, aCallBack, false);
    }

    /**
     * Authorizes with Weibo and returns the uid and access token in an SNSAuthResult without
     * logging in. aViaH5 selects web authorization instead of app SSO. A null aCallBack is allowed
     * and simply receives nothing.
     */
    public void authorizeWithCallback(final Activity aActivity, final ICallback<SNSAuthResult> aCallBack, final boolean aViaH5) {
        final Context context = aActivity.getApplicationContext();
        String appid = appId;
        // AuthInfo and the SDK install use the application context, while SsoHandler is still
        // given the activity.
        final AuthInfo authInfo = new AuthInfo(context, appid, redirectUrl, "email");
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WbSdk.install(context, authInfo);
                    ssoHandler = new SsoHandler(aActivity);
                    WbAuthListener authListener = new WbAuthListener() {
                        @Override
                        public void onSuccess(Oauth2AccessToken aOauth2AccessToken) {
                            SNSAuthResult bindResult = new SNSAuthResult();
                            // An invalid session fails with an empty result that carries no code
                            // or message.
                            if (aOauth2AccessToken.isSessionValid()) {
                                bindResult.mTuid = aOauth2AccessToken.getUid();
                                bindResult.mAccessToken = aOauth2AccessToken.getToken();
                                if (aCallBack != null) {
                                    aCallBack.onSuccess(bindResult);
                                }
                            } else {
                                if (aCallBack != null) {
                                    aCallBack.onFailure(bindResult);
                                }
                            }
                        }

                        @Override
                        public void cancel() {
                            if (aCallBack != null) {
                                SNSAuthResult bindResult = new SNSAuthResult();
                                // -105 together with the bind-cancel message marks a user cancel.
                                bindResult.setResultCode(-105);
                                bindResult.setResultMsg(context.getString(R.string.passport_sns_bind_cancel));
                                aCallBack.onFailure(bindResult);
                            }
                        }

                        @Override
                        public void onFailure(WbConnectErrorMessage aWbConnectErrorMessage) {
                            if (aCallBack != null) {
                                SNSAuthResult bindResult = new SNSAuthResult();
                                if (aWbConnectErrorMessage != null) {
                                    // Defaults to -101 when the SDK's error code is not numeric:
                                    // "123" becomes 123, while null or "abc" throws inside
                                    // parseInt and leaves -101. If the error object itself is
                                    // null, the result gets no code or message at all.
                                    int errorCode = -101;
                                    try {
                                        errorCode = Integer.parseInt(aWbConnectErrorMessage.getErrorCode());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    bindResult.setResultCode(errorCode);
                                    bindResult.setResultMsg(aWbConnectErrorMessage.getErrorMessage());
                                }
                                aCallBack.onFailure(bindResult);
                            }
                        }
                    };
                    // When aViaH5 is true, the web page flow is used; otherwise the SDK's app SSO
                    // flow is used.
                    if (aViaH5) {
                        ssoHandler.authorizeWeb(authListener);
                    } else {
                        ssoHandler.authorize(authListener);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void startAuth(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // startAuth never forces the web flow, so only the installed Weibo app decides whether
        // LoadingActivity is used.
        authorize(aActivity, aCallBack, false);
    }

    /**
     * Takes one of two paths. If a legal Weibo app is installed and aViaH5 is false, it stores
     * aCallBack in the inherited callback field and starts LoadingActivity with tl_site set to
     * this handler's tlSite. Otherwise it authorizes directly through authorizeWithCallback, which
     * also covers the web flow.
     */
    public void authorize(final Activity aActivity, final ICallback<SNSAuthResult> aCallBack, final boolean aViaH5) {

        WbAppInfo appInfo = WeiboAppManager.getInstance(aActivity).getWbAppInfo();
        // With a usable Weibo app installed, authorize through the loading activity
        if (appInfo != null && appInfo.isLegal() && !aViaH5) {
            callback = aCallBack;
            Intent loading = new Intent(aActivity, LoadingActivity.class);
            loading.putExtra("tl_site", tlSite);
            aActivity.startActivity(loading);
        } else {
            authorizeWithCallback(aActivity, aCallBack, aViaH5);
        }
    }
}
