// Stand-in for com.ali.user.mobile.login.ui.BaseLoginFragment (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

import android.content.DialogInterface;
import android.view.View;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.util.List;

/** Base of the login pages: the page side of BaseLoginView. */
public class BaseLoginFragment extends BaseFragment implements BaseLoginView, View.OnClickListener {
    protected BaseLoginPresenter mFingerPrintLoginPresenter;
    protected HistoryAccount mHistoryAccount;
    protected boolean mHistoryMode;

    public LoginType getLoginType() {
        return LoginType.TAOBAO_ACCOUNT;
    }

    public int getLoginSite() {
        return 0;
    }

    public boolean isHistoryMode() {
        return mHistoryMode;
    }

    public HistoryAccount getHistoryAccount() {
        return mHistoryAccount;
    }

    protected void initMode() {
        switchMode(mHistoryAccount != null, mHistoryAccount);
    }

    protected void switchMode(boolean aHistoryMode, HistoryAccount aAccount) {
        mHistoryMode = aHistoryMode;
        mHistoryAccount = aAccount;
    }

    public void setLoginAccountInfo(String aInfo) {
    }

    /** The dialog that asks to accept the registration protocol. */
    protected RegProtocolDialog getRegProtocolDialog() {
        return new RegProtocolDialog();
    }

    @Override
    public void onClick(View aView) {
    }

    public void onSuccess(LoginParam aParam, RpcResponse aResponse) {
    }

    public void onError(RpcResponse aResponse) {
        toast(aResponse == null ? getString(com.ali.user.mobile.ui.R.string.aliuser_network_error) : aResponse.message, 0);
    }

    public void onNeedReg(Login2RegParam aParam) {
    }

    public void onNeedVerification(String aUrl, int aRequestCode) {
    }

    public void onGetRegion(List<RegionInfo> aRegions) {
    }

    public void onGetAuthTokenSuccess(String aToken) {
    }

    public void onGetAuthTokenFail(int aCode, String aMessage) {
    }

    public void showFingerprintLogin() {
    }

    public void leadSetFingerPrint(LoginParam aParam, RpcResponse<LoginReturnData> aResponse, BaseLoginPresenter aPresenter) {
        leadSetFingerPrintLogin(aParam, aResponse, aPresenter);
    }

    /** After a login, fingerprint login could be offered; here the login just completes. */
    protected void leadSetFingerPrintLogin(LoginParam aParam, RpcResponse<LoginReturnData> aResponse, BaseLoginPresenter aPresenter) {
        aPresenter.onLoginSuccess(aParam, aResponse);
    }

    @Override
    public void alert(String aTitle, String aMessage, String aPositive, DialogInterface.OnClickListener aPositiveListener,
                      String aNegative, DialogInterface.OnClickListener aNegativeListener) {
        super.alert(aTitle, aMessage, aPositive, aPositiveListener, aNegative, aNegativeListener);
    }
}
