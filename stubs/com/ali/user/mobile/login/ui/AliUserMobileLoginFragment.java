// Stand-in for com.ali.user.mobile.login.ui.AliUserMobileLoginFragment (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.MainThreadExecutor;

/** The mobile number and SMS code login page. */
public class AliUserMobileLoginFragment extends BaseLoginFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected View mMobileClearBtn;
    protected TextView mRegionTV;
    protected View mSendSMSCodeBtn;
    protected View mLoginBtn;
    protected BaseLoginPresenter mMobileLoginPresenter;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login_u;
    }

    @Override
    protected void initViews(View aView) {
        mMobileET = (EditText) aView.findViewById(R.id.aliuser_login_mobile_et);
        mSMSCodeET = (EditText) aView.findViewById(R.id.aliuser_login_sms_code_et);
        mMobileClearBtn = aView.findViewById(R.id.aliuser_login_mobile_clear_iv);
        mRegionTV = (TextView) aView.findViewById(R.id.aliuser_region_tv);
        mSendSMSCodeBtn = aView.findViewById(R.id.aliuser_login_send_smscode_btn);
        mLoginBtn = aView.findViewById(R.id.aliuser_login_login_btn);
        for (View v : new View[]{mMobileClearBtn, mSendSMSCodeBtn, mLoginBtn}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        aView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mMobileLoginPresenter = new BaseLoginPresenter(this, new LoginParam());
        initMode();
    }

    @Override
    public void onGlobalLayout() {
        resizeMobileETPadding();
    }

    protected void resizeMobileETPadding() {
    }

    protected void showSendSMSTip(boolean aSent) {
        if (aSent) {
            toast(getString(R.string.aliuser_youku_code_sent), 0);
        }
    }

    protected void setTipGone() {
    }

    @Override
    public void onClick(View aView) {
        if (aView == mMobileClearBtn) {
            mMobileET.setText("");
        } else if (aView == mSendSMSCodeBtn) {
            final RegistParam param = new RegistParam();
            param.registAccount = mMobileET.getText().toString().trim();
            if (TextUtils.isEmpty(param.registAccount)) {
                toast(getString(R.string.aliuser_phone_hint), 0);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final RpcResponse response = UserLoginServiceImpl.getInstance().sendSms(param);
                    MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!isActive()) {
                                return;
                            }
                            if (response != null && "SUCCESS".equals(response.actionType)) {
                                showSendSMSTip(true);
                            } else {
                                onError(response);
                            }
                        }
                    });
                }
            }).start();
        } else if (aView == mLoginBtn) {
            LoginParam param = mMobileLoginPresenter.getLoginParam();
            param.loginAccount = mMobileET.getText().toString().trim();
            param.smsCode = mSMSCodeET == null ? null : mSMSCodeET.getText().toString().trim();
            if (TextUtils.isEmpty(param.loginAccount) || TextUtils.isEmpty(param.smsCode)) {
                toast(getString(R.string.aliuser_sms_code_hint), 0);
                return;
            }
            mMobileLoginPresenter.login();
        }
    }

    @Override
    public void onSuccess(LoginParam aParam, RpcResponse aResponse) {
        mMobileLoginPresenter.onLoginSuccess(aParam, aResponse);
    }
}
