/*
 * Shows a fingerprint-login setup prompt on top of the fingerprint login fragment and turns
 * fingerprint login on once the user's fingerprint is accepted. onCreate creates the presenter,
 * reads the "fragment", "from" and "finger_type" arguments, sets the inherited status from
 * finger_type and wires the cancel button. Most BaseLoginView callbacks do nothing here, while
 * alert and toast show the message and finish the host activity. After authentication, status 2
 * enables fingerprint login and saves a FingerprintLoginInfo for the current user. Any other
 * status runs a presenter login instead. A stored "login_type" preference decides whether cancel
 * and setup also notify the callback and close the screen.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.data.model.Login2RegParam;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.model.FingerprintLoginInfo;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.presenter.FingerPrintLoginPresenter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.login.ui.FingerPrintLoginFragment;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.List;

public class FingerprintLeadFragment extends FingerPrintLoginFragment implements BaseLoginView {
    private String fragmentName;
    private String fromPage;
    public int fingerType;

    /**
     * Builds the lead screen with scene 0 and the page, control and spm names used for tracking.
     * The callback passed in gets onSuccess after setup and onFail(0, "cancel") on cancel.
     */
    public static FingerprintLeadFragment newInstance(CommonCallback commonCallback) {
        FingerprintLeadFragment fingerprintLoginFragment = new FingerprintLeadFragment(0);
        fingerprintLoginFragment.mCommonCallback = commonCallback;
        fingerprintLoginFragment.mPageName = "Page_FingerprintLogin_Set";
        fingerprintLoginFragment.mControlName = "Lead";
        fingerprintLoginFragment.mSpm = "a2h21.12566855.1.1";
        return fingerprintLoginFragment;
    }

    public FingerprintLeadFragment() {
        super();
    }

    public FingerprintLeadFragment(int scene) {
        super(scene);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter starts with an empty LoginParam and must exist before onSuccess, onError,
        // leadSetFingerPrint or afterAuthenticatedSucceed run, since they all call it.
        LoginParam loginParam = new LoginParam();
        mPresenter = new FingerPrintLoginPresenter(this, loginParam);

        // Any Throwable while reading arguments leaves the defaults: null strings and fingerType
        // 0.
        try {
            if (getArguments() != null) {
                fragmentName = getArguments().getString("fragment");
                fromPage = getArguments().getString("from");
                fingerType = getArguments().getInt("finger_type");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Any nonzero finger_type gives status 1, and a missing argument gives status 0.
        if (fingerType == 0) {
            status = 0;
        } else {
            status = 1;
        }

        setCancelButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened with a "fragment" argument, cancel reopens the login activity on the
                // "customFinger" fragment with the original from page. The current activity is
                // finished either way.
                if (!TextUtils.isEmpty(fragmentName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment", "customFinger");
                    PassportManager.getInstance().startLoginActivity(DataProviderFactory.getApplicationContext(), fromPage, bundle);
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // The cancel callback and closeLead run only for a supported stored login type.
                // closeLead also needs a logged-in user and gets that user's ytid.
                if (isLoginTypeAllowed()) {
                    if (mCommonCallback != null) {
                        mCommonCallback.onFail(0, "cancel");
                    }

                    if (PassportManager.getInstance().isLogin()) {
                        String ytid = PassportManager.getInstance().getUserInfo().ytid;
                        FingerprintLoginServiceImpl.getInstance().closeLead(ytid);
                    }
                }
            }
        });
    }

    @Override
    public Activity getBaseActivity() {
        return getActivity();
    }

    @Override
    public boolean isHistoryMode() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Dialog requests become a toast of the message alone. Titles, buttons and listeners are
     * ignored, and the host activity closes, so any alert ends this screen.
     */
    @Override
    public void alert(String title, String message, String btnText1, DialogInterface.OnClickListener listener1, String btnText2, DialogInterface.OnClickListener listener2) {
        ToastUtil2.show(DataProviderFactory.getApplicationContext(), message);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void alertList(String[] list, DialogInterface.OnClickListener listener, boolean styleType) {

    }

    @Override
    public void dismissAlertDialog() {

    }

    /**
     * Like alert, the length is ignored and the screen closes after the toast.
     */
    @Override
    public void toast(String message, int length) {
        ToastUtil2.show(DataProviderFactory.getApplicationContext(), message);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
        dismissLoading();
        mPresenter.onLoginSuccess(loginParam, rpcResponse);
    }

    @Override
    public void onNeedVerification(String url, int type) {

    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        mPresenter.onLoginFail(rpcResponse);
    }

    @Override
    public LoginType getLoginType() {
        return LoginType.TAOBAO_ACCOUNT;
    }

    /**
     * A request to lead into fingerprint setup is handled as a plain login success, because this
     * screen is already that setup.
     */
    @Override
    public void leadSetFingerPrint(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse, BaseLoginPresenter baseLoginPresenter) {
        mPresenter.onLoginSuccess(loginParam, rpcResponse);
    }

    @Override
    public void setLoginAccountInfo(String info) {

    }

    @Override
    public int getLoginSite() {
        return 0;
    }

    @Override
    public void showFingerprintLogin() {

    }

    @Override
    public HistoryAccount getHistoryAccount() {
        return null;
    }

    @Override
    public String getPageName() {
        return "PassportFingerPrint";
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onNeedReg(Login2RegParam login2RegParam) {

    }

    @Override
    public void onGetRegion(List<RegionInfo> list) {

    }

    @Override
    protected void afterAuthenticatedSucceed() {
        // Status 2 is the setup path. It dismisses the prompt, sends tracking, opens fingerprint
        // login and stores the enabled state.
        if (status == 2) {
            dismiss();
            FingerprintLeadFragment.this.sendFingerprintAuthUT();
            FingerprintLoginServiceImpl.getInstance().openFingerprintLoginSet();
            // Reuses the saved info if there is one, otherwise starts a new record, and in both
            // cases marks it open.
            FingerprintLoginInfo fingerprintLoginInfo = FingerprintLoginServiceImpl.getInstance().getFingerprintLoginInfo();
            if (fingerprintLoginInfo == null) {
                fingerprintLoginInfo = new FingerprintLoginInfo();
            }
            fingerprintLoginInfo.open = true;
            // userId is set only from a non-empty ytid that parses as an int. For example, "12345"
            // gives 12345. A non-numeric or too-large ytid throws, is logged, and leaves userId
            // unchanged.
            if (PassportManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(PassportManager.getInstance().getUserInfo().ytid)) {
                try {
                    fingerprintLoginInfo.userId = Integer.parseInt(PassportManager.getInstance().getUserInfo().ytid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            FingerprintLoginServiceImpl.getInstance().updateFingerprintInfo(fingerprintLoginInfo);
            // The callback is told of success before the activity is finished.
            if (mCommonCallback != null) {
                mCommonCallback.onSuccess();
            }
            if (isLoginTypeAllowed()) {
                getActivity().finish();
            }
        } else {
            // For any status other than 2, the accepted fingerprint goes into a presenter login.
            mPresenter.login();
        }
    }

    /**
     * Reads "login_type" from shared preferences, defaulting to "", and asks LoginDialogFragment
     * whether it is supported. The answer gates both the cancel callback and finishing after
     * setup.
     */
    private boolean isLoginTypeAllowed() {
        String defaultLoginType = (String) SharedPreferencesUtil.getData(DataProviderFactory.getApplicationContext(), "login_type", "");
        return LoginDialogFragment.isSupportedLoginType(defaultLoginType);
    }
}
