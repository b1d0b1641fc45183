/*
 * Drives a third-party login on the UI side. Login picks a provider by site type and passes this
 * object as the provider's callback. Each provider outcome (bind required, risk intercept, device
 * verification, recommended login, slider, success, failure) is forwarded to the caller's
 * callback. Outcomes that need UI are posted to a Handler on the main looper and run in
 * handleMessage. Pages opened with request code 1000 report back through onActivityResult. After
 * release every post method becomes a no-op.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.activity.PassportRecommendActivity;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.popup.PopupDialog;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.ArrayList;

/**
 * 第三方登录回调类
 */
public class SNSLoginHandler extends SNSLoginCallback implements Handler.Callback {

    /**
     * Nulled by release; isReleased tests this field together with handler.
     */
    private Activity activity;

    /**
     * Stored by each Login call and cleared after a success is delivered or on release.
     */
    private ICallback<SNSLoginResult> callback;

    private PassportConfig config;

    /**
     * Chosen by the factory from the site type. It stays null if the constructor rejected its
     * arguments or after release, and then both Login methods return at once.
     */
    private SNSAuthProvider authProvider;

    private Handler handler;

    private String loginType;

    private boolean needRecommend;

    /**
     * 
     * @param aCallActivity
     * @param aType 三方账号类型
     */
    public SNSLoginHandler(Activity aCallActivity, String aType) {
        // Defaults to showing the recommended-login page and not checking temporary nicknames.
        this(aCallActivity, aType, true, false);
    }

    public SNSLoginHandler(Activity aCallActivity, String aType, boolean aNeedRecommend, boolean needCheckTmptNickname) {
        if (aCallActivity == null || TextUtils.isEmpty(aType)) {
            // An early return leaves every field null, so the handler counts as released and Login
            // does nothing.
            return;
        }
        needRecommend = aNeedRecommend;
        loginType = aType;
        activity = aCallActivity;
        config = PassportManager.getInstance().getConfig();
        authProvider = LoginHandlerFactory.createLoginHandler(aType, needRecommend, needCheckTmptNickname);
        if (TextUtils.equals(aType, SNSLoginData.TLSITE_WECHAT) && config.mMMLoginSupport) {
            // With WeChat login enabled, this instance is also registered with the manager,
            // together with the same two flags.
            PassportManager.getInstance().registerWechatLoginHandler(this, needRecommend, needCheckTmptNickname);
        }
        // Bound to the main looper with this object as its callback. The post methods may
        // therefore run on any thread, while the dialogs and activity launches in handleMessage
        // run on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    private boolean isReleased() {
        return activity == null || handler == null;
    }

    public void release() {
        PassportLogger.logDebug("SNSLogin", " --- release --- ");
        if (handler != null) {
            // Dropping queued messages stops a dialog or page from opening against an activity
            // that is no longer referenced.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activity = null;
        callback = null;
        authProvider = null;
    }

    @Override
    public boolean handleMessage(Message aMessage) {
        // what values: 0 shows error UI (arg1 is the result code, obj is the message), 1 binds a
        // mobile number, 2 opens a risk web page, 3 verifies the device, 4 opens the
        // recommended-login page.
        switch (aMessage.what) {
            case 0:
                handleErrorCode(aMessage.arg1, (String) aMessage.obj);
                break;
            case 1:
                showBindMobile((SNSLoginResult) aMessage.obj);
                break;
            case 2:
                openWebPage((String) aMessage.obj, null);
                break;
            case 3:
                showVerifyDevice((LoginResult) aMessage.obj);
                break;
            case 4:
                // 跳转推荐登录页面
                Intent intent = PassportRecommendActivity.createIntent(activity, (SNSLoginResult) aMessage.obj, loginType, null);
                PassportRecommendActivity.launch(activity, intent);
                break;
            default:
                break;
        }
        return true;
    }

    /*
     * 处理授权及后续页面返回的结果
     */
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        // 1000 is the request code used by openWebPage and startMiscActivity, and 285212673 is
        // handled the same way. RESULT_OK gives success code 0; any other result gives cancel code
        // -105.
        if (aRequestCode == 1000 || aRequestCode == 285212673) {
            if (callback != null) {
                SNSLoginResult loginResult = new SNSLoginResult();
                if (aResultCode == Activity.RESULT_OK) {
                    loginResult.setResultCode(0);
                    loginResult.setResultMsg("登录成功");
                    callback.onSuccess(loginResult);
                } else {
                    loginResult.setResultCode(-105);
                    loginResult.setResultMsg(config.mContext.getString(R.string.passport_sns_login_cancel));
                    callback.onFailure(loginResult);
                }
            }
        } else if (authProvider != null) {
            // Any other request code belongs to the provider's own authorization screen.
            authProvider.onActivityResult(aRequestCode, aResultCode, aData);
            // For QQ, a result other than RESULT_OK is also reported as a cancellation through
            // handleLoginFailure, which queues the error UI and notifies the callback.
            if (TextUtils.equals(loginType, SNSLoginData.TLSITE_QQ) && aResultCode != Activity.RESULT_OK) {
                if (callback != null) {
                    SNSLoginResult loginResult = new SNSLoginResult();
                    loginResult.setResultCode(-105);
                    loginResult.setResultMsg(config.mContext.getResources().getString(R.string.passport_sns_login_cancel));
                    handleLoginFailure(loginResult);
                }
            }
        }
    }

    /**
     * 第三方授权登录
     * @param aCallBack
     */
    public void Login(ICallback<SNSLoginResult> aCallBack) {
        if (authProvider == null) {
            return;
        }
        callback = aCallBack;
        // The callback must be stored first, because the provider reports to this object, which
        // forwards each outcome to the stored callback.
        authProvider.startAuth(activity, this);
    }

    /**
     * 授权登录，带来源参数
     * @param aFrom 来源
     * @param aCallBack
     */
    public void Login(String aFrom, ICallback<SNSLoginResult> aCallBack) {
        if (authProvider == null) {
            return;
        }
        callback = aCallBack;
        authProvider.startAuthFrom(activity, aFrom, this);
    }

    @Override
    public void onBindRequired(Result aResult) {
        // The provider is expected to pass SNSLoginResult instances; any other Result subtype here
        // throws ClassCastException.
        postBindRequired((SNSLoginResult) aResult);
    }
    
    @Override
    public void onRiskIntercept(Result aResult) {
        postRiskIntercept((SNSLoginResult) aResult);
    }
    
    @Override
    public void onVerifyRequired(Result aResult) {
        postVerifyRequired((SNSLoginResult) aResult);
    }
    
    @Override
    public void onNeedRecommendLogin(Result aResult) {
        postRecommendLogin((SNSLoginResult) aResult);
    }
    
    @Override
    public void onCaptchaRequired(CaptchaResult aResult) {
        handleCaptchaRequired((SNSLoginResult) aResult);
    }
    
    @Override
    public void onSliderRequired(CaptchaResult aResult) {
        handleSliderRequired((SNSLoginResult) aResult);
    }
    
    @Override
    public void onSuccess(AbsResult aResult) {
        handleLoginSuccess((SNSLoginResult) aResult);
    }

    @Override
    public void onFailure(AbsResult aResult) {
        handleLoginFailure((SNSLoginResult) aResult);
    }
    
    public void postBindRequired(SNSLoginResult aResult) {
        if (isReleased()) {
            return;
        } else {
            handler.obtainMessage(1, aResult).sendToTarget();
        }
    }

    public void postRiskIntercept(SNSLoginResult aResult) {
        if (isReleased()) {
            return;
        } else {
            // A non-empty URL opens the intercept page (message 2). Otherwise the result code and
            // message go to handleErrorCode (message 0).
            if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
                handler.obtainMessage(2, aResult.mRiskUserInterceptorUrl).sendToTarget();
            } else {
                handler.obtainMessage(0, aResult.getResultCode(), 0, aResult.getResultMsg()).sendToTarget();
            }
        }
    }

    public void postVerifyRequired(SNSLoginResult aResult) {
        if (isReleased()) {
            return;
        } else {
            handler.obtainMessage(3, aResult).sendToTarget();
        }
    }
    
    public void postRecommendLogin(SNSLoginResult aResult) {
        if (isReleased()) {
            return;
        } else {
            handler.obtainMessage(4, aResult).sendToTarget();
        }
    }
    
    public void handleCaptchaRequired(SNSLoginResult aResult) {
        
    }
    
    public void handleSliderRequired(SNSLoginResult aResult) {
        // Runs directly on the calling thread rather than through the handler. This object is
        // passed as the slider's callback, so its outcome returns here.
        startSliderLogin(aResult);
    }

    /**
     * 处理登录成功后的跳转
     * @param aResult
     */
    public void handleLoginSuccess(SNSLoginResult aResult) {
        // The toast and the saved login type do not depend on isReleased, so both still happen
        // after release.
        if (PassportManager.getInstance().getConfig().mSuccessToast) {
            ToastUtil2.showToast(config.mContext, aResult.getResultMsg(), 1);
        }
        LoginRecordManager.getInstance(config.mContext).saveLoginType(loginType);
        if (!isReleased()) {
            // For risk codes 320 and 321 with a URL, the web page is opened before the callback is
            // told of success. The callback is then dropped, so the page's return tells it nothing.
            if ((aResult.mRiskErrorCode == 320 || aResult.mRiskErrorCode == 321) && !TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
                openWebPage(aResult.mRiskUserInterceptorUrl, null);
            }
            if (callback != null) {
                callback.onSuccess(aResult);
                callback = null;
            }
        }
    }

    /**
     * 处理登录失败消息
     * @param aResult
     */
    public void handleLoginFailure(SNSLoginResult aResult) {
        // Once released, a failure is only logged and the callback is not notified.
        if (isReleased()) {
            PassportLogger.logError("YKLogin.PassportManager", "in snsloginHandler,isReleased");
            return;
        }
        // The error UI is queued for the main thread while the callback runs at once on the
        // current thread. The callback is kept, so later results can still reach it.
        handler.obtainMessage(0, aResult.getResultCode(), 0, aResult.getResultMsg()).sendToTarget();
        if (callback != null) {
            callback.onFailure(aResult);
        }
    }

    /**
     * 开始登录绑定手机号
     * @param aResult
     */
    private void showBindMobile(SNSLoginResult aResult) {
        // Extras for MiscActivity's "bindmobile" page. It is started with request code 1000, so
        // its result returns through onActivityResult as success or cancel.
        Bundle data = new Bundle();
        data.putString("type", "bindmobile");
        data.putString("key", aResult.mTuserInfoKey);
        data.putString("mobile", aResult.mMobile);
        data.putString("maskMobile", aResult.mMaskMobile);
        data.putString("region", aResult.mRegion);
        data.putString("login_type", loginType);
        data.putString("tlsite", aResult.mTlsite);
        data.putBoolean("needRecommend", needRecommend);
        startMiscActivity(activity, data);
    }

    /**
     * 显示设备验证页面
     */
    private void showVerifyDevice(LoginResult aLoginResult) {
        // Same launch path as showBindMobile, with the device-verification type and the account's
        // ytid.
        Bundle data = new Bundle();
        data.putString("type", "verifydevice");
        data.putString("mobile", aLoginResult.mMobile);
        data.putString("region", aLoginResult.mRegion);
        data.putString("maskMobile", aLoginResult.mMaskMobile);
        data.putString("ytid", aLoginResult.mYtid);
        data.putString("login_type", loginType);
        startMiscActivity(activity, data);
    }

    /**
     * 登录过程中跳转Webview页面
     * @param aUrl 跳转webviewurl
     * @param aTitle 跳转显示的title
     */
    private void openWebPage(String aUrl, String aTitle) {
        Intent intent = new Intent();
        intent.setClass(activity, MiscActivity.class);
        intent.putExtra("type", "webview");
        intent.putExtra("url", aUrl);
        intent.putExtra("title", aTitle);
        ArrayList<String> strings = new ArrayList<String>();
        // The login type is sent as a one-entry string list under "extraStrings".
        strings.add(loginType);
        intent.putStringArrayListExtra("extraStrings", strings);
        // Request code 1000 routes this page's result to the success/cancel branch of
        // onActivityResult.
        activity.startActivityForResult(intent, 1000);
        activity.overridePendingTransition(R.anim.passport_slide_in_right, R.anim.passport_stay_out);
    }

    /**
     * 启动滑块验证
     */
    private void startSliderLogin(SNSLoginResult aSNSLoginResult) {
        // A fresh SNSLoginData goes to the slider helper along with this object as its callback.
        MiscUtil.startSliderForThirdPartyLogin(activity, aSNSLoginResult, new SNSLoginData(), this);
    }
    
    private void startMiscActivity(Activity aActivity, Bundle aData) {
        Intent intent = new Intent();
        intent.setClass(aActivity, MiscActivity.class);
        if (aData != null) {
            intent.putExtras(aData);
        }
        // Uses the given activity rather than the field; every caller passes the field.
        aActivity.startActivityForResult(intent, 1000);
        aActivity.overridePendingTransition(R.anim.passport_slide_in_right, R.anim.passport_stay_out);
    }
    
    // 按错误码弹窗或提示
    private void handleErrorCode(int aErrorCode, final String aErrorMessage) {
        // 307, 313, 502, 644 and 744 share a one-button notice, 590 shows the forbidden-user
        // alert, 799 offers a password reset, and every other code only shows a toast.
        switch (aErrorCode) {
            case 307:
            case 313:
            case 502:
            case 644:
            case 744: {
                // No dialog is shown on a finishing activity, because it cannot host one.
                if (!activity.isFinishing()) {
                    final PopupDialog dialog = new PopupDialog(activity);
                    dialog.setOneButtonStyle(true);
                    dialog.setOkText(activity.getResources().getString(R.string.passport_dialog_known));
                    dialog.setMessage(aErrorMessage);
                    dialog.setOkClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            }
            case 590: {
                MiscUtil.showUserForbiddenAlert(activity, true);
                break;
            }
            case 799: {
                if (!activity.isFinishing()) {
                    final PopupDialog dialog = new PopupDialog(activity);
                    dialog.setOkText(activity.getResources().getString(R.string.passport_reset_password));
                    dialog.setCancelText(activity.getResources().getString(R.string.passport_cancel));
                    dialog.setMessage(aErrorMessage);
                    dialog.setOkClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The reset page uses the forget-password URL from the current config,
                            // with the button's text as its title.
                            openWebPage(PassportManager.getInstance().getConfig().mForgetPasswordUrl, activity.getResources().getString(R.string.passport_reset_password));
                        }
                    });
                    dialog.setCancelClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            }
            default: {
                // Also covers code 0 and any code a provider returns that is not listed above.
                ToastUtil2.showToast(activity, aErrorMessage, 2);
                break;
            }
        }
    }

}
