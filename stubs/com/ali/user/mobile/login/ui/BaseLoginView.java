// Stand-in for com.ali.user.mobile.login.ui.BaseLoginView (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.util.List;

/** A login page as its presenter drives it. */
public interface BaseLoginView {
    Activity getBaseActivity();

    LoginType getLoginType();

    int getLoginSite();

    String getPageName();

    boolean isActive();

    boolean isHistoryMode();

    HistoryAccount getHistoryAccount();

    void setLoginAccountInfo(String aInfo);

    void showLoading();

    void dismissLoading();

    void toast(String aMessage, int aDuration);

    void alert(String aTitle, String aMessage, String aPositive, DialogInterface.OnClickListener aPositiveListener,
               String aNegative, DialogInterface.OnClickListener aNegativeListener);

    default void alertList(String[] aItems, DialogInterface.OnClickListener aListener, boolean aCancelable) {
    }

    void dismissAlertDialog();

    void onSuccess(LoginParam aParam, RpcResponse aResponse);

    void onError(RpcResponse aResponse);

    void onNeedReg(Login2RegParam aParam);

    void onNeedVerification(String aUrl, int aRequestCode);

    default void onGetRegion(List<RegionInfo> aRegions) {
    }

    default void onGetAuthTokenSuccess(String aToken) {
    }

    default void onGetAuthTokenFail(int aCode, String aMessage) {
    }

    void showFingerprintLogin();

    void leadSetFingerPrint(LoginParam aParam, RpcResponse<LoginReturnData> aResponse, BaseLoginPresenter aPresenter);
}
