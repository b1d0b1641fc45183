/*
 * Runs a fingerprint-token login inside the shared presenter flow and records its outcome for
 * tracking. login marks the entrance, calls the fingerprint service, replaces the message of any
 * non-SUCCESS response with a localized try-another-way string, then reports through sendUT before
 * returning the same response.
 */
package com.ali.user.mobile.login.presenter;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.R;
import com.taobao.login4android.constants.LoginStatus;

import java.util.Properties;

/**
 * 指纹登录presenter
 */
public class FingerPrintLoginPresenter extends BaseLoginPresenter {

    public FingerPrintLoginPresenter(BaseLoginView view, LoginParam tokenParam) {
        super(view, tokenParam);
    }

    @Override
    protected RpcResponse login(LoginParam tokenParam) {
        LoginStatus.loginEntrance = "fingerprintLogin";
        RpcResponse rpcResponse = FingerprintLoginServiceImpl.getInstance().loginByFingerprintToken(tokenParam);
        // A null response is returned as null with no message set, and sendUT then logs it as a
        // network failure.
        if(rpcResponse != null && !TextUtils.equals("SUCCESS", rpcResponse.actionType)){
            rpcResponse.message = DataProviderFactory.getApplicationContext().getString(R.string.aliuser_fingerprint_try_other);
        }
        sendUT(rpcResponse);
        return rpcResponse;
    }
    

	private void sendUT(final RpcResponse rpcResponse) {
		Properties properties = new Properties();
		// Only SUCCESS adds the spm and source properties; null and every other action type are
		// logged as failure.
		if (rpcResponse != null && TextUtils.equals("SUCCESS", rpcResponse.actionType)) {
			properties.setProperty("spm", "a2h21.12566855.1.6");
		    properties.setProperty("is_success", "true");
		    properties.setProperty("type", "FingerprintLoginSuccess");
		    UserLoginServiceImpl.addFrom(properties);
		}else{
			properties.setProperty("is_success", "false");
			properties.setProperty("type", "FingerprintLoginFailure");
		}
		// A null response logs NetworkFailure; otherwise the code is logged as text, e.g. code
		// 3000 gives "3000".
		String resultContent = "NetworkFailure";
		if (rpcResponse != null){
			resultContent = String.valueOf(rpcResponse.code);
		}
		
		UserTrackAdapter.sendUT("Page_FingerprintLogin", "LoginResult", resultContent, "LoginType_Fingerprint", properties);
	}
    
    

}
