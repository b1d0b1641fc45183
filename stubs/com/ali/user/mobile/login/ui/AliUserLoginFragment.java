// Stand-in for com.ali.user.mobile.login.ui.AliUserLoginFragment (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.R;

/** The account and password login page. */
public class AliUserLoginFragment extends BaseLoginFragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected View mAccountClearBtn;
    protected View mPasswordClearBtn;
    protected View mLoginBtn;
    protected BaseLoginPresenter mUserLoginPresenter;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login_u;
    }

    @Override
    protected void initViews(View aView) {
        mAccountET = (EditText) aView.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) aView.findViewById(R.id.aliuser_login_password_et);
        mAccountClearBtn = aView.findViewById(R.id.aliuser_login_account_clear_iv);
        mPasswordClearBtn = aView.findViewById(R.id.aliuser_login_password_clear_iv);
        mLoginBtn = aView.findViewById(R.id.aliuser_login_login_btn);
        View forgot = aView.findViewById(R.id.aliuser_login_forgot_password_tv);
        for (View v : new View[]{mAccountClearBtn, mPasswordClearBtn, mLoginBtn, forgot}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        mUserLoginPresenter = new BaseLoginPresenter(this, new LoginParam());
        initMode();
    }

    @Override
    public void onClick(View aView) {
        if (aView == mAccountClearBtn) {
            mAccountET.setText("");
        } else if (aView == mPasswordClearBtn) {
            mPasswordET.setText("");
        } else if (aView == mLoginBtn) {
            String account = mAccountET.getText().toString().trim();
            String password = mPasswordET.getText().toString();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                toast(getString(R.string.aliuser_login_account_password_empty), 0);
                return;
            }
            LoginParam param = mUserLoginPresenter.getLoginParam();
            param.loginAccount = account;
            param.loginPassword = password;
            param.nativeLoginType = getLoginType().name();
            mUserLoginPresenter.login();
        }
    }

    @Override
    public void onSuccess(LoginParam aParam, RpcResponse aResponse) {
        mUserLoginPresenter.onLoginSuccess(aParam, aResponse);
    }
}
