// Stand-in for com.ali.user.mobile.register.presenter.MobileRegisterPresenter (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.register.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.MainThreadExecutor;

/**
 * Runs a registration: the SMS code request (its session id) and the registration itself, which
 * signs the new user in.
 */
public class MobileRegisterPresenter {
    private final AliUserMobileRegisterFragment mViewer;
    private String mSessionId;

    public MobileRegisterPresenter(AliUserMobileRegisterFragment aViewer) {
        mViewer = aViewer;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void sendSMS(final RegistParam aParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RpcResponse<JSONObject> response = UserLoginServiceImpl.getInstance().sendSms(aParam);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && "SUCCESS".equals(response.actionType)) {
                            mSessionId = response.returnValue == null ? "" : response.returnValue.getString("sessionId");
                            mViewer.onSMSSent();
                        } else {
                            mViewer.onRequestFailed(response);
                        }
                    }
                });
            }
        }).start();
    }

    public void register(RegistParam aBase, final RegistParam aParam) {
        aParam.registSite = aBase.registSite;
        aParam.userSiteHere = aBase.userSiteHere;
        aParam.registerSiteString = aBase.registerSiteString;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RpcResponse<LoginReturnData> response = UserLoginServiceImpl.getInstance().register(aParam);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && "SUCCESS".equals(response.actionType)) {
                            LoginDataHelper.processLoginReturnData(true, response.returnValue, null);
                            Activity activity = mViewer.getActivity();
                            if (activity != null) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        } else {
                            mViewer.onRequestFailed(response);
                        }
                    }
                });
            }
        }).start();
    }
}
