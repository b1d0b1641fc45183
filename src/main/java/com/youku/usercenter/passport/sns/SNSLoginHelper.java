/*
 * Runs a third-party (SNS) login for one activity. startLogin gets an auth provider from
 * LoginHandlerFactory for the channel and starts authorization with a single result callback built
 * in the constructor. That callback routes each outcome. Success goes to the listener and then
 * MiscUtil.handleLoginResult. Failure, bind, verify and risk-intercept outcomes are posted to a
 * Handler, so handleMessage shows the matching screen on the thread that created the helper. The
 * host activity must forward onActivityResult, which reaches the provider at most once per
 * startLogin. release drops queued UI messages.
 */
package com.youku.usercenter.passport.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.libs.TlSite;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.activity.PassportRecommendActivity;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.handler.LoginHandlerFactory;
import com.youku.usercenter.passport.handler.SNSAuthProvider;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil2;

public class SNSLoginHelper implements Handler.Callback {
    /**
     * Provider for the current attempt. It is set by startLogin and cleared after the first
     * forwarded activity result, so later results are ignored until the next startLogin.
     */
    private SNSAuthProvider loginHandler;
    private Handler uiHandler;
    private Activity activity;
    @TlSite
    private String loginType;
    private String referFrom;

    /**
     * Optional; every use is null-checked.
     */
    private SNSLoginListener callback;

    /**
     * One instance serves every attempt and is shared with PassportManager for WeChat, so all
     * outcomes flow through the same routing.
     */
    private SNSLoginCallback<SNSLoginResult> loginCallback;

    /**
     * Only the activity is required; aFrom and the listener may be null.
     */
    public SNSLoginHelper(Activity aActivity, String aFrom, SNSLoginListener aCallBack) {
        if (aActivity == null) {
            throw new IllegalArgumentException("SNSLoginHelper's Constructor params are invalid");
        }
        activity = aActivity;
        referFrom = aFrom;
        callback = aCallBack;
        // Handler on the constructing thread's Looper with this object as callback. The message
        // codes are 0 error (arg1 result code, obj message), 1 device verify, 2 risk web page URL,
        // 3 bind mobile.
        uiHandler = new Handler(this);

        loginCallback = new SNSLoginCallback() {
            @Override
            public void onBindRequired(Result aResult) {
                handleBind((SNSLoginResult) aResult);
            }

            @Override
            public void onCaptchaRequired(CaptchaResult aResult) {
                handleCaptcha((SNSLoginResult) aResult);
            }

            @Override
            public void onFailure(AbsResult aResult) {
                handleFailure((SNSLoginResult) aResult);
            }

            @Override
            public void onNeedRecommendLogin(Result aResult) {
                showRecommend((SNSLoginResult) aResult);
            }

            @Override
            public void onRiskIntercept(Result aResult) {
                handleRiskIntercept((SNSLoginResult) aResult);
            }

            @Override
            public void onSliderRequired(CaptchaResult aResult) {
                handleSlider((SNSLoginResult) aResult);
            }

            @Override
            public void onSuccess(AbsResult aResult) {
                handleSuccess((SNSLoginResult) aResult);
            }

            @Override
            public void onVerifyRequired(Result aResult) {
                handleVerify((SNSLoginResult) aResult);
            }

            public void handleCaptcha(SNSLoginResult aResult) {
            }

            public void handleSlider(SNSLoginResult aResult) {
                AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLogin onSliderRequired");
                // Passing this callback makes the slider's retry result re-enter the same routing.
                MiscUtil.startSliderForThirdPartyLogin(activity, aResult, new SNSLoginData(), this);
            }

            public void handleBind(SNSLoginResult aResult) {
                AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLogin onBindRequired");
                uiHandler.obtainMessage(3, aResult).sendToTarget();
            }

            public void handleRiskIntercept(SNSLoginResult aResult) {
                AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLogin onRiskIntercept! url = " + aResult.mRiskUserInterceptorUrl);
                if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
                    // A non-empty interceptor URL opens a web page. An empty or null one falls
                    // back to the generic error message, code 0.
                    uiHandler.obtainMessage(2, aResult.mRiskUserInterceptorUrl)
                            .sendToTarget();
                } else {
                    uiHandler.obtainMessage(0, aResult.getResultCode(), 0, aResult.getResultMsg())
                            .sendToTarget();
                }
            }

            public void handleVerify(SNSLoginResult aResult) {
                AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLogin onVerifyRequired");
                uiHandler.obtainMessage(1, aResult).sendToTarget();
            }

            public void showRecommend(SNSLoginResult aResult) {
                // Unlike the other outcomes, this one launches the recommend screen directly from
                // the callback, without going through uiHandler.
                Intent intent = PassportRecommendActivity
                        .createIntent(activity, aResult, loginType, null);
                PassportRecommendActivity.launch(activity, intent);
            }

            public void handleSuccess(SNSLoginResult aResult) {
                AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLogin Success!");
                handleLoginSuccess(aResult);
            }

            public void handleFailure(SNSLoginResult aResult) {
                AdapterForTLog.loge("YKLogin.SNSLoginHelper",
                        "SNSLogin Fail! Code = " + aResult.getResultCode() + " Message = " + aResult.getResultMsg());
                // The error UI is queued first, then the listener is told on the callback's own
                // thread, with only the channel and no result.
                uiHandler.obtainMessage(0, aResult.getResultCode(), 0, aResult.getResultMsg())
                        .sendToTarget();
                if (callback != null) {
                    callback.onLoginFailed(loginType);
                }
            }
        };
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Messages that arrive after the activity starts finishing are dropped. Returning true in
        // every case marks each message as handled.
        if (!activity.isFinishing())
        {
            switch (msg.what) {
                case 0:
                    MiscUtil.handleError(activity, msg.arg1, (String) msg.obj, loginType, null);
                    break;
                case 1:
                    // The SNSLoginResult posted by handleVerify is passed here as a LoginResult.
                    MiscUtil.showVerifyDevice(activity, (LoginResult) msg.obj, loginType);
                    break;
                case 2:
                    MiscUtil.showWebFragment(activity, (String) msg.obj, null, loginType, null);
                    break;
                case 3:
                    // Clears any toast still showing before the bind screen opens.
                    ToastUtil2.cancelToast(activity);
                    MiscUtil.showBindMobileFragment(activity, (LoginResult) msg.obj, loginType, true, true);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * The listener hears of success before the result is processed. If handleLoginResult returns
     * false, the activity is finished.
     */
    private void handleLoginSuccess(SNSLoginResult aResult) {
        if (callback != null) {
            callback.onLoginSuccess(aResult);
        }
        if (!MiscUtil.handleLoginResult(activity, aResult, loginType, true)) {
            activity.finish();
        }
    }

    /**
     * 用于外部调用SNSLogin的入口方法。
     *
     * @param aLoginType 第三方登录渠道
     * @return 是否成功启动
     */
    public boolean startLogin(String aLoginType) {
        // Sets the API refer on the AliUserLogin singleton before the provider is created, so this
        // attempt carries this helper's source.
        AliUserLogin.getInstance().setApiRefer(referFrom);
        loginHandler = LoginHandlerFactory.createTokenHandler(aLoginType, true, true);
        // A null provider means the channel could not be handled. The method then returns false
        // and leaves loginType and the PassportManager registration untouched.
        if (loginHandler != null) {
            this.loginType = aLoginType;
            // Only for the WeChat channel is the callback also registered with PassportManager.
            if(TextUtils.equals(aLoginType, SNSLoginData.TLSITE_WECHAT))
                PassportManager.getInstance().setSNSLoginCallback(loginCallback, true, true);
            loginHandler.startAuth(activity, referFrom, loginCallback);
            AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLogin start auth! Type = " + aLoginType);
            return true;
        } else {
            AdapterForTLog.loge("YKLogin.SNSLoginHelper", "SNSLoginHandler create fail! Type = " + aLoginType);
            return false;
        }
    }

    /**
     * 用于外部将Activity的结果回调至SNSLogin中进行处理。
     */
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        // The provider is dropped after one forward, so a second result for the same attempt is
        // ignored.
        if (loginHandler != null) {
            loginHandler.onActivityResult(aRequestCode, aResultCode, aData);
            loginHandler = null;
        }
    }

    public void release() {
        // Only queued UI messages are removed; a provider still waiting for an activity result
        // keeps it.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public interface SNSLoginListener {
        /**
         * 回调方法将在工作线程上被回调
         */
        @WorkerThread
        void onLoginSuccess(SNSLoginResult aResult);
        /**
         * 回调方法将在工作线程上被回调
         */
        @WorkerThread
        void onLoginFailed(String loginType);
    }

}
