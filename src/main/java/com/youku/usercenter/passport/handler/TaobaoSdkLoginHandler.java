/*
 * Runs login and authorization through the member SDK's OAuth service on the UI thread. When
 * KernelContext reports the SDK is not yet initialized, it initializes the SDK first and continues
 * only if that init succeeds. login turns the OAuth result into an SNSLoginData and hands it to
 * PassportManager.SNSLogin on a background pool thread. authorize returns only the derived user id
 * and the open session id in an SNSAuthResult. analyzeUserId turns the returned openId into a
 * numeric id through the security guard component, and the two constructor flags are copied onto
 * every submitted login.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.context.KernelContext;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import java.util.HashMap;
import java.util.Map;

/** 淘宝登录处理器，SDK方式 */
public class TaobaoSdkLoginHandler implements SNSAuthProvider {

    /**
     * Read when the login data is built inside submitLoginData, so a change made after
     * construction still applies to later logins.
     */
    public boolean mCheckTmptNickname = false;
    /**
     * Copied into mNeedRecommend on each submitted SNSLoginData.
     */
    private boolean mRecommend;

    public TaobaoSdkLoginHandler(boolean needRecommend,boolean needCheckTmptNickname) {
        mRecommend = needRecommend;
        mCheckTmptNickname = needCheckTmptNickname;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        // Passes a null source, so mFrom on the submitted login data is null.
        login(aActivity, null, aCallBack);
    }

    @Override
    public void login(final Activity aActivity, final String aFrom, final SNSLoginCallback<SNSLoginResult> aCallBack) {
        // aCallBack is called without a null check on this path, so callers must supply one. The
        // UI-thread step runs directly when the SDK is ready, and otherwise only after init
        // succeeds.
        if (KernelContext.sdkInitialized) {
            loginOnUiThread(aActivity, aFrom, aCallBack);
        } else {
            // The UCC environment is set before init is called, on the same path that initializes
            // the SDK.
            MiscUtil.setUccEnv();
            AliMemberSDK.init(aActivity, "youku", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    loginOnUiThread(aActivity, aFrom, aCallBack);
                }

                @Override
                public void onFailure(int code, String message) {
                    SNSLoginResult result = new SNSLoginResult();
                    result.setResultMsg(message);
                    // An init failure ends the login with only the SDK's message set, and no OAuth
                    // step runs.
                    aCallBack.onFailure(result);
                }
            });
        }
    }

    @Override
    public void authorize(final Activity aActivity, final ICallback<SNSAuthResult> aCallBack) {
        // Same init-then-continue pattern as login, but here a null aCallBack is allowed and is
        // skipped on every outcome.
        if (KernelContext.sdkInitialized) {
            authorizeOnUiThread(aActivity, aCallBack);
        } else {
            MiscUtil.setUccEnv();
            AliMemberSDK.init(aActivity, "youku", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    authorizeOnUiThread(aActivity, aCallBack);
                }

                @Override
                public void onFailure(int code, String message) {
                    SNSAuthResult result = new SNSAuthResult();
                    result.setResultMsg(message);
                    if (aCallBack != null) {
                        aCallBack.onFailure(result);
                    }
                }
            });
        }
    }

    /**
     * Posts the OAuth call to the activity's UI thread and asks for a session with needSession set
     * to 1. A non-null map gives success with mTuid and mOpenSid filled in. A null map gives a
     * failure carrying an empty result.
     */
    private void authorizeOnUiThread(final Activity aActivity, final ICallback<SNSAuthResult> aCallBack) {
        aActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OauthService oauthService = AliMemberSDK.getService(OauthService.class);
                HashMap<String, String> options = new HashMap<>();
                options.put("needSession", "1");
                oauthService.oauth(aActivity, "taobao", options, new OauthCallback() {
                    @Override
                    public void onSuccess(String site, Map map) {
                        SNSAuthResult data = new SNSAuthResult();
                        if (map != null) {
                            // The id is stringified, so a failed decode shows up as "0":
                            // analyzeUserId returns 0 when the component throws, and that is still
                            // reported as success.
                            data.mTuid = String.valueOf(analyzeUserId(aActivity, (String)map.get("openId")));
                            data.mOpenSid = (String)map.get("openSid");

                            if (aCallBack != null) {
                                aCallBack.onSuccess(data);
                            }
                        } else {
                            if (aCallBack != null) {
                                aCallBack.onFailure(data);
                            }
                        }
                    }

                    @Override
                    public void onFail(String site, int code, String message) {
                        SNSAuthResult result = new SNSAuthResult();
                        // The failure message comes from the third string argument, as in login.
                        result.setResultMsg(message);
                        if (aCallBack != null) {
                            aCallBack.onFailure(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the OAuth call on the UI thread and takes openId, nick, avatar and openSid from the
     * result map, then passes them to submitLoginData, which leaves the UI thread.
     */
    private void loginOnUiThread(final Activity aActivity, final String aFrom, final SNSLoginCallback<SNSLoginResult> aCallBack) {
        aActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OauthService oauthService = AliMemberSDK.getService(OauthService.class);
                HashMap<String, String> options = new HashMap<>();
                options.put("needSession", "1");
                oauthService.oauth(aActivity, "taobao", options, new OauthCallback() {
                    @Override
                    public void onSuccess(String site, Map map) {
                        if (map != null) {
                            String openId = (String)map.get("openId");
                            // The numeric id is decoded from openId here on the UI thread before
                            // submission; a decode failure gives "0".
                            String userId = String.valueOf(analyzeUserId(aActivity, openId));
                            String nick = (String)map.get("nick");
                            String avatarUrl = (String)map.get("avatar");
                            String openSid = (String)map.get("openSid");
                            submitLoginData(aActivity, aCallBack, nick, avatarUrl, userId, openSid, aFrom);
                        } else {
                            SNSLoginResult result = new SNSLoginResult();
                            // With no map there is no message from the SDK, so the site string is
                            // what ends up as the result message.
                            result.setResultMsg(site);
                            aCallBack.onFailure(result);
                        }
                    }

                    @Override
                    public void onFail(String site, int code, String message) {
                        SNSLoginResult result = new SNSLoginResult();
                        result.setResultMsg(message);
                        aCallBack.onFailure(result);
                    }
                });
            }
        });
    }

    /**
     * Builds the login request on AsyncTask.THREAD_POOL_EXECUTOR so the UMID and WUA lookups and
     * the SNSLogin call do not run on the UI thread. Whatever thread SNSLogin uses for aCallBack
     * decides where the caller is notified.
     */
    private void submitLoginData(final Context aContext, final SNSLoginCallback<SNSLoginResult> aCallBack, final String aNickName, final String aPortrait, final String aUserId, final String aOpenSid, final String aFrom) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SNSLoginData loginData = new SNSLoginData();
                // The site is fixed to TLSITE_TAOBAO whatever the OAuth callback reported as its
                // site.
                loginData.mTlsite = SNSLoginData.TLSITE_TAOBAO;
                loginData.mNickName = aNickName;
                loginData.mPortrait = aPortrait;
                loginData.mUserId = aUserId;
                loginData.mOpenSid = aOpenSid;
                loginData.mFrom = aFrom;
                // UMID and WUA are fetched fresh for each submission rather than cached on the
                // handler.
                loginData.mUMID = MiscUtil.getSecurityUMID(aContext);
                loginData.mWua = MiscUtil.getSecurityWUA(aContext);
                loginData.mNeedRecommend = mRecommend;
                loginData.mNeedCheckTmptNickname = mCheckTmptNickname;
                PassportManager.getInstance().SNSLogin(aCallBack, loginData);
            }
        });
    }

    /**
     * Returns the decoded numeric id, or 0 when getting the component or decoding throws, in which
     * case the exception is logged.
     */
    public long analyzeUserId(Context aContext, String openid) {
        long userid = 0;

        try {
            IOpenSDKComponent component = SecurityGuardManager.getInstance(aContext).getOpenSDKComp();
            userid = component.analyzeOpenId(openid, "AppIDKey", "OpenIDSaltKey", IOpenSDKComponent.OPEN_BIZ_UID, "");
        } catch (Exception e) {
            PassportLogger.logException(e);
        }

        return userid;
    }
}
