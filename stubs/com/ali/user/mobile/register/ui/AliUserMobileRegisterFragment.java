// Stand-in for com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.register.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.presenter.MobileRegisterPresenter;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.ProtocolHelper;

/** The registration page: mobile number, SMS code, password (and email when the layout has it). */
public class AliUserMobileRegisterFragment extends BaseFragment implements View.OnClickListener {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected EditText mPasswordET;
    protected EditText mEmailET;
    protected TextView mProtocolTV;
    protected View mRegBtn;
    protected View mSendSMSBtn;
    protected boolean isVoice;
    protected MobileRegisterPresenter mPresenter;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_register_u;
    }

    @Override
    protected void initViews(View aView) {
        mMobileET = (EditText) aView.findViewById(R.id.aliuser_register_mobile_et);
        mSMSCodeET = (EditText) aView.findViewById(R.id.aliuser_register_sms_code_et);
        mPasswordET = (EditText) aView.findViewById(R.id.aliuser_register_password_et);
        mEmailET = (EditText) aView.findViewById(R.id.aliuser_register_email_et);
        mProtocolTV = (TextView) aView.findViewById(R.id.aliuser_protocol_tv);
        mRegBtn = aView.findViewById(R.id.aliuser_register_reg_btn);
        mSendSMSBtn = aView.findViewById(R.id.aliuser_register_send_smscode_btn);
        for (View v : new View[]{mRegBtn, mSendSMSBtn}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        mPresenter = new MobileRegisterPresenter(this);
        if (mProtocolTV != null) {
            generateProtocol();
        }
    }

    protected ProtocolModel getProtocolModel() {
        return new ProtocolModel();
    }

    protected void generateProtocol() {
        ProtocolHelper.generateProtocol(getProtocolModel(), mAttachedActivity, mProtocolTV, getPageName(), false);
    }

    protected RegistParam createBaseRegisterParam() {
        return new RegistParam();
    }

    /** The page's input as registration data. */
    protected RegistParam buildRegisterParam() {
        RegistParam param = new RegistParam();
        param.registAccount = mMobileET.getText().toString().trim();
        param.smsCode = mSMSCodeET == null ? null : mSMSCodeET.getText().toString().trim();
        param.password = mPasswordET == null ? null : mPasswordET.getText().toString();
        param.email = mEmailET == null ? null : mEmailET.getText().toString().trim();
        return param;
    }

    /** 6 to 20 characters of letters, digits and symbols, not all of one kind. */
    protected boolean isPasswordValid(String aPassword) {
        if (aPassword == null || aPassword.length() < 6 || aPassword.length() > 20) {
            return false;
        }
        return !aPassword.matches("\\d+") && !aPassword.matches("[a-zA-Z]+");
    }

    protected boolean isEmailValid(String aEmail) {
        return aEmail != null && aEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    protected void sendCodeAction() {
        onSendSMSAction(isVoice);
    }

    protected void onSendSMSAction(boolean aVoice) {
        RegistParam param = createBaseRegisterParam();
        param.registAccount = mMobileET.getText().toString().trim();
        if (TextUtils.isEmpty(param.registAccount)) {
            toast(getString(R.string.aliuser_phone_hint), 0);
            return;
        }
        mPresenter.sendSMS(param);
    }

    protected void registerAction() {
        if (TextUtils.isEmpty(mPresenter.getSessionId())) {
            toast(getString(R.string.aliuser_send_sms_first), 0);
            return;
        }
        mPresenter.register(createBaseRegisterParam(), buildRegisterParam());
    }

    protected void showSendSMSTip() {
        toast(getString(R.string.aliuser_youku_code_sent), 0);
    }

    protected void setTipGone() {
    }

    /** The code was sent. */
    public void onSMSSent() {
        if (isActive()) {
            showSendSMSTip();
        }
    }

    /** A request was refused or got no answer: the server's message (or the network error) shows. */
    public void onRequestFailed(RpcResponse aResponse) {
        if (isActive()) {
            toast(aResponse == null ? getString(R.string.aliuser_network_error) : aResponse.message, 0);
        }
    }

    @Override
    public void onClick(View aView) {
        if (aView == mSendSMSBtn) {
            sendCodeAction();
        } else if (aView == mRegBtn) {
            registerAction();
        }
    }
}
