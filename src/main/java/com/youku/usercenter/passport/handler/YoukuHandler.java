/*
 * Logs in by handing off to the installed Youku app for authorization and then exchanging the
 * returned auth code. login first checks that the app is installed, stores the callback in
 * loginCallback and requests an auth sign from the auth service. On success, it starts app
 * authorization with request code 1001, or 1002 when tlSite is the quick-login site. The hosting
 * activity must forward the result to onActivityResult, which trades the auth_code extra for a
 * login through loginByAuthCode and tracks success, or reports a failure to loginCallback. bind
 * does nothing.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.log.LoginTracker;
import com.youku.usercenter.passport.result.AuthSignResult;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.ToastUtil2;

public class YoukuHandler extends SNSAuthBase {

    /**
     * Set by login only when the Youku app is installed, and read later by onActivityResult and by
     * a failed sign request. It is null if the caller passed none.
     */
    private SNSLoginCallback<SNSLoginResult> loginCallback;

    public YoukuHandler(String aTlSite) {
        super(aTlSite);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        if (Activity.RESULT_OK == aResultCode && null != aData) {
            String code = aData.getStringExtra("auth_code");
            if (!TextUtils.isEmpty(code)) {
                // Success is tracked as soon as the auth code is handed over, keyed by the request
                // code.
                PassportManager.getInstance().getAuthService().loginByAuthCode(loginCallback, code);
                reportLoginResult(aRequestCode);
            } else {
                // An OK result without an auth code is only logged, and loginCallback is not
                // called.
                AdapterForTLog.loge("YoukuLoginHandler", "The result for request code"
                        + aRequestCode + " is empty");
            }
        } else {
            if (null != loginCallback){
                SNSLoginResult result = new SNSLoginResult();
                // With data present, errno (default 0) and errMsg come from the intent. With no
                // data, the result carries only the cancel message, read through the configured
                // context.
                if (aData != null) {
                    result.setResultCode(aData.getIntExtra("errno", 0));
                    result.setResultMsg(aData.getStringExtra("errMsg"));
                } else {
                    Context context = PassportManager.getInstance().getConfig().mContext;
                    Resources res = context.getResources();
                    result.setResultMsg(res.getString(R.string.passport_sns_login_cancel));
                }
                loginCallback.onFailure(result);
            }
        }
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        login(aActivity, null, aCallBack);
    }

    @Override
    public void login(final Activity aActivity, String aFrom,
                      final SNSLoginCallback<SNSLoginResult> aCallBack) {
        // Without the Youku app, the failure goes to aCallBack if one was given, otherwise to a
        // toast; loginCallback is left unchanged.
        if(!ToastUtil2.isYoukuInstalled(aActivity)){
            String info = aActivity.getString(R.string.passport_youku_uninstall);
            if (aCallBack != null) {
                SNSLoginResult result = new SNSLoginResult();
                result.setResultMsg(info);
                aCallBack.onFailure(result);
            } else {
                ToastUtil2.show(aActivity, info);
            }
        } else {
            loginCallback = aCallBack;
            PassportManager.getInstance().getAuthService().requestAuthSign(new ICallback<AuthSignResult>(){
                @Override
                public void onSuccess(AuthSignResult aResult) {
                    signSuccess(aResult);
                }

                @Override
                public void onFailure(AuthSignResult aResult) {
                    signFailure(aResult);
                }

                public void signSuccess(AuthSignResult aResult) {
                    // quickLogin is passed to startAppAuth as well as choosing the request code,
                    // and reportLoginResult maps that code back to a tracking site.
                    final boolean quickLogin = SNSLoginData.TLSITE_QUICK.equals(tlSite);
                    // Request code: 1002 for quick login, 1001 for Youku app login
                    final int code = quickLogin ? 1002 : 1001;
                    PassportManager.getInstance().getAuthService().startAppAuth(aActivity, aResult.mAuthSign, code, quickLogin);
                }

                public void signFailure(AuthSignResult aResult) {
                    // A null loginCallback falls back to a toast of the server message.
                    if(loginCallback != null){
                        SNSLoginResult result = new SNSLoginResult();
                        result.setResultCode(aResult.getResultCode());
                        result.setResultMsg(aResult.getResultMsg());
                        loginCallback.onFailure(result);
                    }else{
                        ToastUtil2.show(aActivity, aResult.getResultMsg(), 2);
                    }
                }
            });
        }
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }

    /**
     * Maps 1001 to the Youku site and 1002 to quick login; any other request code is not tracked.
     */
    private void reportLoginResult(int aReqCode) {
        if (1001 == aReqCode) {
            LoginTracker.track(SNSLoginData.TLSITE_YOUKU, "success");
        } else if (1002 == aReqCode) {
            LoginTracker.track(SNSLoginData.TLSITE_QUICK, "success");
        }
    }
}
