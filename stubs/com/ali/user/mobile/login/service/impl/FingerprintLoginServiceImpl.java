// Stand-in for com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl (Alibaba account login SDK, not served): no fingerprint service here
package com.ali.user.mobile.login.service.impl;

import com.ali.user.mobile.login.model.FingerprintLoginInfo;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;

/**
 * Fingerprint login. This build has no fingerprint sensor service: it can't be used or set, and a
 * fingerprint login answers no success.
 */
public class FingerprintLoginServiceImpl {
    private static final FingerprintLoginServiceImpl INSTANCE = new FingerprintLoginServiceImpl();
    private FingerprintLoginInfo mInfo;

    public static FingerprintLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    public boolean canUseFingerprintLogin() {
        return false;
    }

    public boolean isFingerprintLoginSetable() {
        return false;
    }

    public void openFingerprintLoginSet() {
    }

    public FingerprintLoginInfo getFingerprintLoginInfo() {
        return mInfo;
    }

    public void updateFingerprintInfo(FingerprintLoginInfo aInfo) {
        mInfo = aInfo;
    }

    public void closeLead(String aUserId) {
        if (mInfo != null && aUserId != null && aUserId.equals(String.valueOf(mInfo.userId))) {
            mInfo.notLeads.put(aUserId, true);
        }
    }

    @SuppressWarnings("rawtypes")
    public RpcResponse loginByFingerprintToken(LoginParam aParam) {
        RpcResponse response = new RpcResponse();
        response.actionType = "FAIL";
        return response;
    }
}
