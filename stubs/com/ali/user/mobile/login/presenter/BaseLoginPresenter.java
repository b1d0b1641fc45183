// Stand-in for com.ali.user.mobile.login.presenter.BaseLoginPresenter (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.MainThreadExecutor;

/**
 * Runs a login of a login page: the request goes to the login server off the main thread, a
 * success keeps the session and closes the page, a failure shows the server's message.
 */
public class BaseLoginPresenter {
    protected BaseLoginView mViewer;
    protected LoginParam mLoginParam;

    public BaseLoginPresenter(BaseLoginView aViewer, LoginParam aParam) {
        mViewer = aViewer;
        mLoginParam = aParam == null ? new LoginParam() : aParam;
    }

    public LoginParam getLoginParam() {
        return mLoginParam;
    }

    /** Logs in with the presenter's LoginParam. */
    public void login() {
        final LoginParam param = mLoginParam;
        if (mViewer != null) {
            mViewer.showLoading();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RpcResponse response = login(param);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewer == null || !mViewer.isActive()) {
                            return;
                        }
                        mViewer.dismissLoading();
                        if (response != null && "SUCCESS".equals(response.actionType)) {
                            mViewer.onSuccess(param, response);
                        } else {
                            onLoginFail(response);
                        }
                    }
                });
            }
        }).start();
    }

    /** The request itself: a token logs in by token, an SMS code by SMS, else by password. */
    @SuppressWarnings("rawtypes")
    protected RpcResponse login(LoginParam aParam) {
        if (aParam.token != null && aParam.token.length() > 0) {
            return UserLoginServiceImpl.getInstance().loginByToken(aParam);
        }
        if (aParam.smsCode != null && aParam.smsCode.length() > 0) {
            return UserLoginServiceImpl.getInstance().loginBySms(aParam);
        }
        return UserLoginServiceImpl.getInstance().loginByPassword(aParam);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onLoginSuccess(LoginParam aParam, RpcResponse aResponse) {
        if (aResponse != null && aResponse.returnValue instanceof LoginReturnData) {
            LoginDataHelper.processLoginReturnData(true, (LoginReturnData) aResponse.returnValue, null);
        }
        Activity activity = mViewer == null ? null : mViewer.getBaseActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onLoginFail(RpcResponse aResponse) {
        if (aResponse == null) {
            // no answer (network): the page shows the network error (a page's onError may hand its
            // failures to this method, so it is not called back)
            Activity activity = mViewer == null ? null : mViewer.getBaseActivity();
            if (activity != null) {
                mViewer.toast(activity.getString(com.ali.user.mobile.ui.R.string.aliuser_network_error), 0);
            }
            return;
        }
        onReceiverOtherError((RpcResponse<LoginReturnData>) aResponse);
    }

    /** A refused login: the page shows the server's message. */
    protected void onReceiverOtherError(RpcResponse<LoginReturnData> aResponse) {
        if (mViewer != null) {
            mViewer.toast(aResponse.message, aResponse.code);
        }
    }

    /** A login found the number unregistered: this stand-in registers nothing, the page only gets a toast without a message. */
    public void directRegister(RegistParam aParam, String aToken, boolean aNeedAlert) {
        if (mViewer != null) {
            mViewer.toast(null, 0);
        }
    }

    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
    }
}
